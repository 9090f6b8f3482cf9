/*
 * Stand-in for Google Play Billing (a store service, not rebuilt here), under the names the app's
 * code calls. The store answers unpaid: only a test's own call records a purchase.
 */
package com.android.billingclient.api;

public class BillingFlowParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /** The flow never completes here, so the SKU is not kept. */
        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
