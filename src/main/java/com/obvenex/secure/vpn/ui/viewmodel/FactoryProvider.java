package com.obvenex.secure.vpn.ui.viewmodel;

public final class FactoryProvider implements m.a.a {
    /**
     * Returns a fresh factory on each call; none is cached or shared.
     */
    public static SharedViewModelFactory createFactory() {
        return new SharedViewModelFactory();
    }
}
