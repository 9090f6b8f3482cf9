/*
 * Stand-in for androidx.hilt's activity view-model factory (the versions of
 * androidx.hilt:hilt-lifecycle-viewmodel that hold it are not served here).
 */
package androidx.hilt.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory {

    /**
     * A factory for the activity's view models: a class registered in the map under its name is
     * made by its factory with a SavedStateHandle of the activity; other classes go to the plain
     * saved-state factory.
     */
    public static ViewModelProvider.Factory provideFactory(Activity activity, Application application,
            Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> factories) {
        Bundle defaultArgs = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
        return create((ComponentActivity) activity, defaultArgs, application, factories);
    }

    static ViewModelProvider.Factory create(SavedStateRegistryOwner owner, Bundle defaultArgs,
            Application application, final Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> factories) {
        final ViewModelProvider.Factory plain = new SavedStateViewModelFactory(application, owner, defaultArgs);
        final ViewModelProvider.Factory assisted = new AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            @Override
            protected <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
                return modelClass.cast(factories.get(modelClass.getName()).get().create(handle));
            }
        };
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return factories.containsKey(modelClass.getName())
                        ? assisted.create(modelClass) : plain.create(modelClass);
            }
        };
    }
}
