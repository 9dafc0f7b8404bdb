// Stand-in for the account server that unnamed.UserApi calls: a small local HTTP server that answers the
// user-info request from a data file (accounts.properties beside this file), keyed by the token sent with it.
package accountserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

public class AccountServer {
    public static final int PORT = 18765;

    /**
     * Serves GET /user/info: 200 with the token's user info, 401 with a code and message for an unknown or missing token.
     */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        Properties accounts = new Properties();
        try (Reader in = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            accounts.load(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/user/info", exchange -> {
            String token = exchange.getRequestHeaders().getFirst("token");
            String body = token == null ? null : accounts.getProperty(token);
            int status = body == null ? 401 : 200;
            if (body == null) {
                body = "{\"code\":\"401\",\"message\":\"unknown token\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(PORT, Paths.get(args.length > 0 ? args[0] : "stubs/accountserver/accounts.properties"));
        System.out.println("account server on 127.0.0.1:" + PORT);
    }
}
