/*
 * Declares the hook that InjectableActivity casts its generated component to and calls once.
 */
package com.obvenex.secure.vpn.ui.activity;

public interface ControllerInjector {

  void inject(ControllerActivity activity);

}
