// Stand-in for the shop's PrestaShop web service (not the real server): serves the JSON, images and
// attachment files in stubs/data for the app's catalogue update.
// Run from the repo root: java stubs/PrestaShopStub.java [port] [dataDir]   (port 0 = any free port)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrestaShopStub {
    static final Pattern API = Pattern.compile("/api/(product_option_values|categories|combinations|products)(&.*)?");
    static final Pattern IMG = Pattern.compile("/api/images/products/(\\d+)/(\\d+)");
    static final Pattern CAT = Pattern.compile("/img/(c/\\d+\\.jpg|tmp/category_\\d+-thumb\\.jpg)");
    static final Pattern ATT = Pattern.compile("(^|&)id_attachment=(\\d+)(&|$)");
    static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*\"?(\\d+)");
    static Path data;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        data = Path.of(args.length > 1 ? args[1] : "stubs/data");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", ex -> {
            try { handle(ex); } catch (Exception e) { send(ex, 500, "text/plain", e.toString().getBytes()); }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("PrestaShop stub listening on port " + server.getAddress().getPort());
        System.out.flush();
    }

    static void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath(), query = ex.getRequestURI().getRawQuery();
        query = query == null ? "" : query;
        Matcher m;
        if (path.startsWith("/api/") && !authorized(ex.getRequestHeaders().getFirst("Authorization"))) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"PrestaShop Webservice\"");
            send(ex, 401, "text/plain", "401 Unauthorized".getBytes());
        } else if ((m = API.matcher(path)).matches()) {
            // The app puts "&output_format=JSON&display=full" in the path (no '?'); the query form works too.
            Path file = data.resolve(m.group(1) + ".json");
            if (!Files.isRegularFile(file)) { send(ex, 404, "text/plain", "404".getBytes()); return; }
            String json = Files.readString(file);
            // Query parameters other than display=full are ignored. Filter, limit and sort, which
            // the real web service applies, return the whole file here.
            if (!(path + "&" + query).contains("&display=full")) json = ids(m.group(1), json);
            send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        } else if ((m = IMG.matcher(path)).matches()) {
            file(ex, "img/p/" + m.group(1) + "-" + m.group(2) + ".jpg", "image/jpeg");
        } else if ((m = CAT.matcher(path)).matches()) {
            file(ex, "img/" + m.group(1), "image/jpeg");
        } else if (path.equals("/index.php") && ("&" + query).contains("&controller=attachment")
                && (m = ATT.matcher(query)).find()) {
            file(ex, "attachments/" + m.group(2) + ".pdf", "application/pdf");
        } else {
            send(ex, 404, "text/plain", "404 Not Found".getBytes());
        }
    }

    // "Basic base64(key:password)" with a non-empty key passes; the password is ignored.
    static boolean authorized(String header) {
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) return false;
        try {
            String s = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            // No key is looked up here, unlike the real web service, which accepts only keys
            // enabled in the shop, with per-resource permissions.
            return !s.isEmpty() && !s.startsWith(":");
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    // {"<resource>":[{"id":1},...]} from the full file: takes the "id" key of each top-level array object
    // (depth 3: outer object, array, object), skipping nested association ids and string contents.
    static String ids(String resource, String json) {
        StringBuilder out = new StringBuilder();
        int depth = 0;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '{' || c == '[') depth++;
            else if (c == '}' || c == ']') depth--;
            else if (c == '"') {
                Matcher m = ID.matcher(json).region(i, json.length());
                if (depth == 3 && m.lookingAt()) out.append(out.length() > 0 ? "," : "").append("{\"id\":").append(m.group(1)).append('}');
                for (i++; json.charAt(i) != '"'; i++) if (json.charAt(i) == '\\') i++;
            }
        }
        return "{\"" + resource + "\":[" + out + "]}";
    }

    static void file(HttpExchange ex, String name, String type) throws Exception {
        Path file = data.resolve(name);
        if (Files.isRegularFile(file)) send(ex, 200, type, Files.readAllBytes(file));
        else send(ex, 404, "text/plain", "404 Not Found".getBytes());
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
