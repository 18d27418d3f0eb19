/*
 * Starts the settings-menu MainMenuActivity from p67b732dc.p609f8898 under Robolectric on a
 * landscape 1920x1080 layout, with a logged-on user from TestSupport in the "user" extra. It reads
 * the title of every list entry, taps the first four and collects the class each tap started, then
 * taps the last entry and expects nothing to start.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.menu.MainMenuTest;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.MainMenuActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.SystemSettingsActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.VodSettingsActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.VpnConfigActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.pc89781f7;

/** The settings menu, its entries and the version it shows (the log-on screen's version toast: LogonTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class SettingsMenuTest {

    private Application app;
    private UserInfo user;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test gets its user from TestSupport.loggedOn, and that same object is what the menu
        // receives in its "user" extra.
        user = TestSupport.loggedOn();
    }

    @Test
    public void entriesOpenTheirSettingsWithTheUserAndTheLastShowsTheVersion() {
        MainMenuActivity menu = TestSupport.start(MainMenuActivity.class, new Intent().putExtra("user", user));
        RecyclerView list = menu.findViewById(R.id.menu_recyclerview);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) MainMenuTest.entry(list, i)).getText().toString());
        }
        // The title order is also the tap order checked below: entry i here is entry i there. The
        // fifth entry, the version text, opens no screen.
        assertEquals(List.of("TV\nSettings", "VOD Settings", "VPN", "System Settings", "v 5.0.0"), titles);

        List<String> opened = new ArrayList<>();
        // Only indices 0 to 3 open a screen. startedWithUser is given "demo", the logged-on user's
        // name, and returns the class name of the started activity, as the comparison with class
        // names below shows.
        for (int i = 0; i < 4; i++) {
            MainMenuTest.entry(list, i).performClick();
            opened.add(MainMenuTest.startedWithUser("demo"));
        }
        assertEquals(List.of(pc89781f7.class.getName(), VodSettingsActivity.class.getName(), VpnConfigActivity.class.getName(),
                SystemSettingsActivity.class.getName()), opened);
        MainMenuTest.entry(list, 4).performClick();
        // getNextStartedActivity returns null when no intent is left to read, so tapping the
        // version entry must have launched nothing.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
