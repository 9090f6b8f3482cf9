/*
 * Stand-in for the OpenVPN engine's stop call (a device-level VPN engine, not rebuilt here), under
 * the name the app's code calls.
 */
package de.blinkt.openvpn.core;

public class OpenVPNThread {
    /** Stops the tunnel: the state goes to "DISCONNECTED". */
    public static void stop() {
        OpenVPNService.setDefaultStatus();
    }
}
