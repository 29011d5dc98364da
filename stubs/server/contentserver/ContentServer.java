/*
 * Stand-in for the app's content servers (the .example hosts that serve accessories, samples,
 * results and the face model): a small static HTTPS file server on this machine. Runs resolve
 * those host names to 127.0.0.1 with -Djdk.net.hosts.file=stubs/server/hosts and trust its
 * self-signed certificate (target/content-truststore.p12, made by the build).
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ContentServer {

    /** Files served, one folder a host: www/&lt;host&gt;/&lt;path&gt;. */
    public static final File ROOT = new File("stubs/server/www");
    /** Where uploads (POST) are kept, one file each. */
    public static final File UPLOADS = new File("target/uploads");

    private static HttpsServer server;
    private static ExecutorService executor;

    private ContentServer() {
    }

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/content-server.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        int port = Integer.getInteger("contentserver.port", 443);
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 16);
        } catch (java.net.BindException alreadyUp) {
            return; // another test sandbox of this run serves the same files
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ContentServer::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdown();
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceAll(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        try (InputStream body = exchange.getRequestBody()) {
            if ("POST".equals(exchange.getRequestMethod())) {
                UPLOADS.mkdirs();
                Files.copy(body, new File(UPLOADS, System.nanoTime() + ".bin").toPath());
                send(exchange, 200, "{\"ok\":true}".getBytes("UTF-8"));
                return;
            }
        }
        File file = new File(new File(ROOT, host), path);
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int code, byte[] data) throws IOException {
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
