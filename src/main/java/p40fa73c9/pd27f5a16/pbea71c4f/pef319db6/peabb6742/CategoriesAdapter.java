/*
 * Feeds a list of Category objects to a RecyclerView and turns clicks on them into navigation.
 * onCreateViewHolder picks a row layout from AppConfig flags and from whether a
 * MultiScreenActivity is set. The view holder wires up click and focus handlers and sizes the
 * label. onBindViewHolder writes the name with an optional smaller sub-item count. A click hands
 * the category to the multi-screen host, plays a random movie, or opens a movie or series list.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.peabb6742;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import net.mivitia.smv.players.VLCPlay;
import net.mivitia.smv.players.VODPlay;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.FocusHandlers;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.pb49f286e.p609f8898.MultiScreenActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesListActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.MovieListActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.Category;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieItem;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder>  {
    /**
     * Passed unchanged as the user extra to each activity that a click starts.
     */
    UserInfo user;
    /**
     * Read at click time to choose the series list over the movie list for ordinary categories.
     */
    private boolean tv;
	/**
	 * When non-null, rows use the compact layout and clicks go to this host instead of starting
	 * activities.
	 */
	private MultiScreenActivity multiScreen = null;
	/**
	 * Label width in pixels for flat-menu rows; it stays 0 until setPixelWidth is called.
	 */
	private int pixelWidth = 0;

	private LinkedList<Category> categories;

    public CategoriesAdapter(LinkedList<Category> categories){
        this.categories=categories;
    }

    @Override
    public int getItemCount(){
        return categories.size();
    }

	public MultiScreenActivity getMultiScreen() {
		return multiScreen;
	}

	public int getPixelWidth() {
		return pixelWidth;
	}

	public boolean isTv() { return tv; }

    @Override
	public void onBindViewHolder(CategoriesAdapter.CategoryViewHolder holder, int position) {
		Category cat = this.categories.get(position);


		if(AppConfig.CONFIG_SHOW_SUBITEM_COUNTS && cat.getSubCount() != null){
			// Each run of four single quotes in the stored name is shown as one quote.
			String categoryName = cat.getCategoryName().replace("''''","'");
			SpannableString s = new SpannableString(String.format("%1$s (%2$s)", categoryName , cat.getSubCount()));
			// The span starts one character past the name so it covers the bracketed count. For
			// Drama with count 12, the text is Drama (12), and characters 6 to 10, which are (12),
			// are drawn at 75% size.
			s.setSpan(new RelativeSizeSpan(0.75f), categoryName.length() + 1, s.length(), 0);
			holder.label.setText(s);
		}else{
			holder.label.setText(cat.getCategoryName().replace("''''","'"));
		}

    }

    @Override
	public CategoriesAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View contactView = null;
		// Flat style 2 takes its text colour, background and text size from the current domain
		// settings. Otherwise the layout depends on the host and the mirror flag.
		if(AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2){
			contactView= inflater.inflate(R.layout.mediaitem_flow_view, parent, false);
			TextView textView = (TextView)contactView.findViewById(R.id.media_item_name);			
			textView.setTextColor(Color.parseColor(AppConfig.CURRENT_DOMAIN.getFlatMenuTextColor()));
			textView.setBackgroundColor(Color.parseColor(AppConfig.CURRENT_DOMAIN.getFlatMenuColor()));
			textView.setTextSize(AppConfig.CURRENT_DOMAIN.getFlatMenuTextSize());
		}else{
			if(multiScreen == null){
				if(AppConfig.REMOVE_MIRROR){
					contactView= inflater.inflate(R.layout.categories_flow_view_no_reflection, parent, false);;
				}else{
					contactView= inflater.inflate(R.layout.categories_flow_view, parent, false);;
				}
			}else{
				contactView= inflater.inflate(R.layout.categories_flow_view_min, parent, false);;
			}		
		}				
		CategoriesAdapter.CategoryViewHolder viewHolder = new CategoriesAdapter.CategoryViewHolder(context,contactView);
		return viewHolder;
	}

	public void setMultiScreen(MultiScreenActivity multiScreen) {
		this.multiScreen = multiScreen;
	}

	public void setPixelWidth(int width){
		this.pixelWidth = width;
	}

	public void setTv(boolean value) { tv = value; }

	public void setUser(UserInfo user){
		this.user = user;
	}

	public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView label;
        public Context context;

        /**
         * Reads pixelWidth and multiScreen from the enclosing adapter when the holder is created,
         * so later changes to them leave existing rows as they are.
         */
        public CategoryViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;

			if(AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2){
				label = (TextView) itemView.findViewById(R.id.media_item_name);
				label.setOnClickListener(this);
				label.setOnFocusChangeListener(FocusHandlers.TextViewHandlerCategories);

				// Gives the label the adapter's pixel width and the full parent height.
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(pixelWidth, ViewGroup.LayoutParams.FILL_PARENT);
				label.setLayoutParams(ll);
			}else{
				label = (TextView) itemView.findViewById(R.id.tv_categories_name);
				label.setOnClickListener(this);
				label.setOnFocusChangeListener(FocusHandlers.TextViewHandler2);
				if(AppConfig.FLATTEN_MENU && multiScreen == null){
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(pixelWidth, ViewGroup.LayoutParams.FILL_PARENT);
					label.setLayoutParams(ll);
				}
			}
        }

		@Override
		public void onClick(View view) {
			int position = getAdapterPosition();
			Category category = categories.get(position);
			if(multiScreen != null){
				multiScreen.showVOD(view,category);
			}else if(!category.getCategoryID().equals("-10")){
				if(category.getCategoryID().equalsIgnoreCase("random")){
					Intent intent = null;
					// Player 2 selects VODPlay; 1 and any other value use VLCPlay.
					if(AppConfig.DEFAULT_PLAYER == 1){
						intent = new Intent(context, VLCPlay.class);
					}else if(AppConfig.DEFAULT_PLAYER == 2){
						intent = new Intent(context, VODPlay.class);
					}else{
						intent = new Intent(context, VLCPlay.class);
					}
					ConfigStore cache = new ConfigStore();
					MovieItem info = cache.loadRandomMovie();
					// If no random movie is loaded, nothing starts. The new MovieInfo carries only
					// the name, stream ID and extension, and the same stream ID and extension are
					// also sent as the original values.
					if(info != null) {
						MovieInfo movie = new MovieInfo();
						movie.setName(info.getName());
						movie.setStream_id(info.getStream_id());
						movie.setContainer_extension(info.getExtension());
						intent.putExtra("user", user);
						intent.putExtra("vodinfo", movie);
						intent.putExtra("streamid", info.getStream_id());
						intent.putExtra("extension", info.getExtension());
						intent.putExtra("originalstreamid", info.getStream_id());
						intent.putExtra("originalextension", info.getExtension());
						intent.putExtra("type", "movie");
						// The chosen movie is recorded as watched in the store before the player
						// starts.
						cache.storeWatched(1, info.getStream_id(), null);
						info.setWatched(true);
						context.startActivity(intent);
					}
				}else {
					Intent subItem = null;
					if (tv) {
						subItem = new Intent(context, SeriesListActivity.class);
					} else {
						subItem = new Intent(context, MovieListActivity.class);
					}
					// For the IDs GENRE and -2, the category name is also sent as the GENRE extra.
					// Each list activity gets the user and the category ID.
					if (category.getCategoryID().equals("GENRE") || category.getCategoryID().equals("-2")) {
						subItem.putExtra("GENRE", category.getCategoryName());
					}
					subItem.putExtra("user", user);
					subItem.putExtra("category_id", category.getCategoryID());
					context.startActivity(subItem);
				}
			}
		}
	}
}
