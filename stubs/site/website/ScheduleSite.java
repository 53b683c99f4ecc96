// Stand-in for the schedule website that the app reads: a small HTTP server on this machine's
// loopback address that serves the files of one folder (www/ beside this package holds a sample
// schedule page and channel pages). GET gives a file; HEAD of a file or a folder answers 200;
// anything else answers 404. Built for the tests and the start only, not into the app.
package website;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ScheduleSite {

    private final HttpServer server;

    public ScheduleSite(Path folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
            String method = exchange.getRequestMethod();
            if (method.equals("HEAD") && Files.exists(file)) {
                exchange.sendResponseHeaders(200, -1);
            } else if (method.equals("GET") && Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
