/*
 * Stand-in for the video platform server, for the tests (the real server is not part of this
 * project). It serves on 127.0.0.1 what a data file holds (stubs/platform.json: accounts, and a
 * tree of control units holding control units, regions and cameras, regions holding regions and
 * cameras), checks user name and password at /login, hands out a session id that every other call
 * must carry, and answers /{controlUnits|regions}/{id}/{controlUnits|regions|cameras} with
 * {"list":[...]} and /cameras/{id} with the camera's details. Errors are {"error":"..."}.
 */
package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PlatformServer {
    private static final String[] KINDS = {"controlUnits", "regions", "cameras"};

    private final HttpServer server;
    private final JSONObject accounts;
    // "kind/id" -> node of the tree; "controlUnits/0" holds the root control units
    private final Map<String, JSONObject> nodes = new HashMap<String, JSONObject>();
    private final Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());

    /** Starts serving dataFile on 127.0.0.1:port (0 for a free port). */
    public PlatformServer(int port, String dataFile) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), "UTF-8"));
        accounts = data.getJSONObject("accounts");
        index("controlUnits", new JSONObject().put("id", "0").put("controlUnits", data.getJSONArray("controlUnits")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    reply(exchange);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
        });
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void index(String kind, JSONObject node) throws JSONException {
        nodes.put(kind + "/" + node.getString("id"), node);
        for (String childKind : KINDS) {
            JSONArray children = node.optJSONArray(childKind);
            for (int i = 0; children != null && i < children.length(); i++) {
                index(childKind, children.getJSONObject(i));
            }
        }
    }

    private void reply(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> query = new HashMap<String, String>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        JSONObject node = path.length > 1 ? nodes.get(path[0] + "/" + path[1]) : null;
        int status = 200;
        JSONObject body = new JSONObject();
        if (path[0].equals("login")) {
            String password = accounts.optString(String.valueOf(query.get("user")), null);
            if (password != null && password.equals(query.get("password"))) {
                String sessionId = UUID.randomUUID().toString();
                sessions.add(sessionId);
                body.put("sessionId", sessionId);
            } else {
                status = 401;
                body.put("error", "wrong user name or password");
            }
        } else if (!sessions.contains(query.get("session"))) {
            status = 403;
            body.put("error", "invalid session");
        } else if (node == null) {
            status = 404;
            body.put("error", "no such resource");
        } else if (path.length == 2) {
            body = node;
        } else {
            JSONArray list = new JSONArray();
            JSONArray children = node.optJSONArray(path[2]);
            for (int i = 0; children != null && i < children.length(); i++) {
                JSONObject child = children.getJSONObject(i);
                list.put(new JSONObject().put("id", child.getString("id")).put("name", child.getString("name")));
            }
            body.put("list", list);
        }
        byte[] bytes = body.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
