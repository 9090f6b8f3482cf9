/*
 * Keeps one process-wide connected flag in a static field. The companion forwards each call to the
 * static methods, so both routes share one value.
 */
package com.obvenex.secure.vpn.storage;

public final class VpnState {

    /**
     * Starts false until setConnected(true) is called.
     */
    private static boolean connected;
    public static final VpnState.VpnStateCompanion Companion = new VpnState.VpnStateCompanion();

    public static final boolean getConnected() {
        return connected;
    }

    public static final void setConnected(boolean connected) {
        VpnState.connected = connected;
    }

    // Has no effect.
    public static final void setFlag(boolean flag) {
    }

    public static final class VpnStateCompanion {
        private VpnStateCompanion() {
        }

        public final boolean getConnected() {
            return VpnState.getConnected();
        }

        public final void setConnected(boolean connected) {
            VpnState.setConnected(connected);
        }

        public final void setFlag(boolean flag) {
            VpnState.setFlag(flag);
        }
    }
}
