/*
 * Binds a season's episodes, taken from SeriesInfo in the constructor, into rows that show a title
 * or "Episode n", the duration and plot, a picture and a watched tick. Each row's
 * EpisodeViewHolder sends a click to fireIntent or fireMXIntent according to
 * AppConfig.DEFAULT_PLAYER. Both of those mark the episode watched, in ConfigStore and in memory,
 * before playback starts. Focus highlights the row and smooth-scrolls it to the top through the
 * GridLayoutManager from setGridLayoutManager. That manager and setUser's user must be set before
 * rows are focused or played, because onFocusChange and the play methods read them without checks.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.peabb6742;

import android.content.Context;
import android.content.Intent;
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

import net.mivitia.smv.players.VLCPlay;
import net.mivitia.smv.players.VODPlay;
import net.mivitia.smv.players.utility.PlayerDialog;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesEpisode;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.MovieDetailActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieInfo;

/**
 * Episodes of one season. A click plays the episode with the default player, a long click opens
 * the player choice. Watched marks are stored as series (2) marks under the season's id with the
 * episode id as extra, so removeWatched(2, season id) clears a whole season.
 */
public class SeriesEpisodeAdapter extends RecyclerView.Adapter<SeriesEpisodeAdapter.EpisodeViewHolder> {

    /**
     * Supplies the stream id that watched marks are stored under and the fallback picture for
     * episodes that have none.
     */
    private SeriesInfo season;
    private LinkedList<SeriesEpisode> episodes;
    private UserInfo user;
    /**
     * Null until setGridLayoutManager is called; used for every focus scroll.
     */
    private GridLayoutManager gridLayoutManager;

