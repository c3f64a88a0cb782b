/*
 * Stand-in for the app's API server, JDK only: one HTTP server on loopback that keeps its users in
 * memory, read at start from a seed file (tab-separated: userId, nickname, phone, gender, avatar).
 * Every seeded user starts signed in.
 *   GET  /user/info?userId=      the user
 *   POST /user/update            multipart: userId, nickname, gender, optional file avatar
 *                                (served back at /avatar/NAME, the URL stored as avatar)
 *   POST /user/logout            userId: ends the user's session
 * Answers {"code":0,"msg":"","data":{...}}, or code 1 with the reason in msg.
 * Run: java stubs/apiserver/ApiServer.java PORT stubs/apiserver/users.tsv
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class ApiServer {
    private static final String[] FIELDS = {"userId", "nickname", "phone", "gender", "avatar"};
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    private final Set<String> signedIn = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = new ApiServer(Path.of(args[1])).start(Integer.parseInt(args[0]));
        System.out.println("API server on http://localhost:" + server.getAddress().getPort() + "/");
    }

    public ApiServer(Path seed) throws IOException {
        for (String line : Files.readAllLines(seed, UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] values = line.split("\t", -1);
            Map<String, String> user = new ConcurrentHashMap<>();
            for (int i = 0; i < FIELDS.length; i++) {
                user.put(FIELDS[i], i < values.length ? values[i] : "");
            }
            users.put(values[0], user);
            signedIn.add(values[0]);
        }
    }

    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/user/", this::handleUser);
        server.createContext("/avatar/", exchange -> {
            byte[] avatar = avatars.get(exchange.getRequestURI().getPath().substring("/avatar/".length()));
            send(exchange, avatar == null ? 404 : 200, "image/jpeg", avatar == null ? new byte[0] : avatar);
        });
        server.start();
        return server;
    }

    public Map<String, String> user(String userId) {
        return users.get(userId);
    }

    public boolean isSignedIn(String userId) {
        return signedIn.contains(userId);
    }

    private void handleUser(HttpExchange exchange) throws IOException {
        Map<String, byte[]> fields = fields(exchange);
        String userId = text(fields, "userId");
        Map<String, String> user = users.get(userId);
        String answer;
        if (user == null) {
            answer = error("用户不存在");
        } else if (!signedIn.contains(userId)) {
            answer = error("用户未登录");
        } else {
            switch (exchange.getRequestURI().getPath()) {
                case "/user/info":
                    answer = ok(user);
                    break;
                case "/user/update":
                    answer = update(exchange, fields, user);
                    break;
                case "/user/logout":
                    signedIn.remove(userId);
                    answer = ok(null);
                    break;
                default:
                    answer = error("没有这个接口");
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(UTF_8));
    }

    private String update(HttpExchange exchange, Map<String, byte[]> fields, Map<String, String> user) {
        String nickname = text(fields, "nickname").trim();
        if (nickname.isEmpty()) {
            return error("昵称不能为空");
        }
        user.put("nickname", nickname);
        user.put("gender", text(fields, "gender"));
        byte[] avatar = fields.get("avatar");
        if (avatar != null) {
            String name = user.get("userId") + "-" + System.nanoTime() + ".jpg";
            avatars.put(name, avatar);
            user.put("avatar", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/avatar/" + name);
        }
        return ok(user);
    }

    // The request's fields as raw bytes: from the query, a url-encoded body or a multipart body.
    private static Map<String, byte[]> fields(HttpExchange exchange) throws IOException {
        Map<String, byte[]> fields = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
        if (type.startsWith("multipart/form-data")) {
            for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(part.substring(0, Math.max(headerEnd, 0)));
                if (name.find()) {
                    fields.put(name.group(1), part.substring(headerEnd + 4, part.length() - 2).getBytes(ISO_8859_1));
                }
            }
            return fields;
        }
        String query = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery() : body;
        for (String pair : String.valueOf(query).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                fields.put(URLDecoder.decode(keyValue[0], UTF_8), URLDecoder.decode(keyValue[1], UTF_8).getBytes(UTF_8));
            }
        }
        return fields;
    }

    private static String text(Map<String, byte[]> fields, String name) {
        byte[] value = fields.get(name);
        return value == null ? "" : new String(value, UTF_8);
    }

    private static String ok(Map<String, String> data) {
        StringBuilder json = new StringBuilder("{\"code\":0,\"msg\":\"\"");
        if (data != null) {
            String separator = ",\"data\":{";
            for (Map.Entry<String, String> field : data.entrySet()) {
                json.append(separator).append(quote(field.getKey())).append(':').append(quote(field.getValue()));
                separator = ",";
            }
            json.append('}');
        }
        return json.append('}').toString();
    }

    private static String error(String message) {
        return "{\"code\":1,\"msg\":" + quote(message) + "}";
    }

    private static String quote(String text) {
        StringBuilder json = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            json.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return json.append('"').toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
