/*
 * Holds one styleable attribute id array for the app's resources.
 */
package com.obvenex.secure.vpn;

public final class Attrs {
    public static final int[] styleableIds = {2130968977};
}
