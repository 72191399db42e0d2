// Stand-in for the licence server: a small HTTP server on this machine's loopback that answers
// every request with a refusal. It always refuses; nothing makes it accept.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public final class LicenseServer {
    private LicenseServer() {
    }

    /**
     * Starts on a free port of 127.0.0.1 and returns the address the licence check should ask.
     */
    public static String start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            byte[] refusal = "Keine gueltige Lizenz".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, refusal.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(refusal);
            }
        });
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/PFXVaro/license.php";
    }
}
