package com.obvenex.secure.vpn.ui.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.c0;

import n.x.d.i_2;
import n.x.d.j_2;

/**
 * Reads the activity's k() on each a() call; this object keeps only the activity reference.
 */
public final class StoreProvider extends j_2 implements n.x.c.a<c0> {
  final ComponentActivity activity;

  public StoreProvider(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public final c0 a() {
    c0 viewModelStore = activity.k();
    i_2.d(viewModelStore, "viewModelStore");
    return viewModelStore;
  }
}
