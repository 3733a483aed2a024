// Stand-in for the theme config server (not reachable here): answers ThemeListLoader's download-list
// request on localhost with the JSON file kept beside this class.
package downloadlist;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class DownloadListServer {

    public static final int PORT = 8765;
    public static final Path LIST = Paths.get("stubs", "downloadlist", "download_list.json");

    private final HttpServer server;

    public DownloadListServer(int port, Path list) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/theme/download_list", exchange -> {
            byte[] body = Files.readAllBytes(list);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new DownloadListServer(PORT, args.length > 0 ? Paths.get(args[0]) : LIST).start();
        System.out.println("download list on http://localhost:" + PORT + "/theme/download_list");
    }
}
