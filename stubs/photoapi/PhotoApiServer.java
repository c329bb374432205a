// Stand-in for the photo web APIs that the social-photo screens call through retrofit (Instagram's
// oauth/access_token and Graph me/media, Facebook's Graph v7.0 oauth/access_token and me/photos)
// and for the media URLs that they hand out. One small HTTP server (the JDK's
// com.sun.net.httpserver) on a free local port; each API is served under a path named after its
// real host (http://127.0.0.1:PORT/graph.instagram.com/...), which is where AppModule's
// "api_server" setting points the app. It issues a token for an authorization code (as the
// OAuthClient stand-in derives it from the sign-in request), checks the token on later calls, and
// lists and serves the images of its folder, a page at a time with an "after" cursor.
package photoapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public final class PhotoApiServer {

    /** The folder of images served, next to this file. */
    public static final File PHOTOS = new File("stubs/photoapi/photos");

    static final String INSTAGRAM = "/api.instagram.com/";
    static final String INSTAGRAM_GRAPH = "/graph.instagram.com/";
    static final String FACEBOOK = "/graph.facebook.com/v7.0/";
    /**
     * A fixed page of three, and any "limit" parameter is ignored. The real Graph APIs honour
     * "limit".
     */
    static final int PAGE_SIZE = 3;
    /**
     * Every token lasts sixty days. Instagram's real code exchange gives a short-lived token that
     * lasts an hour.
     */
    static final long TOKEN_SECONDS = 60L * 24 * 3600;

    private final HttpServer server;
    private final File folder;
    private final SecureRandom random = new SecureRandom();
    /** Issued tokens: token -> the API host path it was issued for and its expiry (millis). */
    private final Map<String, Object[]> tokens = new ConcurrentHashMap<>();
    private final Set<String> usedCodes = ConcurrentHashMap.newKeySet();

    private PhotoApiServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "photo-api-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public static PhotoApiServer start(File folder) throws IOException {
        return new PhotoApiServer(folder);
    }

    /** The server's root URL, with a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            if (path.equals(INSTAGRAM + "oauth/access_token") && "POST".equals(exchange.getRequestMethod())) {
                token(exchange, params, INSTAGRAM_GRAPH, "user_media");
            } else if (path.equals(FACEBOOK + "oauth/access_token")) {
                token(exchange, params, FACEBOOK, "user_photos");
            } else if (path.equals(INSTAGRAM_GRAPH + "me/media")) {
                media(exchange, params, INSTAGRAM_GRAPH);
            } else if (path.equals(FACEBOOK + "me/photos")) {
                media(exchange, params, FACEBOOK);
            } else if (path.startsWith("/media/")) {
                file(exchange, new File(folder, path.substring("/media/".length())));
            } else {
                send(exchange, 404, "{\"error\":{\"message\":\"Unknown path " + path + "\"}}");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"error\":{\"message\":\"" + e + "\"}}");
        }
    }

    /**
     * Exchanges an authorization code for a token. The code names the client, redirect URI and
     * scope of the sign-in request; it is good once, for a request naming the same client and
     * redirect URI, with the scope this API needs.
     */
    private void token(HttpExchange exchange, Map<String, String> params, String api, String scope) throws IOException {
        String[] granted = decodeCode(params.get("code"));
        if (granted == null || !usedCodes.add(params.get("code"))
                || !granted[0].equals(params.getOrDefault("client_id", ""))
                || !granted[1].equals(params.get("redirect_uri"))
                || !Arrays.asList(granted[2].split(",")).contains(scope)) {
            send(exchange, 400, error("Invalid authorization code", 100));
            return;
        }
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), new Object[]{api, System.currentTimeMillis() + TOKEN_SECONDS * 1000});
        send(exchange, 200, "{\"access_token\":\"" + token + "\",\"token_type\":\"bearer\",\"expires_in\":" + TOKEN_SECONDS + "}");
    }

    /** The code's three lines (client id, redirect URI, scope), or null if it is no code. */
    static String[] decodeCode(String code) {
        try {
            String[] parts = new String(Base64.getUrlDecoder().decode(code), StandardCharsets.UTF_8).split("\n", -1);
            return parts.length == 3 ? parts : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** One page of the folder's media after the "after" cursor, for a valid token of this API. */
    private void media(HttpExchange exchange, Map<String, String> params, String api) throws IOException {
        Object[] token = tokens.get(params.getOrDefault("access_token", ""));
        if (token == null || !api.equals(token[0]) || (Long) token[1] < System.currentTimeMillis()) {
            send(exchange, 400, error("Invalid OAuth access token", 190));
            return;
        }
        String after = params.get("after") == null ? "" : new String(Base64.getUrlDecoder().decode(params.get("after")), StandardCharsets.UTF_8);
        List<String> page = new ArrayList<>();
        boolean more = false;
        // The "fields" parameter is ignored, and these fields always come back. The real Graph
        // APIs return only "id" unless "fields" asks for more.
        for (String name : names(api.equals(FACEBOOK))) {
            if (name.compareTo(after) > 0) {
                if (page.size() == PAGE_SIZE) {
                    more = true;
                    break;
                }
                page.add(name);
            }
        }
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < page.size(); i++) {
            String name = page.get(i);
            String url = url() + "media/" + name;
            json.append(i > 0 ? "," : "").append("{\"id\":\"").append(id(name)).append('"');
            if (api.equals(FACEBOOK)) {
                int[] size = size(new File(folder, name));
                json.append(",\"images\":[{\"source\":\"").append(url).append("\",\"width\":").append(size[0])
                        .append(",\"height\":").append(size[1]).append("}]}");
            } else {
                json.append(",\"media_type\":\"").append(name.endsWith(".gif") ? "VIDEO" : "IMAGE")
                        .append("\",\"media_url\":\"").append(url).append("\"}");
            }
        }
        json.append("],\"paging\":{");
        if (!page.isEmpty()) {
            String cursor = cursor(page.get(page.size() - 1));
            json.append("\"cursors\":{\"before\":\"").append(cursor(page.get(0))).append("\",\"after\":\"").append(cursor).append('"');
            if (more) {
                StringBuilder next = new StringBuilder(url()).append(exchange.getRequestURI().getPath().substring(1)).append('?');
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (!param.getKey().equals("after")) {
                        next.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8)).append('&');
                    }
                }
                json.append("},\"next\":\"").append(next).append("after=").append(cursor).append('"');
            } else {
                json.append('}');
            }
        }
        send(exchange, 200, json.append("}}").toString());
    }

    /** The folder's images in name order; GIFs count as videos, which the photo list leaves out. */
    private List<String> names(boolean photosOnly) {
        List<String> names = new ArrayList<>();
        String[] all = folder.list();
        if (all != null) {
            Arrays.sort(all);
            for (String name : all) {
                if (name.endsWith(".png") || name.endsWith(".jpg") || (!photosOnly && name.endsWith(".gif"))) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    private static String cursor(String name) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(name.getBytes(StandardCharsets.UTF_8));
    }

    private static String id(String name) {
        return Integer.toUnsignedString(name.hashCode());
    }

    private static int[] size(File file) throws IOException {
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            return new int[]{reader.getWidth(0), reader.getHeight(0)};
        }
    }

    private void file(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, error("No such media", 404));
            return;
        }
        String name = file.getName();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".gif") ? "image/gif" : name.endsWith(".png") ? "image/png" : "image/jpeg");
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String error(String message, int code) {
        return "{\"error\":{\"message\":\"" + message + "\",\"type\":\"OAuthException\",\"code\":" + code + "}}";
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }
}
