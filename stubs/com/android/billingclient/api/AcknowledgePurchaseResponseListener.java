/*
 * Stand-in for Google Play Billing (a store service, not rebuilt here), under the names the app's
 * code calls. The store answers unpaid: only a test's own call records a purchase.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
