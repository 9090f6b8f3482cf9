/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here), under the names the app's code
 * calls: every request is filled, on the main looper, with a plain placeholder ad.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Every ad unit is filled alike. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Only the flag is set and the listener hears nothing, where the real ad calls onAdLoaded.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    /** Whether an ad is loaded and not shown yet. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad once, as a dialog; closing it tells the listener's onAdClosed(). */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        TextView text = new TextView(context);
        text.setPadding(48, 48, 48, 48);
        text.setText("Test ad (press back to close)");
        // A plain dialog replaces the real ad's full-screen display.
        Dialog ad = new Dialog(context);
        ad.setContentView(text);
        ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        ad.show();
    }
}
