/*
 * Tests the TV categories screen p04d583f7, its filter screen p17f0f18b and its order screen
 * pc35bebdd, all reading settings from ConfigStore and flags from AppConfig. setUp stores today's
 * date as last_epg_load_date so opening the categories screen makes only the category request;
 * firstOpeningOfTheDayLoadsTheGuide removes that date to make the screen load the guide and store
 * the upcoming programmes. Hiding and reordering are done through each screen's own UI, and the
 * categories screen is then opened again to check the stored result.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static p40fa73c9.pd27f5a16.pbea71c4f.TestSupport.row;
import static p40fa73c9.pd27f5a16.pbea71c4f.TestSupport.texts;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p4a80fbca.EpgActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p04d583f7;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p17f0f18b;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p830a6b2d;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.pc35bebdd;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;

/** The TV categories screen, its counts, the daily guide load, hiding and ordering categories. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class TvCategoriesTest {

    /**
     * The logged-on user attached by open() to every screen.
     */
    private UserInfo user;

    @Before
    public void setUp() {
        user = TestSupport.loggedOn();
        // AppConfig.CONFIG_SHOW_SUBITEM_COUNTS is a static field, so its value carries over
        // between tests and must be reset here each time.
        AppConfig.CONFIG_SHOW_SUBITEM_COUNTS = false; // names only; the counts' own test turns them on
        // The guide counts as loaded today, so only the category request runs (the daily load has its own test).
        new ConfigStore().storeConfigItem("last_epg_load_date", new ConfigStore().sortDate(new java.util.Date()));
    }

    @Test
    public void categoriesComeFromThePanelAndAClickOpensTheChannelList() {
        // "All" always comes first, ahead of the three categories from the panel.
        p04d583f7 screen = open(p04d583f7.class);
        RecyclerView rv = screen.findViewById(R.id.tvCategories);

        assertEquals(List.of("All", "UK News", "US Sports", "Movies Live"), texts(rv, R.id.tv_categories_name));

        // Row 1 is "UK News", whose id "1" the channel list intent must carry.
        row(rv, 1).findViewById(R.id.tv_categories_name).performClick();
        Intent next = TestSupport.nextStarted(p830a6b2d.class);
        assertEquals("1", next.getStringExtra("category_id"));
        assertEquals("demo", ((UserInfo) next.getParcelableExtra("user")).getUsername());
    }

    @Test
    public void showCountsOnMenusAddsEachCategorysChannelCount() {
        TestSupport.run(user, RequestTypes.RequestType.CHECK_ALL_DATA); // the main menu's data check stores the channels
        AppConfig.CONFIG_SHOW_SUBITEM_COUNTS = true;
        // Each count is that category's channel total, and "All" sums them: 2 + 3 + 2 = 7.
        assertEquals(List.of("All (7)", "UK News (2)", "US Sports (3)", "Movies Live (2)"),
                texts(open(p04d583f7.class).findViewById(R.id.tvCategories), R.id.tv_categories_name));

        // Turning the flag off again must bring back the plain names on the next opening.
        AppConfig.CONFIG_SHOW_SUBITEM_COUNTS = false;
        assertEquals(List.of("All", "UK News", "US Sports", "Movies Live"),
                texts(open(p04d583f7.class).findViewById(R.id.tvCategories), R.id.tv_categories_name));
    }

    @Test
    public void newEpgSettingOpensTheGridAndBubbleMovesUsCategoriesUp() {
        ConfigStore store = new ConfigStore();
        store.storeConfigItem("config_tvnewepg", "on");
        // bubbleus moves "US Sports" above "UK News", so row 1 now opens category "2".
        store.storeConfigItem("bubbleus", "on");
        p04d583f7 screen = open(p04d583f7.class);
        RecyclerView rv = screen.findViewById(R.id.tvCategories);

        assertEquals(List.of("All", "US Sports", "UK News", "Movies Live"), texts(rv, R.id.tv_categories_name));

        row(rv, 1).findViewById(R.id.tv_categories_name).performClick();
        // With config_tvnewepg on, a category click opens EpgActivity rather than the channel
        // list.
        Intent next = TestSupport.nextStarted(EpgActivity.class);
        assertEquals("2", next.getStringExtra("category_id"));
    }

    @Test
    public void hidingACategoryOnTheFilterScreenDropsItFromTheCategories() {
        p17f0f18b filter = open(p17f0f18b.class);
        RecyclerView rv = filter.findViewById(R.id.tvCategoriesFilter);
        // The filter screen lists only the real categories, with no "All" row, so "US Sports" is
        // row 1 here.
        assertEquals(List.of("UK News", "US Sports", "Movies Live"), texts(rv, R.id.category_filter_switch));
        Switch usSports = (Switch) row(rv, 1).findViewById(R.id.category_filter_switch);
        assertTrue(usSports.isChecked());

        // Clicking the switch turns it off and stores the category as hidden.
        usSports.performClick();

        p04d583f7 screen = open(p04d583f7.class);
        assertEquals(List.of("All", "UK News", "Movies Live"), texts(screen.findViewById(R.id.tvCategories), R.id.tv_categories_name));
        // and the filter screen shows it switched off when reopened
        p17f0f18b again = open(p17f0f18b.class);
        // The reopened filter screen reads the stored state, so "US Sports" stays switched off.
        assertFalse(((Switch) row(again.findViewById(R.id.tvCategoriesFilter), 1).findViewById(R.id.category_filter_switch)).isChecked());
    }

    @Test
    public void orderScreenMovesACategoryAndTheUserOrderIsApplied() {
        // The stored order is applied on the categories screen only while this setting is "yes".
        new ConfigStore().storeConfigItem("config_order_user_order_tv", "yes");
        pc35bebdd order = open(pc35bebdd.class);
        RecyclerView rv = order.findViewById(R.id.tvCategoriesOrder);
        assertEquals(List.of("UK News", "US Sports", "Movies Live"), texts(rv, R.id.category_order_name));

        // pick "Movies Live" up, move it up twice, put it down
        TextView movies = row(rv, 2).findViewById(R.id.category_order_name);
        // The first click picks up the row that will be moved.
        movies.performClick();
        movies.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        // After the first move, "Movies Live" sits at row 1, so the second up press goes to that
        // row's view.
        row(rv, 1).findViewById(R.id.category_order_name).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        // Clicking at row 0 puts the category down there and stores the new order.
        row(rv, 0).findViewById(R.id.category_order_name).performClick();

        p04d583f7 screen = open(p04d583f7.class);
        // "All" stays first, and the stored order follows it.
        assertEquals(List.of("All", "Movies Live", "UK News", "US Sports"), texts(screen.findViewById(R.id.tvCategories), R.id.tv_categories_name));
    }

    @Test
    public void firstOpeningOfTheDayLoadsTheGuide() {
        // With no stored load date, the screen treats the guide as not yet loaded today.
        new ConfigStore().removeConfigItem("last_epg_load_date");
        open(p04d583f7.class);

        // The guide loads in the background, so the test waits until the date has been stored
        // before reading it.
        TestSupport.waitFor(() -> new ConfigStore().retrieveConfigItem("last_epg_load_date") != null);
        // The stored date uses the same sortDate format as setUp, and the value is today's date.
        assertEquals(new ConfigStore().sortDate(new java.util.Date()), new ConfigStore().retrieveConfigItem("last_epg_load_date"));
        List<String> titles = new ArrayList<>();
        for (EpgEntry e : new ConfigStore().loadEPGFromDB("uknewsone.uk", true).getFirst().getEntries()) titles.add(e.getTitle());
        // programmes still to come are stored, ended ones are not
        assertTrue(titles.containsAll(List.of("Evening Report", "Late Edition")));
        // A programme that has already ended, such as "Breakfast Headlines", must not be stored.
        assertFalse(titles.contains("Breakfast Headlines"));
    }

    /**
     * Starts any screen with only the logged-on user as an extra.
     */
    private <T extends android.app.Activity> T open(Class<T> screen) {
        return TestSupport.start(screen, new Intent().putExtra("user", user));
    }
}
