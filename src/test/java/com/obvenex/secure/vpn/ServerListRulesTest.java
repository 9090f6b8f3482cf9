/*
 * Checks rules of the server list with no screen involved. It runs ServerListParser on a
 * hand-built HTTP response, checks SpeedFormatter's units, and checks how
 * ServerDatabase.saveServers merges a new list with starred rows. Rows come from row(), which
 * fills every column with fixed values and puts the config last, Base64-encoded.
 */
package com.obvenex.secure.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvenex.secure.vpn.model.Server;
import com.obvenex.secure.vpn.storage.ServerDatabase;
import com.obvenex.secure.vpn.util.ServerListParser;
import com.obvenex.secure.vpn.util.SpeedFormatter;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerListRulesTest {

    /**
     * Only some columns are checked: the first comes back as serverId, the third as score, the
     * fifth as speed (1500000), the sixth as country and the tenth as totalUsers (1700000000).
     */
    private static String row(String hostName, String score, String config) {
        String base64 = Base64.getEncoder().encodeToString(config.getBytes(StandardCharsets.UTF_8));
        return hostName + ",192.0.2.7," + score + ",15,1500000,Japan,JP,3,100,1700000000,42,2weeks,op,msg," + base64;
    }

    private static List<Server> parse(String... lines) {
        // The body is the rows joined with newlines, with a null media type. The builder requires
        // a request, but it is never sent.
        Response response = new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/api/iphone/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(String.join("\n", lines), null))
                .build();
        return ServerListParser.parseServers(response);
    }

    @Test
    public void parserSkipsMarkedAndMalformedRowsAndReadsTheConfig() {
        List<Server> servers = parse(
                "*" + row("star-marked", "1", "client\r\n"),
                "#" + row("hash-marked", "1", "client\r\n"),
                row("full", "100", "client\r\n#remote old.example 1\r\nproto tcp\r\nremote vpn.example 443\r\n"),
                "short,row",
                row("bad-score", "many", "client\r\n"),
                row("bare", "7", "client\r\ndev tun\r\n"));

        // Of six rows, two survive: the rows marked with * or #, the two-column row and the row
        // whose score is not a number are all dropped. In full, the commented-out remote line is
        // passed over and the later one gives port 443 and tcp. Bare has no remote or proto line,
        // so its port is 0 and its protocol empty.
        assertEquals(2, servers.size());
        Server full = servers.get(0);
        assertEquals("full", full.serverId);
        assertEquals(443, full.port);
        assertEquals("tcp", full.protocol);
        assertEquals(1500000L, full.speed);
        assertEquals("Japan", full.country);
        Server bare = servers.get(1);
        assertEquals(7, bare.score);
        assertEquals(0, bare.port);
        assertEquals("", bare.protocol);
    }

    @Test
    public void speedIsFormattedInBitsOrBytesWithTheUnitStep() {
        // The expectations imply a step of 1000 for bits and 1024 for bytes. So 1500000 / 1000²
        // gives 1.50 Mbps and 1536 / 1024 gives 1.50 KB, while 1000 stays in B because it is under
        // 1024.
        assertEquals("999 B", SpeedFormatter.format(999, true));
        assertEquals("1.50 Mbps", SpeedFormatter.format(1500000, true));
        assertEquals("3.00 Gbps", SpeedFormatter.format(3000000000L, true));
        assertEquals("1000 B", SpeedFormatter.format(1000, false));
        assertEquals("1.50 KB", SpeedFormatter.format(1536, false));
    }

    @Test
    public void aRefreshKeepsStarredRowsAndReplacesTheRest() throws Exception {
        Ui.resetProcessState();
        ServerDatabase database = ServerDatabase.getInstance(RuntimeEnvironment.getApplication());
        List<Server> first = parse(row("starred", "1", "proto udp\nremote a.example 1195\n"), row("old", "2", "x"));
        // Only the first list has a starred row, and the second save holds fresh alone. The result
        // must be the starred row first with its parsed fields intact, then fresh, with old gone.
        first.get(0).starred = true;
        database.saveServers(first);
        database.saveServers(parse(row("fresh", "3", "x")));

        List<Server> stored = database.getServers();
        assertEquals(2, stored.size());
        Server starred = stored.get(0);
        assertEquals("starred", starred.serverId);
        assertTrue(starred.starred);
        assertEquals(1195, starred.port);
        assertEquals("udp", starred.protocol);
        assertEquals("proto udp\nremote a.example 1195\n", starred.config);
        assertEquals(1700000000L, starred.totalUsers);
        assertEquals("fresh", stored.get(1).serverId);
        assertFalse(stored.get(1).starred);
    }
}
