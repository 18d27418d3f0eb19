/*
 * Collects the steps that screen tests repeat: a local panel server started once per JVM, a
 * snapshot of AppConfig's static fields restored before each set-up, registration of the values
 * the app's check compares, and loops that drive Robolectric's main looper until a condition
 * holds. The set-up helpers call one another in layers: loggedOn calls loadRemoteConfig, which
 * calls passIntegrityCheckAt, which first settles queued tasks and resets the global state. The
 * screen helpers wait for lists, rows and started intents through waitFor, so a test fails with a
 * timeout instead of reading half-loaded views.
 */
package p40fa73c9.pd27f5a16.pbea71c4f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.MediaUtils;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ContentLoadTask;
import p576f3918.p1e305752.prrnas07654;
import standin.PanelServer;

/** Shared test set-up: the loopback stand-in server, the integrity check passed the test's way, waiting for tasks, screens. */
public final class TestSupport {

    /**
     * Started lazily by server() and kept for the rest of the JVM; base holds the URL that its
     * start returned.
     */
    private static PanelServer server;
    private static String base;
    /** AppConfig's public static fields as first seen, before any test changed them. */
    private static final Map<Field, Object> APP_STATE = new HashMap<>();

    static {
        // The static initializer runs when the class first loads, before any set-up here changes
        // AppConfig; getFields lists only public fields, so only those are captured.
        for (Field f : AppConfig.class.getFields()) {
            // Final fields are skipped because they cannot be set back.
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                try {
                    // Lists are copied so that a test adding to one does not change the snapshot.
                    APP_STATE.put(f, copy(f.get(null)));
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    private TestSupport() {
    }

    /** Starts the stand-in server once per JVM; returns its base URL, e.g. http://127.0.0.1:PORT. */
    public static synchronized String server() {
        // Synchronized, so that callers arriving together still start only one server.
        if (server == null) {
            try {
                server = new PanelServer(new File("stubs/server/data"));
                base = server.start();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        return base;
    }

    /** "127.0.0.1:PORT", the form the configuration's domain entries take. */
    public static String host() {
        return server().substring("http://".length());
    }

    /**
     * The app's global state (AppConfig: flags, domains, files path, Picasso) as at process start: the sandbox keeps
     * static fields from one test (class) to the next, as a process would not.
     */
    public static void resetAppState() {
        // Each restore hands out a fresh copy of each list, so the snapshot stays unchanged
        // however many tests run; other values are set back as the same object.
        for (Map.Entry<Field, Object> e : APP_STATE.entrySet()) {
            try {
                e.getKey().set(null, copy(e.getValue()));
            } catch (IllegalAccessException ex) {
                throw new AssertionError(ex);
            }
        }
    }

    private static Object copy(Object value) {
        // Only LinkedList values are copied, and only one level deep; any other object is shared
        // with the snapshot.
        return value instanceof LinkedList ? new LinkedList<>((LinkedList<?>) value) : value;
    }

    public static String passIntegrityCheck() {
        return passIntegrityCheckAt(server() + "/api/home.php?action=appinfo");
    }

    /**
     * From a fresh app state (tasks an earlier test left running ended first), registers, through the decryption
     * stand-in's test-only member, the stand-in's configuration URL for the hidden domain text and its mashed form for
     * the hidden check text, so the app's own check passes; also points the global files path at this test's files folder.
     */
    public static String passIntegrityCheckAt(String configUrl) {
        // Settling first lets tasks from an earlier test finish before the state they use is
        // reset, so their writes land before the reset rather than after it.
        settle();
        resetAppState();
        android.content.Context c = RuntimeEnvironment.getApplication();
        // The domain string maps to the configuration URL, and the check string maps to MashString
        // of that same URL, so the two agree for whatever URL is passed.
        prrnas07654.register(c.getString(R.string.domain), configUrl);
        prrnas07654.register(c.getString(R.string.checkstring), MediaUtils.MashString(configUrl));
        // Files go under this application's Robolectric files folder, the same folder run() hands
        // to the loader.
        AppConfig.thePath = c.getFilesDir().getAbsolutePath();
        return configUrl;
    }

    /** Forgets the registrations: the shipped strings fail the check again. */
    public static void failIntegrityCheck() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        prrnas07654.register(c.getString(R.string.domain), null);
        prrnas07654.register(c.getString(R.string.checkstring), null);
    }

    public static void loadRemoteConfig() {
        loadRemoteConfig(server() + "/api/home.php?action=appinfo");
    }

    /** Behind the check: loads the remote configuration through the app's loader, as the splash does, with its Picasso. */
    public static void loadRemoteConfig(String configUrl) {
        passIntegrityCheckAt(configUrl);
        // The user is null because the configuration load is made without an account; run blocks
        // until the loader calls back.
        run(null, RequestTypes.RequestType.REMOTE_CONFIG);
        // Set after the load, so it holds the configuration URL whatever value the load left
        // there.
        AppConfig.GET_AAC_CODECS = configUrl;
        AppConfig.picasso = new Picasso.Builder(RuntimeEnvironment.getApplication()).build(); // as the splash builds it
    }

    /** As after a log-on to the stand-in's first domain (configuration, current domain); returns the "demo" account. */
    public static UserInfo loggedOn() {
        loadRemoteConfig();
        // getFirst throws when the configuration gave no domains, so a configuration without
        // domains fails here.
        AppConfig.CURRENT_DOMAIN = AppConfig.LAF_DOMAINS.getFirst();
        return user("demo", "demo123");
    }

    /** A panel account as the stand-in's log-on answer describes it (see stubs/server/data/accounts.json). */
    public static UserInfo user(String username, String password) {
        UserInfo user = new UserInfo();
        user.setUsername(username);
        user.setPassword(password);
        user.setUrl("127.0.0.1");
        String port = host().substring(host().indexOf(':') + 1);
        user.setPort(port);
        user.setHttps_port(port);
        user.setRtmp_port(port);
        user.setProtocol("http");
        user.setAuth("1");
        user.setStatus("Active");
        user.setMax_connections("2");
        // Expiry is in epoch seconds, thirty days from now: the current time plus 30 × 24 × 3600 =
        // 2,592,000.
        user.setExp_date(String.valueOf(System.currentTimeMillis() / 1000 + 30L * 24 * 3600));
        return user;
    }

    /** A listener that sets done[0] when the task reports back. */
    public static ProcessFinishListener listener(final boolean[] done) {
        // Both callback forms set the flag, so the wait ends whichever form the task calls.
        return new ProcessFinishListener() {
            public void processFinish(String a, String b) { done[0] = true; }
            public void processFinish(LinkedList list) { done[0] = true; }
        };
    }

    /** Runs one request of the app's loader (e.g. the main menu's data check, the guide load) and waits for its callback. */
    public static void run(UserInfo user, RequestTypes.RequestType type) {
        final boolean[] done = {false};
        Application c = RuntimeEnvironment.getApplication();
        new ContentLoadTask(listener(done), c.getFilesDir().getAbsolutePath(), user, c, type, -1).execute();
        // The callback sets done[0], which waitFor polls while running the main looper.
        waitFor(() -> done[0]);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10,000 ms from the start of the wait; each pass runs queued main-thread
        // work, then sleeps 20 ms so that background threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more pass after success, so that work posted together with the final change has run
        // before the caller reads views.
        ShadowLooper.idleMainLooper();
    }

    /** Lets a screen's pending work end: a layout pass, then the tasks queued so far (AsyncTask's serial executor). */
    public static void settle() {
        ShadowLooper.idleMainLooper();
        CountDownLatch queued = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order, so this marker runs only after
        // everything queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
        waitFor(() -> queued.getCount() == 0);
    }

    // ---------------------------------------------------------------- screens

    /** Opens a screen with the intent's extras, as the app starts it. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Copies the intent before setting its class, so the caller's intent stays unchanged;
        // setup() takes the screen through creation to resumed.
        return Robolectric.buildActivity(screen, new Intent(intent).setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Robolectric's Activity.getCurrentFocus() answers only what its shadow was told, never the focused view as a device
     * does; the list screens hide the keyboard through it. Each screen gets its window's view as soon as it is created.
     */
    public static void giveScreensACurrentFocus() {
        // Each call registers one more callback on the application, so calling it twice sets the
        // focus twice for every screen.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityPostCreated(Activity a, android.os.Bundle b) { Shadows.shadowOf(a).setCurrentFocus(a.getWindow().getDecorView()); }
            public void onActivityCreated(Activity a, android.os.Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    /** Waits for the next screen the app starts, which must be of this class. */
    public static Intent nextStarted(Class<?> screen) {
        Intent[] next = {null};
        // Each getNextStartedActivity call consumes one recorded intent, so the loop waits until
        // one exists, and a later call sees only later starts.
        waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The screen's list once its loader has filled it. */
    public static RecyclerView list(Activity screen, int listId) {
        waitFor(() -> {
            RecyclerView rv = screen.findViewById(listId);
            // Waits for a non-empty adapter, so a list that stays empty ends in the timeout.
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        return screen.findViewById(listId);
    }

    /** The laid-out row of a list; late answers (images) may lay the list out again, so it waits for the row. */
    public static View row(RecyclerView rv, int position) {
        View[] found = {null};
        waitFor(() -> {
            // Scrolling on every pass brings the row back into the laid-out range if a relayout
            // moved it; a null holder means the row is not laid out yet.
            rv.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            return (found[0] = holder == null ? null : holder.itemView) != null;
        });
        return found[0];
    }

    /** Waits for the list's rows and returns each row's text (the first of textIds the row has). */
    public static List<String> texts(RecyclerView rv, int... textIds) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            TextView text = null;
            // The first id found in the row wins, so lists whose rows use different text views can
            // share one call.
            for (int k = 0; text == null && k < textIds.length; k++) text = row.findViewById(textIds[k]);
            if (text == null) throw new AssertionError("no text in row " + i);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The text of the app's latest toast (UiHelper.cToast shows its own layout; the message is in its R.id.text). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown; otherwise it reads the text view with id R.id.text
        // in the toast's view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    /** Checks the question of the dialog shown and presses one of its buttons. */
    public static void answer(String question, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(question, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // button is a DialogInterface constant such as BUTTON_POSITIVE; the idle pass runs the
        // work the click posts.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types the password into the parental dialog shown and presses OK. */
    public static void enterPassword(String password) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.config_parent_pass3)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Long-presses the view (a plot, an episode) and returns a button of the player dialog it shows. */
    public static View dialogButton(View view, int id) {
        // The long press shows the dialog, and the idle pass lets it appear before the latest
        // dialog is read.
        view.performLongClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    /** Makes MX Player (this package) answer its view intent, as when installed. */
    public static void installMX(String packageName) {
        ResolveInfo mx = new ResolveInfo();
        mx.activityInfo = new ActivityInfo();
        mx.activityInfo.packageName = packageName;
        mx.activityInfo.name = packageName + ".ActivityScreen";
        // Registers the resolve info for an ACTION_VIEW intent limited to that package, so queries
        // for that intent find the given activity.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setPackage(packageName), mx);
    }
}
