/*
 * Stand-in for the game's data server (quiz-data.example over http, apps.example over https), not
 * the real one. It keeps the achievement, like and rating counts in memory, starting from
 * counts.txt: GET .../NAME/NAME_data.dat answers them comma-separated, POST .../NAME/NAME_data_add.php
 * with data=a,b,... adds the posted values element by element. It also serves the app list
 * (apps.json) and its icons (icons/). The host names reach it through the JVM hosts file (hosts);
 * https uses the key pair made at build time in target/stub.jks.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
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
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    private static final Path DIR = Paths.get("stubs", "server");
    private static final Pattern COUNTS =
            Pattern.compile("/android_data/football_test/(\\w+)/\\1_data(_add\\.php|\\.dat)");

    private final Map<String, int[]> counts = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;

    public StubServer() throws IOException {
        for (String line : Files.readAllLines(DIR.resolve("counts.txt"))) {
            if (line.startsWith("#")) {
                continue;
            }
            String[] pair = line.split("=");
            counts.put(pair[0], parse(pair[1]));
        }
    }

    public void start() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", this::handleCounts);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::handleApps);
        https.start();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    public synchronized int[] counts(String name) {
        return counts.get(name).clone();
    }

    private void handleCounts(HttpExchange exchange) throws IOException {
        Matcher m = COUNTS.matcher(exchange.getRequestURI().getPath());
        int[] values = m.matches() ? counts.get(m.group(1)) : null;
        if (values == null) {
            answer(exchange, 404, new byte[0]);
        } else if (m.group(2).equals(".dat")) {
            answer(exchange, 200, join(values).getBytes(StandardCharsets.UTF_8));
        } else {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!body.startsWith("data=")) {
                answer(exchange, 400, new byte[0]);
                return;
            }
            int[] added = parse(URLDecoder.decode(body.substring(5), StandardCharsets.UTF_8));
            synchronized (this) {
                for (int i = 0; i < Math.min(added.length, values.length); i++) {
                    values[i] += added[i];
                }
            }
            answer(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handleApps(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String prefix = "/android_data/google_play_app/";
        Path file = null;
        if (path.equals(prefix + "google_play_app.json")) {
            file = DIR.resolve("apps.json");
        } else if (path.startsWith(prefix) && path.endsWith(".png")) {
            file = DIR.resolve("icons").resolve(Paths.get(path).getFileName());
        }
        if (file == null || !Files.isRegularFile(file)) {
            answer(exchange, 404, new byte[0]);
        } else {
            answer(exchange, 200, Files.readAllBytes(file));
        }
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static int[] parse(String text) {
        return Arrays.stream(text.trim().split(",")).mapToInt(s -> Integer.parseInt(s.trim())).toArray();
    }

    private synchronized String join(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            sb.append(i == 0 ? "" : ",").append(values[i]);
        }
        return sb.toString();
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
