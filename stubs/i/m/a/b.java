/*
 * Stand-in for androidx.hilt's ViewModelAssistedFactory (androidx.hilt:hilt-lifecycle-viewmodel is
 * not served here), under the name the app's code calls.
 */
package i.m.a;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/**
 * Makes one kind of view model from the SavedStateHandle of its owner.
 */
public interface b<T extends ViewModel> {
    T a(SavedStateHandle handle);
}
