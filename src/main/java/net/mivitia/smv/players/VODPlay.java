/*
 * Plays one movie or episode with ExoPlayer and its on-screen controls, resuming from a saved
 * position. Each onStart builds a new player, seeks to startPosition and starts playback. Each
 * onStop saves the current position, or clears it after the end, then releases the player.
 * storePosition also updates startPosition, so returning to the screen resumes where it was left.
 */
package net.mivitia.smv.players;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.Serializable;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;

/**
 * A movie or episode with ExoPlayer and its on-screen controls. Same extras as VLCPlay except
 * usehw, a libVLC option. Starts at the last known position and stores the position as
 * "position_" + streamid when leaving.
 */
public class VODPlay extends AppCompatActivity {

    private static final String TAG = "VODPlay";

    private UserInfo user;
    private String streamId;
    private String extension;
    private String type;
    /**
     * In milliseconds, as used by seekTo and getCurrentPosition; 0 plays from the start.
     */
    private long startPosition = 0;
    /**
     * Set when the player reports STATE_ENDED, so onStop removes the saved position.
     */
    private boolean ended = false;
    private SimpleExoPlayer player;
    private PlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vodplay);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        playerView = findViewById(R.id.vodplay_player);

        Intent intent = getIntent();
        user = intent.getParcelableExtra("user");
        streamId = intent.getStringExtra("streamid");
        extension = intent.getStringExtra("extension");
        // Without the details' own stream id the one from the list is played.
        if (streamId == null) {
            streamId = intent.getStringExtra("originalstreamid");
            // The id and extension are taken as a pair.
            extension = intent.getStringExtra("originalextension");
        }
        type = intent.getStringExtra("type");
        Serializable position = intent.getSerializableExtra("lastknownposition");
        // A missing or non-Long extra leaves the start at 0.
        if (position instanceof Long) startPosition = (Long) position;
    }

    @Override
    protected void onStart() {
        super.onStart();
        play();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        UiHelper.HideBars(getWindow(), true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // Read before release, while the player still holds its position.
            storePosition(player.getCurrentPosition());
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    private void play() {
        // A new player is built on every start, since onStop always released the previous one.
        player = new SimpleExoPlayer.Builder(this).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED) {
                    ended = true;
                    finish();
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.e(TAG, "Cannot play " + streamId, error);
                Toast.makeText(VODPlay.this, "Unable to play this video", Toast.LENGTH_LONG).show();
                // An error closes the screen. ended stays false, so the time reached is still
                // stored when it is above 0.
                finish();
            }
        });
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(PlayerSupport.vodUrl(user, type, streamId, extension)));
        // The seek is set before prepare, so playback begins at the saved position rather than at
        // 0.
        if (startPosition > 0) player.seekTo(startPosition);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /**
     * Kept for the next VOD_INFO load and for a restart of this screen; removed once the end is
     * reached.
     */
    private void storePosition(long position) {
        ConfigStore store = new ConfigStore();
        if (ended) {
            // After the end the entry is removed, so the next start begins at 0.
            store.removeConfigItem("position_" + streamId);
        } else if (position > 0) {
            startPosition = position;
            store.storeConfigItem("position_" + streamId, String.valueOf(position));
        }
    }
}
