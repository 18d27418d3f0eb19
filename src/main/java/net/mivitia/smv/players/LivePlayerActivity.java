/*
 * Runs a live channel or a past programme full screen. The subclass sets its layout and calls
 * readExtras, which fixes the stream id, the optional programme and, for live channels, the
 * category list and position. onStart calls the subclass's play, which builds the address through
 * url(), and onStop calls release, so the engine is rebuilt on every start. Channel keys step
 * channelInList through the list, replace streamId and call play again, while showInfo shows the
 * new name for five seconds.
 */
package net.mivitia.smv.players;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveStream;

/**
 * What the full-screen live players TVPlay (libVLC) and TVPlayExo (ExoPlayer) share. Extras: user, id,
 * channelname, epgid, categoryid, channelinlist; with "epgentry" the past programme from the panel's
 * timeshift. Channel up/down (or D-pad up/down) moves through the category's channels. The engine is the
 * subclass's: it plays url() in play() and frees itself in release().
 */
abstract class LivePlayerActivity extends AppCompatActivity {

    protected UserInfo user;
    protected String streamId;
    private EpgEntry programme;
    private LinkedList<LiveStream> channels;
    /**
     * Index into channels, or -1 when there is no list position, as with a timeshift programme or
     * a stream not found in the list. While it is negative, the channel keys are not handled here.
     */
    private int channelInList = -1;
    private TextView info;

    /**
     * Kept as one instance so showInfo can cancel a pending hide before posting a new one.
     */
    private final Runnable hideInfo = new Runnable() {
        @Override
        public void run() {
            info.setVisibility(View.GONE);
        }
    };

    protected abstract void play();

    protected abstract void release();

    /** Called by the subclass's onCreate once its layout is set. */
    protected void readExtras(TextView info) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.info = info;
        Intent intent = getIntent();
        user = intent.getParcelableExtra("user");
        streamId = intent.getStringExtra("id");
        programme = intent.getParcelableExtra("epgentry");
        // Only live playback gets a channel list. A timeshift programme has no zapping and shows
        // its title instead.
        if (programme == null) {
            channels = PlayerSupport.channels(intent.getStringExtra("categoryid"));
            // The stream is looked up by id first. The channelinlist extra is used only when the
            // id is not in the list and the extra is below the list size.
            channelInList = PlayerSupport.indexOf(channels, streamId, intent.getIntExtra("channelinlist", -1));
            showInfo(PlayerSupport.channelInfo(intent.getStringExtra("channelname"), intent.getStringExtra("epgid")));
        } else {
            showInfo(programme.getTitle());
        }
    }

    /** The live address of the channel, or the timeshift address of the programme. */
    protected String url() {
        return (programme != null) ? PlayerSupport.timeshiftUrl(user, streamId, programme)
                : PlayerSupport.liveUrl(user, streamId);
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
        // Adding the size before the modulo keeps the index non-negative and wraps both ways. With
        // 10 channels, up from 9 gives (9+1+10)%10 = 0 and down from 0 gives (0-1+10)%10 = 9.
        channelInList = (channelInList + step + channels.size()) % channels.size();
        LiveStream channel = channels.get(channelInList);
        streamId = channel.getStreamId();
        showInfo(PlayerSupport.channelInfo(channel.getName(), channel.getEpgChannelId()));
        // The existing engine is reused, and play picks up the new streamId through url().
        play();
    }

    private void showInfo(String text) {
        // Cancelling the pending hide restarts the five-second timer, so the first zap's timer
        // does not hide a quick second zap early.
        info.removeCallbacks(hideInfo);
        info.setText(text);
        info.setVisibility(View.VISIBLE);
        info.postDelayed(hideInfo, 5000);
    }
}
