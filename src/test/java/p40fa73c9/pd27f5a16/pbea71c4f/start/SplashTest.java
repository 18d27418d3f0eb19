/*
 * Starts SplashActivity under Robolectric, with TestSupport making the integrity check fail or
 * pass. It checks what the remote configuration leaves in the static AppConfig fields and which
 * activity opens next. One test loads a payload-form configuration directly to see how its asset
 * URLs are rebased. Another follows a configuration with an intro into MovieSplashActivity and
 * through its player's lifecycle. Because AppConfig state is static and shared, each test starts
 * from TestSupport.resetAppState and ends with the check failing again.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import p40fa73c9.pd27f5a16.pbea71c4f.MovieSplashActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.SplashActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ServerDomain;
import p40fa73c9.pd27f5a16.pbea71c4f.pdb3a4a28;

/** The splash's integrity check, the remote configuration, then the intro, the log-on or the VPN screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SplashTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearLoadedState() {
        TestSupport.resetAppState();
    }

    @After
    public void forgetRegistrations() {
        // JUnit runs this even when a test fails midway, so a passing check set up by one test
        // never carries into the next.
        TestSupport.failIntegrityCheck();
    }

    @Test
    public void withTheShippedStringsTheSplashStaysAndLoadsNothing() {
        TestSupport.failIntegrityCheck();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // settle lets pending background work finish, so the null and empty checks below mean no
        // answer came, not that it was slow.
        TestSupport.settle(); // a configuration request would have ended by now
        TextView title = splash.findViewById(R.id.splash_title);
        assertTrue(title.isShown());
        assertEquals("Streams", title.getText().toString());
        // no configuration answer ever came back (processFinish keeps the URL), nothing opened
        assertNull(AppConfig.GET_AAC_CODECS);
        assertTrue(AppConfig.LAF_DOMAINS.isEmpty());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void behindTheCheckTheConfigurationIsLoadedAndTheLogOnScreenOpens() {
        // passIntegrityCheck returns the configuration URL the splash is expected to fetch, and
        // after the load AppConfig.GET_AAC_CODECS must hold exactly that URL.
        String configUrl = TestSupport.passIntegrityCheck();
        String base = TestSupport.server();
        Robolectric.buildActivity(SplashActivity.class).setup();

        // The AppConfig fields are read only after pdb3a4a28 has been started, by which point the
        // configuration has been applied.
        TestSupport.nextStarted(pdb3a4a28.class);
        assertEquals(configUrl, AppConfig.GET_AAC_CODECS);
        assertEquals(2, AppConfig.LAF_DOMAINS.size());
        ServerDomain main = AppConfig.LAF_DOMAINS.get(0);
        ServerDomain backup = AppConfig.LAF_DOMAINS.get(1);
        assertEquals("Main", main.getDomainName());
        assertEquals(TestSupport.host(), main.getDomain());
        assertEquals("Backup", backup.getDomainName());
        // The two domains carry opposite flags, which shows each flag is read per domain rather
        // than shared. Main has catch-up and M3U8 but no TS, and Backup has the reverse.
        assertTrue(main.isShowcatchup() && main.isM3u8() && !main.isTS());
        assertTrue(!backup.isShowcatchup() && !backup.isM3u8() && backup.isTS());
        assertTrue(main.isUseIcons() && !backup.isUseIcons());
        // Icon paths resolve against the server base. Main's TV icon is base +
        // /img/icons/main-tv.png, while the general TV icon is base + /img/icons/tv.png.
        assertEquals(base + "/img/icons/main-tv.png", main.getTVICON());
        assertEquals(base + "/img/icons/tv.png", AppConfig.LAF_GENERALTVICON);
        assertTrue(AppConfig.LAF_PREMIUM);
        // the appinfo form keeps the asset URLs as served
        assertEquals(base + "/img/advert1.png", AppConfig.LAF_ADVERT);
        assertEquals("Maintenance on Sunday 02:00-03:00.", AppConfig.LAF_MOTD);

        // a second load replaces the adverts and backgrounds rather than adding to them
        TestSupport.run(null, RequestTypes.RequestType.REMOTE_CONFIG);
        assertEquals(2, AppConfig.LAF_ADVERTS.size());
        assertEquals(1, AppConfig.LAF_BACKGROUND_IMAGES.size());
    }

    @Test
    public void thePayloadFormRebasesTheAssetUrlsOntoWhereTheConfigurationCameFrom() {
        String base = TestSupport.server();
        // Loaded from base + /mirror/payload.json, the first advert ends up at base +
        // /mirror/img/advert1.png, under the directory the file came from. The appinfo test above
        // got base + /img/advert1.png instead.
        TestSupport.loadRemoteConfig(base + "/mirror/payload.json");

        assertEquals("Mirror", AppConfig.LAF_DOMAINS.getFirst().getDomainName());
        assertEquals(base + "/mirror/img/advert1.png", AppConfig.LAF_ADVERT);
        assertEquals(base + "/mirror/img/advert2.png", AppConfig.LAF_ADVERT2);
        assertEquals(base + "/mirror/img/background.jpg", AppConfig.LAF_BACKGROUND_IMAGE);
        assertEquals(base + "/mirror/img/logo.png", AppConfig.LAF_LOGO);
    }

    @Test
    public void aConfigurationWithAnIntroPlaysItThenOpensTheLogOnScreen() {
        // Pointing the check at the /intro configuration makes the splash open
        // MovieSplashActivity, with the intro's URL stored in AppConfig.LAF_INTRO.
        TestSupport.passIntegrityCheckAt(TestSupport.server() + "/intro/api/home.php?action=appinfo");
        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent next = TestSupport.nextStarted(MovieSplashActivity.class);
        assertEquals(TestSupport.server() + "/mp4/intro.mp4", AppConfig.LAF_INTRO);

        // the stand-in's intro is an MP4 without tracks: ExoPlayer ends it at once. Its playback thread runs on
        // the test's clock, which only moves when the test moves it.
        ActivityController<MovieSplashActivity> intro = Robolectric.buildActivity(MovieSplashActivity.class, next).setup();
        // left before it ends, the intro's player is released; back again, it plays anew
        Player first = ((PlayerView) intro.get().findViewById(R.id.playerView)).getPlayer();
        // Pausing and stopping before the intro ends must release the player and leave it idle.
        intro.pause().stop();
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        // Coming back plays the intro anew, and its end leads to pdb3a4a28 while the intro screen
        // finishes.
        intro.start().resume();
        assertEquals(pdb3a4a28.class.getName(), nextAfterTheIntro());
        assertTrue(intro.get().isFinishing());

        // an intro the player cannot read opens the log-on screen too
        AppConfig.LAF_INTRO = TestSupport.server() + "/img/advert1.png";
        Robolectric.buildActivity(MovieSplashActivity.class, next).setup();
        assertEquals(pdb3a4a28.class.getName(), nextAfterTheIntro());
    }

    private String nextAfterTheIntro() {
        // A one-element array lets the lambda store the intent it found, since captured locals
        // must be effectively final.
        Intent[] after = {null};
        TestSupport.waitFor(() -> {
            // Each poll moves the main looper's clock on by 100 ms, which is how the playback
            // thread gets time, and then looks for a started activity.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return (after[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null;
        });
        // Returns the started class name, which the callers compare with pdb3a4a28.
        return after[0].getComponent().getClassName();
    }
}
