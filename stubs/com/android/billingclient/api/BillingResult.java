/*
 * Stand-in for Google Play Billing (a store service, not rebuilt here), under the names the app's
 * code calls. The store answers unpaid: only a test's own call records a purchase.
 */
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
