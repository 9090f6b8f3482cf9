/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here), under the names the
 * app's code calls: loads are filled, on the main looper, with a placeholder ad.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** Nothing to set up for placeholder ads. */
    public static void initialize(Context context) {
    }
}
