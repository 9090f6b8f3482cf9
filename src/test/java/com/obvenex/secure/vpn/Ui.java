package com.obvenex.secure.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.android.billingclient.api.BillingClient;
import com.obvenex.secure.vpn.storage.ServerDatabase;
import com.obvenex.secure.vpn.storage.ServiceState;
import com.obvenex.secure.vpn.storage.VpnState;
import com.obvenex.secure.vpn.ui.activity.ControllerActivity;

import de.blinkt.openvpn.core.OpenVPNService;

import free.vpn.proxy.unblock.vpnone.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app as a user would: starts it, clicks views, lets the main looper run, reads the screen. */
final class Ui {
    private Ui() {
    }

    /**
     * Robolectric keeps statics from test to test: the process-wide VPN flags and state, the
     * database singleton (it holds an earlier test's context) and the store's flow answer.
     */
    static void resetProcessState() throws ReflectiveOperationException {
        ServiceState.setRunning(false);
        VpnState.setConnected(false);
        OpenVPNService.setState(RuntimeEnvironment.getApplication(), "DISCONNECTED");
        BillingClient.answerFlowsWith(BillingClient.BillingResponseCode.USER_CANCELED);
        Field instance = ServerDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static ControllerActivity start() {
        ControllerActivity activity = Robolectric.buildActivity(ControllerActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static NavController nav(ControllerActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getNavController();
    }

    static int screen(ControllerActivity activity) {
        return nav(activity).getCurrentDestination().getId();
    }

    static Fragment shownFragment(ControllerActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Whether a shown TextView under view reads text. */
    static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Answers the system's VPN permission prompt that the app started, with resultCode. */
    static void answerVpnPrompt(Activity activity, int resultCode) {
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(prompt, resultCode, null);
        idle();
    }

    /** Lets an animation or a background call run: the clock moves on while the main looper runs. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
