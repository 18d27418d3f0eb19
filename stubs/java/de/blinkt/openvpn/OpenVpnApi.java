/*
 * STAND-IN for the entry point of the OpenVPN engine library (de.blinkt.openvpn), which VpnConfigActivity
 * calls as OpenVpnApi.startVpn(context, configText, username, password). No registry serves that library.
 * This stand-in connects to nothing: it checks the config text and then simulates the engine's state flow
 * through OpenVPNService (broadcast "connectionState", extra "state"): WAIT, AUTH, then CONNECTED, or
 * DISCONNECTED when the config asks for a username/password (auth-user-pass) and none was given.
 */
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import java.util.regex.Pattern;

import de.blinkt.openvpn.core.OpenVPNService;

public class OpenVpnApi {

    private static final Pattern REMOTE = Pattern.compile("(?m)^\\s*remote\\s+\\S+");
    private static final Pattern AUTH_USER_PASS = Pattern.compile("(?m)^\\s*auth-user-pass\\b");

    /**
     * Starts a (simulated) connection with the given OpenVPN config text. Throws RemoteException, as the
     * call site expects, when the text is empty or is not an OpenVPN config (no "remote" line).
     */
    public static void startVpn(Context context, String config, String username, String password) throws RemoteException {
        if (config == null || config.trim().length() == 0) {
            throw new RemoteException("empty OpenVPN config");
        }
        if (!REMOTE.matcher(config).find()) {
            throw new RemoteException("not an OpenVPN config: no remote line");
        }
        // No server checks these credentials, so any non-blank username with a non-empty password
        // reaches CONNECTED, where a real OpenVPN server refuses wrong ones; only missing ones
        // lead to DISCONNECTED.
        boolean credentialsMissing = AUTH_USER_PASS.matcher(config).find()
                && (username == null || username.trim().length() == 0 || password == null || password.length() == 0);

        OpenVPNService.simulateConnect(context.getApplicationContext(),
                credentialsMissing ? new String[] {"WAIT", "AUTH", "DISCONNECTED"} : new String[] {"WAIT", "AUTH", "CONNECTED"});
    }
}
