/*
 * Lets the user pick an OpenVPN server from a list fetched in the background, enter credentials
 * when a profile has none, and connect or disconnect. Connection state is shown through a status
 * label, a lock image and a pair of start and stop buttons. onCreate starts a GET_VPN_DATA
 * ContentLoadTask, whose result arrives in processFinish(LinkedList); that method fills the
 * spinner and may auto-connect when the activity was opened from logon. startVpn then starts a
 * GET_VPN_CONFIG task, whose result arrives in processFinish(String, String); that method either
 * asks for VPN permission or hands the config to OpenVpnApi. State changes come back as
 * "connectionState" local broadcasts into setStatus, which saves the last server and its
 * credentials on CONNECTED.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.VpnService;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputLayout;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.FocusHandlers;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ContentLoadTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.VpnProfile;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.pdb3a4a28;

public class VpnConfigActivity extends AppCompatActivity implements ProcessFinishListener
{
    /**
     * Static so that the static stopVPNOnLogOut can reach the thread without an activity instance;
     * it is created at most once, in createBaseObjects.
     */
    private static OpenVPNThread vpnThread = null;
    /**
     * Static and shared across instances; isConnected treats null as not connected.
     */
    private static OpenVPNService vpnService = null;

    /**
     * ConfigStore rooted at the app files directory; it holds the logon switch state, the chosen
     * server name and the per-server credentials.
     */
    private ConfigStore dbRoutines;
    /**
     * Index into servers of the spinner's current choice. It stays 0 until onItemSelected fires,
     * so startVpn uses the first server by default.
     */
    private int selectedItem = 0;
    /**
     * Static, so it outlives one activity instance. Each processFinish(LinkedList) call replaces
     * it whole, and it is null until the first result arrives.
     */
    private static LinkedList<VpnProfile> servers;
    /**
     * Set only in the auto-connect and already-connected branches of processFinish(LinkedList), by
     * matching lastvpnserverused. startVpn and processFinish(String, String) read it only while
     * runFromLogon is true.
     */
    private VpnProfile selectedServerItem;
    /**
     * Always this activity; it is passed to ContentLoadTask both as the context and as the finish
     * listener.
     */
    private VpnConfigActivity context;
    private UserInfo user;
    private String filesDir;

    /**
     * True only when launched with fromlogon set to "logon" while not connected. It is cleared on
     * DISCONNECTED, on NONETWORK, on the CONNECTED hand-off, or when the last server is missing
     * from the list.
     */
    private boolean runFromLogon = false;
    /**
     * Config-file URL of the server being connected. It serves as the task's URL path and as the
     * prefix of the _un and _pw keys saved on CONNECTED.
     */
    private String selectedServer = null;

    /**
     * Filled from the two EditText fields by setUSerSuppliedUserNameAndPassword, which runs only
     * when the chosen profile has no username; otherwise these keep earlier values or null.
     */
    String userSuppliedUsername = null;
    String userSuppliedPassword = null;

    String status = null;

    /**
     * Needs both a created service object and an exact "CONNECTED" status string; any other state,
     * such as "RECONNECTING", counts as not connected.
     */
    public static boolean isConnected()
    {
        return ((vpnService != null) && OpenVPNService.getStatus().equals("CONNECTED"));
    }

    private void startVpn(int cowRanch, float friday, String doubtless, short gateway)
    {
        double bridge = 42 * 210 + 210;
    }

    private void startVpn(short quintet, float sunset, String sky, int freedom)
    {
        double bridge = 42 * 210 + 210;
    }

    private void startVpn(float tree, String forest, int eye, short viaduct)
    {
        double bridge = 42 * 210 + 210;
    }

    /**
     * Only sends the config request and returns; the real connect happens later in
     * processFinish(String, String). Returns false when no server can be chosen or credentials are
     * missing, and the click handler toggles the buttons only on true.
     */
    private boolean startVpn()
    {
        // Auto-connect mode skips the list check because it uses selectedServerItem instead.
        // Example: with two servers and selectedItem 2, the method returns false.
        if (!this.runFromLogon && ((servers == null) || (servers.size() <= selectedItem)))
        {
            return (false);
        }

        // In auto-connect mode selectedServerItem was set by processFinish(LinkedList) just before
        // it called this method.
        String un = (this.runFromLogon ? this.selectedServerItem : servers.get(selectedItem)).getUsername();

        // A null or whitespace-only profile username means the credentials must come from the
        // form; whitespace-only form input is also rejected.
        if ((un == null) || (un.trim().length() == 0))
        {
            this.setUSerSuppliedUserNameAndPassword();

            if ((this.userSuppliedUsername == null) || (this.userSuppliedUsername.trim().length() == 0)
                    || (this.userSuppliedPassword == null) || (this.userSuppliedPassword.trim().length() == 0))
            {
                UiHelper.cToast("Please supply username and password.", this.context, this.context, Toast.LENGTH_SHORT);

                return (false);
            }
        }

        try
        {
            // This activity is the listener, so the downloaded config text comes back through
            // processFinish(String, String).
            ContentLoadTask task = new ContentLoadTask(this.context, this.filesDir, this.user, this.context, RequestTypes.RequestType.GET_VPN_CONFIG, -1);

            // Auto-connect mode reuses the selectedServer already loaded from lastvpnserverused.
            if (this.runFromLogon)
            {
                task.setUrlPath(this.selectedServer);
            }
            else
            {
                // Kept in the field so that setStatus can save it as lastvpnserverused and use it
                // as the credential key prefix once CONNECTED arrives.
                this.selectedServer = servers.get(this.selectedItem).getUrlForConfigFile();

                task.setUrlPath(this.selectedServer);
            }

            task.execute();
        }
        catch (Exception e)
        {
            e.printStackTrace();

            this.toggleButtons();
        }

        return (true);
    }

    public static void stopVPNOnLogOut(boolean tick, String boy, char paddle, int glove)
    {
        double bridge = 42 * 210 + 210;
    }

    public static void stopVPNOnLogOut(boolean captain, char whistle, int ship, String ocean)
    {
        double bridge = 42 * 210 + 210;
    }

    public static void stopVPNOnLogOut(int computer, boolean fish, String pineApple, char bird)
    {
        double bridge = 42 * 210 + 210;
    }

    /**
     * Static so logout code can end the tunnel without this activity. The thread is stopped only
     * when the status is CONNECTED, and any exception is printed rather than thrown, so logout
     * carries on.
     */
    public static void stopVPNOnLogOut()
    {
        try
        {
            if (vpnService.getStatus().equals("CONNECTED"))
            {
                vpnThread.stop();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void isConnected(byte chair, short stick, boolean button, int orange)
    {
        double bridge = 42 * 210 + 210;
    }

    public static void isConnected(int snake, byte kitten, boolean dog, short table)
    {
        double bridge = 42 * 210 + 210;
    }

    public static void isConnected(int violin, boolean paper, short stone, byte scissors)
    {
        double bridge = 42 * 210 + 210;
    }

    /**
     * Creates the shared static objects once per process. onCreate must call it before the status
     * check below, and onPostResume calls it again, which re-creates either one if it is null.
     */
    public void createBaseObjects()
    {
        if (vpnThread == null)
        {
            vpnThread = new OpenVPNThread();
        }

        if (vpnService == null)
        {
            vpnService = new OpenVPNService();
        }
    }

    /**
     * Receives the result of the VpnService.prepare consent screen started in processFinish. On
     * RESULT_OK, startVpn runs again and downloads the config a second time; prepare then returns
     * null and the connect proceeds. The request code is not compared.
     */
    public void onActivityResult(int request, int result, Intent data)
    {
        super.onActivityResult(request, result, data);

        if (result == AppCompatActivity.RESULT_OK)
        {
            startVpn();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before anything else so the listeners and tasks created below can use it.
        this.context = this;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_configuration_vpn);

        // Must precede the vpnService.getStatus call further down.
        createBaseObjects();

        TextClock digitalClock = (TextClock) this.findViewById(R.id.textClock);

        if (digitalClock != null)
        {
            // Both formats get the same pattern, so the choice between HH and hh follows AppConfig
            // rather than the device's 24-hour setting.
            if (AppConfig.showTimeAs24Hour)
            {
                digitalClock.setFormat12Hour("E, dd MMM HH:mm:ss");
                digitalClock.setFormat24Hour("E, dd MMM HH:mm:ss");
            }
            else
            {
                digitalClock.setFormat12Hour("E, dd MMM hh:mm:ss");
                digitalClock.setFormat24Hour("E, dd MMM hh:mm:ss");
            }
        }

        this.filesDir = this.getFilesDir().getAbsolutePath();

        Intent i = getIntent();

        // Passed to both ContentLoadTask requests.
        this.user = i.getParcelableExtra("user");

        if (i.hasExtra("fromlogon"))
        {
            String value = i.getStringExtra("fromlogon");

            // Auto-connect mode is entered only when the extra equals "logon" and no tunnel is
            // already connected.
            if (value.equals("logon") && (!isConnected()))
            {
                this.runFromLogon = true;
            }
        }

        // Ids that share the switch focus handler; the array currently holds one entry.
        int[] switches =
                {
                        R.id.config_vpn_connectatlogin
                };

        for (int swi : switches)
        {
            findViewById(swi).setOnFocusChangeListener(FocusHandlers.SwitchHandler2);
        }

        Switch vpnOnLogonSwitch = (Switch) this.findViewById(R.id.config_vpn_connectatlogin);

        this.dbRoutines = new ConfigStore();

        this.dbRoutines.setThePath(getApplication().getFilesDir().getAbsolutePath());

        // Any stored value other than "on", including none, counts as off. The value is written
        // back either way, so the key always exists after this runs.
        String configItem = this.dbRoutines.retrieveConfigItem("config_vpn_on_logon");

        if ((configItem != null) && (configItem.equals("on")))
        {
            vpnOnLogonSwitch.setChecked(true);

            this.dbRoutines.storeConfigItem("config_vpn_on_logon", "on");
        }
        else
        {
            vpnOnLogonSwitch.setChecked(false);
            this.dbRoutines.storeConfigItem("config_vpn_on_logon", "off");
        }

        vpnOnLogonSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean tf)
            {
                // Turning the switch on needs lastvpnserverused, which setStatus writes only on
                // CONNECTED. Without it the switch is flipped back; that setChecked(false)
                // re-enters this listener, which then stores "off".
                if (vpnOnLogonSwitch.isChecked())
                {
                    ConfigStore db = new ConfigStore();

                    db.setThePath(getApplication().getFilesDir().getAbsolutePath());

                    // Also overwrites the activity's selectedServer field as a side effect.
                    selectedServer = db.retrieveConfigItem("lastvpnserverused");

                    if (selectedServer == null)
                    {
                        UiHelper.cToast("Please connect to a server first.", context, context, Toast.LENGTH_SHORT);

                        vpnOnLogonSwitch.setChecked(false);
                    }
                    else
                    {
                        dbRoutines.storeConfigItem("config_vpn_on_logon", "on");
                    }
                }
                else
                {
                    dbRoutines.storeConfigItem("config_vpn_on_logon", "off");
                }
            }
        });

        final Button startButton = (Button) this.findViewById(R.id.btn_config_connect_btn);
        final Button stopButton = (Button) this.findViewById(R.id.btn_config_disconnect_btn);
        final TextView theStatus = (TextView) this.findViewById(R.id.config_vpn_status_label);

        startButton.setOnFocusChangeListener(FocusHandlers.ButtonHandler);
        stopButton.setOnFocusChangeListener(FocusHandlers.ButtonHandler);

        // Sets the initial button state from the live status, since a tunnel from an earlier visit
        // may still be up.
        if (vpnService.getStatus().equals("CONNECTED"))
        {
            startButton.setFocusable(false);
            startButton.setEnabled(false);
            startButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
            stopButton.setFocusable(true);
            stopButton.setEnabled(true);
            ImageView image = this.findViewById(R.id.config_vpn_image);
            image.setImageResource(R.drawable.lock);
            theStatus.setText("Connected to VPN");
        }
        else
        {
            startButton.setFocusable(true);
            startButton.setEnabled(true);
            startButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
            stopButton.setFocusable(false);
            stopButton.setEnabled(false);
            theStatus.setText("Not connected to VPN");
        }

        startButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Buttons flip as soon as the request is sent, before the connection result is
                // known; setStatus never changes them.
                if (startVpn())
                {
                    toggleButtons();
                }
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The result of stopVpn is ignored, so the buttons flip even if stopping threw.
                stopVpn();

                toggleButtons();
            }
        });

        // Registered here and removed in onDestroy, so status updates reach the label only while
        // this activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("connectionState"));

        // Runs before any OpenVpnApi.startVpn call that this activity can trigger.
        VpnStatus.initLogCache(this.getCacheDir());

        try
        {
            // Fetches the server list; the result arrives in processFinish(LinkedList).
            ContentLoadTask task = new ContentLoadTask(this, this.getFilesDir().getAbsolutePath(), this.user, this, RequestTypes.RequestType.GET_VPN_DATA, -1);

            task.execute();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        OnBackPressedCallback onBackPressedCallback;

        onBackPressedCallback = new OnBackPressedCallback(true) // true: callback is enabled from the start
        {
            @Override
            public void handleOnBackPressed()
            {
                // Leaving while not connected stops the thread, ending any attempt in progress; a
                // live connection is left running.
                if (!isConnected())
                {
                    final String tagName = "BACKPRESSED";
                    Log.d(tagName, tagName);

                    stopVpn();
                }

                finish();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * Stops the shared thread and shows the unlocked image; the label is updated later by
     * broadcast. Returns false if the stop or the view update throws.
     */
    public boolean stopVpn()
    {
        try
        {
            vpnThread.stop();

            ImageView image = this.findViewById(R.id.config_vpn_image);
            image.setImageResource(R.drawable.lockunlock);
        }
        catch (Exception e)
        {
            e.printStackTrace();

            return (false);
        }

        return (true);
    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();

        // Bars are hidden again on every resume.
        UiHelper.HideBars(getWindow(), false);

        this.createBaseObjects();
    }

    /**
     * Infers the current state from the stop button's visibility, so it assumes exactly one button
     * is shown; every call inverts the pair.
     */
    public void toggleButtons()
    {
        final Button startButton = (Button) this.findViewById(R.id.btn_config_connect_btn);
        final Button stopButton = (Button) this.findViewById(R.id.btn_config_disconnect_btn);

        if (stopButton.getVisibility() == View.VISIBLE)
        {
            startButton.setFocusable(true);
            startButton.setEnabled(true);
            startButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
            stopButton.setFocusable(false);
            stopButton.setEnabled(false);

        }
        else
        {
            startButton.setFocusable(false);
            startButton.setEnabled(false);
            startButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
            stopButton.setFocusable(true);
            stopButton.setEnabled(true);
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);

        super.onDestroy();
    }

    /**
     * Takes the "state" extra of "connectionState" broadcasts and passes it to setStatus; intents
     * without it are ignored, and exceptions are printed.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                if (intent.hasExtra("state"))
                {
                    Log.e("BROADCAST**************", intent.getStringExtra("state"));
                    setStatus(intent.getStringExtra("state"));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Maps a state string to label text and an image. Null and unknown states leave the screen
     * unchanged.
     */
    public void setStatus(String connectionState)
    {
        if (connectionState != null)
        {
            final TextView theStatus = (TextView) this.findViewById(R.id.config_vpn_status_label);

            switch (connectionState)
            {
                case "DISCONNECTED":
                {
                    theStatus.setText("Disconnected from VPN.");
                    OpenVPNService.setDefaultStatus();
                    ImageView image = this.findViewById(R.id.config_vpn_image);
                    image.setImageResource(R.drawable.lockunlock);
                    // Ends auto-connect mode, so a later CONNECTED will not hand off.
                    this.runFromLogon = false;
                    break;
                }

                case "CONNECTED":
                {
                    theStatus.setText("Connected to VPN.");
                    Log.i("SERVICE", String.format("%1$s", OpenVPNService.getStatus()));
                    ImageView image = this.findViewById(R.id.config_vpn_image);
                    image.setImageResource(R.drawable.lock);

                    // Saves this server for the logon switch and auto-connect, with credentials
                    // under keys built from its URL. Example: selectedServer "a.ovpn" gives
                    // "a.ovpn_un" and "a.ovpn_pw". The values are whatever the form fields last
                    // held, possibly null.
                    ConfigStore db = new ConfigStore();

                    db.setThePath(getApplication().getFilesDir().getAbsolutePath());

                    db.storeConfigItem("lastvpnserverused", this.selectedServer);

                    db.storeConfigItem(this.selectedServer + "_un", this.userSuppliedUsername);
                    db.storeConfigItem(this.selectedServer + "_pw", this.userSuppliedPassword);

                    // In auto-connect mode, once connected the activity starts pdb3a4a28 and
                    // closes itself.
                    if (this.runFromLogon)
                    {
                        this.runFromLogon = false;

                        Intent i = new Intent(VpnConfigActivity.this, pdb3a4a28.class);

                        startActivity(i);

                        finish();
                    }

                    break;
                }

                // Shows the unlocked image but keeps runFromLogon, so a later CONNECTED still
                // hands off.
                case "RECONNECTING":
                {
                    theStatus.setText("Reconnecting to VPN.");
                    ImageView image = this.findViewById(R.id.config_vpn_image);
                    image.setImageResource(R.drawable.lockunlock);
                    break;
                }

                case "NONETWORK":
                {
                    // No network ends auto-connect mode; AUTH and WAIT below only change the text.
                    theStatus.setText("No network connection.");
                    this.runFromLogon = false;
                    break;
                }

                case "AUTH":
                {
                    theStatus.setText("Server authenticating.");
                    break;
                }

                case "WAIT":
                {
                    theStatus.setText("Waiting for server connection.");
                    break;
                }
            }
        }
    }

    /**
     * Clears both fields first, so a missing EditText leaves null, which startVpn rejects.
     */
    public void setUSerSuppliedUserNameAndPassword()
    {
        this.userSuppliedUsername = null;
        this.userSuppliedPassword = null;

        EditText un = (EditText) this.findViewById(R.id.config_vpn_usernamespecified);
        EditText pw = (EditText) this.findViewById(R.id.config_vpn_passwordspecified);

        if (un != null)
        {
            this.userSuppliedUsername = un.getText().toString();
        }

        if (pw != null)
        {
            this.userSuppliedPassword = pw.getText().toString();
        }
    }

    /**
     * Called with the downloaded config text; path is not read here. If prepare returns an Intent,
     * consent is needed: the screen starts and the connect is retried through onActivityResult.
     * Otherwise the credentials are chosen: in auto-connect mode, the profile's own pair or the
     * form's; for a list profile, null for "none", the profile's pair if it has a non-blank
     * username, or else the form's.
     */
    @Override
    public void processFinish(String path, String theConfigData)
    {
        try
        {
            Intent intent = VpnService.prepare(this);

            if (intent != null)
            {
                startActivityForResult(intent, 1);
            }
            else if (this.runFromLogon)
            {
                if ((this.selectedServerItem.getUsername() == null) || (this.selectedServerItem.getUsername().trim().length() == 0))
                {
                    OpenVpnApi.startVpn(this.context, theConfigData, this.userSuppliedUsername, this.userSuppliedPassword);
                }
                else
                {
                    OpenVpnApi.startVpn(this.context, theConfigData, this.selectedServerItem.getUsername(), this.selectedServerItem.getPassword());
                }
            }
            else if ((servers.get(selectedItem).getUsername() != null) && (servers.get(selectedItem).getUsername().equalsIgnoreCase("none")))
            {
                OpenVpnApi.startVpn(this.context, theConfigData, null, null);
            }
            else if ((servers.get(selectedItem).getUsername() != null) && (servers.get(selectedItem).getUsername().trim().length() != 0))
            {
                OpenVpnApi.startVpn(this.context, theConfigData, servers.get(selectedItem).getUsername(), servers.get(selectedItem).getPassword());
            }
            else
            {
                OpenVpnApi.startVpn(this.context, theConfigData, this.userSuppliedUsername, this.userSuppliedPassword);
            }
        }
        catch (RemoteException e)
        {
            e.printStackTrace();

            this.toggleButtons();
        }
    }

    @Override
    public void processFinish(LinkedList serverInfo)
    {
        servers = serverInfo;

        if ((servers != null) && (servers.size() > 0))
        {
            EditText un = (EditText) this.findViewById(R.id.config_vpn_usernamespecified);
            EditText pw = (EditText) this.findViewById(R.id.config_vpn_passwordspecified);

            // Initial field visibility follows the first server, which matches the spinner's
            // starting position 0.
            if ((servers.getFirst().getUsername() != null) && (servers.getFirst().getUsername().trim().length() != 0))
            {
                un.setVisibility(View.GONE);
                pw.setVisibility(View.GONE);
            }
            else
            {
                un.setVisibility(View.VISIBLE);
                pw.setVisibility(View.VISIBLE);
            }

            final Spinner serverSpinner = findViewById(R.id.epg_adjustment_spinner);
            final TextInputLayout spinnerLayout = findViewById(R.id.spinner_layout);

            this.dbRoutines.retrieveConfigItem("epg_offset");
            List<String> serverNames = new ArrayList<>();

            // Names are added in list order, so a spinner position equals an index into servers;
            // onItemSelected relies on this.
            for (VpnProfile server : servers)
            {
                serverNames.add(server.getName());
            }

            final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, serverNames);

            adapter.setDropDownViewResource(R.layout.simple_spinner);

            serverSpinner.setAdapter(adapter);

            serverSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    if (hasFocus)
                    {
                        // Uses the plain highlight unless icons or a custom layout are in use;
                        // then the drawable's stroke is recoloured at width 2, which needs it to
                        // be a GradientDrawable.
                        if (!AppConfig.LAF_USE_ICONS && (AppConfig.CURRENT_DOMAIN == null || !AppConfig.CURRENT_DOMAIN.isUseCustomLayout()))
                        {
                            Drawable item = v.getResources().getDrawable(R.drawable.spinner_highlighted, null);

                            spinnerLayout.setBackground(item);
                        }
                        else
                        {
                            GradientDrawable item = (GradientDrawable) v.getResources().getDrawable(R.drawable.spinner_highlighted, null);

                            item.setStroke(2, AppConfig.LAF_ICON_HIGHLIGHT_COLOR);
                            spinnerLayout.setBackground(item);
                        }
                    }
                    else
                    {
                        final TextInputLayout spinnerLayout = findViewById(R.id.spinner_layout);

                        spinnerLayout.setBackground(null);
                    }
                }
            });

            serverSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    String selectedItem = (String) serverSpinner.getSelectedItem();
                    VpnConfigActivity.this.selectedItem = position;

                    try
                    {
                        // Stores the server's display name, not its index.
                        VpnConfigActivity.this.dbRoutines.storeConfigItem("config_vpn_selected", selectedItem);

                        VpnProfile server = servers.get(VpnConfigActivity.this.selectedItem);

                        EditText un = (EditText) VpnConfigActivity.this.findViewById(R.id.config_vpn_usernamespecified);
                        EditText pw = (EditText) VpnConfigActivity.this.findViewById(R.id.config_vpn_passwordspecified);

                        // Profiles with their own username hide and clear the form. Others refill
                        // it from credentials saved under the config URL, so values used before
                        // reappear.
                        if ((server.getUsername() != null) && (server.getUsername().trim().length() != 0))
                        {
                            un.setVisibility(View.GONE);
                            pw.setVisibility(View.GONE);

                            un.setText("");
                            pw.setText("");
                        }
                        else
                        {
                            un.setVisibility(View.VISIBLE);
                            pw.setVisibility(View.VISIBLE);

                            un.setText(VpnConfigActivity.this.dbRoutines.retrieveConfigItem(String.format("%1$s_un", server.getUrlForConfigFile())));
                            pw.setText(VpnConfigActivity.this.dbRoutines.retrieveConfigItem(String.format("%1$s_pw", server.getUrlForConfigFile())));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });

            // Auto-connect: finds the server whose config URL matches lastvpnserverused, ignoring
            // case. It fills the form from the profile or from saved credentials, because startVpn
            // reads the form when the profile has no username.
            if (this.runFromLogon && (!vpnService.getStatus().equals("CONNECTED")))
            {
                ConfigStore db = new ConfigStore();

                db.setThePath(getApplication().getFilesDir().getAbsolutePath());

                this.selectedServer = db.retrieveConfigItem("lastvpnserverused");

                boolean connect = false;

                for (VpnProfile server : servers)
                {
                    if (server.getUrlForConfigFile().equalsIgnoreCase(this.selectedServer))
                    {
                        this.selectedServerItem = server;

                        un = (EditText) this.findViewById(R.id.config_vpn_usernamespecified);
                        pw = (EditText) this.findViewById(R.id.config_vpn_passwordspecified);

                        if ((server.getUsername() != null) && (server.getUsername().trim().length() > 0))
                        {
                            un.setText(server.getUsername());
                            pw.setText(server.getPassword());
                        }
                        else
                        {
                            un.setText(this.dbRoutines.retrieveConfigItem(String.format("%1$s_un", server.getUrlForConfigFile())));
                            pw.setText(this.dbRoutines.retrieveConfigItem(String.format("%1$s_pw", server.getUrlForConfigFile())));
                        }

                        // The return value is ignored. The buttons are set directly rather than
                        // toggled, so start stays visible but disabled.
                        this.startVpn();

                        Button startButton = (Button) this.findViewById(R.id.btn_config_connect_btn);
                        Button stopButton = (Button) this.findViewById(R.id.btn_config_disconnect_btn);

                        startButton.setFocusable(false);
                        startButton.setEnabled(false);
                        stopButton.setFocusable(true);
                        stopButton.setEnabled(true);

                        connect = true;

                        break;
                    }
                }

                // No match means the saved server is not in the list; auto-connect ends and the
                // user picks by hand.
                if (!connect)
                {
                    this.runFromLogon = false;
                }
            }
            else
            {
                // Opened from logon while already connected: moves straight on without connecting.
                if (this.runFromLogon)
                {
                    this.runFromLogon = false;

                    Intent i = new Intent(VpnConfigActivity.this, pdb3a4a28.class);

                    startActivity(i);

                    finish();
                }
                else if (isConnected())
                {
                    ConfigStore db = new ConfigStore();

                    db.setThePath(getApplication().getFilesDir().getAbsolutePath());

                    this.selectedServer = db.retrieveConfigItem("lastvpnserverused");

                    for (VpnProfile server : servers)
                    {
                        if (server.getUrlForConfigFile().equalsIgnoreCase(this.selectedServer))
                        {
                            this.selectedServerItem = server;

                            un = (EditText) this.findViewById(R.id.config_vpn_usernamespecified);
                            pw = (EditText) this.findViewById(R.id.config_vpn_passwordspecified);

                            un.setText(this.dbRoutines.retrieveConfigItem(String.format("%1$s_un", server.getUrlForConfigFile())));
                            pw.setText(this.dbRoutines.retrieveConfigItem(String.format("%1$s_pw", server.getUrlForConfigFile())));

                            Button startButton = (Button) this.findViewById(R.id.btn_config_connect_btn);
                            Button stopButton = (Button) this.findViewById(R.id.btn_config_disconnect_btn);

                            startButton.setFocusable(false);
                            startButton.setEnabled(false);
                            stopButton.setFocusable(true);
                            stopButton.setEnabled(true);

                            Spinner selector = findViewById(R.id.epg_adjustment_spinner);

                            // Finds the spinner entry by exact name. setSelection then fires
                            // onItemSelected, which updates selectedItem and the form.
                            for (int index = 0; index < adapter.getCount(); index++)
                            {
                                final String myItem = adapter.getItem(index);
                                Log.d("VPN", String.format("[%s] [%s]", myItem, selectedServerItem.getName()));

                                if (adapter.getItem(index).equals(this.selectedServerItem.getName()))
                                {
                                    selector.setSelection(index);
                                    break;
                                }
                            }

                            break;
                        }
                    }
                }
            }
        }
        else
        {
            // Reached when the list is null or empty.
            UiHelper.cToast("Error connecting to server.", this.context, this.context, Toast.LENGTH_SHORT);
        }
    }
}
