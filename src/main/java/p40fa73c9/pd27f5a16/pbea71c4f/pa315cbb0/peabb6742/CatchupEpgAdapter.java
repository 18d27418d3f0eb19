/*
 * Binds a catch-up EPG list into a RecyclerView for one channel, using a header row for entries
 * whose description is the marker "**header**" and a programme row for every other entry.
 * Programme rows show start, end, title and description at epgSize. The description view handles
 * the row's own focus and keys: it highlights the row and smooth-scrolls it to the top through the
 * shared GridLayoutManager. A click or D-pad centre starts TVPlay with the user, channel id and
 * entry. The shared processed flag allows one launch until the caller resets it, so
 * setGridLayoutManager, setChannelID, setUser and setEPGTextSize must come before rows are created
 * or focused.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pa315cbb0.peabb6742;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import net.mivitia.smv.players.TVPlay;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;

public class CatchupEpgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Read only when a programme holder is built, so a later setEPGTextSize affects only rows
     * inflated afterwards.
     */
    private float epgSize = 20;
    private Context context;
    private LinkedList<EpgEntry> tvChannelList;
    private UserInfo user;
    private String channelID;
    /**
     * Set true by the first playback launch from any row; further clicks and centre presses do
     * nothing until setProcessed(false).
     */
    private boolean processed = false;
    private GridLayoutManager gridLayoutManager;
    private CatchupTvChannelAdapter tvChannelListAdapter = null;

    public CatchupEpgAdapter(LinkedList<EpgEntry> tvChannelList) {
        this.tvChannelList = tvChannelList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.catchup_epg_line, viewGroup, false);
            return new EpgLineViewHolder(context, view);
        } else {
            View view = inflater.inflate(R.layout.catchup_epg_line_header, viewGroup, false);
            return new HeaderViewHolder(context, view);
        }
    }

    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    @Override
    public int getItemCount() {
        if (tvChannelList != null) {
            return tvChannelList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        EpgEntry item = tvChannelList.get(position);
        // Case-insensitive match, so "**HEADER**" also gives a header row.
        if ("**header**".equalsIgnoreCase(item.getDescription())) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    public LinkedList<EpgEntry> getTvChannelList() {
        return tvChannelList;
    }

    public CatchupTvChannelAdapter getTvChannelListAdapter() {
        return tvChannelListAdapter;
    }

    public boolean isProcessed() {
        return processed;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EpgEntry item = tvChannelList.get(position);
        if (item != null) {
            if (holder instanceof EpgLineViewHolder) {
                EpgLineViewHolder vh = (EpgLineViewHolder) holder;
                vh.startTime.setText(item.getStartTime());
                vh.endTime.setText(item.getEndTime());
                vh.title.setText(item.getTitle());
                // Both a null description and the literal text "null" are shown as an empty field.
                if (item.getDescription() != null && !item.getDescription().equals("null")) {
                    vh.description.setText(item.getDescription());
                } else {
                    vh.description.setText("");
                }
            } else {
                if (holder instanceof HeaderViewHolder) {
                    HeaderViewHolder vh = (HeaderViewHolder) holder;
                    vh.header.setText(item.getTitle());
                }
            }
        }
    }

    /**
     * Sent to TVPlay as the "id" extra with every launch.
     */
    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setEPGTextSize(float size) {
        epgSize = size;
    }

    public void setGridLayoutManager(GridLayoutManager gridLayoutManager) {
        this.gridLayoutManager = gridLayoutManager;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public void setTvChannelList(LinkedList<EpgEntry> tvChannelList) {
        this.tvChannelList = tvChannelList;
    }

    public void setTvChannelListAdapter(CatchupTvChannelAdapter tvChannelListAdapter) {
        this.tvChannelListAdapter = tvChannelListAdapter;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    /**
     * Holds one programme row; all focus, key and click handling sits on the description view, so
     * that view must be focusable for the row to respond.
     */
    public class EpgLineViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener, View.OnKeyListener {

        public TextView startTime;
        public TextView endTime;
        public TextView title;
        public TextView description;
        private Context context;

        RecyclerView.SmoothScroller smoothScroller;

        public EpgLineViewHolder(Context context, View itemView) {
            super(itemView);

            smoothScroller = null;
            this.context = context;
            startTime = itemView.findViewById(R.id.catchup_epg_line_actual_start_time);
            endTime = itemView.findViewById(R.id.catchup_epg_line_actual_end_time);
            title = itemView.findViewById(R.id.catchup_epg_line_title);
            description = itemView.findViewById(R.id.catchup_epg_line_description);
            startTime.setTextSize(epgSize);
            endTime.setTextSize(epgSize);
            title.setTextSize(epgSize);
            description.setTextSize(epgSize);
            description.setOnFocusChangeListener(this);
            description.setOnKeyListener(this);

            description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    final EpgEntry epgItem = tvChannelList.get(position);
                    // Same launch as the centre-key path in onKey, sharing the processed flag so
                    // only one playback screen is opened.
                    if (!processed) {
                        Intent intent = new Intent(context, TVPlay.class);
                        intent.putExtra("user", user);
                        intent.putExtra("id", channelID);
                        intent.putExtra("epgentry", epgItem);
                        context.startActivity(intent);
                        processed = true;
                    }
                }
            });

            smoothScroller = new LinearSmoothScroller(context) {
                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            int position = getAdapterPosition();
            if (hasFocus) {
                // The highlight goes on the parent of the start time view, so the whole row is
                // framed, not only the description.
                View pview = (View) startTime.getParent();
                if (!AppConfig.LAF_USE_ICONS && !AppConfig.CURRENT_DOMAIN.isUseCustomLayout()) {
                    pview.setBackground(view.getResources().getDrawable(R.drawable.image_view_display_thin_highlighted, null));
                } else {
                    // Custom layouts or icon mode draw the same frame shape but with a 2 px stroke
                    // in the configured highlight colour.
                    GradientDrawable border = (GradientDrawable) view.getResources().getDrawable(R.drawable.image_view_display_thin_highlighted, null);
                    border.setStroke(2, AppConfig.LAF_ICON_HIGHLIGHT_COLOR);
                    pview.setBackground(border);
                }
                smoothScroller = new LinearSmoothScroller(context) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return SNAP_TO_START;
                    }
                };
                // Scrolls the focused row to the top of the list; gridLayoutManager must already
                // be set, since it is used here without a null check.
                smoothScroller.setTargetPosition(position);
                gridLayoutManager.startSmoothScroll(smoothScroller);
            } else {
                View pview = (View) startTime.getParent();
                pview.setBackground(view.getResources().getDrawable(R.drawable.image_view_display_thin_blank, null));
            }
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Consuming down on the last row keeps focus from leaving the list.
                if ((getAdapterPosition() + 1) == tvChannelList.size()) {
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // Consuming up on the first row keeps focus from leaving the list.
                if (getAdapterPosition() == 0) {
                    return true;
                }
            } else if (!processed && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                // Acting only on key release gives one launch per press, not one for down and
                // another for up.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    int position = getAdapterPosition();
                    final EpgEntry epgItem = tvChannelList.get(position);
                    Intent intent = new Intent(context, TVPlay.class);
                    intent.putExtra("user", user);
                    intent.putExtra("id", channelID);
                    intent.putExtra("epgentry", epgItem);
                    context.startActivity(intent);
                    processed = true;
                }
            }
            // Other keys, and arrow keys away from the ends, return false so default navigation
            // still handles them.
            return false;
        }
    }

    /**
     * Holds a header row, which shows only the entry's title and has no focus or click handling.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView header;
        private Context context;


        public HeaderViewHolder(Context context, View itemView) {
            super(itemView);

            this.context = context;
            header = itemView.findViewById(R.id.catchup_tv_epg_header_line_textbox);

        }

    }
}
