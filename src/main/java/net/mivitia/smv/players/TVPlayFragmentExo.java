/*
 * Embeds a live stream played with ExoPlayer. play builds the player on first use, binds it to the
 * view from onCreateView and replaces the media item on later calls, and release unbinds and frees
 * it. Errors are only logged with the screen number, and each play reports the stream through
 * started().
 */
package net.mivitia.smv.players;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;

/**
 * Live stream in a fragment with ExoPlayer: the EPG preview, the channel list preview and the
 * multi-screen.
 */
public class TVPlayFragmentExo extends LivePlayerFragment {

    private static final String TAG = "TVPlayFragmentExo";

    private SimpleExoPlayer player;
    private PlayerView playerView;

    public TVPlayFragmentExo() {
    }

    public static TVPlayFragmentExo newInstance(String streamId, UserInfo user) {
        return withArguments(new TVPlayFragmentExo(), streamId, user);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tvplay_exo, container, false);
        playerView = view.findViewById(R.id.fragment_tvplayexo_player);
        playerView.setUseController(false);
        return view;
    }

    @Override
    protected boolean hasEngine() {
        return player != null;
    }

    @Override
    protected void play() {
        // Returns before the view exists or when the arguments are missing. onStart or
        // changeChannel calls play again.
        if (streamId == null || user == null || playerView == null) return;
        if (player == null) {
            player = new SimpleExoPlayer.Builder(requireContext()).build();
            player.addListener(new Player.Listener() {
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    Log.e(TAG, "Screen " + screenNumber + " cannot play " + streamId, error);
                }
            });
            playerView.setPlayer(player);
        }
        // Applied on every play while the flag is set, so a muted screen stays muted across
        // channel changes. Clearing the flag leaves the volume as it is.
        if (startWith0Volume) player.setVolume(0f);
        player.setMediaItem(MediaItem.fromUri(PlayerSupport.liveUrl(user, streamId)));
        player.prepare();
        player.setPlayWhenReady(true);
        // Reported as soon as playback is requested.
        started();
    }

    @Override
    protected void release() {
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
