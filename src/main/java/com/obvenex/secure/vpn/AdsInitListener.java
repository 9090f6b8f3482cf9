package com.obvenex.secure.vpn;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stateless, so one shared instance serves every initialization callback.
 */
final class AdsInitListener implements OnInitializationCompleteListener {

	public static final AdsInitListener INSTANCE = new AdsInitListener();

	private AdsInitListener() {
	}

	// Nothing to do once the ads SDK reports its initialization status.
	@Override
	public final void onInitializationComplete(InitializationStatus status) {

	}
}
