/*
 * Builds the single-screen players directly as activities and checks what each prepares or shows.
 * The Exo live player is checked for the URL it builds, first for a plain channel and then for a
 * programme passed as "epgentry", which turns it into a timeshift URL. The trailer and VLC players
 * are checked only for opening their views. setUp sets static AppConfig flags that fix the stream
 * format every expected URL uses.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;

import net.mivitia.smv.players.TVPlay;
import net.mivitia.smv.players.TVPlayExo;
import net.mivitia.smv.players.YouTubePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    private UserInfo user;

    @Before
    public void setUp() {
        // The integrity check is passed before any player activity is built. The user's name and
        // password appear as path segments in every expected URL.
        TestSupport.passIntegrityCheck();
        user = TestSupport.user("demo", "demo123");
        // With TS on and M3U8 off, the expected live and timeshift URLs end in ".ts".
        AppConfig.TS = true;
        AppConfig.M3U8 = false;
    }

    /**
     * Supplies the extras a channel list sends for "UK News One". The catch-up intent below
     * repeats only "user" and "id".
     */
    private Intent live(Class<?> player) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), player);
        intent.putExtra("user", user);
        intent.putExtra("id", "101");
        intent.putExtra("channelname", "UK News One");
        intent.putExtra("epgid", "uknewsone.uk");
        intent.putExtra("categoryid", "1");
        intent.putExtra("channelinlist", 0);
        return intent;
    }

    private static String prepared(TVPlayExo screen) {
        return ((PlayerView) screen.findViewById(R.id.tvplayexo_player)).getPlayer()
                .getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** The live channel plays from the panel's live path; with a programme, from its timeshift path. */
    @Test
    public void exoLivePlayerPreparesTheLiveOrTimeshiftAddress() {
        TVPlayExo screen = Robolectric.buildActivity(TVPlayExo.class, live(TVPlayExo.class)).setup().get();
        // Live form: server + "/live/" + user + "/" + password + "/" + id + ".ts".
        assertEquals(TestSupport.server() + "/live/demo/demo123/101.ts", prepared(screen));

        Intent catchup = new Intent(RuntimeEnvironment.getApplication(), TVPlayExo.class);
        catchup.putExtra("user", user);
        catchup.putExtra("id", "101");
        EpgEntry programme = new EpgEntry();
        programme.setTitle("Late Edition");
        programme.setStart("2026-12-14 20:00:00");
        programme.setStop("2026-12-14 21:30:00");
        catchup.putExtra("epgentry", programme);
        screen = Robolectric.buildActivity(TVPlayExo.class, catchup).setup().get();
        // A programme from 20:00 to 21:30 gives the duration segment 90. The start follows it with
        // a colon before the hour and a dash between hour and minute, then the channel id.
        assertEquals(TestSupport.server() + "/timeshift/demo/demo123/90/2026-12-14:20-00/101.ts", prepared(screen));
    }

    /** The trailer player opens its player view on the trailer link it is handed. */
    @Test
    public void trailerPlayerOpens() {
        Intent trailer = new Intent(RuntimeEnvironment.getApplication(), YouTubePlayer.class);
        trailer.putExtra("id", "https://www.youtube.com/watch?v=dQw4w9WgXcQ");
        YouTubePlayer screen = Robolectric.buildActivity(YouTubePlayer.class, trailer).setup().get();
        // Passes if the player view exists and the activity has not finished itself on this link.
        assertTrue(screen.findViewById(R.id.youtube_player_view) != null && !screen.isFinishing());
    }

    /** Without the native engine (the JVM host) the VLC live player still opens its screen. */
    @Test
    public void vlcLivePlayerOpensWithoutTheEngine() {
        TVPlay screen = Robolectric.buildActivity(TVPlay.class, live(TVPlay.class)).setup().get();
        // Passes if the video surface stays visible even though the native engine cannot load on
        // the JVM.
        assertTrue(screen.findViewById(R.id.tvplay_video).getVisibility() == View.VISIBLE);
    }
}
