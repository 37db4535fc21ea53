/*
 * Stand-in for the joke API server that FunnJokeTools calls, which cannot be reached from here.
 * A small HTTP server on loopback: GET /showapi/wbxh pages data/text_jokes.json and
 * GET /showapi/dtgxt pages data/picture_jokes.json by the query's page and maxResult, in the reply
 * shape that FunnJokeTools parses. A picture's img in the data is a path on this server, and is
 * answered as a URL on it; GET /images/NAME serves data/images/NAME.
 * The app is pointed at it with the system property joke.server set to url().
 */
package jokeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class JokeServer {
    private final HttpServer mServer;
    private final File mDataDir;

    /**
     * Starts serving the data folder on 127.0.0.1; port 0 takes a free port.
     */
    public JokeServer(File dataDir, int port) throws IOException {
        mDataDir = dataDir;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/showapi/wbxh", exchange -> page(exchange, "text_jokes.json"));
        mServer.createContext("/showapi/dtgxt", exchange -> page(exchange, "picture_jokes.json"));
        mServer.createContext("/images/", this::image);
        mServer.start();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void page(HttpExchange exchange, String file) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        int maxResult = Math.max(1, Integer.parseInt(query.getOrDefault("maxResult", "20")));
        try {
            JSONArray all = new JSONArray(new String(Files.readAllBytes(new File(mDataDir, file).toPath()),
                    StandardCharsets.UTF_8));
            JSONArray contentlist = new JSONArray();
            for (int i = (page - 1) * maxResult; i < Math.min(all.length(), page * maxResult); i++) {
                JSONObject item = new JSONObject(all.getJSONObject(i).toString());
                if (item.has("img")) {
                    item.put("img", url() + item.getString("img"));
                }
                contentlist.put(item);
            }
            JSONObject body = new JSONObject()
                    .put("allPages", (all.length() + maxResult - 1) / maxResult)
                    .put("allNum", all.length())
                    .put("currentPage", page)
                    .put("contentlist", contentlist);
            JSONObject reply = new JSONObject().put("result", new JSONObject().put("showapi_res_body", body));
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void image(HttpExchange exchange) throws IOException {
        File file = new File(new File(mDataDir, "images"), new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
