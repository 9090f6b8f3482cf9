/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here), under the names the app's code
 * calls: every request is filled, on the main looper, with a plain placeholder ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.z.b;
import com.google.android.gms.ads.z.c;

public class o_2 {
    /** Initialises the SDK and reports its status to the listener. */
    public static void a(Context context, final c listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new b());
            }
        });
    }
}
