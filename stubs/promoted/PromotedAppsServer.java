// Stand-in for the maker's promoted-apps ad server: serves the two JSON app lists and their icons on 127.0.0.1.
package promoted;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PromotedAppsServer {

    public static HttpServer start(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String icon = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon_";
        String left = "{\"data\":[" + app("Sample Puzzle", "com.sample.puzzle", icon + "1.png") + ","
                + app("Sample Notes", "com.sample.notes", icon + "2.png") + ","
                + app("This App", "xavier.llc.clapto.camera", icon + "3.png") + "]}";
        String right = "{\"data\":[" + app("Sample Weather", "com.sample.weather", icon + "3.png") + ","
                + app("Sample Music", "com.sample.music", icon + "4.png") + ","
                + app("This App", "xavier.llc.clapto.camera", icon + "1.png") + "]}";
        server.createContext("/home_static_left.json", ex -> send(ex, "application/json", left.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/home_static_right.json", ex -> send(ex, "application/json", right.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/", ex -> {
            String name = ex.getRequestURI().getPath().substring(1);
            if (name.matches("icon_[1-4]\\.png")) {
                send(ex, "image/png", Files.readAllBytes(Paths.get("stubs/promoted", name)));
            } else {
                ex.sendResponseHeaders(404, -1);
                ex.close();
            }
        });
        server.start();
        return server;
    }

    private static String app(String name, String pkg, String icon) {
        return "{\"app_name\":\"" + name + "\",\"package_name\":\"" + pkg + "\",\"app_icon\":\"" + icon + "\"}";
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        start(8765);
        System.out.println("Promoted apps stand-in on http://127.0.0.1:8765/");
    }
}
