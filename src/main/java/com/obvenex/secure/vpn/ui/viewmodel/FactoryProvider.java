/*
 * Supplies SharedViewModelFactory instances to dependency injection; get delegates to the static
 * createFactory, so each call yields a new factory.
 */
package com.obvenex.secure.vpn.ui.viewmodel;

import javax.inject.Provider;

public final class FactoryProvider implements Provider<SharedViewModelFactory> {
    public static SharedViewModelFactory createFactory() {
        return new SharedViewModelFactory();
    }

    @Override
    public SharedViewModelFactory get() {
        return createFactory();
    }
}
