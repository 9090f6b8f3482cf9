package com.obvenex.secure.vpn.ui.viewmodel;

import androidx.lifecycle.s;
import androidx.lifecycle.z;

/**
 * Holds no state of its own, so every instance behaves alike.
 */
public final class SharedViewModel extends z {
    public SharedViewModel() {
        new s<>();
    }
}
