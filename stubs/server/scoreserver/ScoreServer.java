// Stand-in for the app's score and update server (not to be had here): serves update, getPoints,
// getLive and getResults from FOLDER/<endpoint>.json, read at each request.
// Run: java stubs/server/scoreserver/ScoreServer.java PORT FOLDER, then point the JVM's
// http.proxyHost/http.proxyPort at 127.0.0.1:PORT; it dispatches on the path's last segment.
package scoreserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public class ScoreServer {

    static final List<String> ENDPOINTS = Arrays.asList("update", "getPoints", "getLive", "getResults");

    /**
     * Starts the server on 127.0.0.1 at this port (0 for a free one).
     */
    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            Path file = folder.resolve(endpoint + ".json");
            exchange.getRequestBody().readAllBytes();
            if (!ENDPOINTS.contains(endpoint) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("score server on 127.0.0.1:" + server.getAddress().getPort() + " serving " + args[1]);
    }
}
