/*
 * Backs a RecyclerView grid of series cards, each showing a cover image, a name and a favourite
 * star, and lets the user filter, sort, open and favourite them. The list given to the constructor
 * is kept by reference as the shown list, while a snapshot taken at construction is what filter
 * rebuilds from; removeSeries drops an item from both. The view holder opens
 * SeriesOverviewActivity on click, highlights and scrolls to a card on focus, and toggles the
 * stored favourite on long click. setGridLayoutManager must be called before any card gets focus,
 * and setsortImage before removeSeries can empty the list.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.peabb6742;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Locale;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesOverviewActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesHeader;

public class SeriesHeaderAdapter extends RecyclerView.Adapter<SeriesHeaderAdapter.SeriesViewHolder> 
{
    /**
     * Used only to run the focus smooth scroll in the view holder; it stays null until
     * setGridLayoutManager is called.
     */
    private GridLayoutManager gridLayoutManager;
	/**
	 * The shown list is the constructor's argument itself, so filter, order and removeSeries also
	 * change the caller's list.
	 */
	private LinkedList<SeriesHeader> seriesHeader;
	/**
	 * Holds every series known at construction. filter copies from it and removeSeries keeps it in
	 * step, but order does not sort it, so clearing a filter brings back the construction-time
	 * order.
	 */
	private LinkedList<SeriesHeader> seriesHeaderCopy;
	private UserInfo user;
	/**
	 * When true, a long click only removes a stored favourite and drops the card from both lists,
	 * and never adds one.
	 */
	private boolean favourites=false;
	/**
	 * Takes focus when removeSeries leaves the list empty.
	 */
	private ImageView sortImage;
	private RecyclerView parentRecyclerview;

	public SeriesHeaderAdapter(LinkedList<SeriesHeader> instance) 
	{
		seriesHeader = instance;
		seriesHeaderCopy = new LinkedList<SeriesHeader>();
		seriesHeaderCopy.addAll(seriesHeader);
    }
	
    // Filters the series by name
    public void filter(String charText) 
    {
        // Both sides are lower-cased with the default locale, which makes the match
        // case-insensitive: "dark" matches "The Dark Room". A null argument throws here, before
        // the list is cleared.
        charText = charText.toLowerCase(Locale.getDefault());
        seriesHeader.clear();
        
        // An empty query restores every series from the copy.
        if (charText.isEmpty()) 
        {
    		seriesHeader.addAll(seriesHeaderCopy);
        } 
        else 
        {
       		for (SeriesHeader series : seriesHeaderCopy) 
       		{
           		if (series.getName().toLowerCase(Locale.getDefault()).contains(charText)) 
           		{
               		seriesHeader.add(series);
           		}
           	}
        }
        
		notifyDataSetChanged();
    }
    
    public GridLayoutManager getGridLayoutManager() 
    {
		return gridLayoutManager;
	}
    
    @Override
    public int getItemCount() 
    {
        return seriesHeader.size();
    }
    
    @Override
    public void onBindViewHolder(SeriesViewHolder viewHolder, int position) 
    {
    	// Any failure while binding is printed and swallowed, which can leave the row partly
    	// bound.
    	try
    	{
            SeriesHeader item = seriesHeader.get(position);
            
            ImageView i = viewHolder.movieImage;
            viewHolder.textView.setText(item.getName());  
            // The title starts out visible so the card is not blank while the placeholder shows. A
            // recycled holder must be reset here because the success callback hides the text.
            viewHolder.movieImage.setVisibility(View.VISIBLE);
            viewHolder.movieImage.setFocusable(true);
            viewHolder.movieImage.setClickable(true);
            
            viewHolder.textView.setVisibility(View.VISIBLE);
            viewHolder.textView.setFocusable(false);
            viewHolder.textView.setClickable(false);						
			
			if (item.isFavourite()==true)
            {
    			viewHolder.star.setVisibility(View.VISIBLE);
            }
            else
            {
    			viewHolder.star.setVisibility(View.INVISIBLE);
            }
			
			// On success the cover carries the card and the title is hidden. On error the title
			// stays visible. The image stays the focusable, clickable view in both cases because
			// only it has listeners.
			AppConfig.picasso.load(item.getCover())
		     .placeholder(R.drawable.blank)
		     .into(i,new Callback() 
		     {
	             @Override
	             public void onSuccess() {
	                viewHolder.movieImage.setVisibility(View.VISIBLE);
	 			 	viewHolder.movieImage.setFocusable(true);
	 			 	viewHolder.movieImage.setClickable(true);
	 			 	
	 			 	viewHolder.textView.setVisibility(View.INVISIBLE);
	                viewHolder.textView.setFocusable(false);
	                viewHolder.textView.setClickable(false);						
	             }

	             @Override
	             public void onError(Exception e) {
	             	viewHolder.movieImage.setVisibility(View.VISIBLE);
	 			 	viewHolder.movieImage.setFocusable(true);
	 			 	viewHolder.movieImage.setClickable(true);
	 			 	
	 			 	viewHolder.textView.setVisibility(View.VISIBLE);
	                viewHolder.textView.setFocusable(false);
	                viewHolder.textView.setClickable(false);						
	                e.printStackTrace();
	             }
	         });	

			if (item.isFavourite()==true)
            {
    			viewHolder.star.setVisibility(View.VISIBLE);
            }
            else
            {
    			viewHolder.star.setVisibility(View.INVISIBLE);
            }
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
    {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View postView = inflater.inflate(R.layout.seriesheaderlayout, parent, false);            
        SeriesViewHolder viewHolder = new SeriesViewHolder(context, postView);
        return viewHolder;
    }
    
    /**
     * Only the shown list is sorted, by String.compareTo, which is case-sensitive: ascending puts
     * "Zoo" before "apple" because 'Z' (90) is below 'a' (97). Descending swaps the operands
     * instead of negating the result.
     */
    public void order(boolean ascending) 
    {
    	if (ascending)
    	{
    		Collections.sort(seriesHeader, new Comparator<SeriesHeader>()
        	{
        	    @Override
        	    public int compare(SeriesHeader r1, SeriesHeader r2) 
        	    {
        	        return r1.getName().compareTo(r2.getName()); 
        	    }
        	});
    	}
    	else
    	{
    		Collections.sort(seriesHeader, new Comparator<SeriesHeader>()
        	{
        	    @Override
        	    public int compare(SeriesHeader r1, SeriesHeader r2) 
        	    {
        	        return r2.getName().compareTo(r1.getName()); 
        	    }
        	});
    	}
    
    	notifyDataSetChanged();
	}
	
    public void removeSeries(SeriesHeader aseries) 
    {
    	// Removes the first equal element from each list; an item that is not present is ignored.
    	seriesHeader.remove(aseries);
    	seriesHeaderCopy.remove(aseries);
    	
		notifyDataSetChanged();
		
	   	// The runnable is posted with a 10 ms delay, so focus moves after this call and its
	   	// notifyDataSetChanged have returned. When nothing is left, focus goes to the sort image,
	   	// which must have been set with setsortImage.
	   	Runnable runnable = new Runnable() 
 		{
 		    public void run() 
 		    {
 		    	if (seriesHeader.size()==0)
 		    	{
 		    		sortImage.requestFocus();
 		    	}
 		    	else if (parentRecyclerview!=null)
 		    	{
 		    		parentRecyclerview.requestFocus();
 		    	}
 		    }
 		};
 		
 		// The handler is bound to the calling thread's looper, so removeSeries must run on a
 		// thread that has one, such as the UI thread.
 		Handler handler = new Handler();
		handler.postDelayed(runnable, 10);
	}

	public void setFavourites(boolean favourites) 
	{
		this.favourites = favourites;
	}

	public void setGridLayoutManager(GridLayoutManager gridLayoutManager) 
    {
		this.gridLayoutManager = gridLayoutManager;
	}
	public void setParentRecyclerview(RecyclerView recyclerView) 
	{
		this.parentRecyclerview = recyclerView;
	}

	public void setUser(UserInfo user) {
		this.user = user;
		
	}
	
	public void setsortImage(ImageView sortImage) 
	{
		this.sortImage = sortImage;
	}
	
    public class SeriesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnFocusChangeListener,View.OnLongClickListener
    {
        public ImageView movieImage;
        public TextView  textView;
        public ImageView  star;
        private Context  context;
        
        /**
         * One scroller per holder is reused on every focus change. SNAP_TO_START lines the focused
         * row up with the top of the grid.
         */
        RecyclerView.SmoothScroller smoothScroller = null;

        public SeriesViewHolder(Context context, View postView) 
        {
            super(postView);
            this.context = context;

            movieImage  = (ImageView) postView.findViewById(R.id.seriesHeaderImageView);
            // Only the cover image gets listeners, so it is the view that takes focus, clicks and
            // long clicks; binding keeps the title non-focusable.
            movieImage.setOnClickListener(this);
            movieImage.setOnFocusChangeListener(this);
            movieImage.setOnLongClickListener(this);
            
            star = (ImageView) postView.findViewById(R.id.star);
            textView  = (TextView) postView.findViewById(R.id.detailTitle);

            smoothScroller = new LinearSmoothScroller(context) 
    		{
                @Override protected int getVerticalSnapPreference() 
                {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
        }

        @Override
        public void onClick(View view) 
        {
			int position = getAdapterPosition();
			// A holder whose item was removed, or is not yet laid out, reports NO_POSITION, and
			// seriesHeader.get(-1) would throw.
			if (position == RecyclerView.NO_POSITION) return;
			
            SeriesHeader item = seriesHeader.get(position);
        
            Intent intent = new Intent(context, SeriesOverviewActivity.class);
            intent.putExtra("user", user);
            intent.putExtra("seriesheader", item);
            context.startActivity(intent);
        }

		@Override
		public void onFocusChange(View v, boolean hasFocus) 
		{
	    	int position = getAdapterPosition();
	    	
			if (hasFocus==true)
			{
				// The highlight drawable is used as is unless icons or a custom domain layout are
				// on. In that case its stroke is redrawn 2 px wide in the configured highlight
				// colour, which requires the drawable to be a GradientDrawable.
				if ((AppConfig.LAF_USE_ICONS==false) && (AppConfig.CURRENT_DOMAIN.isUseCustomLayout()==false))
				{
					movieImage.setBackground(v.getResources().getDrawable(R.drawable.image_view_display_highlighted,null));
				}
				else
				{
					GradientDrawable drawable = (GradientDrawable) v.getResources().getDrawable(R.drawable.image_view_display_highlighted, null);
					drawable.setStroke(2, AppConfig.LAF_ICON_HIGHLIGHT_COLOR);
					movieImage.setBackground(drawable);
				}
				
	            // Scrolls the focused card's position to the top. This throws if
	            // setGridLayoutManager was never called.
	            smoothScroller.setTargetPosition(position);
	            gridLayoutManager.startSmoothScroll(smoothScroller);
			}
			else
			{
				movieImage.setBackground(v.getResources().getDrawable(R.drawable.image_view_display,null));
			}
		}
		
		@Override
		public boolean onLongClick(View v) 
		{	    	
	    	int position = getAdapterPosition();			
            SeriesHeader item = seriesHeader.get(position);

            // In favourites mode the long click is always consumed, but only a stored favourite is
            // removed, after which the card leaves both lists.
            ConfigStore pc = new ConfigStore();
            if (favourites)
            {
            	if (pc.isFavouriteStored(2,item.getSeries_id())==true)
        		{
            		pc.removeFavourite(2,item.getSeries_id());
        			removeSeries(item);
        			UiHelper.cToast("Removed from favourites.",(AppCompatActivity)context,context,Toast.LENGTH_SHORT);
        		}
            	
            	return(true);
            }
            
        	// Outside favourites mode the long click toggles the store. The item's flag and the
        	// star change with it because onBindViewHolder reads item.isFavourite() when the card
        	// is rebound.
        	if (pc.isFavouriteStored(2,item.getSeries_id())==true)
    		{
        		pc.removeFavourite(2,item.getSeries_id());
    			item.setFavourite(null);
    			star.setVisibility(View.INVISIBLE);
    			UiHelper.cToast("Removed from favourites.",(AppCompatActivity)context,context,Toast.LENGTH_SHORT);
    		}
    		else
    		{
    			pc.storeFavourite(2,item.getSeries_id());
    			item.setFavourite(item.getSeries_id());
       			star.setVisibility(View.VISIBLE);
       			UiHelper.cToast("Added to favourites.",(AppCompatActivity)context,context,Toast.LENGTH_SHORT);
    		}
			
			return(true);
		}
    }
}
