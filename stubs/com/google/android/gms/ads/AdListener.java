/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here), under the names the app's code
 * calls: every request is filled, on the main looper, with a plain placeholder ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
