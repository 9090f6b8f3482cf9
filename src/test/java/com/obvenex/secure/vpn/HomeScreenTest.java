/*
 * Robolectric tests of the home screen, driven through the Ui helpers. Each test seeds preferences
 * with a saved server and the service's state as its case needs, starts ControllerActivity and
 * clicks views. It then reads the panels, status text, dialogs, toasts and started intents. The
 * service state is set through OpenVPNService.setState, and connection changes also arrive as
 * local connectionState broadcasts; the home screen follows both. Connecting passes through an
 * interstitial shown as a dialog and then the VPN permission prompt, which Ui.answerVpnPrompt
 * answers.
 */
package com.obvenex.secure.vpn;

import static com.obvenex.secure.vpn.Ui.click;
import static com.obvenex.secure.vpn.Ui.idle;
import static com.obvenex.secure.vpn.Ui.screen;
import static com.obvenex.secure.vpn.Ui.shown;
import static com.obvenex.secure.vpn.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;

import androidx.core.view.GravityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.obvenex.secure.vpn.storage.ServiceState;
import com.obvenex.secure.vpn.ui.activity.ControllerActivity;
import com.obvenex.secure.vpn.ui.fragment.HomeFragment;
import com.pixplicity.easyprefs.library.Prefs;

import de.blinkt.openvpn.core.OpenVPNService;

