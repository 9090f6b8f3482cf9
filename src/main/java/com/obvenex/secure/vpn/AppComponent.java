/*
 * Builds the app's Hilt object graph as nested components. AppComponentBuilder takes an
 * ApplicationContextModule and yields the application component, which hands out retained
 * builders. Each retained component hands out activity builders, and each activity component hands
 * out fragment builders. The only entry in the assisted view-model map is SharedViewModel, whose
 * factory is reached through a lazily created SwitchingProvider. The retained lifecycle is created
 * once per retained component. The inject methods for MyApp, ControllerActivity and HomeFragment
 * have empty bodies, so no members are set through them.
 */
package com.obvenex.secure.vpn;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.obvenex.secure.vpn.ui.activity.ControllerActivity;
import com.obvenex.secure.vpn.ui.fragment.HomeFragment;
import com.obvenex.secure.vpn.ui.viewmodel.SharedViewModelFactory;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

public final class AppComponent extends BaseAppComponent {

	/**
	 * Kept so that every activity and fragment factory can get the Application object from the
	 * same module.
	 */
	private final ApplicationContextModule appModule;

	private AppComponent(ApplicationContextModule appModule) {
		this.appModule = appModule;
	}

	/**
	 * The caller must pass a module through appModule before build, or build fails its requirement
	 * check.
	 */
	public static AppComponentBuilder builder() {
		return new AppComponentBuilder();
	}

	/**
	 * Empty body, so MyApp receives nothing through this path.
	 */
	@Override
	public void inject(MyApp app) {
	}

	@Override
	public ActivityRetainedComponentBuilder retainedComponentBuilder() {
		// Each call returns a new builder, and each of its builds makes a fresh retained component
		// with its own lifecycle slot.
		return new AppComponent.ActivityRetainedBuilder();
	}

	public static final class AppComponentBuilder {

		private ApplicationContextModule appModule;

		private AppComponentBuilder() {
		}

		public AppComponent.AppComponentBuilder appModule(ApplicationContextModule module) {
			Preconditions.checkNotNull(module);
			this.appModule = module;
			return this;
		}

		public BaseAppComponent build() {
			// Fails if appModule was never called; the null check in appModule covers only
			// explicit nulls.
			Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
			return new com.obvenex.secure.vpn.AppComponent(appModule);
		}
	}

	private final class ActivityComponent extends BaseActivityComponent {

		/**
		 * Holds a MemoizedSentinel until the first lifecycle request replaces it. It is volatile
		 * so that the unlocked first read in singletonInstance sees a fully published instance.
		 */
		private volatile Object singleton = new MemoizedSentinel();

		@Override
		public ActivityComponentBuilder activityComponentBuilder() {
			return new ActivityComponent.ActivityBuilder();
		}

		@Override
		public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
			return (ActivityRetainedLifecycle)singletonInstance();
		}

		// Lazily creates the retained lifecycle once, using double-checked locking.
		private Object singletonInstance() {
			Object instance = singleton;
			if(instance instanceof MemoizedSentinel) {
				// Locks on the sentinel and reads the field again, because another thread may have
				// stored the lifecycle between the first read and taking the lock.
				synchronized(instance) {
					instance = singleton;
					if(instance instanceof MemoizedSentinel) {
						instance = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
						// Fails if creating the lifecycle re-entered this method and already
						// stored a different object.
						DoubleCheck.reentrantCheck(singleton, instance);
						singleton = instance;
					}
				}
			}

			return instance;
		}

		private final class ActivityBuilder implements ActivityComponentBuilder {

			private Activity activity;

			public ActivityComponent.ActivityBuilder setActivity(Activity activity) {
				Preconditions.checkNotNull(activity);
				this.activity = activity;
				return this;
			}

			@Override
			public ActivityComponentBuilder activity(Activity activity) {
				return setActivity(activity);
			}

			@Override
			public BaseActivity build() {
				Preconditions.checkBuilderRequirement(activity, Activity.class);
				// Each build makes a new ActivityImpl bound to that activity, and nothing is
				// cached across builds.
				return new ActivityComponent.ActivityImpl(activity);
			}
		}

		private final class ActivityImpl extends BaseActivity {

			private final Activity activity;

			/**
			 * Stays null until the first sharedViewModelFactory call fills it.
			 */
			private volatile Provider<SharedViewModelFactory> sharedViewModelFactoryProvider;

			private ActivityImpl(Activity activity) {
				this.activity = activity;
			}

			private Set<ViewModelProvider.Factory> viewModelProviders() {
				// This single-factory set is passed to both the activity-level and the
				// fragment-level internal factory factories.
				return Collections.<ViewModelProvider.Factory>singleton(viewModelProviderFactory());
			}

			private Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactoryMap() {
				// The key is the view model's fully qualified class name, which Hilt's factory
				// matches against the requested class. The raw cast adapts the provider's generic
				// type.
				return Collections.<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>>singletonMap("com.obvenex.secure.vpn.ui.viewmodel.SharedViewModel", (Provider) sharedViewModelFactory());
			}

