/*
 * Drives the TV settings screen pc89781f7 through Robolectric and checks what it writes to
 * ConfigStore. Every test opens the screen with an intent that carries the user logged on in
 * setUp. It then changes widgets and waits for the stored config key before asserting or
 * reopening, so the checks never run ahead of the save. The EPG test compares the stored start of
 * one programme before and after an offset is chosen. The parental test checks that a wrong
 * password starts nothing, while the right one starts pc35bebdd carrying the user.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.pc89781f7;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.pc35bebdd;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;

/** The TV settings, their "Load EPG" button, and the parental gate before hiding or ordering categories. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class TvSettingsTest {

    /**
     * Set afresh in setUp for every test; each opened screen receives it as the "user" extra.
     */
    private UserInfo user;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        user = TestSupport.loggedOn();
    }

    @Test
    public void settingsAreStoredAndShownAgainOnReopening() {
        // Kept as a controller so the screen can be paused, stopped and destroyed before the
        // stored values are read and a new screen is opened.
        ActivityController<pc89781f7> first = open();
        pc89781f7 screen = first.get();
        ((Switch) screen.findViewById(R.id.config_tv_exo)).performClick();
        ((Switch) screen.findViewById(R.id.configuration_show_epg_12hr)).performClick();
        ((Switch) screen.findViewById(R.id.config_ordertvcategories_switch)).performClick();
        ((EditText) screen.findViewById(R.id.configuration_epg_text_size)).setText("24");
        ((Spinner) screen.findViewById(R.id.epg_adjustment_spinner)).setSelection(13); // "+2"
        // The offset is the last change made, so the test waits until "+2" is stored before it
        // tears the screen down.
        TestSupport.waitFor(() -> "+2".equals(new ConfigStore().retrieveConfigItem("epg_offset")));
        first.pause().stop().destroy();

        // A fresh ConfigStore reads the values from storage rather than from the closed screen:
        // switches store "on" or "yes", and the text size is kept exactly as typed.
        ConfigStore store = new ConfigStore();
        assertEquals("on", store.retrieveConfigItem("tvexo"));
        assertEquals("on", store.retrieveConfigItem("config_12_hr"));
        assertEquals("yes", store.retrieveConfigItem("config_order_user_order_tv"));
        assertEquals("24", store.retrieveConfigItem("epg_text_size"));

        // A new screen must restore every widget from the stored values, including selecting the
        // spinner item "+2".
        pc89781f7 again = open().get();
        assertTrue(((Switch) again.findViewById(R.id.config_tv_exo)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.configuration_show_epg_12hr)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.config_ordertvcategories_switch)).isChecked());
        assertEquals("24", ((EditText) again.findViewById(R.id.configuration_epg_text_size)).getText().toString());
        assertEquals("+2", ((Spinner) again.findViewById(R.id.epg_adjustment_spinner)).getSelectedItem());
    }

    @Test
    public void loadEpgButtonLoadsTheGuideShiftedByTheChosenOffset() {
        pc89781f7 screen = open().get();

        // Removing the load date lets the test detect the end of the load, because the button's
        // work sets the date again when it is done.
        new ConfigStore().removeConfigItem("last_epg_load_date");
        screen.findViewById(R.id.btn_load_epg).performClick();
        TestSupport.waitFor(() -> new ConfigStore().retrieveConfigItem("last_epg_load_date") != null);
        // Baseline start before any offset is chosen; a result of -1 would mean no Late Edition
        // entry was stored.
        long plain = lateEditionStart();
        assertTrue(plain > 0);

        ((Spinner) screen.findViewById(R.id.epg_adjustment_spinner)).setSelection(12); // "+1"
        // Position 12 is "+1". The test waits until it is stored, so the next load uses it.
        TestSupport.waitFor(() -> "+1".equals(new ConfigStore().retrieveConfigItem("epg_offset")));
        new ConfigStore().removeConfigItem("last_epg_load_date");
        screen.findViewById(R.id.btn_load_epg).performClick();
        TestSupport.waitFor(() -> new ConfigStore().retrieveConfigItem("last_epg_load_date") != null);
        // An offset of +1 moves every start by one hour: 3600 * 1000L = 3,600,000 ms is added to
        // the baseline. The L suffix keeps the product in long arithmetic.
        assertEquals(plain + 3600 * 1000L, lateEditionStart());
    }

    /** Start of the stored "Late Edition" (UK News One's last programme), or -1 while none is stored. */
    private static long lateEditionStart() {
        // Takes the first list returned for uknewsone.uk and scans its entries in order, returning
        // the first entry titled Late Edition.
        for (EpgEntry e : new ConfigStore().loadEPGFromDB("uknewsone.uk", true).getFirst().getEntries()) {
            if (e.getTitle().equals("Late Edition")) return e.getStartTimeLong();
        }
        return -1;
    }

    @Test
    public void withParentalControlOnlyTheRightPasswordOpensTheCategoryScreens() {
        ConfigStore store = new ConfigStore();
        // Parental control is switched on with password 4321 before the screen is opened, so the
        // gate is active from the first click.
        store.storeConfigItem("parental_control_on_off", "on");
        store.storeConfigItem("parental_control_password", "4321");
        pc89781f7 screen = open().get();

        screen.findViewById(R.id.btn_config_filter_tv_categories).performClick();
        TestSupport.enterPassword("1234");
        // The wrong password 1234 must start no screen at all.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        screen.findViewById(R.id.config_ordertvcategories_button).performClick();
        TestSupport.enterPassword("4321");
        // The right password, on the other category button, starts pc35bebdd, still carrying the
        // logged-on user.
        Intent next = TestSupport.nextStarted(pc35bebdd.class);
        assertEquals("demo", ((UserInfo) next.getParcelableExtra("user")).getUsername());
    }

    private ActivityController<pc89781f7> open() {
        // setup() takes the screen through create, start and resume, so the returned screen is
        // visible and ready to click.
        return Robolectric.buildActivity(pc89781f7.class, new Intent(app, pc89781f7.class).putExtra("user", user)).setup();
    }
}
