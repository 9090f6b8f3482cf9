package com.obvenex.secure.vpn;

import com.obvenex.secure.vpn.ui.fragment.HomeFragmentInjector;

/**
 * Base type of the fragment-scoped component. AppComponent's FragmentImpl implements it.
 */
public abstract class BaseFragment implements HomeFragmentInjector, k.a.b.b.c, k.a.b.c.c.a.b, k.a.c.a {
}
