/*
 * Base Application that owns the Hilt component manager. The supplier builds an AppComponent from
 * an ApplicationContextModule wrapping this application, and generatedComponent gets it through
 * the manager. onCreate fetches the component, injects this instance as MyApp, and only then calls
 * Application.onCreate. The cast to MyApp means any other subclass fails at startup.
 */
package com.obvenex.secure.vpn;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {

	private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {

		@Override
		public Object get() {
			AppComponent.AppComponentBuilder builder = AppComponent.builder();
			builder.appModule(new ApplicationContextModule(BaseApplication.this));
			return builder.build();
		}
	});

	public final ApplicationComponentManager getComponentManager() {
		return componentManager;
	}

	@Override
	public final Object generatedComponent() {
		return this.getComponentManager().generatedComponent();
	}

	@Override
	public void onCreate() {
		MyAppInjector injector = (MyAppInjector)this.generatedComponent();
		UnsafeCasts.unsafeCast(this);
		injector.inject((MyApp)this);
		super.onCreate();
	}
}
