/*
 * Resolves a ViewModelStore lazily: each invoke asks the wrapped supplier for an owner, casts it
 * to ViewModelStoreOwner and returns its store, so a result that is not an owner throws
 * ClassCastException.
 */
package com.obvenex.secure.vpn.ui.fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Function0 ownerSupplier;

    public ViewModelStoreSupplier(Function0 ownerSupplier) {
        super(0);
        this.ownerSupplier = ownerSupplier;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore store = ((ViewModelStoreOwner) this.ownerSupplier.invoke()).getViewModelStore();
        return store;
    }
}