    public SeriesEpisodeAdapter(SeriesInfo season) {
        this.season = season;
        this.episodes = season.getSeriesDetailList();
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    /**
     * Null, blank and the literal text "null" in any case all count as missing. For example "  "
     * and "NULL" both return false.
     */
    private static boolean isSet(String value) {
        return value != null && value.trim().length() > 0 && !value.equalsIgnoreCase("null");
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        SeriesEpisode episode = episodes.get(position);

        if (isSet(episode.getTitle())) {
            holder.title.setText(episode.getTitle());
        } else {
            // With no usable title and episode number 3, the row reads "Episode 3".
            holder.title.setText(String.format("Episode %s", episode.getEpisode_num()));
        }
        // The duration line comes first with its own line break, then the plot; the text stays
        // blank when neither is set.
        String details = "";
        if (isSet(episode.getDuration())) {
            details = String.format("Duration: %s\n", episode.getDuration());
        }
        if (isSet(episode.getPlot())) {
            details = details + episode.getPlot();
        }
        holder.details.setText(details);

        // The episode's own picture, else the season's, else blank.
        String image = isSet(episode.getMovie_image()) ? episode.getMovie_image() : season.getMovie_image();
        // A failing image load is only printed, so one bad picture leaves the rest of the row
        // bound.
        try {
            if (isSet(image)) {
                // The blank drawable shows while the remote picture loads.
                AppConfig.picasso.load(Uri.parse(image)).placeholder(R.drawable.blank).into(holder.episodeImage);
            } else {
                AppConfig.picasso.load(R.drawable.blank).into(holder.episodeImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set both ways because holders are recycled between episodes; INVISIBLE keeps the tick's
        // space, so rows keep the same layout.
        holder.tickImage.setVisibility(episode.isWatched() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View rowView = LayoutInflater.from(context).inflate(R.layout.episode_row, parent, false);
        return new EpisodeViewHolder(context, rowView);
    }

    public void setGridLayoutManager(GridLayoutManager gridLayoutManager) {
        this.gridLayoutManager = gridLayoutManager;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    /**
     * One episode row. PlayerDialog(EpisodeViewHolder, Context) hands the chosen player back through
     * fireIntent, fireMXIntent and clearWatched.
     */
    public class EpisodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnFocusChangeListener {
        public ConstraintLayout rowLayout;
        public ImageView episodeImage;
        public TextView title;
        public TextView details;
        public ImageView tickImage;
        private Context context;
        /**
         * Snaps the target row to the top of the list instead of the nearest edge, so the focused
         * episode is always at the top.
         */
        RecyclerView.SmoothScroller smoothScroller = null;

        public EpisodeViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            rowLayout = (ConstraintLayout) itemView.findViewById(R.id.episode_row_layout);
            rowLayout.setOnClickListener(this);
            rowLayout.setOnLongClickListener(this);
            rowLayout.setOnFocusChangeListener(this);
            episodeImage = (ImageView) itemView.findViewById(R.id.episode_image);
            title = (TextView) itemView.findViewById(R.id.episode_title);
            details = (TextView) itemView.findViewById(R.id.episode_details);
            tickImage = (ImageView) itemView.findViewById(R.id.greentick);
            smoothScroller = new LinearSmoothScroller(context) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
        }

        /**
         * Looks the episode up by the holder's current adapter position, so a recycled holder acts
         * on the episode it is bound to now.
         */
        private SeriesEpisode getEpisode() {
            return episodes.get(getAdapterPosition());
        }

        /**
         * Plays with the default player: 1 VLC, 2 Exo (VODPlay), 3 MX, anything else VLC.
         */
        @Override
        public void onClick(View view) {
            if (AppConfig.DEFAULT_PLAYER == 2) {
                fireIntent(VODPlay.class);
            } else if (AppConfig.DEFAULT_PLAYER == 3) {
                fireMXIntent();
            } else {
                fireIntent(VLCPlay.class);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // The dialog gets this holder so it can call fireIntent, fireMXIntent or clearWatched
            // back on the right row.
            PlayerDialog playerDialog = new PlayerDialog(this, context);
            // The clear option is offered only while the tick shows, that is, while this episode
            // is marked watched.
            if (tickImage.getVisibility() == View.VISIBLE) {
                playerDialog.showClearWatched();
            }
            playerDialog.show();
            // Returning true consumes the long press, so the row's click does not also start
            // playback.
            return true;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                // The default look uses the highlighted drawable as it is; with icons or a custom
                // layout the same drawable gets a 2 pixel stroke in the highlight colour.
                if (!AppConfig.LAF_USE_ICONS && !AppConfig.CURRENT_DOMAIN.isUseCustomLayout()) {
                    rowLayout.setBackground(view.getResources().getDrawable(R.drawable.image_view_display_highlighted, null));
                } else {
                    GradientDrawable background = (GradientDrawable) view.getResources().getDrawable(R.drawable.image_view_display_highlighted, null);
                    background.setStroke(2, AppConfig.LAF_ICON_HIGHLIGHT_COLOR);
                    rowLayout.setBackground(background);
                }
                // Scrolls to the row's current position each time it gains focus, so D-pad moves
                // keep the focused episode at the top.
                smoothScroller.setTargetPosition(getAdapterPosition());
                gridLayoutManager.startSmoothScroll(smoothScroller);
            } else {
                // Losing focus always restores the plain background, whatever look is in use.
                rowLayout.setBackground(view.getResources().getDrawable(R.drawable.image_view_display, null));
            }
        }

        /**
         * Starts the player activity with the same extras a movie gets, typed "series".
         */
        public void fireIntent(Class player) {
            SeriesEpisode episode = getEpisode();
            // Builds a MovieInfo so the player screens receive an episode in the same "vodinfo"
            // shape they receive for a movie.
            MovieInfo vodInfo = new MovieInfo();
            vodInfo.setName(episode.getTitle());
            vodInfo.setStream_id(episode.getId());
            vodInfo.setContainer_extension(episode.getContainer_extension());
            vodInfo.setMovie_image(episode.getMovie_image());
            vodInfo.setPlot(episode.getPlot());
            vodInfo.setDuration(episode.getDuration());

            Intent intent = new Intent(context, player);
            intent.putExtra("user", user);
            intent.putExtra("vodinfo", vodInfo);
            // The stream and "original" extras carry the same id and extension, because an episode
            // has no separate original stream.
            intent.putExtra("streamid", episode.getId());
            intent.putExtra("extension", episode.getContainer_extension());
            intent.putExtra("originalstreamid", episode.getId());
            intent.putExtra("originalextension", episode.getContainer_extension());
            intent.putExtra("type", "series");

            // The episode is marked watched before the player starts, so the tick is already set
            // when the user comes back.
            setWatched(episode);
            context.startActivity(intent);
        }

        /**
         * Hands the series stream URL to MX Player, pro package first, then the free one.
         */
        public void fireMXIntent() {
            SeriesEpisode episode = getEpisode();
            setWatched(episode);

            // The URL takes the form <server>/series/<username>/<password>/<id>.<extension>; for
            // example id 42 with extension mkv ends in "/42.mkv".
            Uri uri = Uri.parse(String.format("%s/series/%s/%s/%s.%s", user.getURLAndPort(), user.getUsername(), user.getPassword(), episode.getId(), episode.getContainer_extension()));

            MovieDetailActivity.openInMXPlayer(context, uri);
        }

        /**
         * Removes only this episode's mark from the season.
         */
        public void clearWatched() {
            SeriesEpisode episode = getEpisode();
            // The season id is the key and the episode id the extra, so only this episode's mark
            // is removed and the rest of the season keeps its ticks.
            new ConfigStore().removeWatched(2, season.getStream_id(), episode.getId());
            episode.setWatched(false);
            tickImage.setVisibility(View.INVISIBLE);
        }

        private void setWatched(SeriesEpisode episode) {
            // Written under type 2 with the season id, so that removeWatched(2, season id) without
            // an episode later clears every episode of the season together.
            new ConfigStore().storeWatched(2, season.getStream_id(), episode.getId());
            episode.setWatched(true);
            tickImage.setVisibility(View.VISIBLE);
        }
    }
}
