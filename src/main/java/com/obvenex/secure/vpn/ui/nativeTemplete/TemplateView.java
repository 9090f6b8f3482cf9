/*
 * Builds its own children in the constructor, with no layout file: a vertical column with a bold
 * headline above a plain call-to-action line. setStyles paints the whole frame's background from a
 * NativeTemplateStyle, and setNativeAd copies the ad's two texts into those lines. The two calls
 * are independent, and either may come first.
 */
package com.obvenex.secure.vpn.ui.nativeTemplete;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Block that shows a native ad's texts: its headline and its call to action.
 */
public class TemplateView extends FrameLayout {
    private final TextView headlineView;
    private final TextView callToActionView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        headlineView = new TextView(context);
        headlineView.setTypeface(Typeface.DEFAULT_BOLD);
        callToActionView = new TextView(context);
        column.addView(headlineView);
        column.addView(callToActionView);
        addView(column);
    }

    public void setStyles(NativeTemplateStyle style) {
        setBackgroundColor(style.backgroundColor);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
        callToActionView.setText(nativeAd.getCallToAction());
    }
}
