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

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveStream;

/**
 * Full-screen live TV with libVLC. Extras: user, id, channelname, epgid, categoryid,
 * channelinlist; with "epgentry" it plays that past programme from the panel's timeshift.
 * Channel up/down (or D-pad up/down) moves through the category's channels.
 */
public class TVPlay extends AppCompatActivity {

    private static final String TAG = "TVPlay";

    private UserInfo user;
    private String streamId;
    private EpgEntry programme;
    private LinkedList<LiveStream> channels;
    private int channelInList = -1;
    private LibVLC libVLC;
    private MediaPlayer mediaPlayer;
    private VLCVideoLayout videoLayout;
    private TextView info;
    private VlcDialogs dialogs;

    private final Runnable hideInfo = new Runnable() {
        @Override
        public void run() {
            info.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvplay);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        videoLayout = findViewById(R.id.tvplay_video);
        info = findViewById(R.id.tvplay_info);
        dialogs = new VlcDialogs(this);

        Intent intent = getIntent();
        user = intent.getParcelableExtra("user");
        streamId = intent.getStringExtra("id");
        programme = intent.getParcelableExtra("epgentry");
        if (programme == null) {
            channels = PlayerSupport.channels(intent.getStringExtra("categoryid"));
            channelInList = PlayerSupport.indexOf(channels, streamId, intent.getIntExtra("channelinlist", -1));
            showInfo(PlayerSupport.channelInfo(intent.getStringExtra("channelname"), intent.getStringExtra("epgid")));
        } else {
            showInfo(programme.getTitle());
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
        dialogs.dismiss();
        release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (dialogs.onKeyDown(keyCode)) return true;
        if (channelInList >= 0) {
            if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                zap(1);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                zap(-1);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void zap(int step) {
        channelInList = (channelInList + step + channels.size()) % channels.size();
        LiveStream channel = channels.get(channelInList);
        streamId = channel.getStreamId();
        showInfo(PlayerSupport.channelInfo(channel.getName(), channel.getEpgChannelId()));
        play();
    }

    private void showInfo(String text) {
        info.removeCallbacks(hideInfo);
        info.setText(text);
        info.setVisibility(View.VISIBLE);
        info.postDelayed(hideInfo, 5000);
    }

    private void play() {
        if (libVLC == null) {
            libVLC = PlayerSupport.createLibVLC(this);
            if (libVLC == null) return;
            mediaPlayer = new MediaPlayer(libVLC);
            mediaPlayer.attachViews(videoLayout, null, false, false);
            mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
                @Override
                public void onEvent(MediaPlayer.Event event) {
                    if (event.type == MediaPlayer.Event.EndReached) {
                        finish();
                    } else if (event.type == MediaPlayer.Event.EncounteredError) {
                        Log.e(TAG, "Cannot play " + streamId);
                        Toast.makeText(TVPlay.this, "Unable to play this channel", Toast.LENGTH_LONG).show();
                    }
                }
            });
            dialogs.setPlayer(mediaPlayer);
        }
        String url = (programme != null) ? PlayerSupport.timeshiftUrl(user, streamId, programme)
                : PlayerSupport.liveUrl(user, streamId);
        Media media = new Media(libVLC, Uri.parse(url));
        mediaPlayer.setMedia(media);
        media.release();
        mediaPlayer.play();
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
