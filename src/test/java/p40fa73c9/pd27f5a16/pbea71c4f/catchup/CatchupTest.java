/*
 * Walks the catch-up screens against the local panel server: the category list, one category's
 * channels with an archive, one channel's past programmes, and the player launch, checking the
 * extras each intent passes on. Each screen is started by hand from the intent the previous one
 * recorded, because Robolectric records started screens without launching them. A second test
 * switches the guide order through the stored setting and checks the reversed order.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.catchup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static p40fa73c9.pd27f5a16.pbea71c4f.TestSupport.row;
import static p40fa73c9.pd27f5a16.pbea71c4f.TestSupport.texts;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.mivitia.smv.players.TVPlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.pa315cbb0.p609f8898.CatchupEpgListActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pa315cbb0.p609f8898.CatchupTvCategoriesActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pa315cbb0.p609f8898.CatchupTvChannelListActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;

/** Catch-up categories, the channels that keep an archive, their past programmes, and playing one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class CatchupTest {

    private UserInfo user;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts from a fresh logged-on state, because loggedOn resets AppConfig and
        // reloads the configuration.
        user = TestSupport.loggedOn();
        AppConfig.CONFIG_SHOW_SUBITEM_COUNTS = false; // names only: the counts have their own test (TvCategoriesTest)
    }

    @Test
    public void categoryThenChannelThenProgrammePlaysItsTimeshift() {
        CatchupTvCategoriesActivity categories = TestSupport.start(CatchupTvCategoriesActivity.class, new Intent().putExtra("user", user));
        RecyclerView rv = categories.findViewById(R.id.catchup_tvCategories);
        // Row 0 is All, so row 1 used below is UK News.
        assertEquals(List.of("All", "UK News", "US Sports", "Movies Live"), texts(rv, R.id.tv_categories_name));

        row(rv, 1).findViewById(R.id.tv_categories_name).performClick();
        Intent next = TestSupport.nextStarted(CatchupTvChannelListActivity.class);
        // The category id travels as a string extra.
        assertEquals("1", next.getStringExtra("category_id"));

        // only the category's channel that keeps an archive (UK News Two has none)
        CatchupTvChannelListActivity channels = TestSupport.start(CatchupTvChannelListActivity.class, next);
        RecyclerView channelRv = channels.findViewById(R.id.catchup_tvChannelsRecyclerView);
        assertEquals(List.of("UK News One"), texts(channelRv, R.id.catchuptvChannelName));

        row(channelRv, 0).findViewById(R.id.catchuptvChannelIcon).performClick();
        next = TestSupport.nextStarted(CatchupEpgListActivity.class);
        // Channel 101 is handed on in the id extra, which the guide screen reads and later passes
        // to the player.
        assertEquals("101", next.getStringExtra("id"));

        CatchupEpgListActivity epg = TestSupport.start(CatchupEpgListActivity.class, next);
        RecyclerView epgRv = epg.findViewById(R.id.catchupTVChannelsEPGRecyclerView);
        List<String> titles = programmeTitles(epgRv);
        // finished programmes with an archive, oldest first; "World Desk" has none
        assertEquals("Breakfast Headlines", titles.get(0));
        assertTrue(titles.containsAll(List.of("Business Today", "Politics Live", "Afternoon News")));
        assertFalse(titles.contains("World Desk"));
        assertFalse(titles.contains("Evening Report"));
        // headed by the day of the first programme
        java.util.Calendar day = java.util.Calendar.getInstance();
        // The expected header day is taken five hours back from now, where the first programme is
        // expected to start; near midnight that gives the previous day.
        day.add(java.util.Calendar.HOUR_OF_DAY, -5);
        TextView header = row(epgRv, 0).findViewById(R.id.catchup_tv_epg_header_line_textbox);
        assertEquals(new java.text.SimpleDateFormat("EEE d MMM").format(day.getTime()), header.getText().toString());

        // Positions include the header rows, so the row is looked up by its title instead of by an
        // assumed index.
        int position = positionOf(epgRv, "Politics Live");
        TextView description = row(epgRv, position).findViewById(R.id.catchup_epg_line_description);
        assertEquals("Debate from Westminster.", description.getText().toString());
        // Clicked twice, yet the test expects exactly one player start, which the null check at
        // the end confirms.
        description.performClick();
        description.performClick();

        Intent play = TestSupport.nextStarted(TVPlay.class);
        assertEquals("101", play.getStringExtra("id"));
        assertEquals("demo", ((UserInfo) play.getParcelableExtra("user")).getUsername());
        EpgEntry programme = play.getParcelableExtra("epgentry");
        assertEquals("Politics Live", programme.getTitle());
        // the parts of server/timeshift/user/password/<minutes>/<yyyy-MM-dd:HH-mm>/<id>.ts
        assertEquals(60, programme.getDuration());
        java.util.Calendar start = java.util.Calendar.getInstance();
        // The start is expected on the hour, two hours back; for example, at 14:37 the expected
        // text is today's date with 12-00.
        start.set(java.util.Calendar.MINUTE, 0);
        start.add(java.util.Calendar.HOUR_OF_DAY, -2);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd:HH-mm").format(start.getTime()), programme.getStartDateAndTime());
        // the guide's compact form, here with a negative offset, gives the same parts
        programme.setStart("20261215201500 -0500");
        // The hour and minute of the compact text come through as written, not shifted by the
        // -0500 offset.
        assertEquals("2026-12-15:20-15", programme.getStartDateAndTime());
        // the click plays once
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void userOrderSettingShowsTheNewestProgrammeFirst() {
        // Stored before the screen starts, so the screen finds it when it is created.
        new ConfigStore().storeConfigItem("config_order_user_catchup_tv_epg", "yes");
        CatchupEpgListActivity epg = TestSupport.start(CatchupEpgListActivity.class, new Intent().putExtra("user", user).putExtra("id", "101"));
        List<String> titles = programmeTitles(epg.findViewById(R.id.catchupTVChannelsEPGRecyclerView));

        // Newest first puts the oldest programme, Breakfast Headlines, last.
        assertEquals("Breakfast Headlines", titles.get(titles.size() - 1));
        assertTrue(titles.indexOf("Afternoon News") < titles.indexOf("Politics Live"));
        assertFalse(titles.contains("World Desk"));
    }

    /** Titles of the programme rows (headers left out). */
    private static List<String> programmeTitles(RecyclerView rv) {
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView title = row(rv, i).findViewById(R.id.catchup_epg_line_title);
            // Header rows have no title view and are skipped, so indexes in the result differ from
            // adapter positions.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static int positionOf(RecyclerView rv, String title) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView view = row(rv, i).findViewById(R.id.catchup_epg_line_title);
            if (view != null && view.getText().toString().equals(title)) {
                return i;
            }
        }
        // The message names the programme that was not found, which shows up in the test report.
        throw new AssertionError("no row " + title);
    }
}
