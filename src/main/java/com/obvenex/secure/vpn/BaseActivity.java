/*
 * Abstract activity-level component type that joins the ControllerActivity injector with Hilt's
 * activity, view-model-factory and fragment-builder entry points; AppComponent's ActivityImpl
 * implements it.
 */
package com.obvenex.secure.vpn;

import com.obvenex.secure.vpn.ui.activity.ControllerInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseActivity
		implements ControllerInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
