package com.obvenex.secure.vpn;

import com.google.android.gms.ads.z.b;
import com.google.android.gms.ads.z.c;

/**
 * Stateless, so one shared instance serves every initialization callback.
 */
final class AdsInitListener implements c {

	public static final AdsInitListener INSTANCE = new AdsInitListener();

	private AdsInitListener() {
	}

	// Nothing to do once the ads SDK reports its initialization status.
	@Override
	public final void a(b status) {

	}
}
