package net.mivitia.smv.players;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;

/**
 * Live stream in a fragment with libVLC: the channel list preview and the multi-screen.
 */
public class TVPlayFragment extends Fragment implements PlayerInterface {

    private static final String TAG = "TVPlayFragment";

    private String streamId;
    private UserInfo user;
    private int screenNumber;
    private boolean startWith0Volume = false;
    private boolean started = false;
    private boolean shutDown = false;
    private LibVLC libVLC;
    private MediaPlayer mediaPlayer;
    private VLCVideoLayout videoLayout;
    private OnFragmentInteractionListener listener;

    /**
     * Told the stream id each time a stream starts.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String streamId);
    }

    public TVPlayFragment() {
    }

    public static TVPlayFragment newInstance(String streamId, UserInfo user) {
        TVPlayFragment fragment = new TVPlayFragment();
        Bundle args = new Bundle();
        args.putString("streamid", streamId);
        args.putParcelable("user", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else if (getParentFragment() instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) getParentFragment();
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
        View view = inflater.inflate(R.layout.fragment_tvplay, container, false);
        videoLayout = view.findViewById(R.id.fragment_tvplay_video);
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
        boolean samePlaying = streamId.equals(this.streamId) && mediaPlayer != null && !shutDown;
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
        if (streamId == null || user == null || videoLayout == null) return;
        if (libVLC == null) {
            libVLC = PlayerSupport.createLibVLC(requireContext());
            if (libVLC == null) return;
            mediaPlayer = new MediaPlayer(libVLC);
            mediaPlayer.attachViews(videoLayout, null, false, false);
            mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
                @Override
                public void onEvent(MediaPlayer.Event event) {
                    // The volume applies once the audio output exists.
                    if (event.type == MediaPlayer.Event.Playing && startWith0Volume && mediaPlayer != null) {
                        mediaPlayer.setVolume(0);
                    }
                }
            });
        }
        Media media = new Media(libVLC, Uri.parse(PlayerSupport.liveUrl(user, streamId)));
        mediaPlayer.setMedia(media);
        media.release();
        mediaPlayer.play();
        if (listener != null) listener.onFragmentInteraction(streamId);
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.detachViews();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (libVLC != null) {
            libVLC.release();
            libVLC = null;
        }
    }
}
