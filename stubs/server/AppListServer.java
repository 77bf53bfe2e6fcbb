/* Stand-in for the developer's app-list server (the Discover tab's back end), which can't be had:
   a small HTTP server on this machine, JDK only.
   POST /what/appAction!getByappLabelPage.action with the form fields appLabel, page and rows
   answers a JSON array of {"appName","pacageName","appPath"}: the apps of that label, rows to a
   page (page 1 = the first rows). GET /what/upload/<appPath> serves that icon (404 if missing).
   Data: stubs/server/apps.txt and stubs/server/upload/, relative to the current directory (the
   project root). Run: java stubs/server/AppListServer.java <port> */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppListServer {
    static final Path DIR = Paths.get("stubs", "server");
    static final String UPLOAD = "/what/upload/";

    /**
     * Starts the server on the loopback address and returns it; port 0 takes any free port
     * (server.getAddress().getPort() tells which). Stop it with server.stop(0).
     */
    public static HttpServer start(int port) throws IOException {
        // apps.txt: one app a line, label|name|package|icon file; # starts a comment line.
        final List<String[]> apps = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("apps.txt"), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                apps.add(line.split("\\|"));
            }
        }
        final Path upload = DIR.resolve("upload").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);

        server.createContext("/what/appAction!getByappLabelPage.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    send(exchange, 405, "text/plain", new byte[0]);
                    return;
                }
                Map<String, String> form = new HashMap<>();
                String body = new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8);
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                                URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
                int page;
                int rows;
                try {
                    page = Integer.parseInt(form.get("page"));
                    rows = Integer.parseInt(form.get("rows"));
                } catch (NumberFormatException e) {
                    send(exchange, 400, "text/plain", new byte[0]);
                    return;
                }
                StringBuilder json = new StringBuilder("[");
                int index = 0;
                for (String[] app : apps) {
                    if (!app[0].equals(form.get("appLabel"))) {
                        continue;
                    }
                    if (index >= (page - 1) * rows && index < page * rows) {
                        if (json.length() > 1) {
                            json.append(',');
                        }
                        json.append("{\"appName\":").append(quote(app[1]))
                                .append(",\"pacageName\":").append(quote(app[2]))
                                .append(",\"appPath\":").append(quote(app[3])).append('}');
                    }
                    index++;
                }
                json.append(']');
                send(exchange, 200, "application/json; charset=utf-8",
                        json.toString().getBytes(StandardCharsets.UTF_8));
            }
        });

        server.createContext(UPLOAD, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring(UPLOAD.length());
                Path file = upload.resolve(name).normalize();
                if (!"GET".equals(exchange.getRequestMethod())) {
                    send(exchange, 405, "text/plain", new byte[0]);
                } else if (!file.startsWith(upload) || !Files.isRegularFile(file)) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                }
            }
        });

        server.start();
        return server;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("App-list server on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
