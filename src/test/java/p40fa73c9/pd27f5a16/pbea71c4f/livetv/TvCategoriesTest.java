package p40fa73c9.pd27f5a16.pbea71c4f.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pa4158133;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pc1301111;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p4a80fbca.EpgActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p04d583f7;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p17f0f18b;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p830a6b2d;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.pc35bebdd;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;

/** Jobs 11, 14 (daily load), 28 and 29: the TV categories screen, hiding and ordering categories. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class TvCategoriesTest {

    private UserInfo user;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        user = logOn();
        // The guide counts as loaded today, so only the category request runs (the daily load has its own test).
        new pc1301111().storeConfigItem("last_epg_load_date", new pc1301111().sortDate(new java.util.Date()));
    }

    @Test
    public void categoriesComeFromThePanelAndAClickOpensTheChannelList() {
        p04d583f7 screen = Robolectric.buildActivity(p04d583f7.class, withUser(p04d583f7.class)).setup().get();
        RecyclerView rv = screen.findViewById(R.id.tvCategories);

        assertEquals(List.of("All", "UK News", "US Sports", "Movies Live"), labels(rv, R.id.tv_categories_name));

        label(rv, 1, R.id.tv_categories_name).performClick();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(p830a6b2d.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("category_id"));
        assertEquals("demo", ((UserInfo) next.getParcelableExtra("user")).getUsername());
    }

    @Test
    public void newEpgSettingOpensTheGridAndBubbleMovesUsCategoriesUp() {
        pc1301111 store = new pc1301111();
        store.storeConfigItem("config_tvnewepg", "on");
        store.storeConfigItem("bubbleus", "on");
        p04d583f7 screen = Robolectric.buildActivity(p04d583f7.class, withUser(p04d583f7.class)).setup().get();
        RecyclerView rv = screen.findViewById(R.id.tvCategories);

        assertEquals(List.of("All", "US Sports", "UK News", "Movies Live"), labels(rv, R.id.tv_categories_name));

        label(rv, 1, R.id.tv_categories_name).performClick();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(EpgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("category_id"));
    }

    @Test
    public void hidingACategoryOnTheFilterScreenDropsItFromTheCategories() {
        p17f0f18b filter = Robolectric.buildActivity(p17f0f18b.class, withUser(p17f0f18b.class)).setup().get();
        RecyclerView rv = filter.findViewById(R.id.tvCategoriesFilter);
        assertEquals(List.of("UK News", "US Sports", "Movies Live"), labels(rv, R.id.category_filter_switch));
        Switch usSports = (Switch) label(rv, 1, R.id.category_filter_switch);
        assertTrue(usSports.isChecked());

        usSports.performClick();

        p04d583f7 screen = Robolectric.buildActivity(p04d583f7.class, withUser(p04d583f7.class)).setup().get();
        assertEquals(List.of("All", "UK News", "Movies Live"), labels(screen.findViewById(R.id.tvCategories), R.id.tv_categories_name));
        // and the filter screen shows it switched off when reopened
        p17f0f18b again = Robolectric.buildActivity(p17f0f18b.class, withUser(p17f0f18b.class)).setup().get();
        assertFalse(((Switch) label(again.findViewById(R.id.tvCategoriesFilter), 1, R.id.category_filter_switch)).isChecked());
    }

    @Test
    public void orderScreenMovesACategoryAndTheUserOrderIsApplied() {
        new pc1301111().storeConfigItem("config_order_user_order_tv", "yes");
        pc35bebdd order = Robolectric.buildActivity(pc35bebdd.class, withUser(pc35bebdd.class)).setup().get();
        RecyclerView rv = order.findViewById(R.id.tvCategoriesOrder);
        assertEquals(List.of("UK News", "US Sports", "Movies Live"), labels(rv, R.id.category_order_name));

        // pick "Movies Live" up, move it up twice, put it down
        TextView movies = label(rv, 2, R.id.category_order_name);
        movies.performClick();
        movies.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        label(rv, 1, R.id.category_order_name).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        label(rv, 0, R.id.category_order_name).performClick();

        p04d583f7 screen = Robolectric.buildActivity(p04d583f7.class, withUser(p04d583f7.class)).setup().get();
        assertEquals(List.of("All", "Movies Live", "UK News", "US Sports"), labels(screen.findViewById(R.id.tvCategories), R.id.tv_categories_name));
    }

    @Test
    public void firstOpeningOfTheDayLoadsTheGuide() {
        new pc1301111().removeConfigItem("last_epg_load_date");
        Robolectric.buildActivity(p04d583f7.class, withUser(p04d583f7.class)).setup();

        TestSupport.waitFor(() -> new pc1301111().retrieveConfigItem("last_epg_load_date") != null);
        assertEquals(new pc1301111().sortDate(new java.util.Date()), new pc1301111().retrieveConfigItem("last_epg_load_date"));
        List<String> titles = new ArrayList<>();
        for (EpgEntry e : new pc1301111().loadEPGFromDB("uknewsone.uk", true).getFirst().getEntries()) titles.add(e.getTitle());
        // programmes still to come are stored, ended ones are not
        assertTrue(titles.containsAll(List.of("Evening Report", "Late Edition")));
        assertFalse(titles.contains("Breakfast Headlines"));
    }

    /**
     * Behind the integrity check and the remote configuration, as after a log-on to the stand-in's first domain
     * (the splash's Picasso, the log-on's current domain, the seeded unflattened menus); returns the stand-in's
     * "demo" account.
     */
    static UserInfo logOn() {
        TestSupport.loadRemoteConfig();
        pa4158133.CURRENT_DOMAIN = pa4158133.LAF_DOMAINS.getFirst();
        pa4158133.FLATTEN_MENU = false;
        pa4158133.FLAT_MENU_STYLE2 = false;
        pa4158133.picasso = new Picasso.Builder(RuntimeEnvironment.getApplication()).build();
        return TestSupport.user("demo", "demo123");
    }

    private Intent withUser(Class<?> screen) {
        return new Intent(app, screen).putExtra("user", user);
    }

    /** Waits for the list to arrive, lays each row out and returns the row texts (the first of textIds a row has). */
    static List<String> labels(RecyclerView rv, int... textIds) {
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            texts.add(label(rv, i, textIds).getText().toString());
        }
        return texts;
    }

    static TextView label(RecyclerView rv, int position, int... textIds) {
        rv.scrollToPosition(position);
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        for (int id : textIds) {
            TextView view = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
            if (view != null) return view;
        }
        throw new AssertionError("no text in row " + position);
    }
}
