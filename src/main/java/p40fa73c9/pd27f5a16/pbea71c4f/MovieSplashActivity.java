/*
 * Plays the intro video at AppConfig.LAF_INTRO full screen in landscape with ExoPlayer, then moves
 * on to the next screen. onStart builds a new player each time the activity becomes visible, and
 * onStop releases it, so the player field is null while the activity is stopped. Playback ending,
 * a playback error, an error already present right after prepare, an exception in onStart and an
 * API level below LOLLIPOP_MR1 all lead the same way out. Each clears the keep-screen-on flag and
 * calls startMainActivity. That method opens either the VPN setup screen or the main screen,
 * depending on a stored config item.
 */
package p40fa73c9.pd27f5a16.pbea71c4f;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.VpnConfigActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;

/**
 * Plays the intro video full screen, then opens the main screen.
 */
public class MovieSplashActivity extends AppCompatActivity {

    private PlayerView playerView;
    /**
     * Non-null from initializePlayer until onStop or releasePlayer clears it. Both check the field
     * for null, so a second release is skipped.
     */
    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_movie);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        playerView = findViewById(R.id.playerView);

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // System bars are hidden again on every resume, so they stay hidden after the activity
        // returns from the background.
        UiHelper.HideBars(getWindow(), false);
    }

    @Override
    public void onStart() {

        try {

            super.onStart();
            // Below API 22 the intro is skipped and the next screen opens at once.
            if (Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                initializePlayer();
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                startMainActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            startMainActivity();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is released here and built again by onStart.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void initializePlayer() {

        // Default track selector
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(this, videoTrackSelectionFactory);
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this);
        builder.setTrackSelector(trackSelector);
        player = builder.build();
        // A null LAF_INTRO makes Uri.parse throw NullPointerException, which the catch in onStart
        // turns into skipping the intro.
        Uri videoURI = Uri.parse(AppConfig.LAF_INTRO);
        Log.d("Intro", AppConfig.LAF_INTRO);
        // ProgressiveMediaSource plays a single progressive file, such as an MP4, fetched over HTTP.
        DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("ScreamingMediaVOD");
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // Both the plain and the fragmented MP4 extractors get the same edit-list workaround, so
        // it applies whichever MP4 form the file uses.
        extractorsFactory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS);
        extractorsFactory.setFragmentedMp4ExtractorFlags(FragmentedMp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS);
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(videoURI));

        playerView.setPlayer(player);
        playerView.setControllerAutoShow(false);
        playerView.hideController();
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        // This second call replaces the FILL mode set on the line before, so FIT is the mode that
        // takes effect.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        // The two true arguments reset the position and the player state before the new source
        // loads.
        player.prepare(mediaSource, true, true);
        player.setPlayWhenReady(true);

        player.addListener(new Player.EventListener() {


            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    // The player is released before the next screen opens, so no playback keeps
                    // running behind it.
                    case Player.STATE_ENDED:
                        releasePlayer();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        startMainActivity();
                        break;
                    case Player.STATE_BUFFERING:
                    case Player.STATE_IDLE:
                        break;
                    case Player.STATE_READY:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // An intro that cannot be played leaves the same way as one that ended.
                error.printStackTrace();
                releasePlayer();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                startMainActivity();
            }
        });

        // This check runs once, right after prepare. The listener afterwards acts on STATE_ENDED
        // and on a playback error.
        ExoPlaybackException error = player.getPlayerError();
        if (error != null) {
            error.printStackTrace();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            startMainActivity();
        }

    }

    /**
     * The field is cleared before onStop is called directly. onStop then finds it null and runs
     * only the superclass step.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
            onStop();

        }
    }

    public void startMainActivity() {
        ConfigStore configuration = new ConfigStore();
        // ConfigStore needs the files directory path before retrieveConfigItem can read anything.
        String thePath = getApplication().getFilesDir().getAbsolutePath();
        configuration.setThePath(thePath);
        String autoVPNStatus = configuration.retrieveConfigItem("config_vpn_on_logon");
        // A null value, or any value other than "on" in any letter case, goes to the main screen.
        if (autoVPNStatus != null && autoVPNStatus.equalsIgnoreCase("on")) {
            Intent vpnIntent = new Intent(MovieSplashActivity.this, VpnConfigActivity.class);
            vpnIntent.putExtra("fromlogon", "logon");
            startActivity(vpnIntent);
            // Finishing the splash in both branches means Back on the next screen does not return
            // here.
            finish();
        } else {

            Intent mainIntent = new Intent(this, pdb3a4a28.class);
            startActivity(mainIntent);
            finish();

        }
    }

}
