/*
 * Backs a RecyclerView grid of one series' seasons. Each season is shown as an image or, when
 * there is none, as its name in a text box, with a tick when the season is watched. Names ending
 * in the <<GEN marker have the marker stripped for display and use the text form instead of an
 * image. An optional overview picture, set with setSeriesOverviewPic, fills in for items that have
 * no image of their own. The view holder opens SeriesDetailActivity on click, highlights whichever
 * view is visible on focus and scrolls to it, and on long click of a watched season asks before
 * clearing its watched data.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.peabb6742;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesDetailActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesEpisode;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesInfo;

public class SeriesHeaderDetailAdapter extends RecyclerView.Adapter<SeriesHeaderDetailAdapter.SeriesHeaderViewHolder> 

{
    private GridLayoutManager gridLayoutManager;
	/**
	 * The shown list is the constructor's argument itself, not a copy.
	 */
	private LinkedList<SeriesInfo> seriesHeader;
	private LinkedList<SeriesInfo> seriesHeaderCopy;
	/**
	 * Fallback picture, copied at bind time into each item that has no image; null or blank
	 * disables it.
	 */
	private String seriesOverviewPic;
	private UserInfo user;
	private boolean customLayout = false;
	private int imageWidth = 100;
	private int imageHeight = 100;

	public SeriesHeaderDetailAdapter(LinkedList<SeriesInfo> instance) 
	{
		seriesHeader = instance;
		seriesHeaderCopy = new LinkedList<SeriesInfo>();
		seriesHeaderCopy.addAll(seriesHeader);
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
    
    public String getSeriesOverviewPic() 
    {
		return seriesOverviewPic;
	}

	@Override
    public void onBindViewHolder(final SeriesHeaderViewHolder viewHolder, int position) 
    {
        SeriesInfo item = seriesHeader.get(position);
        String episodeCount = item.getEpisodeCount();
        
        // The marker is cut at its first occurrence: "Season 1<<GEN" gives indexOf 8 and displays
        // "Season 1".
        if (item.getName().endsWith("<<GEN")==true)
        {
        	String newText = item.getName().substring(0, item.getName().indexOf("<<GEN"));
        	viewHolder.textView.setText(newText);  
        }
        else
        {
        	viewHolder.textView.setText(item.getName());
        }

    	ImageView i = viewHolder.movieImage;

    	try
    	{
        	// We use the seriesoverview image if we have one		
    		if ((seriesOverviewPic!=null) && (seriesOverviewPic.trim().length()>0))
    		{
    			// But only if we don't have one already
    			if (item.getMovie_image()==null)
    			{
    				item.setMovie_image(seriesOverviewPic);
    			}
    		}
    		
    		// The tick follows item.seriesWatched() on each bind. onLongClick relies on the tick's
    		// visibility to decide whether there is anything to clear.
    		if (item.seriesWatched()==true)
        	{
        		viewHolder.tickImage.setVisibility(View.VISIBLE);	
        	}
        	else
        	{
        		viewHolder.tickImage.setVisibility(View.INVISIBLE);
        	}

    		if (item.getMovie_image()!=null)
        	{
    			// A generated season never loads an image. cancelRequest stops any load still
    			// pending for this recycled ImageView, which could otherwise finish later and show
    			// another row's picture.
    			if (item.getName().endsWith("<<GEN")==true)
    			{
    				// If this is a generated season then we don't need any image for it
    				AppConfig.picasso.cancelRequest(i);
    				i.setVisibility(View.INVISIBLE);
	            	i.setFocusable(false);
	                i.setClickable(false);
	                
	                viewHolder.textView.setVisibility(View.VISIBLE);
	            	viewHolder.textView.setFocusable(true);
	                viewHolder.textView.setClickable(true);						
    			}
    			else
    			{
					// Visibility and focusability move together. A loaded image becomes the focus
					// target and the text is hidden, while a failed load falls back to the
					// focusable text, so only one of the two views can take focus.
					AppConfig.picasso.load(Uri.parse(item.getMovie_image())).into(i, new Callback() 
	    	        {
	
						@Override
						public void onSuccess() 
						{
			            	i.setVisibility(View.VISIBLE);
							i.setFocusable(true);
							i.setClickable(true);
							
			                viewHolder.textView.setVisibility(View.INVISIBLE);
			            	viewHolder.textView.setFocusable(false);
			                viewHolder.textView.setClickable(false);						
						}
	
						@Override
						public void onError(Exception ex) 
						{					
			            	i.setVisibility(View.INVISIBLE);
			            	i.setFocusable(false);
			                i.setClickable(false);
			                
			                viewHolder.textView.setVisibility(View.VISIBLE);
			            	viewHolder.textView.setFocusable(true);
			                viewHolder.textView.setClickable(true);						
							ex.printStackTrace();
						}
	    	        });
    			}
        	}
        	else
        	{
            	// With no image at all, the row gets the same text-only state as a generated
            	// season.
            	AppConfig.picasso.cancelRequest(i);
            	i.setVisibility(View.INVISIBLE);
            	i.setFocusable(false);
                i.setClickable(false);
                
                viewHolder.textView.setVisibility(View.VISIBLE);
            	viewHolder.textView.setFocusable(true);
                viewHolder.textView.setClickable(true);						
        	}
    	}
    	catch(Exception e)
    	{
    		// If binding throws, the image view gets the overview picture, or the blank drawable
    		// when there is none. Which view is visible or focusable does not change.
    		if ((seriesOverviewPic!=null) && (seriesOverviewPic.trim().length()>0))
        	{
    			AppConfig.picasso.load(seriesOverviewPic).into(i);		
        	}
        	else
        	{
        		AppConfig.picasso.load(R.drawable.blank).into(i);		
        	}
    		e.printStackTrace();
    	}
    }

    @Override
    public SeriesHeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
    {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View postView = inflater.inflate(R.layout.seriesheaderdetaillayout, parent, false);
        
        SeriesHeaderViewHolder viewHolder = new SeriesHeaderViewHolder(context, postView);
        return viewHolder;
    }

	public void setCustomLayout(int imageWidth, int imageHeight) 
	{
		this.customLayout = true;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	public void setGridLayoutManager(GridLayoutManager gridLayoutManager) 
	{
		this.gridLayoutManager = gridLayoutManager;
	}
	
	public void setSeriesOverviewPic(String seriesOverviewPic) 
	{
		this.seriesOverviewPic = seriesOverviewPic;
	}

	public void setUser(UserInfo user) {
		this.user = user;
		
	}

    public class SeriesHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener 
    {
        public ImageView movieImage;
        public TextView  textView;
        public ImageView  tickImage;
        private Context  context;        
        RecyclerView.SmoothScroller smoothScroller = null;

        public SeriesHeaderViewHolder(Context context, View postView) 
        {
            super(postView);
            this.context = context;
            // The image and the text carry the same listeners because binding makes one or the
            // other the focusable view.
            movieImage  = (ImageView) postView.findViewById(R.id.seriesHeaderDetailImageView);
            movieImage.setOnClickListener(this);
            movieImage.setOnLongClickListener(this);
            movieImage.setOnFocusChangeListener(this);

            textView  = (TextView) postView.findViewById(R.id.name);
            textView.setOnClickListener(this);
            textView.setOnLongClickListener(this);
            textView.setOnFocusChangeListener(this);            
            smoothScroller = new LinearSmoothScroller(context) 
    		{
                @Override protected int getVerticalSnapPreference() 
                {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            
            tickImage  = (ImageView) postView.findViewById(R.id.greentick);
        }

        @Override
        public void onClick(View view) 
        {
        	int position = getAdapterPosition();
			
            SeriesInfo item = seriesHeader.get(position);
        
            // Opens the detail screen for the season at this holder's current adapter position,
            // passing the user and the SeriesInfo as extras.
            Intent intent = new Intent(context, SeriesDetailActivity.class);
            intent.putExtra("user", user);
            intent.putExtra("seriesoverview", item);
            context.startActivity(intent);
        }

		@Override
		public void onFocusChange(View v, boolean hasFocus) 
		{
	    	int position = getAdapterPosition();		
			
			if (hasFocus==true)
			{
				// The highlight goes on whichever view is visible, image or text box. It uses the
				// plain highlighted drawable, or a 2 px stroke in the configured colour when icons
				// or a custom domain layout are on.
				if (movieImage.getVisibility()==View.VISIBLE)
				{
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
				}
				else
				{
					if ((AppConfig.LAF_USE_ICONS==false) && (AppConfig.CURRENT_DOMAIN.isUseCustomLayout()==false))
					{
						textView.setBackground(v.getResources().getDrawable(R.drawable.messageinfobox_highlighted,null));
					}
					else
					{
						GradientDrawable drawable = (GradientDrawable) v.getResources().getDrawable(R.drawable.messageinfobox_highlighted, null);
						drawable.setStroke(2, AppConfig.LAF_ICON_HIGHLIGHT_COLOR);
						textView.setBackground(drawable);
					}
				}
				
	            // Scrolls so the focused season snaps to the top. This needs setGridLayoutManager
	            // to have been called.
	            smoothScroller.setTargetPosition(position);
	            gridLayoutManager.startSmoothScroll(smoothScroller);
			}
			else
			{
				// Losing focus restores the normal background on the visible view only.
				if (movieImage.getVisibility()==View.VISIBLE)
				{
					movieImage.setBackground(v.getResources().getDrawable(R.drawable.image_view_display,null));
				}
				else
				{
					textView.setBackground(v.getResources().getDrawable(R.drawable.messageinfobox,null));
				}
			}
		}

		@Override
		public boolean onLongClick(View v) 
		{
			// Returning false leaves the long click unconsumed, both here and when the season is
			// not ticked.
			if (tickImage==null)
			{
				return(false);	
			}
			
            if (tickImage.getVisibility()==View.VISIBLE)
            {   	
            	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
				{
				    @Override
				    public void onClick(DialogInterface dialog, int which) 
				    {
				        switch (which)
				        {
				        	case DialogInterface.BUTTON_POSITIVE:
                            	// The position is read when Yes is pressed, not when the dialog
                            	// opened.
                            	int position = getAdapterPosition();
        			
				                SeriesInfo item = seriesHeader.get(position);
				                
				                ConfigStore pc = new ConfigStore();
								// Clears the stored watched data keyed by the season's stream id.
								// It then marks each episode unwatched in memory and hides the
								// tick, so the row matches without a rebind.
								pc.removeWatched(2, item.getStream_id());
								
				                for (SeriesEpisode dl :  item.getSeriesDetailList())
				                {
				                	dl.setWatched(false);
				                }
				                
				                tickImage.setVisibility(View.INVISIBLE);
				                
				                break;

				            case DialogInterface.BUTTON_NEGATIVE:
				                //No button clicked
				                break;
				        }
				    }
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("Remove all watched data for this season?").setPositiveButton("Yes", dialogClickListener)
				    .setNegativeButton("No", dialogClickListener).show();
				
				// The long click is consumed as soon as the dialog is shown, whatever the answer.
				return(true);
            }
			
            return(false);
		}
    }
}
