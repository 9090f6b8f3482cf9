/*
 * Value that a TemplateView reads in setStyles; StyleHolder.getStyle returns a fresh instance with
 * a white background on each call.
 */
package com.obvenex.secure.vpn.ui.nativeTemplete;

import android.graphics.Color;

/**
 * How a TemplateView draws its native ad: the block's background colour.
 */
public final class NativeTemplateStyle {
    /**
     * Package-private, so TemplateView reads it directly.
     */
    final int backgroundColor;

    private NativeTemplateStyle(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Holds the app's style for native ad blocks.
     */
    public static final class StyleHolder {
        public NativeTemplateStyle getStyle() {
            return new NativeTemplateStyle(Color.WHITE);
        }
    }
}
