/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here), under the names the app's code
 * calls: every request is filled, on the main looper, with a plain placeholder ad.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static final class Builder {
        /**
         * Ignores videoOptions, which the real builder keeps.
         */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
