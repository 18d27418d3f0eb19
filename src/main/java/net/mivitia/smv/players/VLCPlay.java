/*
 * Plays one movie or episode full screen with libVLC, resuming from a saved position. onCreate
 * reads the address parts and start position from the intent. onStart builds the engine and the
 * media, with the hardware decoding setting and a start-time option. onStop saves the current
 * position, or clears it after the end, and frees the engine. The saved position is also copied
 * into startPosition, so leaving and returning to the screen resumes where playback stopped. Keys
 * go to the volume and audio-delay dialogs first, then to pause and 30-second seeking.
 */
package net.mivitia.smv.players;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

import java.io.Serializable;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieInfo;

/**
 * A movie or episode with libVLC. Extras: user, vodinfo, streamid, extension, originalstreamid,
 * originalextension, type ("movie" plays from /movie, anything else from /series),
 * lastknownposition (Long, may be null) and usehw (hardware decoding). Starts at the last known
 * position and stores the position as "position_" + streamid when leaving.
 * Keys: play/pause (or centre), left/right and rewind/fast forward seek 30 s, volume and the
 * audio-track key open the volume and audio-delay dialogs.
 */
public class VLCPlay extends AppCompatActivity {

    private static final String TAG = "VLCPlay";
    /**
     * The step is in milliseconds, the unit of MediaPlayer.getTime and setTime.
     */
    private static final long SEEK_STEP_MS = 30000;

    private UserInfo user;
    private String streamId;
    private String extension;
    private String type;
    private boolean useHw;
    /**
     * In milliseconds; 0 means play from the beginning.
     */
    private long startPosition = 0;
    /**
     * Set on EndReached, so onStop clears the saved position instead of storing one.
     */
    private boolean ended = false;
    private LibVLC libVLC;
    private MediaPlayer mediaPlayer;
    private VLCVideoLayout videoLayout;
    private TextView info;
    private VlcDialogs dialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vlcplay);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        videoLayout = findViewById(R.id.vlcplay_video);
        info = findViewById(R.id.vlcplay_info);
        dialogs = new VlcDialogs(this);

        Intent intent = getIntent();
        user = intent.getParcelableExtra("user");
        streamId = intent.getStringExtra("streamid");
        extension = intent.getStringExtra("extension");
        // Without the details' own stream id the one from the list is played.
        if (streamId == null) {
            // The extension is taken from the same pair, so the id and extension always belong
            // together.
            streamId = intent.getStringExtra("originalstreamid");
            extension = intent.getStringExtra("originalextension");
        }
        type = intent.getStringExtra("type");
        useHw = intent.getBooleanExtra("usehw", false);
        Serializable position = intent.getSerializableExtra("lastknownposition");
        // Any value that is not a Long, including a missing extra, leaves the start at 0.
        if (position instanceof Long) startPosition = (Long) position;

        MovieInfo vodInfo = intent.getParcelableExtra("vodinfo");
        // The title shows for five seconds. Without one, the info line is hidden at once.
        if (vodInfo != null && vodInfo.getName() != null) {
            info.setText(vodInfo.getName());
            info.postDelayed(new Runnable() {
                @Override
                public void run() {
                    info.setVisibility(View.GONE);
                }
            }, 5000);
        } else {
            info.setVisibility(View.GONE);
        }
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
        // Dismissed first, so no dialog keeps acting on the player released below.
        dialogs.dismiss();
        if (mediaPlayer != null) {
            // Read before release, which drops the player and its time.
            storePosition(mediaPlayer.getTime());
        }
        release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (dialogs.onKeyDown(keyCode)) return true;
        if (mediaPlayer != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (mediaPlayer.isPlaying()) mediaPlayer.pause();
                    else mediaPlayer.play();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    mediaPlayer.setTime(mediaPlayer.getTime() + SEEK_STEP_MS);
                    return true;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Rewinding stops at zero: at 12 s it gives max(0, 12000 - 30000) = 0.
                    mediaPlayer.setTime(Math.max(0, mediaPlayer.getTime() - SEEK_STEP_MS));
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void play() {
        if (libVLC == null) {
            libVLC = PlayerSupport.createLibVLC(this);
            // Without the native engine nothing plays, and the screen stays open with no message.
            if (libVLC == null) return;
            mediaPlayer = new MediaPlayer(libVLC);
            mediaPlayer.attachViews(videoLayout, null, false, false);
            mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
                @Override
                public void onEvent(MediaPlayer.Event event) {
                    if (event.type == MediaPlayer.Event.EndReached) {
                        ended = true;
                        finish();
                    } else if (event.type == MediaPlayer.Event.EncounteredError) {
                        Log.e(TAG, "Cannot play " + streamId);
                        Toast.makeText(VLCPlay.this, "Unable to play this video", Toast.LENGTH_LONG).show();
                        // An error closes the screen. ended stays false, so onStop still stores
                        // the time reached if it is above 0.
                        finish();
                    }
                }
            });
            dialogs.setPlayer(mediaPlayer);
        }
        Media media = new Media(libVLC, Uri.parse(PlayerSupport.vodUrl(user, type, streamId, extension)));
        // Hardware decoding follows the usehw extra. The second argument, false, means it is not
        // forced.
        media.setHWDecoderEnabled(useHw, false);
        // start-time takes whole seconds, so the milliseconds are divided by 1000 and truncated:
        // 95500 ms starts at 95 s.
        if (startPosition > 0) media.addOption(":start-time=" + (startPosition / 1000));
        mediaPlayer.setMedia(media);
        // The player keeps the media after setMedia, so this reference is released at once.
        media.release();
        mediaPlayer.play();
    }

    /**
     * Kept for the next VOD_INFO load and for a restart of this screen; removed once the end is
     * reached.
     */
    private void storePosition(long position) {
        ConfigStore store = new ConfigStore();
        // A finished video loses its entry, so the next start begins at 0.
        if (ended) {
            store.removeConfigItem("position_" + streamId);
        } else if (position > 0) {
            startPosition = position;
            store.storeConfigItem("position_" + streamId, String.valueOf(position));
        }
    }

    private void release() {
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
