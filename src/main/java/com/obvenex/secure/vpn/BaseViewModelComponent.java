package com.obvenex.secure.vpn;

/**
 * Base type of the view-model component. ViewModelMapComponent supplies its empty map.
 */
public abstract class BaseViewModelComponent implements k.a.b.b.d, k.a.b.c.c.c.b, k.a.c.a {
}
