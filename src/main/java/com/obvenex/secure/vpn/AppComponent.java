package com.obvenex.secure.vpn;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.b0;
import androidx.lifecycle.w;
import androidx.lifecycle.z;

import com.obvenex.secure.vpn.ui.activity.ControllerActivity;
import com.obvenex.secure.vpn.ui.fragment.HomeFragment;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Root of the dependency graph. It holds the application module that every lower scope reads, and
 * it creates activity-retained components on demand.
 */
public final class AppComponent extends BaseAppComponent {

	private final k.a.b.c.e.a appModule;

	private AppComponent(k.a.b.c.e.a appModule) {
		this.appModule = appModule;
	}

	public static AppComponentBuilder builder() {
		return new AppComponentBuilder();
	}

	@Override
	public void inject(MyApp app) {
	}

	@Override
	public k.a.b.c.b.b b() {
		// Each call returns a new builder, so each retained scope gets its own component and its
		// own lazy singleton.
		return new AppComponent.ActivityRetainedBuilder();
	}

	public static final class AppComponentBuilder {

		private k.a.b.c.e.a appModule;

		private AppComponentBuilder() {
		}

		public AppComponent.AppComponentBuilder appModule(k.a.b.c.e.a module) {
			k.b.c.b(module);
			this.appModule = module;
			return this;
		}

		public BaseAppComponent build() {
			k.b.c.a(appModule, k.a.b.c.e.a.class);
			return new com.obvenex.secure.vpn.AppComponent(appModule);
		}
	}

	/**
	 * Created once per retained builder build. Its lazily created singleton is shared by every
	 * activity component built from it.
	 */
	private final class ActivityComponent extends BaseActivityComponent {

		/**
		 * Starts as a placeholder object, and the instanceof check below tells it apart from the
		 * real value. volatile makes the replacement visible to other threads without locking.
		 */
		private volatile Object singleton = new k.b.b();

		@Override
		public k.a.b.c.b.a a() {
			return new ActivityComponent.ActivityBuilder();
		}

		@Override
		public k.a.b.a b() {
			return (k.a.b.a)singletonInstance();
		}

		// Lazily creates the retained lifecycle once, using double-checked locking.
		private Object singletonInstance() {
			Object instance = singleton;
			if(instance instanceof k.b.b) {
				// Locks on the placeholder itself, so threads racing on first access wait for one
				// another until it is replaced.
				synchronized(instance) {
					// Re-read under the lock, because another thread may already have replaced the
					// placeholder.
					instance = singleton;
					if(instance instanceof k.b.b) {
						instance = k.a.b.c.d.c.a();
						k.b.a.a(singleton, instance);
						// Assigned only after the new instance exists, so unlocked readers never
						// see a partly set value.
						singleton = instance;
					}
				}
			}

			return instance;
		}

		private final class ActivityBuilder implements k.a.b.c.b.a {

			private Activity activity;

			public ActivityComponent.ActivityBuilder setActivity(Activity activity) {
				k.b.c.b(activity);
				this.activity = activity;
				return this;
			}

			@Override
			public k.a.b.c.b.a a(Activity activity) {
				return setActivity(activity);
			}

			@Override
			public BaseActivity build() {
				k.b.c.a(activity, Activity.class);
				return new ActivityComponent.ActivityImpl(activity);
			}
		}

		private final class ActivityImpl extends BaseActivity {

			private final Activity activity;

			/**
			 * Cached across calls. The null check is not locked, so concurrent first calls may
			 * each create a provider, and the last write is kept.
			 */
			private volatile m.a.a<com.obvenex.secure.vpn.ui.viewmodel.SharedViewModelAssistedFactory> sharedViewModelFactoryProvider;

			private ActivityImpl(Activity activity) {
				this.activity = activity;
			}

			private Set<b0.b> viewModelProviders() {
				return Collections.<b0.b>singleton(viewModelProviderFactory());
			}

			private Map<String, m.a.a<i.m.a.b<? extends z>>> viewModelFactoryMap() {
				// The key must stay equal to SharedViewModel's fully qualified class name, or the
				// lookup by class name will not find this factory.
				return Collections.<String, m.a.a<i.m.a.b<? extends z>>>singletonMap("com.obvenex.secure.vpn.ui.viewmodel.SharedViewModel", (m.a.a) sharedViewModelFactory());
			}

