/*
 * Hosts the controller screen: the constructor prepares a lazy SharedViewModel holder, and
 * onCreate inflates the controller layout after the base class has run injection.
 */
package com.obvenex.secure.vpn.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelLazy;

import com.obvenex.secure.vpn.ui.viewmodel.SharedViewModel;

import free.vpn.proxy.unblock.vpnone.R;

import kotlin.jvm.internal.Reflection;

public final class ControllerActivity extends InjectableActivity {

  public ControllerActivity() {
    super();
    FactoryProvider factoryProvider = new FactoryProvider(this);
    // ViewModelLazy reads nothing from the store or factory until its value is requested, so
    // building it before onCreate is allowed.
    new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(SharedViewModel.class), new StoreProvider(this), factoryProvider);
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_controller);
  }

}
