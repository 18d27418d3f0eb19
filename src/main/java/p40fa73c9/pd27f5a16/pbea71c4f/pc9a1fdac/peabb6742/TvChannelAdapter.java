/*
 * Shows a list of live TV channels as a focusable RecyclerView grid and uses it to drive a
 * programme-guide list and an optional preview player. The hosting screen must set the context,
 * user, title, both recycler views, layout manager, sort image and player fragments through the
 * setters before rows bind, because binding, focus and clicks use several of them without null
 * checks. Moving focus onto a row calls handleClick with fromFocus true, which loads that
 * channel's guide into the EpgAdapter. Clicking the row whose guide is already shown counts clicks
 * and starts a full-screen player activity or an external player. filter and order change the
 * shared tvChannelList in place, while tvChannelListCopy keeps the full set for restoring. When a
 * MultiScreenActivity is set, clicks go to it and the guide and preview are bypassed.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.peabb6742;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

import net.mivitia.smv.players.PlayerInterface;
import net.mivitia.smv.players.TVPlay;
import net.mivitia.smv.players.TVPlayExo;
import net.mivitia.smv.players.TVPlayFragment;
import net.mivitia.smv.players.TVPlayFragmentExo;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.OnFragmentInteractionListener;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.EpgUtils;
import p40fa73c9.pd27f5a16.pbea71c4f.pb49f286e.p609f8898.MultiScreenActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pb49f286e.p609f8898.TvCategoriesFragment;
import p40fa73c9.pd27f5a16.pbea71c4f.pb49f286e.p609f8898.TopMenuFragment;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p830a6b2d;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveChannel;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveStream;

public class TvChannelAdapter
        extends RecyclerView.Adapter<TvChannelAdapter.ChannelViewHolder>
        implements TVPlayFragment.OnFragmentInteractionListener,
        TvCategoriesFragment.OnFragmentInteractionListener, OnFragmentInteractionListener, TopMenuFragment.OnFragmentInteractionListener {

    /**
     * The rows being shown. This is the caller's own list object, so filter's clear and refill and
     * order's sort change that list in place.
     */
    private LinkedList<LiveStream> tvChannelList;
    private TextView title = null;
    public ImageView lastFocusedMovieImage;
    private RecyclerView parentRecyclerView;
    public RecyclerView epgRecyclerView;
    private TVPlayFragment tvPlayFragment;
    /**
     * Result of the last EPG text search. While epgFilter is on, handleClick takes a channel's
     * guide entries from here instead of loading the stored guide.
     */
    private LinkedList<LiveChannel> epgFilteredChannels;
    private TVPlayFragmentExo tvExoPlayFragment;
    private Context context;
    private UserInfo user;
    /**
     * Set on the first bind of position 0, so the automatic guide load in onBindViewHolder runs
     * once per adapter.
     */
    private boolean rendered = false;
    private EpgUtils epgHelper;
    private MultiScreenActivity multiScreen;
    private boolean showTimesas12Hr = false;
    private ImageView orderChannels;
    private boolean favourites = false;
    private p830a6b2d parentTVChannelList;
    /**
     * The preview player fragment. It is created on the first preview selection, then reused
     * through changeChannel until restartFragment replaces it.
     */
    private PlayerInterface screen;
    private boolean epgFilter = false;
    /**
     * Full channel set captured at construction; filter always rebuilds tvChannelList from it.
     * Removing a favourite deletes the row from both lists, so a later filter does not bring it
     * back.
     */
    private LinkedList<LiveStream> tvChannelListCopy;
    private String lastSelectedChannel;
    private boolean withTVPreview = false;
    /**
     * Stream id of the last row passed to handleClick; restartFragment rebuilds the preview on
     * this channel.
     */
    private String lastChannel = null;
    private boolean useVLCForMiniScreen = false;
    /**
     * True until the first full-screen launch. This lets the very first click on the channel
     * already in the guide open the player without a second click.
     */
    private boolean showingInitial = true;

    // Unused overloads; they compute nothing.
    private void isMXIntentAvailable(char letter, boolean flag, String text, short number) {
        double value = 42 * 210 + 210;
    }

    private void isMXIntentAvailable(short number, String text, boolean flag, char letter) {
        double value = 42 * 210 + 210;
    }

    private void isMXIntentAvailable(boolean flag, short number, char letter, String text) {
        double value = 42 * 210 + 210;
    }

    /**
     * Returns true when either of the two packages resolves an ACTION_VIEW activity, checking the
     * first package before the second; it starts nothing.
     */
    private boolean isMXIntentAvailable() {
        PackageManager packageManager = this.context.getPackageManager();
        Intent mxIntent = new Intent(Intent.ACTION_VIEW);
        mxIntent.setPackage("com.mxtech.videoplayer.pro");
        if (mxIntent.resolveActivity(packageManager) != null) {
            return true;
        }
        Intent mxIntent2 = new Intent(Intent.ACTION_VIEW);
        mxIntent2.setPackage("com.mxtech.videoplayer.ad");
        return mxIntent2.resolveActivity(packageManager) != null;
    }


    /**
     * Row holder. The icon view and the text view share the same focus, key and long-click
     * listeners, and onBindViewHolder makes only one of them focusable per row, depending on
     * whether an icon is shown.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener, View.OnKeyListener, View.OnLongClickListener {
        public ImageView movieImage;
        private Context context;
        public TextView textView;
        public ImageView star;
        private TvChannelAdapter tvChannelListAdapter = null;
        /**
         * Copied from the adapter in onCreateViewHolder, so a later change to useVLCForMiniScreen
         * only affects clicks on holders created after it.
         */
        public boolean useVLCMiniPreview = false;
        /**
         * Clicks since this row last gained focus; handleClick resets it to 0 on focus and adds
         * one on each click.
         */
        private int clicks = 0;
        RecyclerView.SmoothScroller smoothScroller = null;

        public ChannelViewHolder(Context ctx, View view) {

            super(view);
            context = ctx;
            this.movieImage = (ImageView) view.findViewById(R.id.tv_channel_list_img);
            this.movieImage.setMaxHeight(this.movieImage.getWidth());
            this.movieImage.setOnFocusChangeListener(this);
            this.movieImage.setOnKeyListener(this);
            this.movieImage.setOnLongClickListener(this);
            movieImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClick(view, false);
                }
            });
            this.star = (ImageView) view.findViewById(R.id.star);
            this.textView = (TextView) view.findViewById(R.id.tv_channel_list);
            this.textView.setOnFocusChangeListener(this);
            this.textView.setOnLongClickListener(this);
            this.textView.setOnKeyListener(this);
            this.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClick(view, false);
                }
            });
            // SNAP_TO_ANY scrolls only as far as needed to bring the target row into view, instead
            // of aligning it to the top or bottom edge.
            this.smoothScroller = new LinearSmoothScroller(context) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_ANY;
                }
            };
        }

        public TvChannelAdapter getTvChannelListAdapter() {
            return tvChannelListAdapter;
        }

        /**
         * Example of the flow: focus on row 5 calls this with fromFocus true, so clicks becomes 0
         * and the guide switches to row 5's channel. A first click makes clicks 1; the guide
         * already holds that channel, so the launch branch runs, but it starts a player only while
         * showingInitial is true. A second click makes clicks 2 and starts it. The very first call
         * builds the EpgAdapter and never launches.
         */
        public void handleClick(View view, boolean fromFocus) {
            LiveStream channelPos = tvChannelList.get(getAdapterPosition());
            lastChannel = channelPos.getStreamId();
            if (multiScreen == null) {
                if (fromFocus) clicks = 0;
                else clicks++;
                if (!fromFocus) {
                    // Without a preview only the title text changes, so title must have been set.
                    if (!withTVPreview) title.setText(channelPos.getName());
                    else {
                        // The first selection with a preview adds a player fragment to
                        // ms_fragment_container1. Later selections switch that same instance with
                        // changeChannel and never add a second fragment.
                        if (screen == null) {
                            if (useVLCMiniPreview) {
                                screen = tvPlayFragment.newInstance(channelPos.getStreamId(), user);
                                screen.setStartWith0Volume(false);
                                ((FragmentActivity) context).getSupportFragmentManager()
                                        .beginTransaction().add(R.id.ms_fragment_container1, (Fragment) screen).commit();
                            } else {
                                screen = tvExoPlayFragment.newInstance(channelPos.getStreamId(), user);
                                screen.setStartWith0Volume(false);
                                ((FragmentActivity) context).getSupportFragmentManager()
                                        .beginTransaction().add(R.id.ms_fragment_container1, (Fragment) screen).commit();

                            }
                        } else screen.changeChannel(channelPos.getStreamId());
                    }
                }
                ConfigStore storage = new ConfigStore();
                storage.setUser(user);
                LinkedList<LiveChannel> programmes = null;
                // During an EPG search, this channel's entry from the search result becomes a
                // one-element list. If there is no search, or the search has no entry for this
                // channel, the stored guide is loaded from the database instead.
                if (epgFilter && epgFilteredChannels != null) {
                    for (LiveChannel channel : epgFilteredChannels) {
                        if (channel.getId().equalsIgnoreCase(channelPos.getEpgChannelId())) {
                            programmes = new LinkedList<>();
                            programmes.add(channel);
                            break;
                        }

                    }
                }
                if (programmes == null) {
                    programmes = storage.loadEPGFromDB(channelPos.getEpgChannelId(), true);
                }
                EpgAdapter epgAdapter = ((EpgAdapter) epgRecyclerView.getAdapter());
                if (epgAdapter == null) {
                    // The first guide shown creates the EpgAdapter and its single-column layout;
                    // later calls reuse this adapter and only swap its list.
                    epgAdapter = new EpgAdapter(epgHelper.addHeaders(programmes.getFirst().getEntries(), withTVPreview, channelPos.getName()));
                    epgAdapter.setShowTimesAs12Hr(showTimesas12Hr);
                    String fSize = new ConfigStore().retrieveConfigItem("epg_text_size");
                    // The stored size is checked as an integer and applied as a float, so "18"
                    // gives 18f. A missing or negative value falls back to 20.
                    if (fSize != null && Integer.parseInt(fSize) >= 0)
                        epgAdapter.setEPGTextSize(Float.parseFloat(fSize));
                    else epgAdapter.setEPGTextSize(20);
                    epgAdapter.setTvChannelListAdapter(tvChannelListAdapter);
                    epgAdapter.setChannelId(channelPos.getEpgChannelId());
                    epgAdapter.setUser(user);
                    epgAdapter.setContext(context);
                    epgAdapter.setChannelRecyclerView(parentRecyclerView);
                    epgAdapter.setCallingItem(view);
                    epgRecyclerView.setAdapter(epgAdapter);
                    GridLayoutManager layoutMgr = new GridLayoutManager(context, 1);
                    epgRecyclerView.setLayoutManager(layoutMgr);
                    epgAdapter.setGridLayoutManager(layoutMgr);
                    epgRecyclerView.setHasFixedSize(true);
                    epgRecyclerView.setItemViewCacheSize(20);
                } else {
                    // The guide is rebuilt on focus or when it shows another channel. A click on
                    // the channel already shown skips the rebuild and goes to the launch branch.
                    if (fromFocus || epgAdapter == null || epgAdapter.getChannelId() == null || !epgAdapter.getChannelId().equalsIgnoreCase(channelPos.getEpgChannelId())) {
                        epgAdapter.setChannelId(channelPos.getEpgChannelId());
                        if (epgFilter && epgFilteredChannels != null) {
                            // the stored guide when the filter result has no entry for this channel
                            epgAdapter.setTvChannelList(epgHelper.addHeaders(programmes.getFirst().getEntries(), withTVPreview, channelPos.getName()));
                            for (LiveChannel channel : epgFilteredChannels) {
                                if (channel.getId().equalsIgnoreCase(channelPos.getEpgChannelId())) {
                                    epgAdapter.setTvChannelList(epgHelper.addHeaders(channel.getEntries(), withTVPreview, channelPos.getName()));
                                    break;
                                }
                            }
                        } else
                            epgAdapter.setTvChannelList(epgHelper.addHeaders(programmes.getFirst().getEntries(), withTVPreview, channelPos.getName()));
                        // notifyDataSetChanged is skipped while the RecyclerView is computing a
                        // layout, because RecyclerView rejects data-change calls then. The new
                        // list is still set and appears on the next refresh.
                        if (!epgRecyclerView.isComputingLayout()) {
                            epgAdapter.notifyDataSetChanged();
                            epgAdapter.setCallingItem(view);
                        }
                    } else {
                        String mx = storage.retrieveConfigItem("tvmx");
                        // With config "tvmx" set to on and one of the packages installed, the
                        // stream goes to the external player. The method then returns before the
                        // in-app launch and the guide scroll.
                        if (mx != null && mx.equals("on") && isMXIntentAvailable()) {
                            fireMXIntent(channelPos);
                            return;
                        }
                        if(clicks > 1 || showingInitial) {
                            showingInitial = false;
                            ConfigStore cb = new ConfigStore();
                            String exo = cb.retrieveConfigItem("tvexo");
                            Intent intent;
                            // "tvexo" set to on picks TVPlayExo and any other value picks TVPlay.
                            // The extras give the activity the row position and the channel's ids
                            // and name.
                            if (exo != null && exo.equals("on")) intent = (new Intent(context, TVPlayExo.class));
                            else intent = (new Intent(context, TVPlay.class));
                            intent.putExtra("categoryid", channelPos.getCategoryId());
                            intent.putExtra("channelinlist", getAdapterPosition());
                            intent.putExtra("user", user);
                            intent.putExtra("id", channelPos.getStreamId());
                            intent.putExtra("channelname", channelPos.getName());
                            intent.putExtra("epgid", channelPos.getEpgChannelId());
                            context.startActivity(intent);
                        }
                    }
                }
                // The guide returns to its first row after every switch or click in single-screen
                // mode.
                epgRecyclerView.scrollToPosition(0);
            } else {
                // In multi-screen mode the whole selection is handed to the activity, and clicks,
                // guide and preview are untouched.
                multiScreen.channelClicked(view, channelPos);
            }
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            final int position = getAdapterPosition();
            if (hasFocus) {
                lastFocusedMovieImage = movieImage;
                View parent = (View) movieImage.getParent();
                GradientDrawable border = new GradientDrawable();
                // White stroke for the plain look; the configured highlight colour when icons or a
                // custom layout are in use. Stroke width 8 and radius 40 match the unfocused
                // border below.
                if(!AppConfig.LAF_USE_ICONS && !AppConfig.CURRENT_DOMAIN.isUseCustomLayout()) border.setStroke(8, Color.WHITE);
                else border.setStroke(8, AppConfig.LAF_ICON_HIGHLIGHT_COLOR);
                border.setCornerRadius(40);
                parent.setBackground(border);
                this.smoothScroller = new LinearSmoothScroller(context) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_ANY;
                    }
                };
                smoothScroller.setTargetPosition(position);
                gridLayoutManager.startSmoothScroll(smoothScroller);
                if (multiScreen == null) {
                        handleClick(view, true);
                }
            } else {
                View parent = (View) movieImage.getParent();
                GradientDrawable border = new GradientDrawable();
                // Same shape as the focus border, but grey, so the row keeps its frame without the
                // highlight.
                border.setStroke(8, Color.parseColor("#444444"));
                border.setCornerRadius(40);
                parent.setBackground(border);
            }
        }

        public void setTvChannelListAdapter(TvChannelAdapter tvChannelListAdapter) {
            this.tvChannelListAdapter = tvChannelListAdapter;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            int pos = getAdapterPosition();
            boolean lastKeyPressed = false;

            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (multiScreen != null) return false;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if ((pos + 1) == tvChannelList.size()) lastKeyPressed = true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if ((pos) == 0) ;
            }
            return lastKeyPressed;
        }

        @Override
        public boolean onLongClick(View view) {
            LiveStream channelPos = tvChannelList.get(getAdapterPosition());
            ConfigStore storage = new ConfigStore();
            if (favourites) {
                if (storage.isFavouriteStored(3, channelPos.getStreamId())) {
                    storage.removeFavourite(3, channelPos.getStreamId());
                    EpgAdapter epgAdapter = ((EpgAdapter) epgRecyclerView.getAdapter());
                    // The flag is set before the list changes and cleared only in the posted
                    // runnable, after focus has moved to the neighbouring row.
                    epgAdapter.setFavouritesProcess(true);
                    // The position is read before the row leaves both lists.
                    final int pos = getAdapterPosition();
                    tvChannelList.remove(channelPos);
                    tvChannelListCopy.remove(channelPos);
                    tvChannelListAdapter.notifyDataSetChanged();
                    if (tvChannelList.size() > 0) {
                        // Focus moves to the previous row, or stays at 0 for the first: removing
                        // position 3 targets 2, and removing position 0 targets the new row 0.
                        int newPosition = pos - 1;
                        if (newPosition < 0) newPosition = 0;
                        final int newPosition1 = newPosition;
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                RecyclerView.ViewHolder holder = parentRecyclerView.findViewHolderForAdapterPosition(newPosition1);
                                if (holder != null) holder.itemView.findViewById(R.id.tv_channel_list_img).requestFocus();
                                epgAdapter.setFavouritesProcess(false);
                            }
                        };
                        // The 10 ms delay lets the RecyclerView rebind after notifyDataSetChanged,
                        // so the holder at the new position can be found. If it is not laid out
                        // yet, focus is not moved, but the flag is still cleared.
                        handler.postDelayed(r, 10);
                    } else {
                        // With no rows left, the title and guide are cleared and focus goes to the
                        // sort image, because no row can hold it.
                        if (title != null) title.setText("");
                        EpgUtils epgHelper = new EpgUtils();
                        epgAdapter.setChannelId(null);
                        epgAdapter.setTvChannelList(null);
                        epgAdapter.notifyDataSetChanged();
                        orderChannels.requestFocus();
                    }
                    UiHelper.cToast("Removed from favourites.", (AppCompatActivity) context, context, Toast.LENGTH_SHORT);
                }
            } else if (storage.isFavouriteStored(3, channelPos.getStreamId())) {
                // Favourites are stored under key 3 with the stream id. The stream's favourite
                // field and the star are changed alongside the store so the next bind shows the
                // same state.
                storage.removeFavourite(3, channelPos.getStreamId());
                channelPos.setFavourite(null);
                star.setVisibility(View.INVISIBLE);
                UiHelper.cToast("Removed from favourites.", (AppCompatActivity) context, context, Toast.LENGTH_SHORT);
            } else {
                storage.storeFavourite(3, channelPos.getStreamId());
                channelPos.setFavourite(channelPos.getStreamId());
                star.setVisibility(View.VISIBLE);
                UiHelper.cToast("Added to favourites.", (AppCompatActivity) context, context, Toast.LENGTH_SHORT);
            }
            return true;
        }
    }

    /**
     * Keeps the given list as the shown rows and copies its elements into tvChannelListCopy, which
     * filter restores from.
     */
    public TvChannelAdapter(LinkedList<LiveStream> list) {
        this.tvChannelList = list;
        epgHelper = new EpgUtils();
        tvChannelListCopy = new LinkedList<>();
        tvChannelListCopy.addAll(tvChannelList);
        ConfigStore storage = new ConfigStore();
        String twelveHr = storage.retrieveConfigItem("config_12_hr");
        if (twelveHr != null) {
            // Only "on", in any letter case, turns on 12-hour times. Another stored value turns
            // them off, and a missing key keeps the default false.
            if (twelveHr != null && twelveHr.equalsIgnoreCase("on")) {
                showTimesas12Hr = true;
            } else showTimesas12Hr = false;
        }
    }

    public void destroyScreen() {
        if (screen != null) {
            // Stops the preview player if one has been created.
            screen.shutDown(null);
        }
    }

    /**
     * Replaces the shown rows with the matches for search, then scrolls to the top and empties the
     * title and the guide. parentRecyclerView and an EpgAdapter on epgRecyclerView must already be
     * set.
     */
    public void filter(String search) {
        tvChannelList.clear();
        // A null, empty or all-whitespace search restores every channel in construction order.
        if (search == null || search.trim().length() == 0 || search.isEmpty()) {
            tvChannelList.addAll(tvChannelListCopy);
        } else {
            if (epgFilter) {
                ConfigStore storage = new ConfigStore();
                epgFilteredChannels = storage.loadEPGFromDBWithFilter(search);
                // Rows follow the order of the EPG search result. Each EPG channel adds only the
                // first stream carrying its id, so two streams sharing an EPG id produce one row.
                for (LiveChannel channel : epgFilteredChannels) {
                    for (LiveStream tvChannelStream : tvChannelListCopy) {
                        if (tvChannelStream.getEpgChannelId().equalsIgnoreCase(channel.getId())) {
                            tvChannelList.add(tvChannelStream);
                            break;
                        }
                    }
                }
            } else {
                // Matching ignores case on both sides: "News" becomes "news" and matches "BBC News
                // HD".
                search = search.toLowerCase();
                for (LiveStream tvChannelStream : tvChannelListCopy) {
                    if (tvChannelStream.getName().toLowerCase().contains(search))
                        tvChannelList.add(tvChannelStream);
                }

            }
        }
        // The guide is emptied because the channel it showed may no longer be in the list.
        notifyDataSetChanged();
        parentRecyclerView.scrollToPosition(0);
        EpgAdapter epgAdapter = ((EpgAdapter) epgRecyclerView.getAdapter());
        if (title != null) title.setText("");
        epgAdapter.setChannelId(null);
        epgAdapter.setTvChannelList(null);
        epgAdapter.notifyDataSetChanged();
    }

    public void fireMXIntent(LiveStream channel) {
        Uri pathToContent;
        // Builds the stream path from the user's server, username, password and stream id. With
        // AppConfig.TS it is /live/…/<id>.ts, with M3U8 it is /live/…/<id>.m3u8, and otherwise it
        // has no /live segment and no extension.
        if (AppConfig.TS) {
            pathToContent = Uri.parse(String.format("%s/live/%s/%s/%s.ts", user.getURLAndPort(), user.getUsername(),
                    user.getPassword(), channel.getStreamId()));
        } else if (AppConfig.M3U8) {
            pathToContent = Uri.parse(String.format("%s/live/%s/%s/%s.m3u8", user.getURLAndPort(), user.getUsername(),
                    user.getPassword(), channel.getStreamId()));
        } else {
            pathToContent = Uri.parse(String.format("%s/%s/%s/%s", user.getURLAndPort(), user.getUsername(),
                    user.getPassword(), channel.getStreamId()));
        }
        PackageManager packageManager = context.getPackageManager();
        boolean tryFree = false;
        // Tries the first package. If it does not resolve or the start throws, tryFree sends the
        // same URI to the second package; if neither resolves, nothing starts.
        try {
            Intent mxIntent = new Intent(Intent.ACTION_VIEW);
            mxIntent.setPackage("com.mxtech.videoplayer.pro");
            ComponentName c = mxIntent.resolveActivity(packageManager);
            if (c != null) {
                mxIntent.setData(pathToContent);
                mxIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(mxIntent);
            } else tryFree = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            tryFree = true;
        }
        if (tryFree) {
            try {
                Intent mxIntent = new Intent(Intent.ACTION_VIEW);
                mxIntent.setPackage("com.mxtech.videoplayer.ad");
                ComponentName component = mxIntent.resolveActivity(packageManager);
                if (component != null) {
                    mxIntent.setData(pathToContent);
                    mxIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(mxIntent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public RecyclerView getEpgRecyclerView() {
        return epgRecyclerView;
    }

    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    @Override
    public int getItemCount() {
        return this.tvChannelList.size();
    }

    public MultiScreenActivity getMultiScreen() {
        return multiScreen;
    }

    public RecyclerView getParentRecyclerView() {
        return parentRecyclerView;
    }

    public String getlastSelectedChannel() {
        return lastSelectedChannel;
    }

    public LinkedList<LiveStream> gettvLiveStreamList() {
        return tvChannelList;
    }

    @Override
    public void onBindViewHolder(final ChannelViewHolder channelViewHolder, final int position) {

        // Each rebind resets every visibility, focus and text property, because holders are
        // recycled between rows that do and do not have icons.
        final LiveStream tvStream = tvChannelList.get(position);
        final ImageView movieImage = channelViewHolder.movieImage;

        try {
            // A missing or blank icon shows the name as a focusable text tile and hides the image.
            if (tvStream.getStreamIcon() == null || tvStream.getStreamIcon().trim().length() == 0) {
                // An icon load still running for the channel this row showed before would
                // otherwise end in its onError and write that channel's name over this one.
                AppConfig.picasso.cancelRequest(movieImage);
                movieImage.setImageDrawable(context.getDrawable(R.drawable.blank));
                movieImage.setFocusable(false);
                movieImage.setClickable(false);
                movieImage.setVisibility(View.INVISIBLE);
                channelViewHolder.textView.setText(tvStream.getName());
                channelViewHolder.textView.setTextColor(Color.WHITE);
                channelViewHolder.textView.setClickable(true);
                channelViewHolder.textView.setFocusable(true);
                channelViewHolder.textView.setVisibility(View.VISIBLE);
            }else{
                // With an icon URL, the image takes focus and the text is hidden. The name is
                // still set so the error fallback can show it.
                movieImage.setFocusable(true);
                movieImage.setClickable(true);
                movieImage.setVisibility(View.VISIBLE);
                channelViewHolder.textView.setText(tvStream.getName());
                channelViewHolder.textView.setClickable(false);
                channelViewHolder.textView.setFocusable(false);
                channelViewHolder.textView.setVisibility(View.INVISIBLE);
                AppConfig.picasso
                        .load(Uri.parse(tvStream.getStreamIcon())).
                        placeholder(context.getDrawable(R.drawable.blank)).into(movieImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Once loaded, the image is kept at least as tall as it is wide.
                        movieImage.setMinimumHeight(movieImage.getWidth());
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed load switches this row to the same text tile used for rows
                        // without an icon.
                        movieImage.setFocusable(false);
                        movieImage.setClickable(false);
                        movieImage.setVisibility(View.INVISIBLE);
                        channelViewHolder.textView.setText(tvStream.getName());
                        channelViewHolder.textView.setTextColor(Color.WHITE);
                        channelViewHolder.textView.setClickable(true);
                        channelViewHolder.textView.setFocusable(true);
                        channelViewHolder.textView.setVisibility(View.VISIBLE);
                    }
                });
            }
            // The first bind of row 0 loads its guide once, as if it had gained focus, so the
            // guide is filled before the user moves.
            if (position == 0 && !rendered) {
                rendered = true;
                channelViewHolder.handleClick(channelViewHolder.textView, true);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

        if(tvStream.isFavourite())channelViewHolder.star.setVisibility(View.VISIBLE);
        else channelViewHolder.star.setVisibility(View.INVISIBLE);


    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates a row and ties its holder to this adapter. The VLC flag is read once here.
        Context ctx = viewGroup.getContext();
        LayoutInflater movieInflater = LayoutInflater.from(ctx);
        View movieView = movieInflater.inflate(R.layout.tv_channels_flow_view, viewGroup, false);
        ChannelViewHolder viewHolder = new ChannelViewHolder(ctx, movieView);
        viewHolder.setTvChannelListAdapter(this);
        viewHolder.useVLCMiniPreview = useVLCForMiniScreen;
        return viewHolder;
    }

    @Override
    public void onFragmentInteraction(int position) {

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onFragmentInteraction(String title) {

    }

    /**
     * Sorts the shown rows by name with String.compareTo, which puts uppercase before lowercase:
     * ascending, "Zed" comes before "abc". Only tvChannelList is sorted, so a later empty filter
     * brings back the copy's construction order.
     */
    public void order(boolean asc) {
        if (asc) {
            Collections.sort(tvChannelList, new Comparator<LiveStream>() {
                @Override
                public int compare(LiveStream tvStream1, LiveStream tvStream2) {
                    return tvStream1.getName().compareTo(tvStream2.getName());
                }
            });

        } else {
            Collections.sort(tvChannelList, new Comparator<LiveStream>() {
                @Override
                public int compare(LiveStream tvStream1, LiveStream tvStream2) {
                    return tvStream2.getName().compareTo(tvStream1.getName());
                }
            });
        }
        notifyDataSetChanged();
    }

    private GridLayoutManager gridLayoutManager;

    /**
     * Shuts down any preview and, if a channel has been selected, adds a new preview fragment for
     * lastChannel to ms_fragment_container1. The player type comes from the adapter's
     * useVLCForMiniScreen, not from a holder's flag.
     */
    public void restartFragment() {
        if (screen != null) {
            screen.shutDown(null);
            screen = null;
        }
        if(lastChannel != null) {
            if (useVLCForMiniScreen) {
                screen = tvPlayFragment.newInstance(lastChannel, user);
                ((FragmentActivity) context).getSupportFragmentManager()
                        .beginTransaction().add(R.id.ms_fragment_container1, (Fragment) screen).commit();
            } else {
                screen = tvExoPlayFragment.newInstance(lastChannel, user);
                ((FragmentActivity) context).getSupportFragmentManager()
                        .beginTransaction().add(R.id.ms_fragment_container1, (Fragment) screen).commit();
            }
        }
    }
    public void setContext(Context context) {
        this.context = context;
    }

    public void setEPGFilter(boolean epgFilter) {
        this.epgFilter = epgFilter;
    }

    public void setEpgRecyclerView(RecyclerView epgRecyclerView) {
        this.epgRecyclerView = epgRecyclerView;
    }

    public void setFavourites(boolean favourites) {
        this.favourites = favourites;
    }

    public void setGridLayoutManager(GridLayoutManager gridLayoutMgr) {
        this.gridLayoutManager = gridLayoutMgr;
    }

    public void setMultiScreen(MultiScreenActivity multiScreen) {
        this.multiScreen = multiScreen;
    }

    public void setParentRecyclerView(RecyclerView parentRecyclerView) {
        this.parentRecyclerView = parentRecyclerView;
    }

    public void setTVChannelList(p830a6b2d parent) {
        parentTVChannelList = parent;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public void setTvPlayFragment(TVPlayFragment tvPlayFragment) {
        this.tvPlayFragment = tvPlayFragment;
    }

    public void setUseVLCForMiniScreen(boolean useVLCForMiniScreen){
        this.useVLCForMiniScreen = useVLCForMiniScreen;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setWithTVPreview(boolean withTVPreview) {
        this.withTVPreview = withTVPreview;
    }

    public void setsortImage(ImageView orderChannels) {
        this.orderChannels = orderChannels;
    }

    public void triggerMiniScreen() {
        // Needs a non-empty list, since LinkedList.get(0) throws on an empty one. It runs the same
        // title-or-preview step that handleClick uses for row 0, without touching the guide or the
        // click count.
        LiveStream channel = tvChannelList.get(0);
        if (multiScreen == null) {
            if (!withTVPreview) title.setText(channel.getName());
            else {
                if (screen == null) {
                    if (useVLCForMiniScreen) {
                        screen = tvPlayFragment.newInstance(channel.getStreamId(), user);
                        screen.setStartWith0Volume(false);
                        ((FragmentActivity) context).getSupportFragmentManager()
                                .beginTransaction().add(R.id.ms_fragment_container1, (Fragment) screen).commit();
                    } else {
                        screen = tvExoPlayFragment.newInstance(channel.getStreamId(), user);
                        screen.setStartWith0Volume(false);
                        ((FragmentActivity) context).getSupportFragmentManager()
                                .beginTransaction().add(R.id.ms_fragment_container1, (Fragment) screen).commit();
                    }
                } else screen.changeChannel(channel.getStreamId());
            }
        }
    }
}
