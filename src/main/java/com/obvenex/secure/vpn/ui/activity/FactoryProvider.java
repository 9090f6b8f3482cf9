package com.obvenex.secure.vpn.ui.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.b0;

import n.x.d.j_2;

/**
 * Calls the activity's p() again on every a() call; this object caches nothing and keeps only the
 * activity.
 */
public final class FactoryProvider extends j_2 implements n.x.c.a<b0.b>{
  final ComponentActivity activity;

  public FactoryProvider(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public final b0.b a() {
    b0.b viewModelProviderFactory =  activity.p();
    return viewModelProviderFactory;
  }
}
