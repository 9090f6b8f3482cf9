/*
 * Injects dependencies into ControllerActivity. A lazily created ActivityComponentManager yields
 * the generated component, which injectIfNeeded casts to ControllerInjector and calls once, before
 * the base onCreate runs. The default ViewModel factory comes from Hilt's
 * DefaultViewModelFactories.
 */
package com.obvenex.secure.vpn.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  InjectableActivity() {}

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // check under componentLock stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
  
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so a repeated onCreate on the same instance does not
      // inject twice.
      injected = true;
      ControllerInjector injector = (ControllerInjector) generatedComponent();
      UnsafeCasts.unsafeCast(this);
      // Any subclass other than ControllerActivity fails this cast with ClassCastException.
      injector.inject((ControllerActivity) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection comes before super.onCreate, so injected fields are ready for anything the base
    // onCreate triggers.
    injectIfNeeded();
    super.onCreate(savedInstanceState);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this);
  }
}
