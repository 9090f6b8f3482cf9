/*
 * Stand-in for androidx.hilt's fragment view-model factory (the versions of
 * androidx.hilt:hilt-lifecycle-viewmodel that hold it are not served here).
 */
package androidx.hilt.lifecycle;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory {

    /**
     * As ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory, for a fragment: registered classes get a SavedStateHandle of the fragment.
     */
    public static ViewModelProvider.Factory provideFactory(Fragment fragment, Application application,
            Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> factories) {
        return ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.create(fragment, fragment.getArguments(), application, factories);
    }
}
