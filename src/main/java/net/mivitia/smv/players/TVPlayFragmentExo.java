package net.mivitia.smv.players;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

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
public class TVPlayFragmentExo extends Fragment implements PlayerInterface {

    private static final String TAG = "TVPlayFragmentExo";

    private String streamId;
    private UserInfo user;
    private int screenNumber;
    private boolean startWith0Volume = false;
    private boolean started = false;
    private boolean shutDown = false;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    private TVPlayFragment.OnFragmentInteractionListener listener;

    public TVPlayFragmentExo() {
    }

    public static TVPlayFragmentExo newInstance(String streamId, UserInfo user) {
        TVPlayFragmentExo fragment = new TVPlayFragmentExo();
        Bundle args = new Bundle();
        args.putString("streamid", streamId);
        args.putParcelable("user", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TVPlayFragment.OnFragmentInteractionListener) {
            listener = (TVPlayFragment.OnFragmentInteractionListener) context;
        } else if (getParentFragment() instanceof TVPlayFragment.OnFragmentInteractionListener) {
            listener = (TVPlayFragment.OnFragmentInteractionListener) getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            streamId = getArguments().getString("streamid");
            user = getArguments().getParcelable("user");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tvplay_exo, container, false);
        playerView = view.findViewById(R.id.fragment_tvplayexo_player);
        playerView.setUseController(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        if (!shutDown) play();
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
        release();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void setScreenNumber(int screenNumber) {
        this.screenNumber = screenNumber;
    }

    @Override
    public void setStartWith0Zolume(boolean startWith0Volume) {
        this.startWith0Volume = startWith0Volume;
    }

    @Override
    public void changeChanel(String streamId) {
        boolean samePlaying = streamId.equals(this.streamId) && player != null && !shutDown;
        this.streamId = streamId;
        shutDown = false;
        // Before the fragment starts, onStart plays the new id.
        if (started && !samePlaying) play();
    }

    @Override
    public void shutDown(String reason) {
        Log.d(TAG, "Screen " + screenNumber + " shut down " + reason);
        shutDown = true;
        release();
    }

    private void play() {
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
        if (startWith0Volume) player.setVolume(0f);
        player.setMediaItem(MediaItem.fromUri(PlayerSupport.liveUrl(user, streamId)));
        player.prepare();
        player.setPlayWhenReady(true);
        if (listener != null) listener.onFragmentInteraction(streamId);
    }

    private void release() {
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
