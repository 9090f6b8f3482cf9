package com.obvenex.secure.vpn;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

public final class MyApp extends BaseApplication {

	private void initAdMob() {
		// Uses the shared listener, which ignores the reported status.
		MobileAds.initialize(this, AdsInitListener.INSTANCE);
	}

	private void initAudienceNetwork() {
		AudienceNetworkAds.initialize(this);
	}

	private void initConfig() {
		j.c.a.a.a.a_2 builder = new j.c.a.a.a.a_2();
		builder.b(this);
		builder.c(0);
		builder.d(getPackageName());
		builder.e(true);
		builder.a();
	}

	@Override
	public void onCreate() {
		// The base class injects the component here, before any SDK or config setup below runs.
		super.onCreate();
		initAdMob();
		initAudienceNetwork();
		initConfig();
	}
}
