/*
 * Stores VPN server records in a single SQLite table named server, in droidovpn.db at schema
 * version 1. saveServers replaces every unstarred row with the given list in one transaction,
 * while starred rows are kept. getServers reads all rows back into Server objects by column
 * position. Any version change, up or down, drops the table and recreates it empty. Both methods
 * close the database when done.
 */
package com.obvenex.secure.vpn.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obvenex.secure.vpn.model.Server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ServerDatabase extends SQLiteOpenHelper {

    /**
     * One helper per process, created from the application context so it does not keep an Activity
     * alive.
     */
    private static ServerDatabase instance;

    public ServerDatabase(Context context) {
        super(context, "droidovpn.db", (SQLiteDatabase.CursorFactory)null, 1);
    }

    /**
     * Synchronized so that two threads on the first call cannot each create a separate helper.
     */
    public static synchronized ServerDatabase getInstance(Context context) {
        if(instance == null) {
            instance = new ServerDatabase(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Reads columns by index and relies on the PROJECTION order; index 0 (_id) and index 18
     * (is_old) are skipped. For example, index 19 is is_starred.
     */
    private Server cursorToServer(Cursor cursor) {
        Server server = new Server();
        server.serverId = cursor.getString(1);
        server.ipAddress = cursor.getString(2);
        server.score = cursor.getInt(3);
        server.ping = cursor.getString(4);
        server.speed = cursor.getLong(5);
        server.country = cursor.getString(6);
        server.region = cursor.getString(7);
        server.sessionCount = cursor.getLong(8);
        server.uptime = cursor.getLong(9);
        server.totalUsers = cursor.getLong(10);
        server.totalTraffic = cursor.getString(11);
        server.logType = cursor.getString(12);
        server.operatorName = cursor.getString(13);
        server.operatorMessage = cursor.getString(14);
        server.config = cursor.getString(15);
        server.port = cursor.getInt(16);
        server.protocol = cursor.getString(17);
        boolean starred;
        // Only a stored 1 counts as starred; 0 or any other number gives false.
        if(cursor.getInt(19) == 1) {
            starred = true;
        } else {
            starred = false;
        }

        server.starred = starred;
        return server;
    }

    /**
     * Leaves _id out so that SQLite assigns a new key on each insert, and always writes is_old as
     * 0.
     */
    private ContentValues toContentValues(Server server) {
        ContentValues values = new ContentValues();
        values.put("host_name", server.serverId);
        values.put("ip_address", server.ipAddress);
        values.put("score", server.score);
        values.put("ping", server.ping);
        values.put("speed", server.speed);
        values.put("country_long", server.country);
        values.put("country_short", server.region);
        values.put("vpn_sessions", server.sessionCount);
        values.put("uptime", server.uptime);
        values.put("total_users", server.totalUsers);
        values.put("total_traffic", server.totalTraffic);
        values.put("log_type", server.logType);
        values.put("operator_name", server.operatorName);
        values.put("operator_message", server.operatorMessage);
        values.put("config_data", server.config);
        values.put("port", server.port);
        values.put("protocol", server.protocol);
        values.put("is_old", 0);
        values.put("is_starred", server.starred ? 1 : 0);
        return values;
    }

    public void deleteUnstarred(SQLiteDatabase database) {
        // Starred rows stay in place, so they outlive every refresh.
        database.delete("server", "is_starred = 0", (String[])null);
    }

    public List<Server> getServers() {
        SQLiteDatabase database = this.getWritableDatabase();
        List<Server> servers = new ArrayList<>();
        Cursor cursor = database.query("server", ServerColumns.PROJECTION, (String)null, (String[])null, (String)null, (String)null, (String)null, (String)null);
        if(cursor != null) {
            // On an empty table, moveToFirst leaves the cursor after the last row, so the loop
            // adds nothing and an empty list is returned.
            cursor.moveToFirst();

            while(!cursor.isAfterLast()) {
                servers.add(this.cursorToServer(cursor));
                cursor.moveToNext();
            }

            cursor.close();
        }

        database.close();
        return servers;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE server (_id INTEGER PRIMARY KEY,host_name TEXT,ip_address TEXT,score INTEGER,ping TEXT,speed INTEGER,country_long TEXT,country_short TEXT,vpn_sessions INTEGER,uptime INTEGER,total_users INTEGER,total_traffic TEXT,log_type TEXT,operator_name TEXT,operator_message TEXT,config_data TEXT,port INTEGER,protocol TEXT,is_old INTEGER,is_starred INTEGER )");
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Treated like an upgrade, so going back a version also drops every row, starred ones
        // included.
        this.onUpgrade(database, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS server");
        this.onCreate(database);
    }

    public void saveServers(List<Server> servers) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        // Starred servers in the incoming list are inserted as new rows next to any starred rows
        // kept here, because rows are never matched against each other.
        this.deleteUnstarred(database);
        Iterator<Server> iterator = servers.iterator();

        while(iterator.hasNext()) {
            // SQLiteDatabase.insert returns -1 instead of throwing when a row fails, so a failed
            // row is skipped without notice.
            database.insert("server", (String)null, this.toContentValues(iterator.next()));
        }

        // The deletion and the inserts are committed together only because this is reached before
        // endTransaction.
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
    }
}
