package com.obvenex.secure.vpn;

import static com.obvenex.secure.vpn.Ui.click;
import static com.obvenex.secure.vpn.Ui.idle;
import static com.obvenex.secure.vpn.Ui.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.obvenex.secure.vpn.billing.BillingManager;
import com.obvenex.secure.vpn.ui.activity.ControllerActivity;

import free.vpn.proxy.unblock.vpnone.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    private final List<String> messages = new ArrayList<>();
    private ControllerActivity activity;

    @Before
    public void setUp() throws Exception {
        Ui.resetProcessState();
        activity = Ui.start();
    }

    private BillingManager connectedManager() {
        BillingManager manager = new BillingManager(activity);
        manager.setCallback(messages::add);
        manager.startConnection();
        idle();
        return manager;
    }

    /** J8: the billing dialog closes once the store connects; a purchase that is not paid says so. */
    @Test
    public void subscriptionScreenConnectsAndBuysUnpaid() {
        click(activity, R.id.subscription_button);
        assertEquals(R.id.adSubscriptionFragment, screen(activity));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        click(activity, R.id.btn_subscribe_first);
        assertTrue(Ui.showsText(activity.getWindow().getDecorView(), "Request Canceled"));

        click(activity, R.id.appbar_back);
        assertEquals(R.id.homeFragment, screen(activity));
    }

    /** J9: a PURCHASED purchase is acknowledged and then counts as a subscription. */
    @Test
    public void aRecordedPurchaseIsAcknowledgedAndSubscribes() {
        BillingManager manager = connectedManager();
        assertEquals(Collections.singletonList("done"), messages);
        assertFalse(manager.isSubscribed("secure.vpn.one.month"));

        Purchase bought = new Purchase("secure.vpn.one.month", "token-bought", Purchase.PurchaseState.PURCHASED);
        BillingClient.recordPurchase(bought);

        assertTrue(bought.isAcknowledged());
        assertTrue(manager.isSubscribed("secure.vpn.one.month"));
    }

    @Test
    public void aPendingPurchaseIsNotAcknowledged() {
        connectedManager();
        Purchase pending = new Purchase("secure.vpn.six.month", "token-pending", Purchase.PurchaseState.PENDING);
        BillingClient.recordPurchase(pending);
        assertFalse(pending.isAcknowledged());
    }

    @Test
    public void onlyServiceErrorsOfTheSetupReachTheCallback() {
        BillingManager manager = new BillingManager(activity);
        manager.setCallback(messages::add);
        manager.onBillingSetupFinished(new BillingResult(BillingResponseCode.ERROR));
        manager.onBillingSetupFinished(new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE));
        manager.onBillingSetupFinished(new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE));
        assertEquals(Arrays.asList("error", "error"), messages);
    }

    @Test
    public void eachFlowCodeGivesItsMessageAndSomeReachTheCallback() {
        BillingManager manager = connectedManager();
        Object[][] cases = {
            {BillingResponseCode.SERVICE_TIMEOUT, "Timeout", null},
            {BillingResponseCode.FEATURE_NOT_SUPPORTED, "Error processing request.", null},
            {BillingResponseCode.SERVICE_DISCONNECTED, "Play Store service is not connected now", null},
            {BillingResponseCode.OK, "Subscribed Successfully", null},
            {BillingResponseCode.USER_CANCELED, "Request Canceled", "Request Canceled"},
            {BillingResponseCode.SERVICE_UNAVAILABLE, "Network Connection down", "Network error."},
            {BillingResponseCode.BILLING_UNAVAILABLE, "Billing not supported for type of request",
                "Billing not supported for type of request"},
            {BillingResponseCode.ITEM_UNAVAILABLE, "Item not available", null},
            {BillingResponseCode.ERROR, "Error completing request", "Error completing request"},
            {BillingResponseCode.ITEM_ALREADY_OWNED, "Selected item is already owned", null},
            {BillingResponseCode.ITEM_NOT_OWNED, "", null},
        };
        for (Object[] c : cases) {
            messages.clear();
            BillingClient.answerFlowsWith((int) c[0]);
            assertEquals(c[1], manager.purchase(3));
            assertEquals("code " + c[0], c[2] == null ? Collections.emptyList() : Collections.singletonList(c[2]), messages);
        }
    }
}
