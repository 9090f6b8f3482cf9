/*
 * Defines a lifecycle-scoped view model that keeps no fields of its own.
 */
package com.obvenex.secure.vpn.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SharedViewModel extends ViewModel {
    public SharedViewModel() {
        new MutableLiveData<>();
    }
}
