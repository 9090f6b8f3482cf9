/*
 * Creates SharedViewModel instances through the Hilt assisted view-model factory interface.
 */
package com.obvenex.secure.vpn.ui.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

public final class SharedViewModelFactory implements ViewModelAssistedFactory<SharedViewModel> {
    /**
     * Package-private, so only code in this package, such as FactoryProvider, can construct the
     * factory.
     */
    SharedViewModelFactory() {
    }

    @Override
    public SharedViewModel create(SavedStateHandle handle) {
        return new SharedViewModel();
    }
}
