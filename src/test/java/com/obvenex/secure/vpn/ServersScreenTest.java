/*
 * Robolectric tests of the servers screen against real HTTP. The list comes either from a
 * ServerListServer serving a stub CSV of three servers, or from raw ServerSockets that answer only
 * when the test writes. Tests open the list from home, wait for the swipe-refresh spinner and the
 * rows, then check the rows, the loading dialog, the database and navigation. The lifecycle cases
 * tear the activity down mid-fetch and use awaitCallback to make sure the OkHttp callback has
 * posted its work before the looper runs it. The last test drives ServerAdapter.updateServers
 * directly and records the notifications it sends.
 */
package com.obvenex.secure.vpn;

import static com.obvenex.secure.vpn.Ui.click;
import static com.obvenex.secure.vpn.Ui.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvenex.secure.vpn.model.Server;
import com.obvenex.secure.vpn.storage.ServerDatabase;
import com.obvenex.secure.vpn.ui.activity.ControllerActivity;
import com.obvenex.secure.vpn.ui.servers.ServerAdapter;
import com.pixplicity.easyprefs.library.Prefs;

import free.vpn.proxy.unblock.vpnone.R;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import serverlist.ServerListServer;

@RunWith(RobolectricTestRunner.class)
public class ServersScreenTest {
    private ServerListServer listServer;

    @Before
    public void setUp() throws Exception {
        Ui.resetProcessState();
        // Serves the stub CSV; the address it reports becomes servers_url, so the screen fetches
        // from it.
        listServer = new ServerListServer(Paths.get("stubs/serverlist/servers.csv"), 0);
        Prefs.putString("servers_url", listServer.url());
    }

    @After
    public void tearDown() {
        // Runs after every test, even when the test itself has already stopped the server.
        listServer.stop();
    }

