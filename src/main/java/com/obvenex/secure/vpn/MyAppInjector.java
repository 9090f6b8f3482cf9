/*
 * Injection contract for MyApp, implemented by AppComponent through BaseAppComponent.
 */
package com.obvenex.secure.vpn;

public interface MyAppInjector {

    void inject(MyApp myApp);

}
