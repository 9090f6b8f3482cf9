/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here), under the names the app's code
 * calls: every request is filled, on the main looper, with a plain placeholder ad.
 */
package com.google.android.gms.ads.initialization;

/** Told once the SDK has initialised. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
