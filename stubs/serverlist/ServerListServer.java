/*
 * Stand-in for the public server-list API (not reachable from these machines): a small HTTP server
 * on 127.0.0.1 that serves a list in that API's CSV format, read from a data file of made-up
 * servers (stubs/serverlist/servers.csv). Point the app at it with the "servers_url" setting.
 */
package serverlist;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ServerListServer {
    public static final String PATH = "/api/iphone/";

    private final HttpServer server;

    /** Serves dataFile at PATH on 127.0.0.1:port (0 picks a free port); other paths answer 404. */
    public ServerListServer(final Path dataFile, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> {
            byte[] body = Files.readAllBytes(dataFile);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server from the project's root: [data file] [port]. */
    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/serverlist/servers.csv");
        ServerListServer server = new ServerListServer(data, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Serving " + data + " at " + server.url());
    }
}
