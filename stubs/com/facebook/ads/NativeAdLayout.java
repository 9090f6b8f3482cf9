/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here), under the names the
 * app's code calls: loads are filled, on the main looper, with a placeholder ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The container a native ad's views are added to. */
public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
