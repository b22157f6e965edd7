/*
 * Stand-in for the ad service, which is not rebuilt here: a small HTTP server on loopback that
 * answers the splash's advert request with {"result":1} when it has an advert to show and
 * {"result":2} when it has none; whoever starts it says which, or gives another answer.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class AdService {
    private final HttpServer server;

    public AdService(boolean hasAdvert) throws IOException {
        this("{\"result\":" + (hasAdvert ? 1 : 2) + "}");
    }

    public AdService(String answer) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final byte[] body = answer.getBytes("UTF-8");
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/adver";
    }

    public void stop() {
        server.stop(0);
    }
}
