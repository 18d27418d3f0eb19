/*
 * Shows movies as a grid of posters in a RecyclerView, each with a title, a watched tick and a
 * favourite star, and lets the list be narrowed by text or reordered. The adapter holds two lists:
 * movies, the caller's own list, which is what is shown, and moviesCopy, a snapshot taken at
 * construction that filter rebuilds from. The setters supply what the callbacks read. Binding
 * reads context. Focus uses gridLayoutManager. A click uses parentMovieList and user. A favourites
 * removal uses sortImage. Clicking a poster opens the detail screen, focusing it highlights it and
 * scrolls it to the top, and a long press changes the stored favourites.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.peabb6742;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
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

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.MovieListActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.MovieDetailActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieItem;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MovieViewHolder>{

    /**
     * One holder per inflated row. Click, focus and long-press listeners are all attached to the
     * poster image, so the row reacts only through that view.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener {

        private Context context;
        public ImageView movieImage;
        public TextView textView;
        public ImageView star;
        public ImageView tickImage;
        /**
         * Built once per holder and reused on every focus change. SNAP_TO_START aligns the target
         * row with the top of the grid rather than with the nearest edge.
         */
        RecyclerView.SmoothScroller smoothScroller = null;

        public MovieViewHolder(Context ctx, View itemView) {
            super(itemView);
            context = ctx;
            movieImage = itemView.findViewById(R.id.moviesImageView);
            movieImage.setOnClickListener(this);
            movieImage.setOnFocusChangeListener(this);
            movieImage.setOnLongClickListener(this);
            star = itemView.findViewById(R.id.star);
            textView = itemView.findViewById(R.id.detailTitle);
            tickImage=itemView.findViewById(R.id.greentick);
            smoothScroller = new LinearSmoothScroller(context){
                @Override protected int getVerticalSnapPreference() {return LinearSmoothScroller.SNAP_TO_START;}
            };
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Records the clicked position on the list activity before the detail screen is
            // started.
            parentMovieList.position = position;
            MovieItem movie = movies.get(position);
            Intent intent = new Intent(context, MovieDetailActivity.class);
            intent.putExtra("user", user);
            // Passes the user, stream id, extension and display name to the detail screen as
            // extras.
            intent.putExtra("vod_id", movie.getStream_id());
            intent.putExtra("stream_extension", movie.getExtension());
            if(movie.getName()!=null)
                intent.putExtra("name",movie.getName().replace("''","'"));
            context.startActivity(intent);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            int position = getAdapterPosition();
            if(hasFocus) {
                // The default look uses the stock highlighted drawable. With icons or a custom
                // domain layout, the drawable's stroke is recoloured to the configured highlight
                // colour at width 2.
                if (!AppConfig.LAF_USE_ICONS && !AppConfig.CURRENT_DOMAIN.isUseCustomLayout()) {
                    movieImage.setBackground(view.getResources().getDrawable(R.drawable.image_view_display_highlighted, null));
                }else{
                    GradientDrawable background = (GradientDrawable)view.getResources().getDrawable(R.drawable.image_view_display_highlighted, null);
                    background.setStroke(2, AppConfig.LAF_ICON_HIGHLIGHT_COLOR);
                    movieImage.setBackground(background);
                }
                // Snaps the focused row to the top so that, while moving by key, the focused
                // poster stays fully in view.
                smoothScroller.setTargetPosition(position);
                gridLayoutManager.startSmoothScroll(smoothScroller);
            }else{
                // On losing focus the plain frame is restored.
                movieImage.setBackground(view.getResources().getDrawable(R.drawable.image_view_display, null));
            }

        }

        @Override
        public boolean onLongClick(View view) {
            int position = getAdapterPosition();
            MovieItem movie = movies.get(position);
            // Every store call here passes 1 as the first argument together with the movie's
            // stream id.
            ConfigStore favouriteDatabase=new ConfigStore();
            // In favourites mode a long press only removes. The item leaves both lists so a later
            // filter cannot bring it back, and focus moves to sortImage because the pressed
            // view is gone. Pressing an item that is not stored does nothing.
            if(favourites){
                if (favouriteDatabase.isFavouriteStored(1, movie.getStream_id())) {
                    favouriteDatabase.removeFavourite(1, movie.getStream_id());
                    movies.remove(movie);
                    moviesCopy.remove(movie);
                    notifyDataSetChanged();
                    sortImage.requestFocus();
                    UiHelper.cToast("Removed from favourites.", (AppCompatActivity) context, context, Toast.LENGTH_SHORT);
                }
            } else {
                // Outside favourites mode a long press toggles the favourite. The store, the
                // item's favourite field and the star change together, so a later rebind shows the
                // same state.
                if (favouriteDatabase.isFavouriteStored(1, movie.getStream_id())) {
                    favouriteDatabase.removeFavourite(1, movie.getStream_id());
                    movie.setFavourite(null);
                    star.setVisibility(View.INVISIBLE);
                    UiHelper.cToast("Removed from favourites.", (AppCompatActivity) context, context, Toast.LENGTH_SHORT);
                } else {
                    favouriteDatabase.storeFavourite(1, movie.getStream_id());
                    movie.setFavourite(movie.getStream_id());
                    star.setVisibility(View.VISIBLE);
                    UiHelper.cToast("Added to favourites.", (AppCompatActivity) context, context, Toast.LENGTH_SHORT);
                }
            }
            // Returning true consumes the long press, so no click is fired after it.
            return true;
        }
    }

    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    /**
     * The caller's list object itself, so filter, order and favourites removal also change the
     * caller's list.
     */
    private LinkedList<MovieItem> movies;
    /**
     * Full set captured at construction. Removing a favourite also removes the item from here, so
     * a later filter cannot restore it.
     */
    private LinkedList<MovieItem> moviesCopy;
    private GridLayoutManager gridLayoutManager;
    private UserInfo user;
    private Context context;
    private ImageView sortImage;
    private RecyclerView parentRecyclerview;
    private MovieListActivity parentMovieList;
    private boolean favourites=false;


    public MoviesAdapter(LinkedList<MovieItem> mvs){
        this.movies = mvs;
        moviesCopy=new LinkedList<>();
        moviesCopy.addAll(mvs);
    }

    /**
     * Rebuilds movies from moviesCopy. Null, empty or whitespace-only text restores everything.
     * Otherwise it keeps names containing the text, ignoring case, e.g. "ring" keeps "The Lord of
     * the Rings". Any earlier order call is undone, because moviesCopy keeps construction order.
     */
    public void filter(String text) {
        movies.clear();
        if(text == null || text.trim().length() == 0 || text.isEmpty()){
            movies.addAll(moviesCopy);
        } else{
            text = text.toLowerCase();
        	for(MovieItem item: moviesCopy){
        		if(item.getName().toLowerCase().contains(text)){
        			movies.add(item);
        		}
        	}
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public void onBindViewHolder(MoviesAdapter.MovieViewHolder holder, int position) {
        MovieItem mv = movies.get(position);
        // The tick and the star are set in both branches because holders are recycled and would
        // otherwise keep a previous row's markers.
        if(mv.isWatched()){
            holder.tickImage.setVisibility(View.VISIBLE);
        } else {
            holder.tickImage.setVisibility(View.INVISIBLE);
        }
        ImageView ii = holder.movieImage;
        try {
            // fit() scales the image to the view's bounds. An exception while building the request
            // is caught and printed, so the title and markers are still bound.
            AppConfig.picasso.load(Uri.parse(mv.getIcon())).fit().placeholder(context.getDrawable(R.drawable.blank)).into(ii);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView textView = holder.textView;
        if(mv.getName()!=null)
            textView.setText(mv.getName().replace("''","'"));
        if (mv.isFavourite()) {
            holder.star.setVisibility(View.VISIBLE);
        } else{
            holder.star.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public MoviesAdapter.MovieViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View movieView = inflater.inflate(R.layout.vodmovies, parent, false);
        MoviesAdapter.MovieViewHolder viewHolder = new MoviesAdapter.MovieViewHolder(context, movieView);
        return viewHolder;
    }

    /**
     * Sorts movies in place and redraws. 1 sorts by name ascending, 2 by name descending, 3 by
     * added descending, 4 by added ascending, and 5 puts watched first. Any other value leaves the
     * order unchanged but still redraws.
     */
    public void order(int position) {
        if(position==1) {
            Collections.sort(movies, new Comparator<MovieItem>() {
                @Override
                public int compare(MovieItem o1, MovieItem o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });
        }else if(position==2){
            Collections.sort(movies, new Comparator<MovieItem>() {
                @Override
                public int compare(MovieItem o1, MovieItem o2) {
                    return o2.getName().compareTo(o1.getName());
                }
            });
        }else if(position==3){
            Collections.sort( movies, new Comparator<MovieItem>(){
                public int compare(MovieItem obj1, MovieItem obj2) {
                    // Note: this is descending date ordering. obj1 and obj2 are swapped!
                    return  obj2.getAdded().compareTo( obj1.getAdded() ); }  } );
        }else if(position==4){
            Collections.sort( movies, new Comparator<MovieItem>(){
                public int compare(MovieItem obj1, MovieItem obj2) {
                    return  obj1.getAdded().compareTo( obj2.getAdded() ); }  } );
        }else if(position==5) {
            // Watched movies first
            Collections.sort(movies, new Comparator<MovieItem>() {
                @Override
                public int compare(MovieItem p1, MovieItem p2) {
                    // Unwatched items sort after watched ones and ties return 0. Collections.sort
                    // is stable, so [A unwatched, B watched, C watched] becomes [B, C, A].
                    if (p1.isWatched() == false && p2.isWatched() == true) {
                        return 1;
                    } else if(p1.isWatched() == true && p2.isWatched() == false) {
                        return -1;
                    } else{
                        return 0;
                    }
                }
            });
        }
        notifyDataSetChanged();
    }

    /**
     * Jumps straight to the position, with no smooth-scroll animation.
     */
    public void scrollToOriginalPosition(int position){
        gridLayoutManager.scrollToPosition(position);
    }

    public void setContext(Context ctx){
        this.context=ctx;
    }

    public void setFavourites(boolean f){
        this.favourites=f;
    }

    public void setGridLayoutManager(GridLayoutManager gridLayoutManager) {
        this.gridLayoutManager = gridLayoutManager;
    }
    public void setMovieList(MovieListActivity movieList){
        this.parentMovieList = movieList;
    }
    public void setParentRecyclerview(RecyclerView rv) {
        this.parentRecyclerview = rv;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
    public void setsortImage(ImageView sortImage) {
        this.sortImage = sortImage;
    }
}
