/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here), under the names the
 * app's code calls: loads are filled, on the main looper, with a placeholder ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Where the ad's icon shows; its layout's background stands for the icon. */
public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
