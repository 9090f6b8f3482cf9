package com.obvenex.secure.vpn;

import android.app.Application;

public abstract class BaseApplication extends Application implements k.a.c.b {

	private final k.a.b.c.d.d componentManager = new k.a.b.c.d.d(new k.a.b.c.d.e() {

		@Override
		public Object get() {
			AppComponent.AppComponentBuilder builder = AppComponent.builder();
			// Each get builds a component with this application wired in as the app module.
			builder.appModule(new k.a.b.c.e.a(BaseApplication.this));
			return builder.build();
		}
	});

	public final k.a.b.c.d.d getComponentManager() {
		return componentManager;
	}

	@Override
	public final Object e() {
		return this.getComponentManager().e();
	}

	@Override
	public void onCreate() {
		// The cast means only MyApp may extend this class. Injection happens before
		// super.onCreate, so subclass setup runs after it.
		MyAppInjector injector = (MyAppInjector)this.e();
		k.a.c.d.a(this);
		injector.inject((MyApp)this);
		super.onCreate();
	}
}
