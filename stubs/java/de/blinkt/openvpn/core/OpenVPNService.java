/*
 * STAND-IN for de.blinkt.openvpn.core.OpenVPNService of the OpenVPN engine library (not served by any
 * registry). It is a real android.net.VpnService subclass so that it can be declared in the manifest, but it
 * opens no tunnel. It holds the engine's last state (getStatus / setDefaultStatus, as VpnConfigActivity uses
 * them) and reports each simulated state change through the LocalBroadcastManager action "connectionState"
 * with the extra "state".
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OpenVPNService extends VpnService {

    private static final String DEFAULT_STATUS = "NOPROCESS";

    private static volatile String status = DEFAULT_STATUS;
    private static Context appContext;
    private static Handler handler;

    public OpenVPNService() {
    }

    /** The last reported state, "NOPROCESS" when nothing runs. Never null. */
    public static String getStatus() {
        return status;
    }

    public static void setDefaultStatus() {
        status = DEFAULT_STATUS;
    }

    /** Reports the given states one after another on the main looper, dropping any still pending. */
    public static synchronized void simulateConnect(Context context, String[] states) {
        appContext = context;
        cancelPending();
        // All states are posted at once, so they arrive on the next turns of the main looper, with
        // none of the network delay of a real connection.
        for (final String state : states) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    report(state);
                }
            });
        }
    }

    /** Ends a (simulated) connection: pending states are dropped and DISCONNECTED is reported. */
    static synchronized void simulateDisconnect() {
        cancelPending();
        if (appContext == null) {
            setDefaultStatus();
        } else {
            report("DISCONNECTED");
        }
    }

    private static void cancelPending() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacksAndMessages(null);
    }

    private static void report(String state) {
        status = state;
        Intent intent = new Intent("connectionState");
        intent.putExtra("state", state);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }
}
