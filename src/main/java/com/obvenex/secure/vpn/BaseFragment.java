/*
 * Abstract fragment component type that joins the HomeFragment injector with Hilt's fragment
 * component and view-model factory entry point.
 */
package com.obvenex.secure.vpn;

import com.obvenex.secure.vpn.ui.fragment.HomeFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseFragment implements HomeFragmentInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
