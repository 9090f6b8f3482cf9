package com.obvenex.secure.vpn.ui.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Calls the activity's getDefaultViewModelProviderFactory() again on every invoke() call; this object caches nothing and keeps only the
 * activity.
 */
public final class FactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory>{
  final ComponentActivity activity;

  public FactoryProvider(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public final ViewModelProvider.Factory invoke() {
    ViewModelProvider.Factory viewModelProviderFactory =  activity.getDefaultViewModelProviderFactory();
    return viewModelProviderFactory;
  }
}
