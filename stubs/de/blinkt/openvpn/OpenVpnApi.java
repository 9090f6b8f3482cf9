/*
 * Stand-in for the OpenVPN engine's start call (a device-level VPN engine, not rebuilt here), under
 * the name the app's code calls. No tunnel is made: the state goes straight to "CONNECTED".
 */
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.OpenVPNService;

public class OpenVpnApi {
    /** Starts a tunnel with the given OpenVPN config, named name, logged in as user. */
    public static void startVpn(Context context, String config, String name, String user, String password)
            throws RemoteException {
        // Config, name and logins go unused; the real call parses them.
        OpenVPNService.setState(context, "CONNECTED");
    }
}
