/*
 * Copies the view ids that screens look up from the generated R.id class into constants of this
 * package, one to one under the same names. FaqFragment, for example, finds its app bar title and
 * back arrow through these constants, and any layout change to an id flows through unchanged.
 */
package com.obvenex.secure.vpn;

import free.vpn.proxy.unblock.vpnone.R;

/**
 * The view ids that the screens look up, each the R.id of the same name.
 */
public final class ViewIds {
    public static final int appbar_back = R.id.appbar_back;
    public static final int appbar_title = R.id.appbar_title;
    public static final int btn_close_about = R.id.btn_close_about;
    public static final int btn_subscribe_first = R.id.btn_subscribe_first;
    public static final int btn_subscribe_second = R.id.btn_subscribe_second;
    public static final int btn_subscribe_third = R.id.btn_subscribe_third;
    public static final int connect_button = R.id.connect_button;
    public static final int disconnect_cancel_button = R.id.disconnect_cancel_button;
    public static final int disconnect_confirm_button = R.id.disconnect_confirm_button;
    public static final int drawer_layout = R.id.drawer_layout;
    public static final int exit_cancel_button = R.id.exit_cancel_button;
    public static final int exit_confirm_button = R.id.exit_confirm_button;
    public static final int menu_button = R.id.menu_button;
    public static final int nav_view = R.id.nav_view;
    public static final int server_button = R.id.server_button;
    public static final int sever_name = R.id.sever_name;
    public static final int status_text = R.id.status_text;
    public static final int subs_frag_parent = R.id.subs_frag_parent;
    public static final int subscription_button = R.id.subscription_button;
    /**
     * These three panels are exclusive: HomeScreenTest expects exactly one of them shown for each
     * connection state, e.g. the connected panel for both CONNECTED and NONETWORK.
     */
    public static final int vpn_connected_state = R.id.vpn_connected_state;
    public static final int vpn_connecting_state = R.id.vpn_connecting_state;
    public static final int vpn_idle_state = R.id.vpn_idle_state;
}
