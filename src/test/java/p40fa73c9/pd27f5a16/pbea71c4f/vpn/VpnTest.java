/*
 * Drives VpnConfigActivity with the server list from the remote configuration and OpenVPNService,
 * while ShadowVpnService controls whether the system asks for VPN consent. Connection state is
 * read through the static VpnConfigActivity.isConnected, so every test starts and ends with
 * OpenVPNService.setDefaultStatus. The tests cover connecting with typed credentials and what
 * ConfigStore keeps afterwards, and refusals when credentials or a previous server are missing.
 * They also cover an empty server list, the auto-connect path SplashActivity takes when
 * config_vpn_on_logon is on, and how other screens show a connection and how logout ends it.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import de.blinkt.openvpn.core.OpenVPNService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;

import p40fa73c9.pd27f5a16.pbea71c4f.MainMenuActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.SplashActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.menu.MainMenuTest;
import p40fa73c9.pd27f5a16.pbea71c4f.p29b2b8c6.p3ca3437e;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.VpnConfigActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pdb3a4a28;

/** The VPN server list, connect / disconnect through the stand-in engine, auto-connect at start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class VpnTest {

    private Application app;
    private String amsterdam;

    @Before
    public void setUp() {
        TestSupport.loadRemoteConfig();
        app = RuntimeEnvironment.getApplication();
        // Servers are keyed by their .ovpn URL. Amsterdam's is base + /vpn/Amsterdam.ovpn, and its
        // stored credentials use that URL plus _un and _pw.
        amsterdam = TestSupport.server() + "/vpn/Amsterdam.ovpn";
        OpenVPNService.setDefaultStatus();
    }

    @After
    public void disconnect() {
        OpenVPNService.setDefaultStatus();
    }

    @Test
    public void listConnectWithTypedCredentialsStoresTheServerThenDisconnect() {
        VpnConfigActivity vpn = Robolectric.buildActivity(VpnConfigActivity.class).setup().get();
        Spinner servers = loaded(vpn);
        assertEquals("London", servers.getAdapter().getItem(0));
        assertEquals("Amsterdam", servers.getAdapter().getItem(1));
        assertEquals("Frankfurt", servers.getAdapter().getItem(2));
        EditText username = vpn.findViewById(R.id.config_vpn_usernamespecified);
        EditText password = vpn.findViewById(R.id.config_vpn_passwordspecified);
        // With London, the first entry, selected, the credential fields start hidden.
        assertEquals(View.GONE, username.getVisibility());

        // Amsterdam gives no credentials: the fields show and take the user's
        servers.setSelection(1);
        // A Spinner delivers its selection to the listener through a posted message, so the main
        // looper must run before the visibility changes.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, username.getVisibility());
        username.setText("anna");
        password.setText("secret");

        vpn.findViewById(R.id.btn_config_connect_btn).performClick();
        // the first time, the system asks the user to allow the app's VPN
        Intent[] consent = {null};
        // The first connect starts the system's consent activity, and the test waits until that
        // intent appears.
        TestSupport.waitFor(() -> (consent[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        // From here on, prepare reports consent as already given, and the consent result is
        // delivered as RESULT_OK, so the connect can go on.
        ShadowVpnService.setPrepareResult(null);
        Shadows.shadowOf(vpn).receiveResult(consent[0], Activity.RESULT_OK, null);
        TestSupport.waitFor(VpnConfigActivity::isConnected);
        assertEquals("Connected to VPN.", ((TextView) vpn.findViewById(R.id.config_vpn_status_label)).getText().toString());
        assertEquals(View.VISIBLE, vpn.findViewById(R.id.btn_config_disconnect_btn).getVisibility());
        ConfigStore store = new ConfigStore();
        // A successful connect stores the server URL as lastvpnserverused and keeps the typed
        // credentials under it, for example base + /vpn/Amsterdam.ovpn_un.
        assertEquals(amsterdam, store.retrieveConfigItem("lastvpnserverused"));
        assertEquals("anna", store.retrieveConfigItem(amsterdam + "_un"));
        assertEquals("secret", store.retrieveConfigItem(amsterdam + "_pw"));

        vpn.findViewById(R.id.btn_config_disconnect_btn).performClick();
        // Running the main looper lets any posted status update reach the label before it is read.
        ShadowLooper.idleMainLooper();
        assertFalse(VpnConfigActivity.isConnected());
        assertEquals("Disconnected from VPN.", ((TextView) vpn.findViewById(R.id.config_vpn_status_label)).getText().toString());
        assertEquals(View.VISIBLE, vpn.findViewById(R.id.btn_config_connect_btn).getVisibility());
    }

    @Test
    public void refusalsMissingCredentialsAndAutoConnectBeforeAnyServerWasUsed() {
        VpnConfigActivity vpn = Robolectric.buildActivity(VpnConfigActivity.class).setup().get();
        Spinner servers = loaded(vpn);
        servers.setSelection(1);
        ShadowLooper.idleMainLooper();

        vpn.findViewById(R.id.btn_config_connect_btn).performClick();
        // Amsterdam brings no credentials and none were typed, so the connect is refused with a
        // toast and the connect button stays shown.
        assertEquals("Please supply username and password.", TestSupport.lastToast());
        assertEquals(View.VISIBLE, vpn.findViewById(R.id.btn_config_connect_btn).getVisibility());

        Switch autoConnect = vpn.findViewById(R.id.config_vpn_connectatlogin);
        // No server has ever been connected in this test, so switching auto-connect on is refused.
        // The switch ends unchecked and config_vpn_on_logon is stored as off.
        autoConnect.performClick();
        assertEquals("Please connect to a server first.", TestSupport.lastToast());
        assertFalse(autoConnect.isChecked());
        assertEquals("off", new ConfigStore().retrieveConfigItem("config_vpn_on_logon"));
    }

    @Test
    public void connectWithNoServerListedDoesNothingAndAClosedScreenHearsNoMore() {
        AppConfig.GET_AAC_CODECS = null; // the server list load finds no configuration: no servers
        ActivityController<VpnConfigActivity> screen = Robolectric.buildActivity(VpnConfigActivity.class).setup();
        VpnConfigActivity vpn = screen.get();
        // settle lets the list load end. With no servers the connect has nothing to use, and the
        // connect button is left as it was.
        TestSupport.settle();
        vpn.findViewById(R.id.btn_config_connect_btn).performClick();
        assertEquals(View.VISIBLE, vpn.findViewById(R.id.btn_config_connect_btn).getVisibility());

        screen.pause().stop().destroy();
        // sendBroadcastSync delivers before it returns, so the label check right after shows the
        // destroyed screen ignored the WAIT state.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("connectionState").putExtra("state", "WAIT"));
        assertEquals("Not connected to VPN", ((TextView) vpn.findViewById(R.id.config_vpn_status_label)).getText().toString());
    }

    @Test
    public void autoConnectFromTheSplashOpensTheLogOnScreenOnceConnected() {
        // Stores everything the auto-connect path reads: the switch on, the last server, and that
        // server's credentials.
        ConfigStore store = new ConfigStore();
        store.storeConfigItem("config_vpn_on_logon", "on");
        store.storeConfigItem("lastvpnserverused", amsterdam);
        store.storeConfigItem(amsterdam + "_un", "anna");
        store.storeConfigItem(amsterdam + "_pw", "secret");
        ShadowVpnService.setPrepareResult(null); // allowed before
        // before the log-on screen nothing has set the app's files path
        AppConfig.thePath = null;

        // With auto-connect on, the splash goes to VpnConfigActivity with fromlogon=logon instead
        // of opening the next screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = TestSupport.nextStarted(VpnConfigActivity.class);
        assertEquals("logon", next.getStringExtra("fromlogon"));

        VpnConfigActivity vpn = TestSupport.start(VpnConfigActivity.class, next);
        // Started from the splash, the VPN screen connects by itself, then starts pdb3a4a28 and
        // finishes.
        TestSupport.nextStarted(pdb3a4a28.class);
        assertTrue(VpnConfigActivity.isConnected());
        assertTrue(vpn.isFinishing());
    }

    @Test
    public void fromTheSplashWithTheLastServerGoneTheServerChosenInsteadIsStored() {
        new ConfigStore().storeConfigItem("config_vpn_on_logon", "on");
        // Paris is not among the three listed servers, so the user picks Frankfurt at index 2 by
        // hand.
        new ConfigStore().storeConfigItem("lastvpnserverused", TestSupport.server() + "/vpn/Paris.ovpn");
        ShadowVpnService.setPrepareResult(null);
        AppConfig.thePath = null;

        VpnConfigActivity vpn = TestSupport.start(VpnConfigActivity.class, new Intent().putExtra("fromlogon", "logon"));
        Spinner servers = loaded(vpn);
        servers.setSelection(2);
        ShadowLooper.idleMainLooper();
        vpn.findViewById(R.id.btn_config_connect_btn).performClick();
        TestSupport.waitFor(VpnConfigActivity::isConnected);

        // After this manual choice, the connect starts no next activity, unlike the auto-connect
        // case above.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        ConfigStore store = new ConfigStore();
        // AppConfig.thePath was cleared above, so this reader is pointed at the app's files
        // directory before it looks up the stored server.
        store.setThePath(app.getFilesDir().getAbsolutePath());
        assertEquals(TestSupport.server() + "/vpn/Frankfurt.ovpn", store.retrieveConfigItem("lastvpnserverused"));
    }

    @Test
    public void theOtherScreensShowTheConnectionAndLogoutEndsIt() {
        ShadowVpnService.setPrepareResult(null);
        AppConfig.CURRENT_DOMAIN = AppConfig.LAF_DOMAINS.getFirst();
        UserInfo user = TestSupport.user("demo", "demo123");
        VpnConfigActivity vpn = Robolectric.buildActivity(VpnConfigActivity.class).setup().get();
        loaded(vpn).setSelection(2);
        ShadowLooper.idleMainLooper();
        vpn.findViewById(R.id.btn_config_connect_btn).performClick();
        TestSupport.waitFor(VpnConfigActivity::isConnected);

        Intent withUser = new Intent().putExtra("user", user);
        MainMenuActivity menu = TestSupport.start(MainMenuActivity.class, withUser);
        // While connected, the main menu's user info box uses the messageinfoboxgreen background.
        assertEquals(R.drawable.messageinfoboxgreen, infoBox(menu));

        RecyclerView entries = TestSupport.list(menu, R.id.menu_recyclerview);
        MainMenuTest.waitForDataCheck(menu); // the menu takes taps once its data check ended
        // The last menu entry is logout, and confirming it must also end the VPN connection.
        MainMenuTest.entry(entries, entries.getAdapter().getItemCount() - 1).performClick();
        TestSupport.answer("Logout?", DialogInterface.BUTTON_POSITIVE);

        assertFalse(VpnConfigActivity.isConnected());
        assertTrue(menu.isFinishing());
        p3ca3437e favourites = TestSupport.start(p3ca3437e.class, withUser);
        // A screen opened after logout shows the plain messageinfobox background.
        assertEquals(R.drawable.messageinfobox, infoBox(favourites));
    }

    private static int infoBox(Activity screen) {
        View box = screen.findViewById(R.id.mainmenu_userinfolayout);
        // Returns the drawable resource id the background was created from, so the two info box
        // backgrounds can be told apart by id.
        return Shadows.shadowOf(box.getBackground()).getCreatedFromResId();
    }

    /** The server spinner once the list has arrived. */
    private static Spinner loaded(VpnConfigActivity vpn) {
        Spinner servers = vpn.findViewById(R.id.epg_adjustment_spinner);
        // The server list arrives later than the screen's setup, and the adapter is only set once
        // it has arrived, so every test waits here before reading entries.
        TestSupport.waitFor(() -> servers.getAdapter() != null);
        return servers;
    }
}
