/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here), under the names the
 * app's code calls: loads are filled, on the main looper, with a placeholder ad.
 */
package com.facebook.ads;

/** Placeholder loads never fail, so no error is made. */
public class AdError {
}
