/*
 * Shows the details of one movie and starts its playback. onCreate reads the user, stream id and
 * extension from the intent and makes the plot text the play control. Every onPostResume starts a
 * VOD_INFO ContentLoadTask, and its processFinish(LinkedList) fills the views, stores the
 * MovieInfo in vodInfo and reads a resume position. It may also start a CHECK_YOUTUBE_LINK task
 * that answers through processFinish(String, String). Play actions go through fireIntent or
 * fireMXIntent; both do nothing until vodInfo is set, then mark the movie watched and start an
 * internal player activity or an external app.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.LinkedList;

import net.mivitia.smv.players.VLCPlay;
import net.mivitia.smv.players.VODPlay;
import net.mivitia.smv.players.YouTubePlayer;
import net.mivitia.smv.players.utility.PlayerDialog;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.MediaUtils;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.FocusHandlers;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ContentLoadTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieInfo;

public class MovieDetailActivity extends AppCompatActivity implements ProcessFinishListener {
    UserInfo user;
    /**
     * Set only by processFinish(LinkedList); null until the first info result arrives.
     */
    MovieInfo vodInfo;

    /**
     * Stream id from the intent; used for the VOD_INFO request and sent on to players as
     * originalstreamid.
     */
    String vod_Id;
    String stream_extension;
    String name;
    Context context;
    /**
     * Resume offset in milliseconds, taken from the last element of the info result; null means
     * start from the beginning.
     */
    private Long lastKnownPosition = null;
    /**
     * Created by each long click on the plot; null until the first one.
     */
    PlayerDialog playerDialog = null;

    /**
     * Reverses setWatched in the store, in vodInfo and on the tick. Needs vodInfo to be loaded.
     */
    public void clearWatched() {
        ConfigStore wes = new ConfigStore();
        vodInfo.setWatched(null);
        ImageView greentick = (ImageView) findViewById(R.id.greentick);
        wes.removeWatched(1, vodInfo.getStream_id(), null);
        greentick.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts the given player class without the hardware option.
     */
    public void fireIntent(Class c) {
        fireIntent(c, false);
    }

    public void fireIntent(Class c, boolean useHw) {
        if (vodInfo == null) return; // the movie's details have not arrived

        // All extras a player gets: the user, the full MovieInfo, the loaded stream id and
        // extension, the ids from this screen's own intent, and the resume position.
        final Intent intent = new Intent(this, c);
        intent.putExtra("user", user);
        intent.putExtra("vodinfo", vodInfo);
        intent.putExtra("streamid", vodInfo.getStream_id());
        intent.putExtra("extension", vodInfo.getContainer_extension());
        intent.putExtra("originalstreamid", vod_Id);
        intent.putExtra("originalextension", stream_extension);
        intent.putExtra("type", "movie");
        intent.putExtra("lastknownposition", lastKnownPosition);
        // The "usehw" extra is only added when true, so its absence means false.
        if (useHw)
            intent.putExtra("usehw", useHw);

        // The watched mark is stored before any player starts, including when the resume prompt
        // below is shown.
        setWatched();

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes keeps the saved position; No clears it both in the field and in the intent,
                // so the player starts at zero. Both buttons then start the player.
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        lastKnownPosition = null;
                        intent.putExtra("lastknownposition", lastKnownPosition);
                        break;
                }
                startActivity(intent);
            }
        };

        // Check for last known position and give the user a choice to resume
        if(lastKnownPosition != null && lastKnownPosition > 10000) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(String.format("Continue from [%s]?", MediaUtils.formatTimeFromMillis(lastKnownPosition))).setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();
        } else
            startActivity(intent);


    }

    public void fireMXIntent() {
        if (vodInfo == null) return; // the movie's details have not arrived

        setWatched();

        // Builds the stream address as base/movie/username/password/streamid.extension from the
        // user account and the loaded MovieInfo.
        Uri uri = Uri.parse(String.format("%s/movie/%s/%s/%s.%s", user.getURLAndPort(), user.getUsername(), user.getPassword(), vodInfo.getStream_id(), vodInfo.getContainer_extension()));

        if(vodInfo.getContainer_extension().equalsIgnoreCase("mp4")) {

        } else if (vodInfo.getContainer_extension().equalsIgnoreCase("avi")) {

        } else if (vodInfo.getContainer_extension().equalsIgnoreCase("mkv")) {

        } else {

        }

        // Uses the context field set in onCreate.
        openInMXPlayer(context, uri);
    }

    /**
     * Hands a stream URL to MX Player, pro package first, then the free one. Nothing starts when
     * neither resolves.
     */
    public static void openInMXPlayer(Context context, Uri uri) {
        // openit stays true only when the first package did not resolve or starting it threw, and
        // that is what lets the second package be tried.
        boolean openit = true;
        PackageManager pm = context.getPackageManager();
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.mxtech.videoplayer.pro");

            if (intent.resolveActivity(pm) != null) {
                intent.setDataAndType(uri, "video/*");
                // Grants the receiving app read access to the URI along with the view request.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
                openit = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(openit) {
            try {
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setPackage("com.mxtech.videoplayer.ad");
                if (intent1.resolveActivity(pm) != null) {
                    intent1.setDataAndType(uri, "video/*");
                    intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_movie_detail);
        } catch(Exception e) {
                // Inflation errors are only logged here, so the view lookups below would then
                // return null.
                e.printStackTrace();
        }

        // Kept so the anonymous listeners and fireMXIntent can reach the activity as a Context.
        context = (Context)this;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        AppConfig.handleLAFOverLoad(findViewById(R.id.rootactivity));
        Intent serverIntent = getIntent();
        user = (UserInfo) serverIntent.getParcelableExtra("user");
        vod_Id = serverIntent.getStringExtra("vod_id");
        stream_extension = serverIntent.getStringExtra("stream_extension");
        // Optional display name, used only when the loaded movie has no usable name.
        if(serverIntent.hasExtra("name"))
            name = serverIntent.getStringExtra("name");

        // Long press for player option
        TextView plot = findViewById(R.id.txtVODInfoPlot);
        plot.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                playerDialog = new PlayerDialog(context);
                ImageView watchedTick = (ImageView)findViewById(R.id.greentick);
                if(watchedTick != null) {
                    // The clear-watched choice is offered only while the tick is showing, so the
                    // dialog matches the stored state.
                    if(watchedTick.getVisibility() == View.VISIBLE)
                        playerDialog.showClearWatched();
                }
                // Adds the hardware-decoding VLC choice to this dialog.
                playerDialog.setShowVLCWithHWOption(true);
                playerDialog.show();
                return true;
            }
        });

        // Click plays the movie with the default player
        plot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    // DEFAULT_PLAYER 1 and any value outside 1 to 3 use VLCPlay, 2 uses VODPlay
                    // and 3 hands off to an external app.
                    if(AppConfig.DEFAULT_PLAYER == 1) {
                        fireIntent(VLCPlay.class);
                    } else if(AppConfig.DEFAULT_PLAYER == 2) {
                        fireIntent(VODPlay.class);
                    } else if(AppConfig.DEFAULT_PLAYER == 3) {
                        fireMXIntent();
                    } else
                        fireIntent(VLCPlay.class);
            }
        });


        // playerDialog is set only inside the long-click listener, so on a fresh create it is
        // still null here and the plot gets focus.
        if(playerDialog == null) {
            plot.requestFocus();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        UiHelper.HideBars(getWindow(), false);


        ContentLoadTask info = null;
        try {
            // Reloaded on every resume, so the resume position and watched state are current after
            // coming back from a player.
            info = new ContentLoadTask(this, this.getFilesDir().getAbsolutePath(), user, this, RequestTypes.RequestType.VOD_INFO, vod_Id);
            info.execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a View so it can act as a click handler; it starts VLCPlay through fireIntent.
     */
    public void playMovie(View view) {
        fireIntent(VLCPlay.class);
    }

    /**
     * Same as playMovie but starts VODPlay.
     */
    public void playMovieexo(View view) {
        fireIntent(VODPlay.class);
    }

    @Override
    public void processFinish(String output, String type) {
        TextView youtubeLink = (TextView) findViewById(R.id.trailerTextView);
        // Answer of the CHECK_YOUTUBE_LINK task: only "true", in any case, shows the trailer row;
        // null or any other value hides it.
        if (output != null && output.equalsIgnoreCase("true")) {
            ConstraintLayout trailerPart = (ConstraintLayout) findViewById(R.id.trailerLayout);
            trailerPart.setVisibility(View.VISIBLE);
            youtubeLink.setOnFocusChangeListener(FocusHandlers.TextViewHandler2);
            youtubeLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, YouTubePlayer.class);
                    // Reads the trailer id from vodInfo at click time, when the info result has
                    // already been stored.
                    intent.putExtra("id", vodInfo.getYoutubetrailer());
                    startActivity(intent);
                }
            });
        } else {
            ConstraintLayout trailerPart = (ConstraintLayout) findViewById(R.id.trailerLayout);
            trailerPart.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void processFinish(LinkedList result) {
        // The info result carries the MovieInfo first and, when present, the resume position last.
        MovieInfo vod = (MovieInfo) result.getFirst();
        vodInfo = vod;

        TextView tvName = (TextView) findViewById(R.id.txtVODInfoName);
        if(vod.getMpaa_rating() != null && vod.getMpaa_rating().length() > 0) {
            RatingBar ratingBar = (RatingBar) findViewById(R.id.rating);
            try {
                // The rating string is scaled to stars by /100*50, so "7.4" gives 3.7. Text that
                // does not parse sets the bar to 0.
                ratingBar.setRating(Float.valueOf(Float.parseFloat(vod.getMpaa_rating()) / 100.00f * 50.0f));
            } catch (Exception e) {
                ratingBar.setRating((float)0);
                e.printStackTrace();
            }
        }
        // A blank name and the literal text "null" are handled the same way: the intent's name is
        // shown if there is one, otherwise the view keeps its current text.
        if(vod.getName() == null || vod.getName().trim().length() == 0) {
            if(this.name != null)
                tvName.setText(this.name);
        } else if(vod.getName().equalsIgnoreCase("null")) {
            if(this.name != null)
                tvName.setText(this.name);
        } else
            tvName.setText(vod.getName());
        TextView tvDirector = (TextView) findViewById(R.id.txtVODInfoDirector);
        tvDirector.setText("Director(s): " + vod.getDirector());
        TextView tvRelease = (TextView) findViewById(R.id.txtVODInfoReleaseDate);
        tvRelease.setText("Released: " + vod.getReleasedate());
        TextView tvDuration = (TextView) findViewById(R.id.txtVODInfoDuration);
        // Like the name, a null duration or the literal "null" is shown as N/A.
        if(vod.getDuration() == null || vod.getDuration().equalsIgnoreCase("null"))
            tvDuration.setText("Duration: N/A");
        else
			tvDuration.setText("Duration: " + vod.getDuration());
        TextView tvActors = (TextView) findViewById(R.id.txtVODInfoActors);
        tvActors.setText("Actor(s): " + vod.getActors());
        TextView tvPlot = (TextView) findViewById(R.id.txtVODInfoPlot);
        tvPlot.setText("Plot: " + vod.getPlot());
        tvPlot.setText(String.format("Plot: %s\n\nClick once to play, and long click to bring up the list of players.", vod.getPlot()));
        ImageView ivCover = (ImageView) findViewById(R.id.imageView);
        // Without a cover URL the blank drawable is loaded, so an earlier image is not left
        // showing.
        if(vod.getMovie_image() != null && vod.getMovie_image().trim().length() > 0)
                AppConfig.picasso.load(vod.getMovie_image()).placeholder(R.drawable.blank).into(ivCover);
        else
                AppConfig.picasso.load(R.drawable.blank).into(ivCover);

        if(vod.getYoutubetrailer() == null || vod.getYoutubetrailer().trim().length() == 0) {
            ConstraintLayout trailerPart = (ConstraintLayout) findViewById(R.id.trailerLayout);
            trailerPart.setVisibility(View.INVISIBLE);
        } else {
            try {
                // The trailer row is shown or hidden later by processFinish(String, String), once
                // the link has been checked.
                ContentLoadTask youTubeAsyncTask = new ContentLoadTask(this, this.getFilesDir().getAbsolutePath(), user, this, RequestTypes.RequestType.CHECK_YOUTUBE_LINK, -1);
                youTubeAsyncTask.setYoutubeLink(vod.getYoutubetrailer());
                youTubeAsyncTask.execute(new String[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // If the last element is not a Long, for example when the list holds only the
            // MovieInfo, the cast throws and the earlier position is kept.
            lastKnownPosition = (Long) result.getLast();
        } catch(Exception e) {

        }

        // Focus on the plot element so that the ENTER prompts a movie to play
        TextView plot = (TextView) findViewById(R.id.txtVODInfoPlot);
        plot.setOnFocusChangeListener(FocusHandlers.TextViewHandler2);
        plot.requestFocus();
        // The highlight is drawn only if the request actually gave the plot focus: a translucent
        // black fill, an 8 px border and 40 px rounded corners.
        if(plot.hasFocus()) {
            GradientDrawable shape =  new GradientDrawable();
            shape.setColor(Color.parseColor("#66000000"));
            // Icon look-and-feel or a custom domain layout uses the configured highlight color for
            // the border; otherwise it is white.
            if(AppConfig.LAF_USE_ICONS || AppConfig.CURRENT_DOMAIN.isUseCustomLayout())
                shape.setStroke(8, AppConfig.LAF_ICON_HIGHLIGHT_COLOR);
            else
                shape.setStroke(8, Color.parseColor("#ffffffff"));
            shape.setCornerRadius(40);
            plot.setBackground(shape);
        }

        ImageView greentick = (ImageView) findViewById(R.id.greentick);
        // The tick follows the watched flag loaded with the movie.
        if(vod.isWatched()) {
            greentick.setVisibility(View.VISIBLE);
        } else {
            greentick.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the watched mark, updates vodInfo and shows the tick. Needs vodInfo to be set, which
     * both play paths check before calling it.
     */
    public void setWatched() {
        ConfigStore wes = new ConfigStore();
        wes.storeWatched(1, vodInfo.getStream_id(), null);
        vodInfo.setWatched("true");
        ImageView greentick = (ImageView) findViewById(R.id.greentick);
        greentick.setVisibility(View.VISIBLE);
    }
}
