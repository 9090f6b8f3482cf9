package com.obvenex.secure.vpn;

import static com.obvenex.secure.vpn.Ui.click;
import static com.obvenex.secure.vpn.Ui.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvenex.secure.vpn.model.Server;
import com.obvenex.secure.vpn.storage.ServerDatabase;
import com.obvenex.secure.vpn.ui.activity.ControllerActivity;
import com.obvenex.secure.vpn.ui.servers.ServerAdapter;

import free.vpn.proxy.unblock.vpnone.R;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import serverlist.ServerListServer;

@RunWith(RobolectricTestRunner.class)
public class ServersScreenTest {
    private ServerListServer listServer;

    @Before
    public void setUp() throws Exception {
        Ui.resetProcessState();
        listServer = new ServerListServer(Paths.get("stubs/serverlist/servers.csv"), 0);
        j.c.a.a.a.f("servers_url", listServer.url());
    }

    @After
    public void tearDown() {
        listServer.stop();
    }

    private static RecyclerView openList(ControllerActivity activity) throws InterruptedException {
        click(activity, R.id.server_button);
        RecyclerView list = activity.findViewById(R.id.servers_reyclerview);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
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

        click(list.findViewHolderForAdapterPosition(1).itemView);
        Ui.waitFor(() -> screen(activity) == R.id.homeFragment);

        assertEquals(R.id.homeFragment, screen(activity));
        assertEquals("Korea Republic of", Ui.text(activity, R.id.sever_name));
        assertEquals("Korea Republic of", j.c.a.a.a.d("name", ""));
        assertTrue(j.c.a.a.a.d("configdata", "").contains("remote 198.51.100.22 443"));
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndKeepsTheCachedList() throws Exception {
        ServerDatabase.getInstance(RuntimeEnvironment.getApplication())
                .saveServers(Collections.singletonList(server("cached", "192.0.2.1", "Japan")));
        j.c.a.a.a.f("servers_url", listServer.url().replace("/api/iphone/", "/missing/"));
        ControllerActivity activity = Ui.start();
        RecyclerView list = openList(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);

        // the answer is 404, then the server is gone
        for (int attempt = 0; attempt < 2; attempt++) {
            pullToRefresh(swipe);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            Ui.waitFor(() -> !swipe.isRefreshing());
            assertFalse(swipe.isRefreshing());
            assertFalse(loading.isShowing());
            assertEquals("Japan", rowText(list, 0, R.id.tv_country_name));
            assertEquals(1, list.getAdapter().getItemCount());
            listServer.stop();
        }
    }

    /** What the layout does when the user pulls the list down far enough. */
    private static void pullToRefresh(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void updatingAListRebindsChangedRowsAndDropsRemovedOnes() {
        List<String> changes = new ArrayList<>();
        ServerAdapter adapter = new ServerAdapter(
                Arrays.asList(server("a", "192.0.2.1", "Japan"), server("b", "192.0.2.2", "Canada")), null);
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

        adapter.updateServers(Arrays.asList(server("b", "192.0.2.20", "Canada"), server("c", "192.0.2.3", "Chile")));

        assertEquals(2, adapter.getItemCount());
        assertEquals(Arrays.asList("inserted 2", "changed 1", "removed 0"), changes);
        assertEquals("192.0.2.20:1194", boundText(adapter, 0, R.id.tv_ip_address));
        assertEquals("Chile", boundText(adapter, 1, R.id.tv_country_name));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String boundText(RecyclerView.Adapter adapter, int position, int id) {
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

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
