package com.obvenex.secure.vpn.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.b0;

import k.a.c.d;

public abstract class InjectableActivity extends androidx.appcompat.app.c implements k.a.c.b {
  /**
   * Volatile so the unlocked check in getComponentManager sees a fully built manager.
   */
  private volatile k.a.b.c.d.a componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  InjectableActivity() {}

  /**
   * createComponentManager runs at most once; once the field is set, later calls skip the lock.
   */
  public final k.a.b.c.d.a getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
  
  protected k.a.b.c.d.a createComponentManager() {
    return new k.a.b.c.d.a(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ControllerInjector injector = (ControllerInjector) e();
      d.a(this);
      // Any subclass other than ControllerActivity throws ClassCastException here.
      injector.inject((ControllerActivity) this);
    }
  }

  @Override
  public final Object e() {
    return getComponentManager().e();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate, so injected members exist during it.
    injectIfNeeded();
    super.onCreate(savedInstanceState);
  }

  @Override
  public b0.b p() {
    return k.a.b.c.c.a.a(this);
  }
}
