// Stand-in for the pizza web API, for running and testing the app on this machine; not the real service.
// Serves GET /pizzas from pizzas.json beside it, with each "{base}" in that file replaced by this
// server's own address, and GET /images/NAME.png from images/. Run from the project's root, with
// the JDK alone: java stubs/PizzaApi.java [port]   (port 8080 unless told another)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class PizzaApi {
    static final Path DIR = Path.of("stubs");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/pizzas", exchange -> {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            String json = Files.readString(DIR.resolve("pizzas.json")).replace("{base}", base);
            send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> {
            Path image = DIR.resolve("images").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(image)) send(exchange, 200, "image/png", Files.readAllBytes(image));
            else send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        System.out.println("Pizza API stand-in on http://localhost:" + port);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (!exchange.getRequestMethod().equals("GET")) {
            status = 405;
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