			private ViewModelProvider.Factory viewModelProviderFactory() {
				// Builds a new factory on every call, from this activity, the Application and the
				// one-entry assisted map.
				return ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity, ApplicationContextModule_ProvideApplicationFactory.provideApplication(appModule), viewModelFactoryMap());
			}

			private Provider<SharedViewModelFactory> sharedViewModelFactory() {
				Provider provider = sharedViewModelFactoryProvider;
				if(provider == null) {
					// Id 0 selects the SharedViewModelFactory branch in SwitchingProvider.get.
					provider = new SwitchingProvider<>(0);
					sharedViewModelFactoryProvider = provider;
				}

				return provider;
			}

			@Override
			public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
				// Passes empty default-factory and fragment-factory sets, so the activity relies
				// only on the assisted factory from viewModelProviders.
				return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appModule), Collections.emptySet(), new ActivityComponent.ViewModelMapComponentBuilder(), viewModelProviders(), Collections.emptySet());
			}

			@Override
			public void inject(ControllerActivity activity) {
			}

			@Override
			public FragmentComponentBuilder fragmentComponentBuilder() {
				return new ActivityComponent.ActivityImpl.FragmentBuilder();
			}

			private final class FragmentBuilder implements FragmentComponentBuilder {

				private Fragment fragment;

				@Override
				public FragmentComponentBuilder fragment(Fragment fragment) {
					return setFragment(fragment);
				}

				@Override
				public BaseFragment build() {
					Preconditions.checkBuilderRequirement(fragment, Fragment.class);
					// A new FragmentImpl is created for each build.
					return new ActivityComponent.ActivityImpl.FragmentImpl(fragment);
				}

				public FragmentBuilder setFragment(Fragment fragment) {
					Preconditions.checkNotNull(fragment);
					this.fragment = fragment;
					return this;
				}
			}

			private final class FragmentImpl extends BaseFragment {

				private final Fragment fragment;

				private FragmentImpl(Fragment fragment) {
					this.fragment = fragment;
				}

				private Set<ViewModelProvider.Factory> fragmentViewModelProviders() {
					return Collections.<ViewModelProvider.Factory>singleton(fragmentViewModelProviderFactory());
				}

				private ViewModelProvider.Factory fragmentViewModelProviderFactory() {
					// Reuses the activity's assisted map, so SharedViewModel resolves through
					// FactoryProvider.createFactory in fragments as well.
					return ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(appModule), viewModelFactoryMap());
				}

				@Override
				public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
					// Passes both the activity-level and the fragment-level factory sets, unlike
					// the activity version, which passes an empty fragment set.
					return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appModule), Collections.emptySet(), new ActivityComponent.ViewModelMapComponentBuilder(), viewModelProviders(), fragmentViewModelProviders());
				}

				@Override
				public void inject(HomeFragment fragment) {
				}
			}

			private final class SwitchingProvider<T> implements Provider<T> {

				SwitchingProvider(int id) {
					this.id = id;
				}
				/**
				 * Only id 0 is handled by get.
				 */
				private final int id;

				@Override
				@SuppressWarnings({"rawtypes"})
				public T get() {
					if(id == 0) {
						// Calls FactoryProvider.createFactory on every get, with no caching at
						// this level.
						return (T)com.obvenex.secure.vpn.ui.viewmodel.FactoryProvider.createFactory();
					} else {
						// Any other id means the provider was created with an id this switch does
						// not know, and the error carries that id.
						throw new AssertionError(id);
					}
				}
			}
		}

		private final class ViewModelMapComponentBuilder implements ViewModelComponentBuilder {

			private SavedStateHandle owner;

			public ViewModelMapComponentBuilder setOwner(SavedStateHandle handle) {
				Preconditions.checkNotNull(handle);
				owner = handle;
				return this;
			}

			@Override
			public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
				return setOwner(handle);
			}

			@Override
			public BaseViewModelComponent build() {
				// Build fails unless savedStateHandle was given a non-null handle first.
				Preconditions.checkBuilderRequirement(owner, SavedStateHandle.class);
				return new ActivityComponent.ViewModelMapComponent(owner);
			}
		}

		private final class ViewModelMapComponent extends BaseViewModelComponent {

			/**
			 * The handle is accepted but not stored.
			 */
			private ViewModelMapComponent(SavedStateHandle handle) {
			}

			@Override
			public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
				// Always empty, so no view model is resolved through this component;
				// SharedViewModel goes through the assisted map instead.
				return Collections.<String, Provider<ViewModel>>emptyMap();
			}
		}
	}

	private final class ActivityRetainedBuilder implements ActivityRetainedComponentBuilder {

		@Override
		public com.obvenex.secure.vpn.BaseActivityComponent build() {
			// Each build creates a new ActivityComponent whose lifecycle slot starts as a
			// sentinel.
			return new ActivityComponent();
		}
	}
}
