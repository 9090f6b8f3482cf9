/*
 * Stand-in for androidx.hilt's fragment view-model factory (androidx.hilt:hilt-lifecycle-viewmodel
 * is not served here), under the name the app's code calls.
 */
package i.m.a;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

public final class f {

    /**
     * As e.a, for a fragment: registered classes get a SavedStateHandle of the fragment.
     */
    public static ViewModelProvider.Factory a(Fragment fragment, Application application,
            Map<String, Provider<b<? extends ViewModel>>> factories) {
        return e.create(fragment, fragment.getArguments(), application, factories);
    }
}
