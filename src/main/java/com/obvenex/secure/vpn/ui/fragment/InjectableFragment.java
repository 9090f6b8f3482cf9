/*
 * Base for Hilt-injected fragments. On attach it takes the generated component from a lazily made
 * FragmentComponentManager, casts it to HomeFragmentInjector and injects the fragment once.
 * getComponentManager builds that manager with double-checked locking on componentLock, and both
 * generatedComponent and injectIfNeeded go through it. View models default to the factory that
 * Hilt's DefaultViewModelFactories returns for this fragment.
 */
package com.obvenex.secure.vpn.ui.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unlocked check in getComponentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Set before inject runs, so a later onAttach of the same instance, for example after it is
   * detached and added again, skips injection.
   */
  private boolean injected = false;

  InjectableFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * createComponentManager runs at most once; the component itself is built on first use, which
   * needs the fragment attached to its activity.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Subclasses may override this to supply another manager; getComponentManager calls it only
   * under the lock, and at most once.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      HomeFragmentInjector injector = (HomeFragmentInjector) generatedComponent();
      UnsafeCasts.unsafeCast(this);
      // Any subclass other than HomeFragment throws ClassCastException here.
      injector.inject((HomeFragment) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    injectIfNeeded();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this);
  }
}
