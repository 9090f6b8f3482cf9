/*
 * Lists the server table's columns in the exact order the database code reads by index, so
 * reordering them shifts every cursor position.
 */
package com.obvenex.secure.vpn.storage;

import android.provider.BaseColumns;

abstract class ServerColumns implements BaseColumns {

    static final String[] PROJECTION = new String[]{"_id", "host_name", "ip_address", "score", "ping", "speed", "country_long", "country_short", "vpn_sessions", "uptime", "total_users", "total_traffic", "log_type", "operator_name", "operator_message", "config_data", "port", "protocol", "is_old", "is_starred"};
}
