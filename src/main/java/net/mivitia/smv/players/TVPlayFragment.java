/*
 * Embeds a live stream played with libVLC. The view from onCreateView hosts the video. play builds
 * LibVLC and the player on first use and swaps the media on later calls, and release frees both.
 * Muting for a second screen is applied when the Playing event arrives, and every play reports the
 * stream to the host through started().
 */
package net.mivitia.smv.players;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;

/**
 * Live stream in a fragment with libVLC: the channel list preview and the multi-screen.
 */
public class TVPlayFragment extends LivePlayerFragment {

    private LibVLC libVLC;
    private MediaPlayer mediaPlayer;
    private VLCVideoLayout videoLayout;

    /**
     * Told the stream id each time a stream starts.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String streamId);
    }

    public TVPlayFragment() {
    }

    public static TVPlayFragment newInstance(String streamId, UserInfo user) {
        return withArguments(new TVPlayFragment(), streamId, user);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tvplay, container, false);
        videoLayout = view.findViewById(R.id.fragment_tvplay_video);
        return view;
    }

    @Override
    protected boolean hasEngine() {
        return mediaPlayer != null;
    }

    @Override
    protected void play() {
        // Before onCreateView, or without arguments, there is nothing to play, so play returns
        // quietly. onStart or changeChannel calls it again later.
        if (streamId == null || user == null || videoLayout == null) return;
        if (libVLC == null) {
            libVLC = PlayerSupport.createLibVLC(requireContext());
            // hasEngine stays false when the engine can't load, so a later changeChannel to the
            // same id tries again.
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
        // Reported as started once playback is requested, not when the picture appears.
        started();
    }

    @Override
    protected void release() {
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
