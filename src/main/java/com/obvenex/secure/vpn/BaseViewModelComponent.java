/*
 * Abstract view-model component type exposing Hilt's view-model map entry point;
 * ViewModelMapComponent implements it.
 */
package com.obvenex.secure.vpn;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseViewModelComponent implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
