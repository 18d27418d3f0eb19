/*
 * Shows movies as a grid of posters with titles for the multi-screen activity. Activating a row
 * hands the movie to that activity's showVOD instead of starting a new screen. Click and focus are
 * handled on the poster's parent ConstraintLayout, so the highlight is drawn on the whole row
 * frame. A row gaining focus is smooth-scrolled so that it snaps to the top of the grid through
 * gridLayoutManager. setContext, setGridLayoutManager and setMultiScreen supply the values that
 * binding, focus and click read.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.peabb6742;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.pb49f286e.p609f8898.MultiScreenActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieItem;

public class SimpleMoviesAdapter extends RecyclerView.Adapter<SimpleMoviesAdapter.MovieViewHolder> {

    /**
     * One holder per inflated row. It has no long-press handling, so favourites cannot be changed
     * from this grid.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {

        private Context context;
        public ImageView movieImage;
        public ConstraintLayout constraintLayout;
        public TextView textView;
        RecyclerView.SmoothScroller smoothScroller = null;

        public MovieViewHolder(Context ctx, View itemView) {
            super(itemView);
            context = ctx;
            movieImage = itemView.findViewById(R.id.simplemoviesImageView);
            // The listeners sit on the poster's parent, so in vodmoviessimple that parent must be
            // a ConstraintLayout or this cast throws.
            constraintLayout = (ConstraintLayout) movieImage.getParent();
            constraintLayout.setOnClickListener(this);
            constraintLayout.setOnFocusChangeListener(this);
            textView = itemView.findViewById(R.id.simpledetailTitle);
            // SNAP_TO_START aligns the focused row with the top of the grid. The scroller is
            // reused for every focus change of this holder.
            smoothScroller = new LinearSmoothScroller(context){
                @Override protected int getVerticalSnapPreference() {return LinearSmoothScroller.SNAP_TO_START;}
            };
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A row being removed or not yet laid out reports NO_POSITION (-1). Returning here
            // avoids calling movies.get(-1).
            if (position == RecyclerView.NO_POSITION) return;
            MovieItem movie = movies.get(position);
            multiScreen.showVOD(view, movie);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            int position = getAdapterPosition();
            if(hasFocus) {
                // Same highlight rule as the full grid: stock drawable by default, otherwise its
                // stroke is recoloured to the configured highlight colour at width 2.
                if (!AppConfig.LAF_USE_ICONS && !AppConfig.CURRENT_DOMAIN.isUseCustomLayout()) {
                    constraintLayout.setBackground(view.getResources().getDrawable(R.drawable.image_view_display_highlighted, null));
                }else{
                    GradientDrawable background = (GradientDrawable)view.getResources().getDrawable(R.drawable.image_view_display_highlighted, null);
                    background.setStroke(2, AppConfig.LAF_ICON_HIGHLIGHT_COLOR);
                    constraintLayout.setBackground(background);
                }
                smoothScroller.setTargetPosition(position);
                gridLayoutManager.startSmoothScroll(smoothScroller);
            }else{
                // On losing focus the plain frame is restored on the layout.
                constraintLayout.setBackground(view.getResources().getDrawable(R.drawable.image_view_display, null));
            }

        }
    }

    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    /**
     * Shown list; it is the caller's list object, not a copy.
     */
    private LinkedList<MovieItem> movies;
    private LinkedList<MovieItem> moviesCopy;
    private GridLayoutManager gridLayoutManager;
    private MultiScreenActivity multiScreen;
    private UserInfo user;
    private Context context;

    public SimpleMoviesAdapter(LinkedList<MovieItem> mvs){
        this.movies = mvs;
        moviesCopy=new LinkedList<>();
        moviesCopy.addAll(mvs);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public void onBindViewHolder(SimpleMoviesAdapter.MovieViewHolder holder, int position) {
        MovieItem mv = movies.get(position);
        ImageView ii = holder.movieImage;

        try {
            // Without fit() the image loads at its own size and the ImageView does the scaling. An
            // exception while building the request is caught and printed, so the title is still
            // set.
            AppConfig.picasso.load(Uri.parse(mv.getIcon())).placeholder(context.getDrawable(R.drawable.blank)).into(ii);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView textView = holder.textView;
        // The name is shown as stored, without the doubled-quote replacement the full grid
        // applies.
        textView.setText(mv.getName());
    }

    @Override
    public SimpleMoviesAdapter.MovieViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View movieView = inflater.inflate(R.layout.vodmoviessimple, parent, false);
        SimpleMoviesAdapter.MovieViewHolder viewHolder = new SimpleMoviesAdapter.MovieViewHolder(context, movieView);
        return viewHolder;
    }

    public void setContext(Context ctx){
        this.context=ctx;
    }

    public void setGridLayoutManager(GridLayoutManager gridLayoutManager) {
        this.gridLayoutManager = gridLayoutManager;
    }

    public void setMultiScreen(MultiScreenActivity multiScreen) {
        this.multiScreen = multiScreen;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
