/*
 * Logs on through the real log-on screen, then opens MainMenuActivity with the intent that
 * results. The tests check both menu forms: the RecyclerView list used for the Main server and the
 * custom form built for Backup. Each test waits for the data check to end, which shows as the view
 * tagged progressBarTag disappearing, before it clicks entries. Each click is checked through the
 * next started intent, which must carry the user. The public static helpers are also used by
 * MoviesTest.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import p40fa73c9.pd27f5a16.pbea71c4f.MainMenuActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.p29b2b8c6.p3ca3437e;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.GridItem;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.SportsViewActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.peabb6742.ImageFlowAdapter;
import p40fa73c9.pd27f5a16.pbea71c4f.pa315cbb0.p609f8898.CatchupTvCategoriesActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pb49f286e.p609f8898.MultiScreenActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesCategoriesActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p04d583f7;
import p40fa73c9.pd27f5a16.pbea71c4f.pdb3a4a28;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.MovieCategoriesActivity;

/** The main menu's list and custom forms after a log-on, its data check, reload and logout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class MainMenuTest {

    /**
     * Class name of the settings menu, which lives in a different package from the
     * MainMenuActivity under test; it is compared as a string with the started component's class
     * name.
     */
    private static final String SETTINGS_MENU = p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.MainMenuActivity.class.getName();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test needs the remote configuration loaded before its first log-on screen is
        // built.
        TestSupport.loadRemoteConfig();
    }

    @Test
    public void listFormOpensFromLogOnWithTheAccountMessageAndItsEntriesStartTheirScreens() {
        MainMenuActivity menu = open(logOn("Main", "demo", "demo123"));
        RecyclerView list = menu.findViewById(R.id.menu_recyclerview);
        assertNotNull(list);
        TextView message = (TextView) ((ViewGroup) menu.findViewById(R.id.mainmenu_userinfolayout)).getChildAt(0);
        // Passing the text as the assertion message shows the actual greeting on a failure; only
        // the end date varies, hence the .+ in the pattern.
        assertTrue(message.getText().toString(), message.getText().toString().matches("Hello demo\\. Your account runs until .+ \\(2 connections\\)\\."));
        waitForDataCheck(menu);

        // TV, Sport Schedule, Movies, Series, Favorites, Catchup, Multi, Reload Data, Settings, Logout
        assertEquals(10, list.getAdapter().getItemCount());
        List<String> opened = new ArrayList<>();
        // Positions 7 (Reload Data) and 9 (Logout) are left out: reload starts no screen and
        // logout asks first, and both have their own tests.
        for (int position : new int[] {0, 1, 2, 3, 4, 5, 6, 8}) {
            entry(list, position).performClick();
            opened.add(startedWithUser("demo"));
        }
        // The started screens must follow the row order exactly.
        assertEquals(List.of(p04d583f7.class.getName(), SportsViewActivity.class.getName(), MovieCategoriesActivity.class.getName(),
                SeriesCategoriesActivity.class.getName(), p3ca3437e.class.getName(), CatchupTvCategoriesActivity.class.getName(),
                MultiScreenActivity.class.getName(), SETTINGS_MENU), opened);
    }

    @Test
    public void aSecondAccountOnTheSameServerGetsItsOwnMessage() {
        // The demo menu opens first, so the solo message must not reuse the earlier account's name
        // or its count of 2 connections.
        open(logOn("Main", "demo", "demo123"));
        MainMenuActivity menu = open(logOn("Main", "solo", "solo123"));
        TextView message = (TextView) ((ViewGroup) menu.findViewById(R.id.mainmenu_userinfolayout)).getChildAt(0);
        assertTrue(message.getText().toString(), message.getText().toString().matches("Hello solo\\. Your account runs until .+ \\(1 connections\\)\\."));
    }

    @Test
    public void theGenericMessageTakesTheNameAsItIsAndNeedsNoDomain() {
        // With no current domain, [domain] comes out as nothing, as the expected text shows
        // between "on" and ".".
        AppConfig.CURRENT_DOMAIN = null;
        AppConfig.LAF_GENERIC_MESSAGE = "Hello [name] on [domain].";
        // The Java literal is the name a$1\b. The $1 and the backslash must come out literally, as
        // they would not if the name were used as a String.replaceAll replacement.
        assertEquals("Hello a$1\\b on .", UiHelper.createMessage(TestSupport.user("a$1\\b", "x")));
    }

    @Test
    public void multiIsOfferedOnlyWithMoreThanOneConnection() {
        MainMenuActivity menu = open(logOn("Main", "solo", "solo123"));
        RecyclerView list = menu.findViewById(R.id.menu_recyclerview);
        waitForDataCheck(menu);

        // solo has one connection, so Multi is missing and the list has 9 rows instead of demo's
        // 10.
        assertEquals(9, list.getAdapter().getItemCount());
        entry(list, 6).performClick(); // Reload Data now follows Catchup
        // Reload shows the progress bar and starts no screen; the test waits for it so that no
        // check is still running when the test ends.
        assertNotNull(progressBar(menu));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        waitForDataCheck(menu);
    }

    @Test
    public void dataCheckStoresThePanelListsAndStartsTheBackgroundFade() {
        // Kept as a controller so the menu can later be destroyed, to check that the fade stops.
        ActivityController<MainMenuActivity> screen = Robolectric.buildActivity(MainMenuActivity.class, logOn("Main", "demo", "demo123")).setup();
        MainMenuActivity menu = screen.get();
        waitForDataCheck(menu);

        ConfigStore store = new ConfigStore();
        // The load date is today formatted by the store's own sortDate, so the test does not
        // depend on the date format.
        assertEquals(store.sortDate(new java.util.Date()), store.retrieveConfigItem("last_data_load_date"));
        // Seven live streams come back for the key "-1" once the check has stored the panel lists.
        assertEquals(7, store.getTVLiveStreamFromDB("-1").size());
        ImageView first = menu.findViewById(R.id.fullscreenbackground);
        ImageView second = menu.findViewById(R.id.fullscreenbackground2);
        // The data check makes the second background visible, ready for the cross-fade.
        assertEquals(View.VISIBLE, second.getVisibility());

        // domain1fadebackgroundstime is 10 s; the cross-fade itself takes 3 s
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        // The 10 s wait plus the 3 s fade is 13 s, so 14 s of main-looper time lands after the
        // fade: the first image fully transparent and the second opaque, within 0.01.
        assertEquals(0f, first.getAlpha(), 0.01f);
        assertEquals(1f, second.getAlpha(), 0.01f);
        // After the fade, the configured background image points at main-bg2.jpg.
        assertTrue(AppConfig.LAF_BACKGROUND_IMAGE.endsWith("/img/main-bg2.jpg"));

        // a closed menu fades no more
        screen.pause().stop().destroy();
        // Another 14 s after destroy would run a further fade if one were still scheduled, so the
        // image must stay on main-bg2.jpg.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertTrue(AppConfig.LAF_BACKGROUND_IMAGE.endsWith("/img/main-bg2.jpg"));
    }

    @Test
    public void reloadDataForcesAReloadThatRefreshesTheStoredData() {
        MainMenuActivity menu = open(logOn("Main", "demo", "demo123"));
        RecyclerView list = menu.findViewById(R.id.menu_recyclerview);
        waitForDataCheck(menu);
        ConfigStore store = new ConfigStore();
        store.storeLiveStreams(new LinkedList<>()); // loaded today, so only a forced check loads again

        // Position 7 is Reload Data in the ten-row list; its forced check must refill the emptied
        // streams to seven.
        entry(list, 7).performClick();
        assertNotNull(progressBar(menu));
        waitForDataCheck(menu);

        assertEquals(7, store.getTVLiveStreamFromDB("-1").size());
    }

    @Test
    public void logoutAsksAndYesClosesTheTaskWhileNoStays() {
        MainMenuActivity menu = open(logOn("Main", "demo", "demo123"));
        RecyclerView list = menu.findViewById(R.id.menu_recyclerview);
        waitForDataCheck(menu);

        // Position 9 is Logout. The negative answer (No) keeps the menu, and the positive answer
        // (Yes) finishes it.
        entry(list, 9).performClick();
        TestSupport.answer("Logout?", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(menu.isFinishing());

        entry(list, 9).performClick();
        TestSupport.answer("Logout?", DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void customFormIsBuiltFromTheDomainsLayoutJson() {
        // Backup gets the custom form, so no view with id menu_recyclerview exists.
        MainMenuActivity menu = open(logOn("Backup", "demo", "demo123"));
        ViewGroup root = menu.findViewById(R.id.mainmenu_constraint_layout);
        assertNull(menu.findViewById(R.id.menu_recyclerview));
        waitForDataCheck(menu);

        List<TextView> texts = children(root, TextView.class);
        // One text view in the custom form carries the account message, worded with both the name
        // and the server.
        assertTrue(texts.stream().anyMatch(t -> t.getText().toString().equals("Signed in as demo on Backup.")));

        // the clickable icons in layout order: tv, vod, series, reload, settings, logout, custom
        List<ImageView> icons = new ArrayList<>();
        for (ImageView v : children(root, ImageView.class)) {
            // Only clickable images count, so decorative images are skipped. children() does not
            // descend into RecyclerViews, so the scroll menu's rows are not counted among the
            // seven.
            if (v.isClickable()) icons.add(v);
        }
        assertEquals(7, icons.size());
        List<String> opened = new ArrayList<>();
        // Icons 3 (reload) and 5 (logout) are left out of the loop: reload starts nothing, and
        // logout is tested last through the scroll menu.
        for (int i : new int[] {0, 1, 2, 4, 6}) {
            icons.get(i).performClick();
            opened.add(startedWithUser("demo"));
        }
        assertEquals(List.of(p04d583f7.class.getName(), MovieCategoriesActivity.class.getName(), SeriesCategoriesActivity.class.getName(),
                SETTINGS_MENU, p3ca3437e.class.getName()), opened);

        icons.get(3).performClick(); // reload
        assertNotNull(progressBar(menu));
        waitForDataCheck(menu);

        // the scroll menu: tv, vod, series, logout, reload
        RecyclerView scroll = children(root, RecyclerView.class).get(0);
        // The scroll menu is the first RecyclerView found anywhere in the form, and it holds 5
        // entries.
        assertEquals(5, scroll.getAdapter().getItemCount());
        entry(scroll, 0).performClick();
        assertEquals(p04d583f7.class.getName(), startedWithUser("demo"));
        // Entry 4 reloads, so the test waits for the progress bar to go before tapping the logout
        // entry 3.
        entry(scroll, 4).performClick();
        assertNotNull(progressBar(menu));
        waitForDataCheck(menu);
        entry(scroll, 3).performClick();
        TestSupport.answer("Logout?", DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void theScrollMenuClearsARecycledImageAndIgnoresAClickWithoutAPosition() {
        // A grid item with a title but no image, bound into a holder whose image view still shows
        // an earlier drawable.
        GridItem noImage = new GridItem();
        noImage.setTitle("TV");
        ImageFlowAdapter adapter = new ImageFlowAdapter(new LinkedList<>(List.of(noImage)));
        ImageFlowAdapter.ImageViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        holder.labelAsImage.setImageResource(R.drawable.lock); // the image of the item it showed before
        adapter.onBindViewHolder(holder, 0);
        // Binding an item without an image must clear the old drawable rather than leave it
        // showing.
        assertNull(holder.labelAsImage.getDrawable());

        holder.labelAsImage.performClick(); // not laid out: no adapter position
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sportScheduleLoadsTheDomainsPage() {
        MainMenuActivity menu = open(logOn("Main", "demo", "demo123"));
        RecyclerView list = menu.findViewById(R.id.menu_recyclerview);
        waitForDataCheck(menu);

        entry(list, 1).performClick();
        SportsViewActivity screen = TestSupport.start(SportsViewActivity.class, TestSupport.nextStarted(SportsViewActivity.class));

        WebView page = screen.findViewById(R.id.sportview);
        // The page is the test server's sports.html, loaded with JavaScript enabled.
        assertEquals(TestSupport.server() + "/sports.html", Shadows.shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Logs on through the log-on screen as the user does: picks the server, types the account, taps Log on.
     * Returns the intent that opens the main menu.
     */
    @SuppressWarnings("unchecked")
    public static Intent logOn(String server, String username, String password) {
        // A fresh log-on screen on every call, so one test can log on several times. It returns
        // the intent rather than the menu, so callers choose how to build the menu.
        pdb3a4a28 logOn = Robolectric.buildActivity(pdb3a4a28.class).setup().get();
        Spinner servers = logOn.findViewById(R.id.logonserver);
        servers.setSelection(((ArrayAdapter<String>) servers.getAdapter()).getPosition(server));
        TestSupport.settle(); // the saved account of the server is looked up in the background
        ((EditText) logOn.findViewById(R.id.username)).setText(username);
        ((EditText) logOn.findViewById(R.id.password)).setText(password);

        logOn.findViewById(R.id.logonbutton).performClick();
        return TestSupport.nextStarted(MainMenuActivity.class);
    }

    public static MainMenuActivity open(Intent intent) {
        return Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
    }

    public static View progressBar(MainMenuActivity menu) {
        // Looks the view up by tag inside the constraint layout; null means no progress bar is
        // shown.
        return menu.findViewById(R.id.mainmenu_constraint_layout).findViewWithTag("progressBarTag");
    }

    /** The data check ends with processFinish, which removes the progress bar. */
    public static void waitForDataCheck(MainMenuActivity menu) {
        TestSupport.waitFor(() -> progressBar(menu) == null);
    }

    /** The tappable view of a menu row (the image, or the label). */
    public static View entry(RecyclerView list, int position) {
        // TestSupport.row gives the row view at the position; the tap target inside it has the id
        // name.
        return TestSupport.row(list, position).findViewById(R.id.name);
    }

    /** The next started screen's class; it must carry the user. */
    public static String startedWithUser(String username) {
        // Takes the next started intent off the shadow's queue, so successive calls see successive
        // screens. It fails if nothing started or the user differs.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(username, ((UserInfo) next.getParcelableExtra("user")).getUsername());
        // Returns the full class name of the started component, for comparison with
        // Class.getName().
        return next.getComponent().getClassName();
    }

    public static <T extends View> List<T> children(ViewGroup root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Walks the view tree depth-first in child order, so the result follows layout order. A
        // RecyclerView itself can be collected, but its rows are not entered, which keeps menu
        // rows out of the form's own views.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof ViewGroup && !(child instanceof RecyclerView)) found.addAll(children((ViewGroup) child, type));
        }
        return found;
    }
}
