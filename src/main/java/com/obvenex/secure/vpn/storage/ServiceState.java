/*
 * Keeps one process-wide flag for whether the service is running. The companion forwards to the
 * same static methods, so calls through either route read and write one field.
 */
package com.obvenex.secure.vpn.storage;

public final class ServiceState {

    /**
     * Starts false until setRunning is called.
     */
    private static boolean running;
    public static final ServiceState.ServiceStateCompanion Companion = new ServiceState.ServiceStateCompanion();

    public static final boolean isRunning() {
        return running;
    }

    public static final void setRunning(boolean running) {
        ServiceState.running = running;
    }

    public static final class ServiceStateCompanion {
        private ServiceStateCompanion() {
        }

        public final boolean isRunning() {
            return ServiceState.isRunning();
        }

        public final void setRunning(boolean running) {
            ServiceState.setRunning(running);
        }
    }
}
