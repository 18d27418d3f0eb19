package p40fa73c9.pd27f5a16.pbea71c4f.logon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import p40fa73c9.pd27f5a16.pbea71c4f.MainMenuActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.MediaUtils;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserDbTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pa4158133;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pc1301111;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pc3a623bd;
import p40fa73c9.pd27f5a16.pbea71c4f.pdb3a4a28;
import p576f3918.p1e305752.prrnas07654;

/** Jobs 2, 3, 4 and 36 on the log-on screen: servers and saved details, log-on and its refusals, auto log-on, the version. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class LogonTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        pa4158133.LAF_USERS_LAST_USED_DOMAIN = null;
        pa4158133.picasso = new Picasso.Builder(app).build(); // built by the splash; the stand-in's images are 404s
    }

    @After
    public void forgetRegistrations() {
        TestSupport.failIntegrityCheck();
    }

    @Test
    public void logOnOpensTheMainMenuWithTheUserAndRemembersTheServer() {
        TestSupport.loadRemoteConfig();
        pdb3a4a28 screen = Robolectric.buildActivity(pdb3a4a28.class).setup().get();
        choose(screen, "Backup");
        type(screen, "demo", "demo123");
        screen.findViewById(R.id.logonbutton).performClick();

        Intent menu = nextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
        UserInfo user = menu.getParcelableExtra("user");
        assertEquals("demo", user.getUsername());
        assertEquals("http://" + TestSupport.host(), user.getURLAndPort());
        assertEquals("Backup", pa4158133.CURRENT_DOMAIN.getDomainName());
        assertEquals("Backup", new pc1301111().retrieveConfigItem("LAF_USERS_LAST_USED_DOMAIN"));
    }

    @Test
    public void eachAccountRefusalGivesItsToastAndStaysOnTheScreen() {
        TestSupport.loadRemoteConfig();
        pdb3a4a28 screen = Robolectric.buildActivity(pdb3a4a28.class).setup().get();
        settle();

        type(screen, "expired", "expired123");
        ((EditText) screen.findViewById(R.id.password)).onEditorAction(EditorInfo.IME_ACTION_DONE); // Done on the keyboard
        assertEquals("Account expired. Please contact your provider", latestToast());
        type(screen, "unauth", "unauth123");
        screen.findViewById(R.id.logonbutton).performClick();
        assertEquals("Account is not authorised. Please contact your provider", latestToast());
        type(screen, "disabled", "disabled123");
        screen.findViewById(R.id.logonbutton).performClick();
        assertEquals("Account is not active. Please contact your provider", latestToast());

        // The panel refuses a wrong password, or an empty field, with 401: nothing is stored or opened.
        type(screen, "demo", "wrong");
        screen.findViewById(R.id.logonbutton).performClick();
        assertEquals("Invalid Username / Password. (2)", latestToast());
        ShadowToast.reset();
        type(screen, "", "");
        screen.findViewById(R.id.logonbutton).performClick();
        assertEquals("Invalid Username / Password. (2)", latestToast());
        settle();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertNull(new pc1301111().retrieveConfigItem("LAF_USERS_LAST_USED_DOMAIN"));
    }

    @Test
    public void aServerWhosePanelGivesNoAnswerGivesInvalidUsernameOrPassword() {
        loadConfig(TestSupport.server() + "/mirror/payload.json"); // its one server has no panel (404, then no https)
        pdb3a4a28 screen = Robolectric.buildActivity(pdb3a4a28.class).setup().get();
        type(screen, "demo", "demo123");
        screen.findViewById(R.id.logonbutton).performClick();
        assertEquals("Invalid Username / Password. (2)", latestToast());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void choosingAServerFillsInTheDetailsSavedForIt() {
        TestSupport.loadRemoteConfig();
        store("demo", "demo123", "Main");
        store("solo", "solo123", "Backup");
        // the last used server comes back from the CONFIGURATION row with the configuration
        pa4158133.LAF_USERS_LAST_USED_DOMAIN = null;
        TestSupport.loadRemoteConfig();
        assertEquals("Backup", pa4158133.LAF_USERS_LAST_USED_DOMAIN);

        pdb3a4a28 screen = Robolectric.buildActivity(pdb3a4a28.class).setup().get();
        settle();
        Spinner servers = screen.findViewById(R.id.logonserver);
        assertEquals("Backup", servers.getSelectedItem());
        assertEquals("solo", text(screen, R.id.username));
        assertEquals("solo123", text(screen, R.id.password));

        choose(screen, "Main");
        assertEquals("demo", text(screen, R.id.username));
        assertEquals("demo123", text(screen, R.id.password));
        assertEquals("Main", pa4158133.CURRENT_DOMAIN.getDomainName());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity()); // two servers: no log-on by itself
    }

    @Test
    public void withOneServerTheSavedDetailsLogOnByThemselvesButNotRightAfterBackFromTheMenu() {
        loadConfig(TestSupport.server() + "/solo/api/home.php?action=appinfo");
        store("solo", "solo123", "Solo");
        ActivityController<pdb3a4a28> screen = Robolectric.buildActivity(pdb3a4a28.class).setup();

        Intent menu = nextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("solo", ((UserInfo) menu.getParcelableExtra("user")).getUsername());

        Robolectric.buildActivity(MainMenuActivity.class, menu).setup().get().onBackPressed();
        screen.pause().resume();
        settle();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals("solo", text(screen.get(), R.id.username));
        assertNull(new pc1301111().retrieveConfigItem("backfrommainmenu"));

        screen.pause().resume(); // only once: the next visit logs on again
        assertEquals(MainMenuActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void focusingTheUsernameMoreThanTenTimesShowsTheVersion() {
        TestSupport.loadRemoteConfig();
        pdb3a4a28 screen = Robolectric.buildActivity(pdb3a4a28.class).setup().get();
        settle();
        int toasts = ShadowToast.shownToastCount();
        for (int i = 0; i < 10; i++) {
            screen.findViewById(R.id.username).requestFocus();
            screen.findViewById(R.id.password).requestFocus();
        }
        assertEquals(toasts, ShadowToast.shownToastCount());
        screen.findViewById(R.id.username).requestFocus();
        assertEquals("v 5.0.0", latestToast());
    }

    // ---------------------------------------------------------------- helpers

    /** Behind the check (registered as TestSupport does), the loader's REMOTE_CONFIG for another configuration of the stand-in. */
    private void loadConfig(String configUrl) {
        prrnas07654.register(app.getString(R.string.domain), configUrl);
        prrnas07654.register(app.getString(R.string.checkstring), MediaUtils.MashString(configUrl));
        pa4158133.thePath = app.getFilesDir().getAbsolutePath();
        final boolean[] done = {false};
        new pc3a623bd(listener(done), app.getFilesDir().getAbsolutePath(), null, app, RequestTypes.RequestType.REMOTE_CONFIG, -1).execute();
        TestSupport.waitFor(() -> done[0]);
    }

    /** Saved details of a server, as a successful log-on stores them (UserDbTask STOREUSER). */
    private void store(String username, String password, String domainName) {
        final boolean[] done = {false};
        UserDbTask task = new UserDbTask(listener(done));
        task.setPath(app.getFilesDir().getAbsolutePath());
        task.setType(UserDbTask.UserAction.STOREUSER);
        task.setUsername(username);
        task.setPassword(password);
        task.setDomain(domainName);
        task.execute();
        TestSupport.waitFor(() -> done[0]);
    }

    private static ProcessFinishListener listener(final boolean[] done) {
        return new ProcessFinishListener() {
            public void processFinish(String a, String b) { done[0] = true; }
            public void processFinish(LinkedList list) { done[0] = true; }
        };
    }

    /** Lets the screen's pending work end: a layout pass (which reports the spinner's selection), then the tasks it started. */
    private static void settle() {
        ShadowLooper.idleMainLooper();
        CountDownLatch queued = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
        TestSupport.waitFor(() -> queued.getCount() == 0);
    }

    @SuppressWarnings("unchecked")
    private static void choose(pdb3a4a28 screen, String server) {
        Spinner servers = screen.findViewById(R.id.logonserver);
        settle();
        servers.setSelection(((ArrayAdapter<String>) servers.getAdapter()).getPosition(server));
        settle();
    }

    private static void type(pdb3a4a28 screen, String username, String password) {
        ((EditText) screen.findViewById(R.id.username)).setText(username);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
    }

    private static String text(pdb3a4a28 screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    /** UiHelper.cToast shows its own layout; the message is in its R.id.text. */
    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    private Intent nextStartedActivity() {
        Intent[] next = {null};
        TestSupport.waitFor(() -> (next[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }
}
