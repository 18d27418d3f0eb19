/*
 * Plays a live channel or timeshift programme full screen with libVLC. The LibVLC instance and
 * media player are created on the first play and reused for each channel change until release. Key
 * presses go to the volume and audio-delay dialogs before the shared channel keys. The dialogs
 * receive the player when it is created and lose it on release.
 */
package net.mivitia.smv.players;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

import p40fa73c9.pd27f5a16.pbea71c4f.R;

/**
 * Full-screen live TV with libVLC (extras and keys: LivePlayerActivity), with the volume and
 * audio-delay dialogs.
 */
public class TVPlay extends LivePlayerActivity {

    private static final String TAG = "TVPlay";

    private LibVLC libVLC;
    private MediaPlayer mediaPlayer;
    private VLCVideoLayout videoLayout;
    private VlcDialogs dialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvplay);
        videoLayout = findViewById(R.id.tvplay_video);
        dialogs = new VlcDialogs(this);
        readExtras(findViewById(R.id.tvplay_info));
    }

    @Override
    protected void onStop() {
        // Dismissed before super.onStop, which releases the player the dialogs were bound to.
        dialogs.dismiss();
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The dialogs consume their keys first, so channel up/down works only for keys they don't
        // claim.
        if (dialogs.onKeyDown(keyCode)) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void play() {
        if (libVLC == null) {
            libVLC = PlayerSupport.createLibVLC(this);
            // Without the native engine nothing plays, no error is shown and mediaPlayer stays
            // null.
            if (libVLC == null) return;
            mediaPlayer = new MediaPlayer(libVLC);
            mediaPlayer.attachViews(videoLayout, null, false, false);
            mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
                @Override
                public void onEvent(MediaPlayer.Event event) {
                    if (event.type == MediaPlayer.Event.EndReached) {
                        // The end of a stream or programme closes the screen. An error only shows
                        // a message and leaves the screen open, so the user can still change
                        // channel.
                        finish();
                    } else if (event.type == MediaPlayer.Event.EncounteredError) {
                        Log.e(TAG, "Cannot play " + streamId);
                        Toast.makeText(TVPlay.this, "Unable to play this channel", Toast.LENGTH_LONG).show();
                    }
                }
            });
            dialogs.setPlayer(mediaPlayer);
        }
        Media media = new Media(libVLC, Uri.parse(url()));
        mediaPlayer.setMedia(media);
        // The player keeps the media after setMedia, so this reference is released at once.
        media.release();
        mediaPlayer.play();
    }

    @Override
    protected void release() {
        dialogs.setPlayer(null);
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
