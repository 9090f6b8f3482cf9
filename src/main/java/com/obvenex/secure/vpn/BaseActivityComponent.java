package com.obvenex.secure.vpn;

/**
 * Base type of the retained component that builds activity components.
 */
public abstract class BaseActivityComponent
		implements k.a.b.b.b, k.a.b.c.d.a.a_2, k.a.b.c.d.b.d, k.a.c.a {
}
