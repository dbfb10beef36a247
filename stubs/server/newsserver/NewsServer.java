/*
 * Stand-in for the agency's news server, which can't be had here: a small HTTPS server on the
 * JDK. It serves the files of a content folder (feeds, images, pages) for every host name it is
 * reached by, and answers NewsService.aspx?action=registertoken by recording the token and
 * answering registrationStatus. Runs point the host names at it with -Djdk.net.hosts.file and
 * trust its certificate with -Djavax.net.ssl.trustStore.
 */
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class NewsServer {

    /** The folder whose files are served; may be changed while the server runs. */
    public volatile Path content;
    /** The status a token registration is answered with. */
    public volatile int registrationStatus = 200;
    /** Every token a registration carried, in order. */
    public final List<String> registeredTokens = new CopyOnWriteArrayList<String>();

    private final HttpsServer server;

    /**
     * Starts on port 443 of the loopback address, with the key in the PKCS12 keystore named by
     * -Dnews.server.keystore (password "newsroom").
     */
    public NewsServer(Path content) throws Exception {
        this.content = content;
        char[] password = "newsroom".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("news.server.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        if (path.equalsIgnoreCase("/NewsService/NewsService.aspx") && query != null
                && query.contains("action=registertoken")) {
            registeredTokens.add(parameter(query, "t"));
            send(exchange, registrationStatus, new byte[0]);
            return;
        }
        Path file = content.resolve(path.substring(1)).normalize();
        if (!file.startsWith(content) || !Files.isRegularFile(file)) {
            send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file);
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        send(exchange, 200, Files.readAllBytes(file));
    }

    private static String parameter(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
