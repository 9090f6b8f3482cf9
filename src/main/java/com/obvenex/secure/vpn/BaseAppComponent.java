package com.obvenex.secure.vpn;

/**
 * Root component type returned by AppComponentBuilder.build. It injects MyApp.
 */
public abstract class BaseAppComponent implements MyAppInjector, k.a.b.c.d.b.b_2, k.a.c.a {
}
