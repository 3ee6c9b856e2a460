/*
 * Stand-in for the game's servers, which cannot be had here: one loopback HTTP server (the JDK's
 * HttpServer on 127.0.0.1, an ephemeral port). It answers the NG ad config service - sdk/base/init
 * from the data file nga-config.properties beside this class, and sdk/log/biz - the network probe
 * page (probe) and the game server's channel-gift query (serv/stickwar.php?type=gift, answered from
 * the claims in channel-gifts.properties), and takes more handlers through register. Runs and tests
 * point the code's address settings at url().
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class LocalServer {
    /** NG service codes: 200xxxx is success. */
    private static final int OK = 2000000;
    private static final int UNKNOWN_APP = 4040001;
    private static final int BAD_REQUEST = 4000001;

    private static LocalServer running;

    private final HttpServer server;
    private final Properties ngConfig = new Properties();
    private final Properties giftClaims = new Properties();

    /**
     * Starts the server on first use and returns the running one afterwards.
     */
    public static synchronized LocalServer start() throws IOException {
        if (running == null) {
            running = new LocalServer();
        }
        return running;
    }

    private LocalServer() throws IOException {
        try (InputStream in = LocalServer.class.getResourceAsStream("nga-config.properties")) {
            ngConfig.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        try (InputStream in = LocalServer.class.getResourceAsStream("channel-gifts.properties")) {
            giftClaims.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        register("/sdk/base/init", ex -> answer(ex, this::ngInit));
        register("/sdk/log/biz", ex -> answer(ex, this::ngLogBiz));
        register("/probe", ex -> send(ex, 200, "text/html; charset=utf-8",
                "<html><body>probe " + ex.getRequestURI().getPath() + " reached</body></html>"));
        register("/serv/stickwar.php", this::serv);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Serves path (and everything under it) with handler from now on. */
    private void register(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    public static String readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }

    public static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private interface NgService {
        /** Fills reply's state (and data) for the request's data object. */
        void serve(JSONObject data, JSONObject reply) throws JSONException;
    }

    /**
     * The NG envelope: the request {"id","client","data"} is answered with {"id","state","data"};
     * a body that is no JSON object gets HTTP 400.
     */
    private static void answer(HttpExchange exchange, NgService service) throws IOException {
        try {
            JSONObject request = new JSONObject(readBody(exchange));
            JSONObject reply = new JSONObject().put("id", request.optString("id"));
            JSONObject data = request.optJSONObject("data");
            if (data == null) {
                reply.put("state", state(BAD_REQUEST, "no data"));
            } else {
                service.serve(data, reply);
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString());
        } catch (JSONException e) {
            send(exchange, 400, "text/plain; charset=utf-8", "bad request: " + e.getMessage());
        }
    }

    private static JSONObject state(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    /**
     * The CSJ app id and the NG position to CSJ code mapping kept for the request's NG app id.
     */
    private void ngInit(JSONObject data, JSONObject reply) throws JSONException {
        String appId = data.optString("appId");
        String csjAppId = ngConfig.getProperty(appId + ".externalAppId");
        if (csjAppId == null) {
            reply.put("state", state(UNKNOWN_APP, "unknown app " + appId));
            return;
        }
        String prefix = appId + ".pos.";
        JSONArray positions = new JSONArray();
        for (String key : ngConfig.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                positions.put(new JSONObject()
                        .put("ngAdPosId", key.substring(prefix.length()))
                        .put("externalAdPosId", ngConfig.getProperty(key)));
            }
        }
        reply.put("state", state(OK, "ok")).put("data", new JSONObject()
                .put("gameId", Integer.parseInt(ngConfig.getProperty(appId + ".gameId", "0")))
                .put("externalAppId", csjAppId)
                .put("ngAdPosDTOList", positions));
    }

    /**
     * The game server's query page, type=gift&appid=<app>&data=<uid>: "1" when the channel's
     * records hold a claim of the app's gift by that user, "0" when not. Other types are unknown
     * here (HTTP 400).
     */
    private void serv(HttpExchange exchange) throws IOException {
        String type = null, app = null, uid = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (key.equals("type")) type = value;
            else if (key.equals("appid")) app = value;
            else if (key.equals("data")) uid = value;
        }
        if (!"gift".equals(type) || app == null || uid == null || uid.isEmpty()) {
            send(exchange, 400, "text/plain; charset=utf-8", "unknown query " + query);
            return;
        }
        boolean claimed = false;
        for (String who : giftClaims.getProperty(app + ".claimed", "").split(",")) {
            claimed |= who.trim().equals(uid);
        }
        send(exchange, 200, "text/plain; charset=utf-8", claimed ? "1" : "0");
    }

    /** Takes a batch of stat lines; answers how many arrived. */
    private void ngLogBiz(JSONObject data, JSONObject reply) throws JSONException {
        JSONArray lines = data.optJSONArray("contentList");
        if (lines == null) {
            reply.put("state", state(BAD_REQUEST, "no contentList"));
        } else {
            reply.put("state", state(OK, lines.length() + " lines"));
        }
    }
}
