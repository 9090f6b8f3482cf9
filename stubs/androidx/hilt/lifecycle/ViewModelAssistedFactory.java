/*
 * Stand-in for androidx.hilt's ViewModelAssistedFactory (the versions of
 * androidx.hilt:hilt-lifecycle-viewmodel that hold it are not served here).
 */
package androidx.hilt.lifecycle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/**
 * Makes one kind of view model from the SavedStateHandle of its owner.
 */
public interface ViewModelAssistedFactory<T extends ViewModel> {
    T create(SavedStateHandle handle);
}
