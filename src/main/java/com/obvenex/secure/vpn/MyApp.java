/*
 * Application entry point. super.onCreate runs injection first; then AdMob, Audience Network and
 * the Prefs library are set up in that order. Prefs is built over the default shared preferences,
 * named after the package and opened in private mode.
 */
package com.obvenex.secure.vpn;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.pixplicity.easyprefs.library.Prefs;

public final class MyApp extends BaseApplication {

	private void initAdMob() {
		MobileAds.initialize(this, AdsInitListener.INSTANCE);
	}

	private void initAudienceNetwork() {
		AudienceNetworkAds.initialize(this);
	}

	private void initConfig() {
		Prefs.Builder builder = new Prefs.Builder();
		builder.setContext(this);
		builder.setMode(MODE_PRIVATE);
		builder.setPrefsName(getPackageName());
		builder.setUseDefaultSharedPreference(true);
		builder.build();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initAdMob();
		initAudienceNetwork();
		initConfig();
	}
}
