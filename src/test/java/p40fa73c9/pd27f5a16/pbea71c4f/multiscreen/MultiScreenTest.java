/*
 * Drives MultiScreenActivity under Robolectric at a fixed landscape size, checking its two
 * embedded player fragments and the menus it puts into its menu container. Each test starts the
 * activity for a logged-on user whose data check has already run. It then clicks through the live
 * TV or VOD menus and reads which stream each screen's player has prepared. A channel pick goes to
 * whichever screen holds focus, so focus is moved explicitly before the second pick. The helpers
 * find a player by its fragment container, match a stream id against the prepared media item's
 * URI, and wait for the channel list to become the newest child of the menu container.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.multiscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static p40fa73c9.pd27f5a16.pbea71c4f.TestSupport.row;
import static p40fa73c9.pd27f5a16.pbea71c4f.TestSupport.texts;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.mivitia.smv.players.TVPlayFragmentExo;
import net.mivitia.smv.players.VLCPlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.pb49f286e.p609f8898.MultiScreenActivity;

/** The multi-screen's two players and its menus (live TV to a screen, movies of a category). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MultiScreenTest {

    /**
     * Rebuilt before every test and handed to the activity as the "user" extra.
     */
    private UserInfo user;

    @Before
    public void setUp() {
        // The user must exist before the check runs for it, and both happen before any activity is
        // started, so the menus find their data already stored.
        user = TestSupport.loggedOn();
        // the live streams as the main menu's data check stores them
        TestSupport.run(user, RequestTypes.RequestType.CHECK_ALL_DATA);
    }

    @Test
    public void opensTwoPlayersAndACategorysChannelGoesToTheFocusedScreen() {
        // start() returns with both player fragments attached; player() fails with an assertion,
        // not a null dereference, if either is missing.
        MultiScreenActivity multi = start();
        Player screen1 = player(multi, R.id.ms_fragment_container1);
        Player screen2 = player(multi, R.id.ms_fragment_container2);
        assertTrue(plays(screen1, "501"));
        assertTrue(plays(screen2, "510"));
        // Screen two starts muted at volume 0 while screen one plays at 1, so only the first
        // screen is heard at startup.
        assertEquals(0f, screen2.getVolume(), 0f);
        assertEquals(1f, screen1.getVolume(), 0f);

        // Live TV → "UK News" → "UK News Two"
        multi.findViewById(R.id.m_mm_live_tv_tv).performClick();
        RecyclerView categories = TestSupport.list(multi, R.id.multiscreen_tvcategories_menu_recyclerview);
        // Row 0 is the "Back" entry, so index 2 is "UK News". The bracketed numbers are channel
        // counts, and "All (7)" equals 2 + 3 + 2 across the three categories.
        assertEquals(List.of("Back", "All (7)", "UK News (2)", "US Sports (3)", "Movies Live (2)"), texts(categories, R.id.tv_categories_name));
        row(categories, 2).findViewById(R.id.tv_categories_name).performClick();

        RecyclerView channels = channelList(multi);
        // The channel list also opens with "Back", so index 2 is "UK News Two".
        assertEquals(List.of("Back", "UK News One", "UK News Two"), texts(channels, R.id.tv_channel_list));
        // drawing the list did not change a screen
        assertTrue(plays(screen1, "501"));

        // Channels are picked through the row's image view. Idling the main looper lets the posted
        // switch run before the URI is read, which is when screen one moves from "501" to "102".
        row(channels, 2).findViewById(R.id.tv_channel_list_img).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(plays(screen1, "102"));
        assertTrue(plays(screen2, "510"));

        // the second screen takes focus: the next channel goes there
        multi.findViewById(R.id.ms_fragment_container2).requestFocus();
        // With focus on the second container, the pick of row 1 ("UK News One", "101") lands on
        // screen two and screen one keeps "102".
        row(channels, 1).findViewById(R.id.tv_channel_list_img).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(plays(screen2, "101"));
        assertTrue(plays(screen1, "102"));

        // "Back" returns to the categories
        row(channels, 0).findViewById(R.id.tv_channel_list).performClick();
        ShadowLooper.idleMainLooper();
        // Finding the categories list again shows that the menu container swapped back after the
        // looper ran.
        assertNotNull(TestSupport.list(multi, R.id.multiscreen_tvcategories_menu_recyclerview));
    }

    @Test
    public void vodPathListsACategorysMoviesAndPlaysOne() {
        MultiScreenActivity multi = start();
        multi.findViewById(R.id.m_mm_vod_tv).performClick();
        RecyclerView categories = TestSupport.list(multi, R.id.multiview_vodCategories);
        // "All (6)" equals 3 + 3. "Recently Added" carries no count, and index 3 is "Action".
        assertEquals(List.of("Back", "All (6)", "Recently Added", "Action (3)", "Comedy (3)"), texts(categories, R.id.tv_categories_name));
        row(categories, 3).findViewById(R.id.tv_categories_name).performClick();

        RecyclerView movies = TestSupport.list(multi, R.id.multi_vodMoviesList);
        // The movies list opens with an upper-case "BACK" row, so index 2 is the second movie,
        // "Night Convoy".
        assertEquals(List.of("BACK", "Harbour Run", "Night Convoy", "Iron Canyon"), texts(movies, R.id.simpledetailTitle));

        ((View) row(movies, 2).findViewById(R.id.simplemoviesImageView).getParent()).performClick();
        Intent play = TestSupport.nextStarted(VLCPlay.class);
        assertEquals("1002", play.getStringExtra("streamid"));
        assertEquals("movie", play.getStringExtra("type"));
    }

    @Test
    public void aRecreatedScreenKeepsTwoPlayersAndMenusLeftEarlyDropTheirLists() {
        // A controller, rather than start(), keeps a handle so the activity can be recreated as on
        // a configuration change.
        ActivityController<MultiScreenActivity> controller = Robolectric.buildActivity(MultiScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MultiScreenActivity.class).putExtra("user", user)).setup();
        controller.recreate();
        MultiScreenActivity multi = controller.get();
        // Exactly two player fragments after recreation: the restored ones are not joined by fresh
        // copies.
        assertEquals(2, multi.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TVPlayFragmentExo).count());

        // Each menu fragment is kept here, even after Back removes it, so it can be called once it
        // has left the screen.
        List<ProcessFinishListener> menus = new ArrayList<>();
        multi.findViewById(R.id.m_mm_vod_tv).performClick();
        RecyclerView categories = TestSupport.list(multi, R.id.multiview_vodCategories);
        // menu() reads whatever fragment sits in the menu container at that moment, so it is
        // captured right after each menu appears.
        menus.add(menu(multi));
        row(categories, 3).findViewById(R.id.tv_categories_name).performClick();
        RecyclerView movies = TestSupport.list(multi, R.id.multi_vodMoviesList);
        menus.add(menu(multi));
        ((View) row(movies, 0).findViewById(R.id.simplemoviesImageView).getParent()).performClick(); // BACK
        row(TestSupport.list(multi, R.id.multiview_vodCategories), 0).findViewById(R.id.tv_categories_name).performClick(); // Back
        // BACK from the movies and Back from the categories close the VOD menu; idling lets that
        // run before live TV is opened.
        ShadowLooper.idleMainLooper();
        multi.findViewById(R.id.m_mm_live_tv_tv).performClick();
        row(TestSupport.list(multi, R.id.multiscreen_tvcategories_menu_recyclerview), 2).findViewById(R.id.tv_categories_name).performClick();
        menus.add(menu(multi));
        channelList(multi);
        // Every captured menu, including those already removed, gets a late empty result; the test
        // passes only if none of these calls throws.
        for (ProcessFinishListener left : menus) left.processFinish(new LinkedList());
    }

    private static ProcessFinishListener menu(MultiScreenActivity multi) {
        // The cast fails with ClassCastException if the fragment in the menu container does not
        // implement ProcessFinishListener.
        return (ProcessFinishListener) multi.getSupportFragmentManager().findFragmentById(R.id.ms_menu_container);
    }

    private MultiScreenActivity start() {
        return TestSupport.start(MultiScreenActivity.class, new Intent().putExtra("user", user));
    }

    private static Player player(MultiScreenActivity multi, int container) {
        TVPlayFragmentExo fragment = (TVPlayFragmentExo) multi.getSupportFragmentManager().findFragmentById(container);
        assertNotNull(fragment);
        PlayerView view = fragment.getView().findViewById(R.id.fragment_tvplayexo_player);
        assertNotNull(view.getPlayer());
        return view.getPlayer();
    }

    /** The player's stream is the panel's live stream of that id (…/demo/demo123/ID[.ext]). */
    private static boolean plays(Player player, String streamId) {
        // The id must be followed by an optional dot-extension and then the end. For example,
        // "…/demo123/501.ts" and "…/demo123/501" match id "501", but "…/demo123/5010.ts" does not.
        return player.getCurrentMediaItem().playbackProperties.uri.toString().matches(".*/demo123/" + streamId + "(\\.\\w+)?");
    }

    /** The channel list the host puts into the menu container. */
    private static RecyclerView channelList(MultiScreenActivity multi) {
        ViewGroup menu = multi.findViewById(R.id.ms_menu_container);
        // The newest child is used because the menu container can hold more than one view. waitFor
        // polls until that child is a RecyclerView.
        TestSupport.waitFor(() -> menu.getChildCount() > 0 && menu.getChildAt(menu.getChildCount() - 1) instanceof RecyclerView);
        return (RecyclerView) menu.getChildAt(menu.getChildCount() - 1);
    }
}
