package p40fa73c9.pd27f5a16.pbea71c4f;

import java.io.File;
import java.util.LinkedList;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.MediaUtils;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pa4158133;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pc3a623bd;
import p576f3918.p1e305752.prrnas07654;
import standin.PanelServer;

/** Shared test set-up: the loopback stand-in server, the integrity check passed the test's way, waiting for tasks. */
public final class TestSupport {

    private static PanelServer server;
    private static String base;

    private TestSupport() {
    }

    /** Starts the stand-in server once per JVM; returns its base URL, e.g. http://127.0.0.1:PORT. */
    public static synchronized String server() {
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
     * Registers, through the decryption stand-in's test-only member, the stand-in's configuration URL for the hidden
     * domain text and its mashed form for the hidden check text, so the app's own check passes; also points the
     * global files path at this test's files folder.
     */
    public static String passIntegrityCheck() {
        String configUrl = server() + "/api/home.php?action=appinfo";
        android.content.Context c = RuntimeEnvironment.getApplication();
        prrnas07654.register(c.getString(R.string.domain), configUrl);
        prrnas07654.register(c.getString(R.string.checkstring), MediaUtils.MashString(configUrl));
        pa4158133.thePath = c.getFilesDir().getAbsolutePath();
        return configUrl;
    }

    /** Forgets the registrations: the shipped strings fail the check again. */
    public static void failIntegrityCheck() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        prrnas07654.register(c.getString(R.string.domain), null);
        prrnas07654.register(c.getString(R.string.checkstring), null);
    }

    /** Behind the check: loads the remote configuration through the app's loader, as the splash does. */
    public static void loadRemoteConfig() {
        passIntegrityCheck();
        final boolean[] done = {false};
        android.content.Context c = RuntimeEnvironment.getApplication();
        new pc3a623bd(new ProcessFinishListener() {
            public void processFinish(String a, String b) { done[0] = true; }
            public void processFinish(LinkedList list) { done[0] = true; }
        }, c.getFilesDir().getAbsolutePath(), null, c, RequestTypes.RequestType.REMOTE_CONFIG, -1).execute();
        waitFor(() -> done[0]);
        pa4158133.GET_AAC_CODECS = server() + "/api/home.php?action=appinfo";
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
        user.setExp_date(String.valueOf(System.currentTimeMillis() / 1000 + 30L * 24 * 3600));
        return user;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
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
        ShadowLooper.idleMainLooper();
    }
}
