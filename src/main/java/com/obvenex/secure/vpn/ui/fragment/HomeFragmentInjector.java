/*
 * Injection entry point that InjectableFragment takes from its generated component and hands the
 * fragment to.
 */
package com.obvenex.secure.vpn.ui.fragment;

public interface HomeFragmentInjector {

  /**
   * Called at most once per fragment, from injectIfNeeded, when the fragment is attached.
   */
  void inject(HomeFragment fragment);

}
