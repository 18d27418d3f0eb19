/*
 * Shows a programme guide as a RecyclerView list. Any entry whose description is "**header**"
 * (case-insensitive) becomes a header row, and every other entry becomes a line with start time,
 * end time, title and description. On a line row, focus lands on the description view. Gaining
 * focus highlights the row and smooth-scrolls it to the top through the GridLayoutManager supplied
 * by setGridLayoutManager. D-pad left sends focus back to callingItem, or to channelRecyclerView
 * if callingItem is unset. D-pad up and down are swallowed at the list edges. Text size and
 * 12-hour formatting are read when lines are created or bound, so the setters must run first.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.peabb6742;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;

public class EpgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private UserInfo user;
    private Context context;
    private View callingItem;
    private LinkedList<EpgEntry> tvChannelList;
    private float epgSize = 20;
    private RecyclerView channelRecyclerView;
    private boolean showTimesas12Hr = false;
    private boolean processingFavouritesRemove = false;
    private String channelId;
    private GridLayoutManager gridLayoutManager;
    private TvChannelAdapter tvChannelListAdapter = null;

    public EpgAdapter(LinkedList<EpgEntry> tvChannelList) {
        this.tvChannelList = tvChannelList;

    }


    public View getCallingItem() {
        return callingItem;
    }

    public String getChannelId() {
        return channelId;
    }

    public RecyclerView getChannelRecyclerView() {
        return channelRecyclerView;
    }

    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        if (tvChannelList != null) {

            return tvChannelList.size();
        } else {

            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Header rows are marked by a sentinel description, not by a separate type on EpgEntry.
        if ("**header**".equalsIgnoreCase(tvChannelList.get(position).getDescription())) { // header
            return TYPE_HEADER;
        }

        return TYPE_ITEM;
    }

    public LinkedList<EpgEntry> getTvChannelList() {
        return tvChannelList;
    }

    public TvChannelAdapter getTvChannelListAdapter() {
        return tvChannelListAdapter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        EpgEntry epgChannel = tvChannelList.get(i);
        // For a null entry the holder is left untouched and keeps whatever it showed before.
        if (epgChannel != null) {
            if (vh instanceof EpgLineViewHolder) {

                EpgLineViewHolder viewHolder = (EpgLineViewHolder) vh;
                viewHolder.startTime.setText(epgChannel.getStartTime(showTimesas12Hr));
                viewHolder.endTime.setText(epgChannel.getEndTime(showTimesas12Hr));
                // Both a null title and the literal text "null" show as blank. Otherwise, four
                // apostrophes in a row collapse to one; the description below follows the same
                // rule.
                if (epgChannel.getTitle() == null || epgChannel.getTitle().equals("null")) {
                    viewHolder.title.setText("");
                } else {
                    viewHolder.title.setText(epgChannel.getTitle().replace("''''", "'"));
                }
                if (epgChannel.getDescription() == null || epgChannel.getDescription().equals("null")) {
                    viewHolder.description.setText("");
                } else {
                    viewHolder.description.setText(epgChannel.getDescription().replace("''''", "'"));
                }


            } else if (vh instanceof EpgHeaderViewHolder) {
                EpgHeaderViewHolder viewHolder = (EpgHeaderViewHolder) vh;
                // Header rows show the title unchanged, without the apostrophe replacement used on
                // line rows.
                viewHolder.header.setText(epgChannel.getTitle());

            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = null;
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any view type other than TYPE_ITEM gets the header layout.
        if (viewType == TYPE_ITEM) {
            // inflate your layout and pass it to view holder
            v = inflater.inflate(R.layout.epg_line, viewGroup, false);
            return new EpgLineViewHolder(context, v);

        } else {
            // inflate your layout and pass it to view holder
            v = inflater.inflate(R.layout.epg_line_header, viewGroup, false);
            return new EpgHeaderViewHolder(context, v);

        }


    }

    public void setCallingItem(View callingItem) {
        this.callingItem = callingItem;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelRecyclerView(RecyclerView channelRecyclerView) {
        this.channelRecyclerView = channelRecyclerView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * epgSize is applied only in the EpgLineViewHolder constructor, so a new size affects only
     * lines created after this call.
     */
    public void setEPGTextSize(float size) {
        this.epgSize = size;
    }

    /**
     * While this is true, onFocusChange does nothing: no highlight change and no scroll.
     */
    public void setFavouritesProcess(boolean processing) {
        this.processingFavouritesRemove = processing;
    }

    public void setGridLayoutManager(GridLayoutManager gridLayoutManager) {
        this.gridLayoutManager = gridLayoutManager;
    }

    public void setShowTimesAs12Hr(boolean showTimesAs12Hr) {
        this.showTimesas12Hr = showTimesAs12Hr;
    }

    public void setTvChannelList(LinkedList<EpgEntry> tvChannelList) {
        this.tvChannelList = tvChannelList;
    }

    public void setTvChannelListAdapter(TvChannelAdapter tvChannelListAdapter) {
        this.tvChannelListAdapter = tvChannelListAdapter;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }


    public class EpgHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView header;
        private Context context;

        public EpgHeaderViewHolder(Context context, View view) {
            super(view);
            this.context = context;

            header = ((TextView) view.findViewById(R.id.tv_epg_header_line_textbox));
        }

    }

    public class EpgLineViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener, View.OnKeyListener {

        private Context context;
        RecyclerView.SmoothScroller smoothScroller = null;
        public TextView startTime, endTime, title, description;

        public EpgLineViewHolder(Context context, View view) {
            super(view);
            this.context = context;

            startTime = ((TextView) view.findViewById(R.id.epg_line_actual_start_time));
            endTime = ((TextView) view.findViewById(R.id.epg_line_actual_end_time));
            title = ((TextView) view.findViewById(R.id.epg_line_title));
            description = ((TextView) view.findViewById(R.id.epg_line_description));


            // All four fields use the same adapter-wide size, fixed when the holder is created.
            startTime.setTextSize(epgSize);
            endTime.setTextSize(epgSize);
            title.setTextSize(epgSize);
            description.setTextSize(epgSize);

            // Only the description view reports focus and keys, so it is the element that moves
            // between rows and drives the highlight.
            description.setOnFocusChangeListener(this);
            description.setOnKeyListener(this);

            smoothScroller = new LinearSmoothScroller(context) {

                @Override

                protected int getVerticalSnapPreference() {

                    return LinearSmoothScroller.SNAP_TO_START;

                }


            };

        }


        @Override
        public void onFocusChange(View view, boolean b) {
            int position = getAdapterPosition();
            // Row highlighting works on the parent of startTime, which is the row container, so
            // the whole line changes background.
            if (!processingFavouritesRemove) {
                try {
                    if (b) {
                        ((View) startTime.getParent()).setBackground(view.getResources().getDrawable(R.drawable.image_view_display_thin_highlighted, null));
                        // scroll the focused line to the top of the list
                        smoothScroller = new LinearSmoothScroller(context) {

                            @Override

                            protected int getVerticalSnapPreference() {

                                return LinearSmoothScroller.SNAP_TO_START;


                            }


                        };
                        // SNAP_TO_START aligns the focused row's top with the top of the list. For
                        // example, focusing position 7 scrolls until row 7 is first visible.
                        smoothScroller.setTargetPosition(position);
                        gridLayoutManager.startSmoothScroll(smoothScroller);
                    } else {
                        ((View) startTime.getParent()).setBackground(view.getResources().getDrawable(R.drawable.image_view_display_thin_blank, null));

                    }
                } catch (Exception e) {
                    // Any failure here, such as gridLayoutManager not yet being set, is printed
                    // and the focus change goes on without a highlight or scroll.
                    e.printStackTrace();
                }

            }
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

            // The key action is never checked, so each rule runs for both the press and the
            // release of a key.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (callingItem != null) {
                        callingItem.requestFocus();
                    } else {
                        channelRecyclerView.requestFocus();

                    }
                    // Returning true consumes the key, so the default left-focus search does not
                    // run after focus has been moved.
                    return true;


                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    // Returning false lets the framework handle right presses normally.
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    int position = getAdapterPosition();

                    // consume the key on the last line
                    if (position + 1 == tvChannelList.size()) {
                        return (true);
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_UP:
                    position = getAdapterPosition();

                    // consume the key on the line at position 1
                    if (position == 1) {

                        return (true);
                    }
                    break;
                default:
                    break;
            }
            return (false);
        }
    }

}
