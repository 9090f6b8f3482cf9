/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here), under the names the
 * app's code calls: loads are filled, on the main looper, with a placeholder ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The ad's options badge. */
public class AdOptionsView extends TextView {
    /**
     * Ignores ad and layout, which the real view uses.
     */
    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout layout) {
        super(context);
        setText("AdChoices");
    }
}
