/*
 * STAND-IN for de.blinkt.openvpn.core.OpenVPNThread of the OpenVPN engine library (not served by any
 * registry). VpnConfigActivity only creates it and calls stop(); here stop() ends the simulated connection
 * and reports "DISCONNECTED" through OpenVPNService's "connectionState" broadcast.
 */
package de.blinkt.openvpn.core;

public class OpenVPNThread {

    public OpenVPNThread() {
    }

    public void stop() {
        OpenVPNService.simulateDisconnect();
    }
}
