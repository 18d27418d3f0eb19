package net.mivitia.smv.players;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveStream;

/**
 * Full-screen live TV with ExoPlayer (config "tvexo" on). Same extras and keys as TVPlay.
 */
public class TVPlayExo extends AppCompatActivity {

    private static final String TAG = "TVPlayExo";

    private UserInfo user;
    private String streamId;
    private EpgEntry programme;
    private LinkedList<LiveStream> channels;
    private int channelInList = -1;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    private TextView info;

    private final Runnable hideInfo = new Runnable() {
        @Override
        public void run() {
            info.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvplay_exo);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        playerView = findViewById(R.id.tvplayexo_player);
        playerView.setUseController(false);
        info = findViewById(R.id.tvplayexo_info);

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
        release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        if (player == null) {
            player = new SimpleExoPlayer.Builder(this).build();
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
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
        String url = (programme != null) ? PlayerSupport.timeshiftUrl(user, streamId, programme)
                : PlayerSupport.liveUrl(user, streamId);
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    private void release() {
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
