/*
 * Drives the EPG grid screen with key events over channels and programmes that setUp stores by
 * running the live-stream data check and the guide load as the logged-on test user. Each test
 * opens EpgActivity with a category or favourites extra, sends D-pad, centre or menu presses to
 * the EpgView, and then checks the detail views, the preview fragment, the started player intent,
 * the popup or the stored favourites. Preview mode is switched on by storing config_tvpreview
 * before the screen opens; the popup test stores nothing there.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.mivitia.smv.players.TVPlay;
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
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p4a80fbca.EpgActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p4a80fbca.EpgView;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveChannel;

/** The EPG grid over the stored channels and guide; details, preview, playing, favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class EpgGridTest {

    /**
     * The logged-on user, which open() attaches to every intent and which the play intent carries
     * on.
     */
    private UserInfo user;
    /**
     * The application, whose shadow reports started activities and the latest popup window.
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
    public void theGridShowsTheCategoryChannelsWithTheirProgrammes() {
        // Category "1" holds the two UK News channels, which come back in the order asserted
        // below.
        EpgView grid = open(new Intent().putExtra("category_id", "1")).findViewById(R.id.epg_view);

        List<LiveChannel> channels = grid.getChannelList();
        assertEquals(List.of("UK News One", "UK News Two"), List.of(channels.get(0).getDisplayName(), channels.get(1).getDisplayName()));
        assertEquals("101", channels.get(0).getStreamId());
        List<String> titles = titles(channels.get(0));
        assertTrue(titles.toString(), titles.containsAll(List.of("Evening Report", "Late Edition")));
        // stored at the programme's own end tag: its description after its sub-title is kept
        assertEquals("The day in depth.", channels.get(0).getEntries().get(titles.indexOf("Evening Report")).getDescription());
        assertTrue(titles(channels.get(1)).contains("Press Review"));
    }

    @Test
    public void movingTheSelectionFillsTheProgrammeDetails() {
        // The setting is stored before the screen opens so the activity reads preview mode at
        // start.
        new ConfigStore().storeConfigItem("config_tvpreview", "on");
        EpgActivity screen = open(new Intent().putExtra("category_id", "1"));
        EpgView grid = screen.findViewById(R.id.epg_view);
        TextView title = screen.findViewById(R.id.epgDetailTitle);
        // the grid starts on the programme airing now on the first channel
        List<String> titles = titles(grid.getChannelList().get(0));
        // indexOf gives -1 when the shown title is not one of the first channel's programmes, and
        // the assertion below catches that.
        int now = titles.indexOf(title.getText().toString());
        assertTrue(title.getText().toString(), now >= 0);

        // One right press moves the selection to the next programme on the same channel, so its
        // details are expected at index now + 1.
        key(grid, KeyEvent.KEYCODE_DPAD_RIGHT);

        EpgEntry next = grid.getChannelList().get(0).getEntries().get(now + 1);
        assertEquals(next.getTitle(), title.getText().toString());
        assertEquals(next.getDescription(), ((TextView) screen.findViewById(R.id.epgDetailDescription)).getText().toString());
        // Only a contains check is made, since the time text can hold more than the start time.
        assertTrue(((TextView) screen.findViewById(R.id.epgDetailTime)).getText().toString().contains(next.getStartTime()));
    }

    @Test
    public void aChannelClickPreviewsItAndASecondClickPlaysIt() {
        new ConfigStore().storeConfigItem("config_tvpreview", "on");
        EpgActivity screen = open(new Intent().putExtra("category_id", "1"));
        EpgView grid = screen.findViewById(R.id.epg_view);
        // One down press selects the second channel, UK News Two, whose id 102 the play intent
        // below must carry.
        key(grid, KeyEvent.KEYCODE_DPAD_DOWN);
        // Twelve left presses move the selection from the programme cells onto the channel cell at
        // the row's start.
        for (int i = 0; i < 12; i++) key(grid, KeyEvent.KEYCODE_DPAD_LEFT); // onto the channel cell

        // With preview on, the first centre press puts the preview player fragment in the
        // container and starts no activity.
        key(grid, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.ms_fragment_container1) instanceof TVPlayFragmentExo);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        // A second centre press on the same channel starts the TVPlay activity with the channel's
        // extras.
        key(grid, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent play = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TVPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("102", play.getStringExtra("id"));
        assertEquals("UK News Two", play.getStringExtra("channelname"));
        assertEquals("uknewstwo.uk", play.getStringExtra("epgid"));
        assertEquals("1", play.getStringExtra("categoryid"));
        // The user comes through as a Parcelable extra, so the logged-on user's name must survive
        // the handoff.
        assertEquals("demo", ((UserInfo) play.getParcelableExtra("user")).getUsername());
    }

    @Test
    public void withoutPreviewAProgrammeClickShowsItsDetailsInAPopup() {
        // No config_tvpreview is stored here, so a centre press on a programme takes the popup
        // path instead of previewing.
        EpgView grid = open(new Intent().putExtra("category_id", "3")).findViewById(R.id.epg_view);
        key(grid, KeyEvent.KEYCODE_DPAD_DOWN);

        key(grid, KeyEvent.KEYCODE_DPAD_CENTER);

        PopupWindow popup = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        String shown = ((TextView) popup.getContentView().findViewById(R.id.epg_popup_title)).getText().toString();
        // Either of the two titles is accepted for the programme selected after one down press.
        assertTrue(shown, List.of("Iron Canyon", "The Wrong Wedding").contains(shown));
        // The popup path must start no activity.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theFavouriteKeyStoresTheChannelForTheFavouritesGrid() {
        EpgView grid = open(new Intent().putExtra("category_id", "2")).findViewById(R.id.epg_view);
        key(grid, KeyEvent.KEYCODE_DPAD_DOWN);

        // The menu key on the selected channel of category "2" stores it as a favourite.
        key(grid, KeyEvent.KEYCODE_MENU);

        // Favourite type 3 is the type the tests pair with live channels; "202" is the second
        // channel of category "2".
        assertTrue(new ConfigStore().isFavouriteStored(3, "202"));
        // The "favourites" extra opens the grid on the stored favourite channels only, so exactly
        // one channel is expected.
        List<LiveChannel> favourites = ((EpgView) open(new Intent().putExtra("favourites", "true")).findViewById(R.id.epg_view)).getChannelList();
        assertEquals(1, favourites.size());
        assertEquals("US Sports Extra", favourites.get(0).getDisplayName());
    }

    /**
     * Every screen opens with the logged-on user, since the grid passes it on to the player.
     */
    private EpgActivity open(Intent intent) {
        return TestSupport.start(EpgActivity.class, intent.putExtra("user", user));
    }

    /**
     * Sends the down and up halves of a press, then calls TestSupport.waitFor with a condition
     * that always holds before the test goes on to assert.
     */
    private static void key(EpgView grid, int keyCode) {
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        TestSupport.waitFor(() -> true);
    }

    /**
     * Collects the programme titles in the same order as getEntries(), so indexes match between
     * the two lists.
     */
    private static List<String> titles(LiveChannel channel) {
        List<String> titles = new ArrayList<>();
        for (EpgEntry e : channel.getEntries()) titles.add(e.getTitle());
        return titles;
    }
}
