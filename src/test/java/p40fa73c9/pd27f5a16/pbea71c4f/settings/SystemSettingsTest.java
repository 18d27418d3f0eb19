/*
 * Checks that the system settings screen stores its toggles and parental password, and that they
 * take effect elsewhere. The first test flips the flatten-menu and counts toggles and logs on
 * again through MainMenuTest. It then taps each numbered icon slot of the new menu and compares
 * the classes started, logs out, and reopens the settings to see the stored choices. The second
 * test turns parental control on and sets a password. It shows that pc89781f7's category filter
 * starts nothing until that password is entered.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import p40fa73c9.pd27f5a16.pbea71c4f.MainMenuActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.menu.MainMenuTest;
import p40fa73c9.pd27f5a16.pbea71c4f.p29b2b8c6.p3ca3437e;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.SportsViewActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.SystemSettingsActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.pc89781f7;
import p40fa73c9.pd27f5a16.pbea71c4f.pa315cbb0.p609f8898.CatchupTvCategoriesActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pb49f286e.p609f8898.MultiScreenActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesCategoriesActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p04d583f7;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p17f0f18b;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.MovieCategoriesActivity;

/** The system settings, applied at the next log-on, and the parental password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class SystemSettingsTest {

    private Application app;
    private UserInfo user;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        user = TestSupport.loggedOn();
    }

    @Test
    public void flatMenusSettingGivesTheIconSlotFormAfterTheNextLogOn() {
        SystemSettingsActivity settings = openSettings();
        assertFalse(toggle(settings, R.id.configuration_flatten_menu).isChecked());
        // Flatten starts off, so one click turns it on. The counts toggle also gets a single click
        // and is expected to be off afterwards, so it must start on.
        toggle(settings, R.id.configuration_flatten_menu).performClick();
        toggle(settings, R.id.configuration_show_counts).performClick();

        MainMenuActivity menu = MainMenuTest.open(MainMenuTest.logOn("Main", "demo", "demo123"));

        assertTrue(AppConfig.FLATTEN_MENU);
        assertFalse(AppConfig.CONFIG_SHOW_SUBITEM_COUNTS);
        // With flat menus there is no menu_recyclerview, because the icon slots replace the list,
        // so the lookup must come back null.
        assertNull(menu.findViewById(R.id.menu_recyclerview));
        // The ten icon slots: TV, Sport Schedule, Movies, Series, Favorites, Catchup, Multi, Reload, Settings, Logout
        List<String> opened = new ArrayList<>();
        // Slots 8 and 10 are left out of this loop and checked separately. Slot 8 starts no screen
        // but shows a progress bar, and slot 10 asks before logging out.
        for (int slot : new int[] {1, 2, 3, 4, 5, 6, 7, 9}) {
            slot(menu, slot).performClick();
            opened.add(MainMenuTest.startedWithUser("demo"));
        }
        // The last class is written in full because the imported MainMenuActivity is a different
        // class from the one slot 9 opens.
        assertEquals(List.of(p04d583f7.class.getName(), SportsViewActivity.class.getName(), MovieCategoriesActivity.class.getName(),
                SeriesCategoriesActivity.class.getName(), p3ca3437e.class.getName(), CatchupTvCategoriesActivity.class.getName(),
                MultiScreenActivity.class.getName(), p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.MainMenuActivity.class.getName()), opened);
        // The menu takes taps only after its data check has ended. So the wait comes before the
        // reload tap, and again after it, since its progress bar shows work still running.
        MainMenuTest.waitForDataCheck(menu);
        slot(menu, 8).performClick();
        assertNotNull(MainMenuTest.progressBar(menu));
        MainMenuTest.waitForDataCheck(menu);
        slot(menu, 10).performClick();
        // Logout asks first, and answering the positive button of the "Logout?" dialog is what
        // finishes the menu.
        TestSupport.answer("Logout?", DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());

        // and the screen reads the stored choices back
        SystemSettingsActivity again = openSettings();
        // A new screen is started here, so these states come from what was stored, not from the
        // first screen's views.
        assertTrue(toggle(again, R.id.configuration_flatten_menu).isChecked());
        assertFalse(toggle(again, R.id.configuration_show_counts).isChecked());
    }

    @Test
    public void parentalControlMakesTheCategoryFilterAskForThePassword() {
        SystemSettingsActivity settings = openSettings();
        // The click turns parental control on and stores "on" at once. The password is only typed
        // here, and it is the value enterPassword must match later.
        toggle(settings, R.id.configuration_parental_control).performClick();
        ((EditText) settings.findViewById(R.id.configuration_parental_password)).setText("4321");
        assertEquals("on", new ConfigStore().retrieveConfigItem("parental_control_on_off"));

        pc89781f7 tvSettings = TestSupport.start(pc89781f7.class, new Intent().putExtra("user", user));

        tvSettings.findViewById(R.id.btn_config_filter_tv_categories).performClick();
        // With parental control on, the filter button starts nothing by itself and waits for the
        // password.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        TestSupport.enterPassword("4321"); // (a wrong one is refused: TvSettingsTest)
        // The correct password lets p17f0f18b start, and it carries the same user.
        assertEquals(p17f0f18b.class.getName(), MainMenuTest.startedWithUser("demo"));
    }

    private SystemSettingsActivity openSettings() {
        // Each call starts a new SystemSettingsActivity with the logged-on user in the "user"
        // extra.
        return TestSupport.start(SystemSettingsActivity.class, new Intent().putExtra("user", user));
    }

    private static Switch toggle(SystemSettingsActivity settings, int id) {
        return settings.findViewById(id);
    }

    private static View slot(MainMenuActivity menu, int number) {
        // Slots are looked up by resource name, so slot 3 becomes the id named menuimg3bg.
        // getIdentifier returns 0 when no id has that name.
        return menu.findViewById(menu.getResources().getIdentifier("menuimg" + number + "bg", "id", menu.getPackageName()));
    }
}