			private b0.b viewModelProviderFactory() {
				return i.m.a.e.a(activity, k.a.b.c.e.b.a(appModule), viewModelFactoryMap());
			}

			private m.a.a<com.obvenex.secure.vpn.ui.viewmodel.SharedViewModelAssistedFactory> sharedViewModelFactory() {
				m.a.a provider = sharedViewModelFactoryProvider;
				if(provider == null) {
					// Id 0 is the only id get() accepts. Any other id throws AssertionError.
					provider = new SharedViewModelFactory<>(0);
					sharedViewModelFactoryProvider = provider;
				}

				return provider;
			}

			@Override
			public k.a.b.c.c.a.c a() {
				// The activity scope passes only the activity-level provider set. The
				// fragment-level set stays empty.
				return k.a.b.c.c.b.a(k.a.b.c.e.b.a(appModule), Collections.emptySet(), new ActivityComponent.ViewModelMapComponentBuilder(), viewModelProviders(), Collections.emptySet());
			}

			@Override
			public void inject(ControllerActivity activity) {
			}

			@Override
			public k.a.b.c.b.c c() {
				return new ActivityComponent.ActivityImpl.FragmentBuilder();
			}

			private final class FragmentBuilder implements k.a.b.c.b.c {

				private Fragment fragment;

				@Override
				public k.a.b.c.b.c a(Fragment fragment) {
					return setFragment(fragment);
				}

				@Override
				public BaseFragment build() {
					k.b.c.a(fragment, Fragment.class);
					return new ActivityComponent.ActivityImpl.FragmentImpl(fragment);
				}

				public FragmentBuilder setFragment(Fragment fragment) {
					k.b.c.b(fragment);
					this.fragment = fragment;
					return this;
				}
			}

			private final class FragmentImpl extends BaseFragment {

				private final Fragment fragment;

				private FragmentImpl(Fragment fragment) {
					this.fragment = fragment;
				}

				private Set<b0.b> fragmentViewModelProviders() {
					return Collections.<b0.b>singleton(fragmentViewModelProviderFactory());
				}

				private b0.b fragmentViewModelProviderFactory() {
					return i.m.a.f.a(fragment, k.a.b.c.e.b.a(appModule), viewModelFactoryMap());
				}

				@Override
				public k.a.b.c.c.a.c a() {
					// The fragment scope passes both the activity-level and the fragment-level
					// provider sets.
					return k.a.b.c.c.b.a(k.a.b.c.e.b.a(appModule), Collections.emptySet(), new ActivityComponent.ViewModelMapComponentBuilder(), viewModelProviders(), fragmentViewModelProviders());
				}

				@Override
				public void inject(HomeFragment fragment) {
				}
			}

			private final class SharedViewModelFactory<T> implements m.a.a<T> {

				SharedViewModelFactory(int id) {
					this.id = id;
				}
				private final int id;

				@Override
				@SuppressWarnings({"rawtypes"})
				public T get() {
					if(id == 0) {
						return (T)com.obvenex.secure.vpn.ui.viewmodel.FactoryProvider.createFactory();
					} else {
						throw new AssertionError(id);
					}
				}
			}
		}

		private final class ViewModelMapComponentBuilder implements k.a.b.c.b.d {

			private w owner;

			public ViewModelMapComponentBuilder setOwner(w handle) {
				k.b.c.b(handle);
				owner = handle;
				return this;
			}

			@Override
			public k.a.b.c.b.d a(w handle) {
				return setOwner(handle);
			}

			@Override
			public BaseViewModelComponent build() {
				k.b.c.a(owner, w.class);
				return new ActivityComponent.ViewModelMapComponent(owner);
			}
		}

		private final class ViewModelMapComponent extends BaseViewModelComponent {

			private ViewModelMapComponent(w handle) {
			}

			@Override
			public Map<String, m.a.a<z>> a() {
				// Always empty, so no view model is supplied through this map.
				return Collections.<String, m.a.a<z>>emptyMap();
			}
		}
	}

	private final class ActivityRetainedBuilder implements k.a.b.c.b.b {

		@Override
		public com.obvenex.secure.vpn.BaseActivityComponent build() {
			return new ActivityComponent();
		}
	}
}
