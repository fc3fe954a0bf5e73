// Stand-in for the app's PHP backend, which can't be had here: a small HTTPS server (the JDK's
// com.sun.net.httpserver) that answers the app's endpoints "https://" + URL.ip + "/X.php" from
// data it keeps in memory, seeded from seed.txt beside this file. Replies are {"response": ...},
// with "failure" where the backend would fail.
// Start: stubs/server/run [port]   (default 8080, the app's default URL.ip)
// Its certificate, for localhost, is made by keytool on the first start in the keystore that the
// setting "standin.keystore" names (default target/standin.p12, password "standin"); a client
// trusts it through javax.net.ssl.trustStore (pom.xml sets that for the tests).

package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    public static final String FAILURE = "{\"response\":\"failure\"}";

    /** Tables of rows, each row a column -> value map, as seed.txt gives them. */
    public final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    /** Endpoint name (X of X.php) -> its answer to the request's parameters. */
    final Map<String, Function<Map<String, String>, String>> endpoints = new LinkedHashMap<>();
    private HttpsServer http;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("stand-in server on https://localhost:" + port + "/");
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.seed(Files.readAllLines(seedFile(), StandardCharsets.UTF_8));
        s.http = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        s.http.setHttpsConfigurator(new HttpsConfigurator(tls()));
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    private static SSLContext tls() throws IOException {
        Path store = Paths.get(System.getProperty("standin.keystore", "target/standin.p12"));
        char[] password = "standin".toCharArray();
        try {
            if (!Files.exists(store)) {
                Files.createDirectories(store.toAbsolutePath().getParent());
                Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                        "-keystore", store.toString(), "-storepass", "standin").inheritIO().start();
                if (keytool.waitFor() != 0) throw new IOException("keytool could not make " + store);
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (java.io.InputStream in = Files.newInputStream(store)) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static Path seedFile() {
        Path p = Paths.get("stubs/server/seed.txt");
        return Files.exists(p) ? p : Paths.get("seed.txt");
    }

    // seed.txt: "[table]", then a tab-separated header line, then one tab-separated line a row
    void seed(List<String> lines) {
        List<Map<String, String>> table = null;
        String[] header = null;
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (line.startsWith("[")) {
                table = table(line.substring(1, line.indexOf(']')));
                header = null;
            } else if (header == null) {
                header = line.split("\t");
            } else {
                String[] cells = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < header.length; i++) row.put(header[i], i < cells.length ? cells[i] : "");
                table.add(row);
            }
        }
    }

    public List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** One more than the largest number in a table's column: the id of a new row. */
    public int nextId(String table, String column) {
        int max = 0;
        for (Map<String, String> row : table(table)) {
            try {
                max = Math.max(max, Integer.parseInt(row.get(column)));
            } catch (NumberFormatException e) {
            }
        }
        return max + 1;
    }

    /** The rows of a table whose column holds the value. */
    public List<Map<String, String>> where(String table, String column, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : table(table)) if (value != null && value.equals(row.get(column))) out.add(row);
        return out;
    }

    {
        endpoints.put("UserLogin", p -> {
            for (Map<String, String> user : where("users", "username", p.get("username"))) {
                if (user.get("password").equals(p.get("password"))) {
                    user.put("fcm_id", p.getOrDefault("fcm_id", "-"));
                    user.put("device_type", String.valueOf(p.get("device_type")));
                    Map<String, String> answer = new LinkedHashMap<>(user);
                    answer.putAll(SyncEndpoints.state(this, user));
                    return ok(answer);
                }
            }
            return FAILURE;
        });
        SyncEndpoints.register(this);
        AttendanceEndpoints.register(this);
        ClientEndpoints.register(this);
        DashboardEndpoints.register(this);
        AuditEndpoints.register(this);
        ProfileEndpoints.register(this);
        VisitEndpoints.register(this);
    }

    public static String ok(Object value) {
        return "{\"response\":" + json(value) + "}";
    }

    static String json(Object v) {
        if (v instanceof Map) {
            StringBuilder b = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (b.length() > 1) b.append(',');
                b.append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            }
            return b.append('}').toString();
        }
        if (v instanceof List) {
            StringBuilder b = new StringBuilder("[");
            for (Object o : (List<?>) v) {
                if (b.length() > 1) b.append(',');
                b.append(json(o));
            }
            return b.append(']').toString();
        }
        if (v instanceof Number) return v.toString();
        StringBuilder b = new StringBuilder("\"");
        for (char c : String.valueOf(v).toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.php$", "");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        Function<Map<String, String>, String> endpoint = endpoints.get(name);
        byte[] body;
        int status = 200;
        synchronized (this) {
            body = endpoint == null ? null : endpoint.apply(params).getBytes(StandardCharsets.UTF_8);
            if (path.startsWith("/images/")) body = ProfileEndpoints.image(this, path.substring("/images/".length()));
        }
        if (body == null) {
            status = 404;
            body = ("no endpoint " + name).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