import free.vpn.proxy.unblock.vpnone.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void setUp() throws Exception {
        Ui.resetProcessState();
        // The server list is never fetched here: any fetch fails at once on this machine.
        Prefs.putString("servers_url", "http://127.0.0.1:1/");
    }

    /**
     * Stores the three preferences the home screen reads for a chosen server: its name (shown in
     * sever_name), its country and a config text. Name and country get the same value here.
     */
    private static void saveServer(String name) {
        Prefs.putString("name", name);
        Prefs.putString("country", name);
        Prefs.putString("configdata", "client\nproto udp\n");
    }

    /**
     * idle runs the main looper, so whatever the state change posts to the main thread reaches the
     * screen before the next assertion.
     */
    private static void setServiceState(String state) {
        OpenVPNService.setState(RuntimeEnvironment.getApplication(), state);
        idle();
    }

    /**
     * Takes the most recent dialog, clicks one of its buttons and returns the dialog, so the
     * caller can check whether the click closed it.
     */
    private static Dialog closeLatestDialogWith(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(buttonId));
        return dialog;
    }

    /** Clicks connect while an interstitial is loaded, then closes the ad that shows. */
    private static void connectPastTheAd(ControllerActivity activity) {
        // With an interstitial loaded, the first connect click shows it as the latest dialog.
        // Dismissing it closes the ad as the user would, and idle lets the connect flow carry on.
        click(activity, R.id.connect_button);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    /** J2: the panel follows the service's state and its broadcasts; the saved server's name shows. */
    @Test
    public void homeFollowsServiceStateAndBroadcasts() {
        // The state is set before the activity starts, so the home screen must read the current
        // state when its view is created, not only from later changes.
        setServiceState("CONNECTED");
        saveServer("Japan");
        ControllerActivity activity = Ui.start();

        assertTrue(shown(activity, R.id.vpn_connected_state));
        assertEquals("Connected", text(activity, R.id.status_text));
        assertEquals("Japan", text(activity, R.id.sever_name));

        // A connectionState broadcast whose state extra is WAIT moves the panel from connected to
        // connecting, as eachStateNameSetsItsPanelAndText also expects.
        LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(new Intent("connectionState").putExtra("state", "WAIT"));
        idle();
        assertTrue(shown(activity, R.id.vpn_connecting_state));
        assertFalse(shown(activity, R.id.vpn_connected_state));
        assertEquals("Waiting for Server Connection", text(activity, R.id.status_text));
    }

    /** Home listens for connection states while its view is there, once however often it comes back. */
    @Test
    public void homeListensOnceAfterComingBackFromAnotherScreen() throws Exception {
        ControllerActivity activity = Ui.start();
        // Only differences from this baseline are checked: opening the servers screen must drop
        // home's receiver, and returning must register one again, not a second copy.
        int listening = stateListeners(activity);

        click(activity, R.id.server_button);
        assertEquals(listening - 1, stateListeners(activity));
        click(activity, R.id.appbar_back);
        assertEquals(listening, stateListeners(activity));
    }

    /** How many receivers take "connectionState" broadcasts, earlier tests' screens included. */
    @SuppressWarnings("unchecked")
    private static int stateListeners(Activity activity) throws ReflectiveOperationException {
        // Reads LocalBroadcastManager's private map from action to receiver records by reflection,
        // because the class offers no public count; a missing entry counts as zero.
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        List<?> receivers = ((Map<String, List<?>>) actions.get(LocalBroadcastManager.getInstance(activity)))
                .get("connectionState");
        return receivers == null ? 0 : receivers.size();
    }

    /** J3: the ad first, then "Please wait", the VPN permission, the tunnel; then disconnect. */
    @Test
    public void connectShowsTheAdThenStartsTheTunnelAndDisconnectStopsIt() {
        saveServer("Japan");
        ControllerActivity activity = Ui.start();

        // The order is the ad, then the Please wait toast, then the permission prompt. Answering
        // OK lets the tunnel come up and sets the running flag.
        connectPastTheAd(activity);
        assertEquals("Please wait", ShadowToast.getTextOfLatestToast());
        Ui.answerVpnPrompt(activity, Activity.RESULT_OK);
        assertEquals("Connected", text(activity, R.id.status_text));
        assertTrue(ServiceState.isRunning());

        // While connected, the same button opens the disconnect dialog instead. Confirming it
        // closes the dialog, stops the service and brings back the idle panel.
        click(activity, R.id.connect_button);
        Dialog dialog = closeLatestDialogWith(R.id.disconnect_confirm_button);
        assertFalse(dialog.isShowing());
        assertEquals("DISCONNECTED", OpenVPNService.getStatus());
        assertEquals("Disconnected", text(activity, R.id.status_text));
        assertTrue(shown(activity, R.id.vpn_idle_state));
        assertFalse(ServiceState.isRunning());
    }

    /** J4: back opens the exit dialog; cancel closes it, confirm finishes the activity. */
    @Test
    public void backOpensTheExitDialog() {
        ControllerActivity activity = Ui.start();

        // Back goes through the activity's OnBackPressedDispatcher, where the screen shows the
        // exit dialog instead of leaving. The first round cancels and the second confirms.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(closeLatestDialogWith(R.id.exit_cancel_button).isShowing());
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        closeLatestDialogWith(R.id.exit_confirm_button);
        assertTrue(activity.isFinishing());
    }

    /** J5: the menu button opens the drawer, and each of its items does its action. */
    @Test
    public void drawerOpensAndItsItemsAct() throws Exception {
        ControllerActivity activity = Ui.start();
        AdvanceDrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        click(activity, R.id.menu_button);
        // computeScroll advances the drawer's settling animation one step per poll until the start
        // drawer reports open.
        Ui.waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

        // Each item is chosen through performIdentifierAction, as a tap would choose it, and then
        // the looper runs. About and rate open dialog destinations, which their own close buttons
        // close again.
        select(menu, R.id.nav_about);
        assertEquals(R.id.about_dialog, screen(activity));
        closeLatestDialogWith(R.id.btn_close_about);
        assertEquals(R.id.homeFragment, screen(activity));

        select(menu, R.id.nav_rate);
        assertEquals(R.id.rateus_dialog, screen(activity));
        closeLatestDialogWith(R.id.btn_close_rate);

        // Policy and share start activities instead of navigating. Policy starts a view intent for
        // the privacy policy link, and share starts a chooser wrapping a text share whose text
        // ends in the package name.
        select(menu, R.id.nav_policy);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_link), view.getDataString());

        select(menu, R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));

        select(menu, R.id.nav_faq);
        assertEquals(R.id.faqFragment, screen(activity));
        Ui.nav(activity).navigateUp();
        idle();

        // After navigating back, the menu is fetched again from the nav view before the servers
        // entry is picked; that entry's item id is the serversFragment destination id.
        menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        select(menu, R.id.serversFragment);
        assertEquals(R.id.serversFragment, screen(activity));
    }

    private static void select(Menu menu, int itemId) {
        // Flag 0 asks for no extra behaviour; idle then runs the navigation, dialog or intent that
        // the item posts.
        menu.performIdentifierAction(itemId, 0);
        idle();
    }

    /** J10: while idle the native ad shows in its block; while connected no ad is asked for. */
    @Test
    public void nativeAdShowsOnlyWhileIdle() {
        ControllerActivity idleHome = Ui.start();
        // The block is filled from a test ad whose texts include Test ad. With CONNECTED set, a
        // second, fresh activity keeps the block hidden.
        assertTrue(shown(idleHome, R.id.admob_native_block));
        assertTrue(Ui.showsText(idleHome.findViewById(R.id.admob_native_block), "Test ad"));

        setServiceState("CONNECTED");
        assertFalse(shown(Ui.start(), R.id.admob_native_block));
    }

    @Test
    public void eachStateNameSetsItsPanelAndText() {
        ControllerActivity activity = Ui.start();
        HomeFragment home = (HomeFragment) Ui.shownFragment(activity);
        int idle = R.id.vpn_idle_state;
        int connecting = R.id.vpn_connecting_state;
        int connected = R.id.vpn_connected_state;
        // Each row holds a state name, the one panel that must show, and the status text. EXITING
        // and null fall back to the waiting text on the connecting panel.
        Object[][] cases = {
            {"CONNECTED", connected, "Connected"},
            {"NONETWORK", connected, "No network Connection"},
            {"RECONNECTING", connecting, "Reconnecting..."},
            {"AUTH", connecting, "Authenticating"},
            {"WAIT", connecting, "Waiting for Server Connection"},
            {"EXITING", connecting, "Waiting for Server Connection"},
            {null, connecting, "Waiting for Server Connection"},
            {"DISCONNECTED", idle, "Disconnected"},
        };
        // The cases run in order on one fragment, so the running flag set by CONNECTED is still
        // true for NONETWORK, RECONNECTING and on to null, until DISCONNECTED.
        for (Object[] c : cases) {
            home.updateConnectionState((String) c[0]);
            for (int panel : new int[] {idle, connecting, connected}) {
                assertEquals(c[0] + " panel " + panel, panel == (int) c[1], shown(activity, panel));
            }
            assertEquals(c[2], text(activity, R.id.status_text));
            // only CONNECTED sets the running flag, only DISCONNECTED clears it
            assertEquals(!"DISCONNECTED".equals(c[0]), ServiceState.isRunning());
        }
    }

    @Test
    public void connectWithAServerAfterTheAdIsUsed() {
        saveServer("Japan");
        ControllerActivity activity = Ui.start();
        connectPastTheAd(activity);

        // Declining happens after the interstitial was shown, so the ad is already spent, which
        // the next click relies on.
        Ui.answerVpnPrompt(activity, Activity.RESULT_CANCELED);
        assertEquals(activity.getString(R.string.vpn_permission_decline), ShadowToast.getTextOfLatestToast());
        assertFalse(ServiceState.isRunning());

        // the interstitial is used up: the same click goes straight to the permission
        click(activity, R.id.connect_button);
        Ui.answerVpnPrompt(activity, Activity.RESULT_OK);
        assertTrue(ServiceState.isRunning());

        click(activity, R.id.connect_button);
        assertFalse(closeLatestDialogWith(R.id.disconnect_cancel_button).isShowing());
        assertTrue(ServiceState.isRunning());
        assertEquals("Connected", text(activity, R.id.status_text));
    }

    @Test
    public void connectWithoutAServerOpensTheListOrTheDisconnectDialog() {
        // With no saved server, the connect click after the ad opens the server list instead of
        // asking for the permission.
        ControllerActivity activity = Ui.start();
        connectPastTheAd(activity);
        assertEquals(R.id.serversFragment, screen(activity));

        Ui.nav(activity).navigateUp();
        // Once connected, the same button offers the disconnect dialog even though no server was
        // ever saved.
        setServiceState("CONNECTED");
        click(activity, R.id.connect_button);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.disconnect_confirm_button).isShown());
    }

    @Test
    public void serverAndSubscriptionButtonsWaitWhileTheVpnRuns() {
        ControllerActivity activity = Ui.start();
        setServiceState("CONNECTED");
        for (int button : new int[] {R.id.server_button, R.id.subscription_button}) {
            // Cleared each round, so the second button's toast is not mistaken for the first's.
            ShadowToast.reset();
            click(activity, button);
            assertEquals(activity.getString(R.string.check_connection), ShadowToast.getTextOfLatestToast());
            assertEquals(R.id.homeFragment, screen(activity));
        }
    }
}
