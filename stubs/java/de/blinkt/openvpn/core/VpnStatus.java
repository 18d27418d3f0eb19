/*
 * STAND-IN for de.blinkt.openvpn.core.VpnStatus of the OpenVPN engine library (not served by any registry).
 * VpnConfigActivity only calls initLogCache(getCacheDir()); this stand-in writes no log.
 */
package de.blinkt.openvpn.core;

import java.io.File;

public class VpnStatus {

    public static void initLogCache(File cacheDir) {
    }
}
