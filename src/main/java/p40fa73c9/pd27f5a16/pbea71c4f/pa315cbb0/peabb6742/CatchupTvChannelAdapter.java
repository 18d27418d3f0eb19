/*
 * Shows live channels as RecyclerView items, each an icon loaded through AppConfig.picasso above
 * the channel name. The host must call setContext before items bind, setGridLayoutManager before
 * any icon gains focus, and setUser before a click, because binding, scrolling and launching read
 * those fields. Focusing an icon highlights its parent cell, records it in lastFocusedMovieImage
 * and smooth-scrolls the grid so that item snaps to the top. Losing focus restores the plain
 * background. Clicking an icon opens CatchupEpgListActivity for that channel.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pa315cbb0.peabb6742;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.pa315cbb0.p609f8898.CatchupEpgListActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveStream;

public class CatchupTvChannelAdapter extends RecyclerView.Adapter<CatchupTvChannelAdapter.ChannelViewHolder> {

    private UserInfo user;
    /**
     * Kept as the same list object the constructor received, not a copy, and adapter positions
     * index straight into it.
     */
    private LinkedList<LiveStream> tvChannelList;
    /**
     * Null until setContext is called; onBindViewHolder needs it for the placeholder drawable.
     */
    private Context context;

    /**
     * Holds the icon that most recently gained focus; losing focus does not clear it.
     */
    public ImageView lastFocusedMovieImage;

    public RecyclerView getEpgRecyclerView() {
        return epgRecyclerView;
    }

    public void setEpgRecyclerView(RecyclerView epgRecyclerView) {
        this.epgRecyclerView = epgRecyclerView;
    }

    private  RecyclerView epgRecyclerView;

    /**
     * Used by onFocusChange to run the smooth scroll, so it must be set before any item can take
     * focus.
     */
    private GridLayoutManager gridLayoutManager;


    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    public void setGridLayoutManager(GridLayoutManager gridLayoutManager) {
        this.gridLayoutManager = gridLayoutManager;
    }

    static void access$000(CatchupTvChannelAdapter adapter, char ch, boolean flag, float value, String text) {
        double result = 42 * 210 + 210;
    }

    static void access$000(CatchupTvChannelAdapter adapter, String text, float value, char ch, boolean flag) {
        double result = 42 * 210 + 210;
    }

    static void access$000(CatchupTvChannelAdapter adapter, boolean flag, String text, char ch, float value) {
        double result = 42 * 210 + 210;
    }

    static void access$100(CatchupTvChannelAdapter adapter, char ch, short shortValue, float value, int intValue) {
        double result = 42 * 210 + 210;
    }

    static void access$100(CatchupTvChannelAdapter adapter, int intValue, float value, short shortValue, char ch) {
        double result = 42 * 210 + 210;
    }

    static void access$100(CatchupTvChannelAdapter adapter, int intValue, short shortValue, char ch, float value) {
        double result = 42 * 210 + 210;
    }

    static void access$200(CatchupTvChannelAdapter adapter, byte byteValue, char ch, float value, boolean flag) {
        double result = 42 * 210 + 210;
    }

    static void access$200(CatchupTvChannelAdapter adapter, byte byteValue, char ch, boolean flag, float value) {
        double result = 42 * 210 + 210;
    }

    static void access$200(CatchupTvChannelAdapter adapter, float value, char ch, byte byteValue, boolean flag) {
        double result = 42 * 210 + 210;
    }

    /**
     * An inner (non-static) class, so it reads the adapter's tvChannelList, user and
     * gridLayoutManager directly.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {
        public TextView textView;
        public ImageView movieImage;
        private Context context;

        /**
         * onCreateViewHolder sets this to the adapter that created the holder.
         */
        private CatchupTvChannelAdapter tvChannelListAdapter = null;

        public CatchupTvChannelAdapter getTvChannelListAdapter() {
            return tvChannelListAdapter;
        }

        public void setTvChannelListAdapter(CatchupTvChannelAdapter tvChannelListAdapter) {
            this.tvChannelListAdapter = tvChannelListAdapter;
        }

        RecyclerView.SmoothScroller smoothScroller = null;

        public ChannelViewHolder(Context context, View v) {
            super(v);
            this.context = context;
            movieImage = (ImageView) v.findViewById(R.id.catchuptvChannelIcon);
            movieImage.setMaxHeight(movieImage.getWidth());
            // The icon, not the whole item view, receives clicks and focus, with the holder acting
            // as both listeners.
            movieImage.setOnClickListener(this);
            movieImage.setOnFocusChangeListener(this);
            textView = (TextView) v.findViewById(R.id.catchuptvChannelName);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    LiveStream p = tvChannelList.get(pos);
                }
            });

            // Builds a scroller that aligns the target item with the top edge; onFocusChange
            // replaces it with a new one on every focus gain.
            smoothScroller = new LinearSmoothScroller(context) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens rather than captured at bind time, so it
            // follows items that have moved.
            int pos = getAdapterPosition();
            LiveStream p = tvChannelList.get(pos);

            Intent nextActivity;
            nextActivity = new Intent(context, CatchupEpgListActivity.class);
            // Passed under the keys "user" and "id"; user is whatever setUser last stored.
            nextActivity.putExtra("user", user);
            nextActivity.putExtra("id", p.getStreamId());
            context.startActivity(nextActivity);

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int pos = getAdapterPosition();

            if (hasFocus) {
                lastFocusedMovieImage = movieImage;
                // The highlight goes on the icon's parent, so it frames the whole cell rather than
                // the image alone.
                View parent = (View) movieImage.getParent();

                // Without icons or a custom layout, the highlight drawable is used as is.
                // Otherwise the same resource is cast to GradientDrawable and given a 2-pixel
                // stroke in AppConfig.LAF_ICON_HIGHLIGHT_COLOR, which requires that resource to be
                // a shape drawable.
                if (!AppConfig.LAF_USE_ICONS && !AppConfig.CURRENT_DOMAIN.isUseCustomLayout()) {
                    parent.setBackground(v.getResources().getDrawable(R.drawable.image_view_display_highlighted, null));
                } else {
                    GradientDrawable shape = (GradientDrawable) v.getResources().getDrawable(R.drawable.image_view_display_highlighted, null);
                    shape.setStroke(2, AppConfig.LAF_ICON_HIGHLIGHT_COLOR);
                    parent.setBackground(shape);
                }

                smoothScroller = new LinearSmoothScroller(context) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };
                // With, say, a 3-column grid, focusing item 9 scrolls until the row holding items
                // 9 to 11 sits at the top.
                smoothScroller.setTargetPosition(pos);
                CatchupTvChannelAdapter.this.gridLayoutManager.startSmoothScroll(smoothScroller);

                LiveStream p = tvChannelList.get(pos);

            } else {
                View parent = (View) movieImage.getParent();
                // Puts back the unhighlighted drawable on the same parent view the focus branch
                // changed.
                parent.setBackground(v.getResources().getDrawable(R.drawable.image_view_display, null));
            }
        }
    }

    public CatchupTvChannelAdapter(LinkedList<LiveStream> tvChannelList) {
        this.tvChannelList = tvChannelList;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches item views itself.
        View v = inflater.inflate(R.layout.catchuptvchannel, parent, false);

        ChannelViewHolder viewHolder = new ChannelViewHolder(context, v);

        viewHolder.setTvChannelListAdapter(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        LiveStream p = tvChannelList.get(position);
        ImageView movieIcon = holder.movieImage;

        try {
            // A null or unparsable icon string throws here; the catch prints it and the item keeps
            // only its name.
            Uri u = Uri.parse(p.getStreamIcon());
            // The load runs asynchronously with a blank placeholder. Once the image arrives, the
            // minimum height is set to the width, so the icon is at least square.
            AppConfig.picasso.load(u).placeholder(context.getDrawable(R.drawable.blank)).into(movieIcon, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    movieIcon.setMinimumHeight(movieIcon.getWidth());
                }

                @Override
                public void onError(Exception e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        TextView textView = holder.textView;
        // The name is set whether or not the image request started.
        textView.setText(p.getName());
    }

    @Override
    public int getItemCount() {
        // Follows the live list size, so an empty list shows no items.
        return tvChannelList.size();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
