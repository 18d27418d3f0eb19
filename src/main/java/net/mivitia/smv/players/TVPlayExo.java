/*
 * Plays a live channel or timeshift programme full screen with ExoPlayer. The player is built on
 * the first play and reused for channel changes until release. The on-screen controls are off, so
 * all keys reach the shared channel handling in LivePlayerActivity.
 */
package net.mivitia.smv.players;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import p40fa73c9.pd27f5a16.pbea71c4f.R;

/**
 * Full-screen live TV with ExoPlayer (config "tvexo" on). Same extras and keys as TVPlay.
 */
public class TVPlayExo extends LivePlayerActivity {

    private static final String TAG = "TVPlayExo";

    private SimpleExoPlayer player;
    private PlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvplay_exo);
        playerView = findViewById(R.id.tvplayexo_player);
        playerView.setUseController(false);
        readExtras(findViewById(R.id.tvplayexo_info));
    }

    @Override
    protected void play() {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(this).build();
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    // The end of the stream closes the screen, while errors only show a message.
                    if (state == Player.STATE_ENDED) finish();
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    Log.e(TAG, "Cannot play " + streamId, error);
                    Toast.makeText(TVPlayExo.this, "Unable to play this channel", Toast.LENGTH_LONG).show();
                }
            });
            playerView.setPlayer(player);
        }
        // The new item replaces the current one, and prepare must follow every time before
        // playback starts again.
        player.setMediaItem(MediaItem.fromUri(url()));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    protected void release() {
        if (player != null) {
            // The view is unbound first so it is not left attached to a released player.
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
