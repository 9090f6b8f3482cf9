package com.obvenex.secure.vpn;

import com.obvenex.secure.vpn.ui.activity.ControllerInjector;

/**
 * Base type of the activity-scoped component. AppComponent.ActivityImpl implements its methods.
 */
public abstract class BaseActivity
		implements ControllerInjector, k.a.b.b.a, k.a.b.c.c.a.a_2, k.a.b.c.d.f.a, k.a.c.a {
}
