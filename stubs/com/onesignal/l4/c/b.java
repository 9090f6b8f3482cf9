/*
 * Stand-in for the OneSignal SDK's influence channel type (not served here), under the name that
 * com.onesignal.n4.b.a uses. No member of it is called.
 */
package com.onesignal.l4.c;

public class b {
}
