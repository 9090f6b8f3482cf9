/*
 * Abstract application component type that injects MyApp and gives Hilt a builder for retained
 * components; AppComponent extends it.
 */
package com.obvenex.secure.vpn;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseAppComponent implements MyAppInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
