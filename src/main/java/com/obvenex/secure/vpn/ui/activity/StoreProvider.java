/*
 * Adapts the activity's ViewModelStore into a zero-argument Kotlin function, which is the form
 * ViewModelLazy takes for its store source; ControllerActivity passes it alongside
 * FactoryProvider.
 */
package com.obvenex.secure.vpn.ui.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Reads the activity's getViewModelStore() on each invoke() call; this object keeps only the activity reference.
 */
public final class StoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
  final ComponentActivity activity;

  public StoreProvider(ComponentActivity activity) {
    // The 0 given to Lambda is the arity, matching invoke taking no arguments.
    super(0);
    this.activity = activity;
  }

  @Override
  public final ViewModelStore invoke() {
    ViewModelStore viewModelStore = activity.getViewModelStore();
    // A null store throws here at once instead of reaching the caller.
    Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
    return viewModelStore;
  }
}
