/*
 * Exercises the log-on screen pdb3a4a28 against the test server that TestSupport.loadRemoteConfig
 * sets up. The tests choose servers in the logonserver spinner, type credentials, and tap Log on
 * or press Done. Successful log-ons are checked through the MainMenuActivity intent and the stored
 * last used domain; refusals are checked through the last toast and the absence of any started
 * screen. Saved details are written with UserDbTask in the store helper. The tests then show that
 * these details fill the fields for each server and that, with a single server, they log on
 * without a tap, except once after coming back from the menu.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.logon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import p40fa73c9.pd27f5a16.pbea71c4f.MainMenuActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserDbTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.pdb3a4a28;

/** The log-on screen: servers and saved details, log-on and its refusals, auto log-on, the version. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class LogonTest {

    /**
     * Robolectric's application for this test; its shadow records the activities that are started,
     * which the assertions read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetRegistrations() {
        // Runs after every test, whether it passed or failed.
        TestSupport.failIntegrityCheck();
    }

    @Test
    public void logOnOpensTheMainMenuWithTheUserAndRemembersTheServer() {
        TestSupport.loadRemoteConfig();
        // setup() brings the screen to resumed, so the server list exists before choose() picks
        // from it.
        pdb3a4a28 screen = Robolectric.buildActivity(pdb3a4a28.class).setup().get();
        choose(screen, "Backup");
        type(screen, "demo", "demo123");
        screen.findViewById(R.id.logonbutton).performClick();

        Intent menu = TestSupport.nextStarted(MainMenuActivity.class);
        UserInfo user = menu.getParcelableExtra("user");
        assertEquals("demo", user.getUsername());
        assertEquals("http://" + TestSupport.host(), user.getURLAndPort());
        // The choice is kept both in memory, as CURRENT_DOMAIN, and in ConfigStore under
        // LAF_USERS_LAST_USED_DOMAIN; the third test shows the stored copy coming back on a
        // reload.
        assertEquals("Backup", AppConfig.CURRENT_DOMAIN.getDomainName());
        assertEquals("Backup", new ConfigStore().retrieveConfigItem("LAF_USERS_LAST_USED_DOMAIN"));
    }

    @Test
    public void eachAccountRefusalGivesItsToastAndStaysOnTheScreen() {
        TestSupport.loadRemoteConfig();
        pdb3a4a28 screen = Robolectric.buildActivity(pdb3a4a28.class).setup().get();
        TestSupport.settle();

        type(screen, "expired", "expired123");
        ((EditText) screen.findViewById(R.id.password)).onEditorAction(EditorInfo.IME_ACTION_DONE); // Done on the keyboard
        assertEquals("Account expired. Please contact your provider", TestSupport.lastToast());
        type(screen, "unauth", "unauth123");
        screen.findViewById(R.id.logonbutton).performClick();
        assertEquals("Account is not authorised. Please contact your provider", TestSupport.lastToast());
        type(screen, "disabled", "disabled123");
        screen.findViewById(R.id.logonbutton).performClick();
        assertEquals("Account is not active. Please contact your provider", TestSupport.lastToast());

        // The panel refuses a wrong password, or an empty field, with 401: nothing is stored or opened.
        type(screen, "demo", "wrong");
        screen.findViewById(R.id.logonbutton).performClick();
        assertEquals("Invalid Username / Password. (2)", TestSupport.lastToast());
        // Clearing the recorded toasts makes the next assertion prove that the empty log-on shows
        // its own toast, rather than reading the previous one with the same text.
        ShadowToast.reset();
        type(screen, "", "");
        screen.findViewById(R.id.logonbutton).performClick();
        assertEquals("Invalid Username / Password. (2)", TestSupport.lastToast());
        TestSupport.settle();
        // After all five refusals, no screen has started and no last used server has been stored.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertNull(new ConfigStore().retrieveConfigItem("LAF_USERS_LAST_USED_DOMAIN"));
    }

    @Test
    public void choosingAServerFillsInTheDetailsSavedForIt() {
        TestSupport.loadRemoteConfig();
        // Two saved accounts on two servers. Backup is stored second, and the reload below expects
        // it as the last used server.
        store("demo", "demo123", "Main");
        store("solo", "solo123", "Backup");
        // the last used server comes back from the CONFIGURATION row with the configuration (loaded from a fresh state)
        TestSupport.loadRemoteConfig();
        assertEquals("Backup", AppConfig.LAF_USERS_LAST_USED_DOMAIN);

        // On opening, the spinner starts on the last used server, and that server's saved details
        // fill both fields.
        pdb3a4a28 screen = Robolectric.buildActivity(pdb3a4a28.class).setup().get();
        TestSupport.settle();
        Spinner servers = screen.findViewById(R.id.logonserver);
        assertEquals("Backup", servers.getSelectedItem());
        assertEquals("solo", text(screen, R.id.username));
        assertEquals("solo123", text(screen, R.id.password));

        // Switching the server brings in that server's saved details and makes it the current
        // domain.
        choose(screen, "Main");
        assertEquals("demo", text(screen, R.id.username));
        assertEquals("demo123", text(screen, R.id.password));
        assertEquals("Main", AppConfig.CURRENT_DOMAIN.getDomainName());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity()); // two servers: no log-on by itself
    }

    @Test
    public void withOneServerTheFirstVisitAppliesIt() {
        // A configuration address offering only the Solo server; with one server, opening the
        // screen applies it without any choice.
        TestSupport.loadRemoteConfig(TestSupport.server() + "/solo/api/home.php?action=appinfo");
        Robolectric.buildActivity(pdb3a4a28.class).setup();
        TestSupport.settle();
        assertEquals("Solo", AppConfig.CURRENT_DOMAIN.getDomainName());
    }

    @Test
    public void withOneServerTheSavedDetailsLogOnByThemselvesButNotRightAfterBackFromTheMenu() {
        TestSupport.loadRemoteConfig(TestSupport.server() + "/solo/api/home.php?action=appinfo");
        // Saved details for the only server make the screen log on by itself as soon as it is set
        // up.
        store("solo", "solo123", "Solo");
        ActivityController<pdb3a4a28> screen = Robolectric.buildActivity(pdb3a4a28.class).setup();

        Intent menu = TestSupport.nextStarted(MainMenuActivity.class);
        assertEquals("solo", ((UserInfo) menu.getParcelableExtra("user")).getUsername());

        // Backing out of the menu finishes it; pausing and resuming the log-on screen then plays
        // the return to it.
        MainMenuActivity mainMenu = Robolectric.buildActivity(MainMenuActivity.class, menu).setup().get();
        mainMenu.onBackPressed();
        assertTrue(mainMenu.isFinishing());
        screen.pause().resume();
        TestSupport.settle();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals("solo", text(screen.get(), R.id.username));
        // That one return opens nothing and keeps the saved name in the field, and the
        // backfrommainmenu flag is no longer stored afterwards.
        assertNull(new ConfigStore().retrieveConfigItem("backfrommainmenu"));

        screen.pause().resume(); // only once: the next visit logs on again
        TestSupport.nextStarted(MainMenuActivity.class);
    }

    @Test
    public void focusingTheUsernameMoreThanTenTimesShowsTheVersion() {
        TestSupport.loadRemoteConfig();
        pdb3a4a28 screen = Robolectric.buildActivity(pdb3a4a28.class).setup().get();
        TestSupport.settle();
        // Counts the toasts shown so far: ten username focuses, each followed by a move to the
        // password field, must add none.
        int toasts = ShadowToast.shownToastCount();
        for (int i = 0; i < 10; i++) {
            screen.findViewById(R.id.username).requestFocus();
            screen.findViewById(R.id.password).requestFocus();
        }
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The eleventh focus is the one that shows the version toast.
        screen.findViewById(R.id.username).requestFocus();
        assertEquals("v 5.0.0", TestSupport.lastToast());
    }

    // ---------------------------------------------------------------- helpers

    /** Saved details of a server, as a successful log-on stores them (UserDbTask STOREUSER). */
    private void store(String username, String password, String domainName) {
        // A one-element array because a lambda can capture only an effectively final reference;
        // the listener sets it, and the wait below reads it.
        final boolean[] done = {false};
        UserDbTask task = new UserDbTask(TestSupport.listener(done));
        task.setPath(app.getFilesDir().getAbsolutePath());
        // All setters run before execute(), which starts the store with the given path, action,
        // account and domain.
        task.setType(UserDbTask.UserAction.STOREUSER);
        task.setUsername(username);
        task.setPassword(password);
        task.setDomain(domainName);
        task.execute();
        TestSupport.waitFor(() -> done[0]);
    }

    @SuppressWarnings("unchecked")
    private static void choose(pdb3a4a28 screen, String server) {
        Spinner servers = screen.findViewById(R.id.logonserver);
        // Settles before reading the adapter, so the server list is filled, and again after
        // selecting, so the work started by the selection has finished. An unknown server name
        // would give position -1 from getPosition.
        TestSupport.settle();
        servers.setSelection(((ArrayAdapter<String>) servers.getAdapter()).getPosition(server));
        TestSupport.settle();
    }

    private static void type(pdb3a4a28 screen, String username, String password) {
        ((EditText) screen.findViewById(R.id.username)).setText(username);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
    }

    private static String text(pdb3a4a28 screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }
}
