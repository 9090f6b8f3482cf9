package com.obvenex.secure.vpn.ui.viewmodel;

import androidx.lifecycle.SavedStateHandle;

public final class SharedViewModelFactory implements i.m.a.b<SharedViewModel> {
    /**
     * Package-private, so code outside this package gets factories through FactoryProvider.
     */
    SharedViewModelFactory() {
    }

    /**
     * Ignores its argument and builds a new instance on every call.
     */
    @Override
    public SharedViewModel a(SavedStateHandle w0) {
        return new SharedViewModel();
    }
}
