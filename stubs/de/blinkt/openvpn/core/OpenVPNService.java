/*
 * Stand-in for the OpenVPN engine's service (a device-level VPN engine, not rebuilt here), under
 * the names the app's code calls. It keeps the connection state and makes no tunnel.
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OpenVPNService {
    private static String state = "DISCONNECTED";
    private static Context context;

    /** The current state name: "DISCONNECTED" until a tunnel is started. */
    public static String getStatus() {
        return state;
    }

    /** Sets the state back to "DISCONNECTED". */
    public static void setDefaultStatus() {
        setState(context, "DISCONNECTED");
    }

    /**
     * Each change of state is sent as the local broadcast "connectionState" with extra "state".
     */
    public static void setState(Context from, String newState) {
        if (from != null) {
            context = from.getApplicationContext();
        }
        if (state.equals(newState)) {
            return;
        }
        state = newState;
        if (context != null) {
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent("connectionState").putExtra("state", newState));
        }
    }
}