    private static RecyclerView openList(ControllerActivity activity) throws InterruptedException {
        click(activity, R.id.server_button);
        RecyclerView list = activity.findViewById(R.id.servers_reyclerview);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        // The list counts as ready once the spinner is off and at least one row is laid out.
        Ui.waitFor(() -> !swipe.isRefreshing() && list.getChildCount() > 0);
        return list;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** J6: with nothing cached the list is fetched, every server shows, is saved; back goes home. */
    @Test
    public void serversScreenFetchesShowsAndSavesTheList() throws Exception {
        ControllerActivity activity = Ui.start();
        RecyclerView list = openList(activity);

        assertEquals(R.id.serversFragment, screen(activity));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Japan", rowText(list, 0, R.id.tv_country_name));
        assertEquals("UDP", rowText(list, 0, R.id.tv_protocol));
        assertEquals("198.51.100.11:1194", rowText(list, 0, R.id.tv_ip_address));
        assertEquals("Speed: 48.20 Mbps", rowText(list, 0, R.id.tv_speed));
        assertEquals("Ping: 12 ms", rowText(list, 0, R.id.tv_ping));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, ServerDatabase.getInstance(activity).getServers().size());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_banner_ad_container)).getChildCount());

        click(activity, R.id.appbar_back);
        assertEquals(R.id.homeFragment, screen(activity));
    }

    /** J7: a tapped row, once the interstitial closes, goes home; home stores and shows it. */
    @Test
    public void choosingAServerReturnsHomeWithIt() throws Exception {
        ControllerActivity activity = Ui.start();
        RecyclerView list = openList(activity);

        // Position 1 is the stub list's second server. After the tap, the test waits until home is
        // the screen rather than closing anything itself.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        Ui.waitFor(() -> screen(activity) == R.id.homeFragment);

        assertEquals(R.id.homeFragment, screen(activity));
        assertEquals("Korea Republic of", Ui.text(activity, R.id.sever_name));
        assertEquals("Korea Republic of", Prefs.getString("name", ""));
        // The stored config is the chosen server's own text, recognised here by its remote line on
        // port 443.
        assertTrue(Prefs.getString("configdata", "").contains("remote 198.51.100.22 443"));
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndKeepsTheCachedList() throws Exception {
        ServerDatabase.getInstance(RuntimeEnvironment.getApplication())
                .saveServers(Collections.singletonList(server("cached", "192.0.2.1", "Japan")));
        // Swapping the path makes every request to this server miss, while the screen still shows
        // the one cached row.
        Prefs.putString("servers_url", listServer.url().replace("/api/iphone/", "/missing/"));
        ControllerActivity activity = Ui.start();
        RecyclerView list = openList(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);

        // the answer is 404, then the server is gone
        for (int attempt = 0; attempt < 2; attempt++) {
            // pullToRefresh calls the layout's listener directly. Each attempt shows the loading
            // dialog; after the failure the spinner and dialog close and the cached Japan row
            // stays.
            pullToRefresh(swipe);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            Ui.waitFor(() -> !swipe.isRefreshing());
            assertFalse(swipe.isRefreshing());
            assertFalse(loading.isShowing());
            assertEquals("Japan", rowText(list, 0, R.id.tv_country_name));
            assertEquals(1, list.getAdapter().getItemCount());
            // Stopping the server after the first round turns the second attempt into a connection
            // failure instead of an HTTP error.
            listServer.stop();
        }
    }

    /** Leaving the screen while the list still loads cancels the fetch and closes its dialog. */
    @Test
    public void leavingTheScreenDuringAFetchCancelsIt() throws Exception {
        // Port 0 takes any free port, with a backlog of 1. This socket is never read, so the
        // request stays in flight.
        try (ServerSocket silentServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ActivityController<ControllerActivity> controller = openWhileFetchingFrom(silentServer);
            Fragment servers = Ui.shownFragment(controller.get());
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());

            // Tearing the activity down while the request waits must close the loading dialog at
            // once. awaitCallback then checks that the cancelled call still posted its callback
            // before idle runs it.
            controller.pause().stop().destroy();
            assertFalse(loading.isShowing());
            awaitCallback(servers);
            Ui.idle();
        }
    }

    /** A fetched list that is about to show when the screen is left is still saved. */
    @Test
    public void leavingTheScreenAsTheListArrivesKeepsIt() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ActivityController<ControllerActivity> controller = openWhileFetchingFrom(server);
            Fragment servers = Ui.shownFragment(controller.get());
            // Writing a complete 200 response with Content-Length lets the call finish. The
            // activity is destroyed only after the callback has been posted, so the list must be
            // saved whether or not the view is still there.
            try (Socket connection = server.accept()) {
                byte[] list = Files.readAllBytes(Paths.get("stubs/serverlist/servers.csv"));
                OutputStream out = connection.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + list.length + "\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                out.write(list);
                awaitCallback(servers);
            }

            controller.pause().stop().destroy();
            Ui.idle();
            assertEquals(3, ServerDatabase.getInstance(RuntimeEnvironment.getApplication()).getServers().size());
        }
    }

    /** Opens the servers screen with its list asked of server, which answers only when the test writes. */
    private static ActivityController<ControllerActivity> openWhileFetchingFrom(ServerSocket server) {
        // Uses ServerListServer.PATH so the URL has the stub's path, but points at the test's own
        // socket.
        Prefs.putString("servers_url", "http://127.0.0.1:" + server.getLocalPort() + ServerListServer.PATH);
        ActivityController<ControllerActivity> controller = Robolectric.buildActivity(ControllerActivity.class).setup();
        click(controller.get(), R.id.server_button);
        return controller;
    }

    /** Waits until the screen's list request has run its callback, which posts to the main thread. */
    private static void awaitCallback(Fragment servers) throws Exception {
        // Reads the fragment's private OkHttpClient field named client by reflection; this fails
        // if the screen holds no such field.
        Field client = servers.getClass().getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(servers)).dispatcher();
        // Polls at most 500 times at 10 ms, about five seconds, until no call is running. The main
        // looper must then have pending work, which is the posted callback.
        for (int i = 0; i < 500 && dispatcher.runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** What the layout does when the user pulls the list down far enough. */
    private static void pullToRefresh(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        // SwipeRefreshLayout keeps its listener in a private field and calls it only after a full
        // pull; calling it directly skips the gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void updatingAListRebindsChangedRowsAndDropsRemovedOnes() {
        List<String> changes = new ArrayList<>();
        ServerAdapter adapter = new ServerAdapter(
                Arrays.asList(server("a", "192.0.2.1", "Japan"), server("b", "192.0.2.2", "Canada")), null);
        // The three-argument onItemRangeChanged receives every change notification, with or
        // without a payload, so this one override records them all.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                changes.add("changed " + positionStart);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                changes.add("inserted " + positionStart);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                changes.add("removed " + positionStart);
            }
        });

        // The list goes from a, b to b with a new address and c. So c is inserted at 2, b at 1 is
        // changed, then a at 0 is removed, leaving b at 0 and c at 1.
        adapter.updateServers(Arrays.asList(server("b", "192.0.2.20", "Canada"), server("c", "192.0.2.3", "Chile")));

        assertEquals(2, adapter.getItemCount());
        assertEquals(Arrays.asList("inserted 2", "changed 1", "removed 0"), changes);
        assertEquals("192.0.2.20:1194", boundText(adapter, 0, R.id.tv_ip_address));
        assertEquals("Chile", boundText(adapter, 1, R.id.tv_country_name));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String boundText(RecyclerView.Adapter adapter, int position, int id) {
        // A throwaway parent is enough for createViewHolder to inflate a row; binding the position
        // then fills in its texts.
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Fills the fields that a row binds; port 1194 appears in the expected ip:port address text.
     */
    private static Server server(String id, String ip, String country) {
        Server server = new Server();
        server.serverId = id;
        server.ipAddress = ip;
        server.country = country;
        server.protocol = "udp";
        server.port = 1194;
        server.ping = "10";
        return server;
    }
}
