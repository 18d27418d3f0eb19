/*
 * Tests the channel list screen p830a6b2d over channels and programmes that setUp stores by
 * running the live-stream data check and the guide load. It checks the category's channel names
 * and the guide column for the first channel, the click flow from preview to player with the
 * player class chosen by the tvexo setting, and searching and sorting across every channel.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static p40fa73c9.pd27f5a16.pbea71c4f.TestSupport.row;
import static p40fa73c9.pd27f5a16.pbea71c4f.TestSupport.texts;

import android.app.Application;
import android.content.Intent;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.mivitia.smv.players.TVPlay;
import net.mivitia.smv.players.TVPlayExo;
import net.mivitia.smv.players.TVPlayFragmentExo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p830a6b2d;

/** A category's channels with the guide column, preview, playing, search (favourites: FavouritesTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class TvChannelListTest {

    /**
     * The logged-on user, which open() attaches and the play intent carries on.
     */
    private UserInfo user;
    /**
     * The application, whose shadow reports started activities.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        user = TestSupport.loggedOn();
        // the main menu's data check stores the live streams; the guide load stores the programmes
        TestSupport.run(user, RequestTypes.RequestType.CHECK_ALL_DATA);
        TestSupport.run(user, RequestTypes.RequestType.TV_EPG);
    }

    @Test
    public void categoryChannelsWithTheLoadedGuideOfTheFirstChannel() {
        p830a6b2d screen = open(new Intent().putExtra("category_id", "1"));

        assertEquals(List.of("UK News One", "UK News Two"), texts(screen.findViewById(R.id.tvChannelsRecyclerView), R.id.tv_channel_list));
        // Guide lines are read from either of two view ids, so both programme rows and header rows
        // are collected.
        List<String> guide = texts(screen.findViewById(R.id.tvEpgRecyclerView), R.id.epg_line_title, R.id.tv_epg_header_line_textbox);
        assertTrue(guide.toString(), guide.containsAll(List.of("Evening Report", "Late Edition")));
        // Ended programmes are left out of the guide column.
        assertFalse(guide.contains("Breakfast Headlines"));
    }

    @Test
    public void aClickPreviewsAndTheSecondPlaysWithThePlayerTheSettingsChose() {
        new ConfigStore().storeConfigItem("config_tvpreview", "on");
        p830a6b2d screen = open(new Intent().putExtra("category_id", "1"));
        RecyclerView channels = screen.findViewById(R.id.tvChannelsRecyclerView);
        TextView two = row(channels, 1).findViewById(R.id.tv_channel_list);

        two.performClick();
        // Calls TestSupport.waitFor with a condition that always holds before the fragment is
        // checked.
        TestSupport.waitFor(() -> true);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.ms_fragment_container1) instanceof TVPlayFragmentExo);
        // The first click, with preview on, only fills the preview fragment and starts no
        // activity.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        // The second click plays the channel with TVPlay, since tvexo is not set yet.
        two.performClick();
        Intent play = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TVPlay.class.getName(), play.getComponent().getClassName());

        // With tvexo on, the next click starts TVPlayExo instead of TVPlay.
        new ConfigStore().storeConfigItem("tvexo", "on");
        two.performClick();
        play = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TVPlayExo.class.getName(), play.getComponent().getClassName());
        assertEquals("102", play.getStringExtra("id"));
        assertEquals("UK News Two", play.getStringExtra("channelname"));
        assertEquals("uknewstwo.uk", play.getStringExtra("epgid"));
        assertEquals("1", play.getStringExtra("categoryid"));
        // channelinlist is the clicked row's position, row 1 here.
        assertEquals(1, play.getIntExtra("channelinlist", -1));
        assertEquals("demo", ((UserInfo) play.getParcelableExtra("user")).getUsername());
    }

    @Test
    public void searchFiltersByNameAndSortOrdersTheResult() {
        // Category "-1" lists channels from every category, which is why all three US Sports
        // channels can match the search.
        p830a6b2d screen = open(new Intent().putExtra("category_id", "-1"));
        RecyclerView channels = screen.findViewById(R.id.tvChannelsRecyclerView);
        texts(channels, R.id.tv_channel_list);

        ((SearchView) screen.findViewById(R.id.searchBar)).setQuery("sports", true);
        // Before sorting, the matches keep their stored order.
        assertEquals(List.of("US Sports Live", "US Sports Extra", "US Sports Classic"), texts(channels, R.id.tv_channel_list));

        // Each click on the sort control shows its new order as a toast; this one sorts A to Z.
        screen.findViewById(R.id.sortOrder).performClick();
        assertEquals("Order A-Z", TestSupport.lastToast());
        assertEquals(List.of("US Sports Classic", "US Sports Extra", "US Sports Live"), texts(channels, R.id.tv_channel_list));
    }

    /**
     * Starts the channel list with the given category extra plus the logged-on user.
     */
    private p830a6b2d open(Intent intent) {
        return TestSupport.start(p830a6b2d.class, intent.putExtra("user", user));
    }
}
