/*
 * Stand-in for the app's backend server (SysContext.serverUrl, "<base>/api/<Controller>/<Action>").
 * An in-process HTTP server on a free loopback port: it parses the GET query, the POST form or the JSON
 * body (sendForEntity2) and answers every request with the envelope {resultCode, resultMsg, Data} that
 * com.mobile.util.net.ResponsedResult parses. The work is done on the in-memory Store, which starts from
 * the seed data in stubs/data/seed.json. Endpoints are grouped in Api classes by area (see APIS).
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Backend {

    /** One endpoint: returns the Data of a success envelope, or a Reply for another code. */
    public interface Handler { Object handle(Req r) throws Exception; }

    /** An area of endpoints; register() adds its routes with Backend.route. */
    public interface Api { void register(); }

    /** The areas served. Other areas are added here, one class each. */
    static Api[] apis() {
        return new Api[] { new PatientApi(), new CommonApi(), new FinanceApi(), new CircleApi(), new CaseApi(),
                new OrderApi(), new EcgChatApi(), new BloodApi(), new VideoApi() };
    }

    private static final Map<String, Handler> routes = new HashMap<String, Handler>();
    private static HttpServer server;
    private static String url;
    private static Store store;
    private static final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<String, byte[]>();

    /** Serves "/api" + path, e.g. route("/Patient/UserLogin", h). */
    public static void route(String path, Handler h) { routes.put("/api" + path, h); }

    /** The store of the running backend (a fresh one, seeded, at each start). */
    public static Store store() { return store; }

    /** The base URL ("http://127.0.0.1:port/api"), or null when stopped. */
    public static synchronized String url() { return url; }

    /** Starts on a free loopback port and points the app at it; returns the base URL. */
    public static synchronized String start() {
        if (server != null) return url;
        try {
            routes.clear();
            for (Api a : apis()) a.register();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            String host = "http://127.0.0.1:" + server.getAddress().getPort();
            store = new Store(host);
            files.clear();
            url = host + "/api";
            System.setProperty("patient.qrcode", host);
            server.createContext("/", Backend::serve);
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
        System.setProperty("patient.server", url);
        com.mobile.app.SysContext.serverUrl = url;
        return url;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        url = null;
    }

    /** Keeps a file and serves it at the returned URL ("<host>/files/<id>.<ext>"). */
    public static String saveFile(byte[] data, String ext) {
        String name = Store.id() + "." + ext;
        files.put(name, data);
        return url.substring(0, url.length() - "/api".length()) + "/files/" + name;
    }

    /** Keeps a file under a path of its own ("upload/x.JPEG" is served at <host>/upload/x.JPEG); returns its URL. */
    static String keep(String path, byte[] data) {
        files.put(path, data);
        return url.substring(0, url.length() - "/api".length()) + "/" + path;
    }

    /** The last SMS code GetSmscode issued for a phone (the console's `sms <phone>`), or null. */
    public static String lastSmsCode(String phone) {
        Store s = store;
        if (s == null) return null;
        synchronized (s) {
            JSONObject row = s.get("SmsCode", "Phone", phone);
            return row == null ? null : row.getString("Code");
        }
    }

    /** The seed's pictures: a small solid PNG whose colour follows the name. */
    private static byte[] placeholder(String name) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new java.awt.Color(0x808080 | name.hashCode() & 0x7f7f7f));
            g.fillRect(0, 0, 64, 64);
            java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", bo);
            return bo.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    private static void serve(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/") || path.startsWith("/upload/")) {
            byte[] f = files.get(path.startsWith("/upload/") ? path.substring(1) : path.substring("/files/".length()));
            if (f == null && path.startsWith("/files/seed/")) f = placeholder(path);
            try {
                ex.sendResponseHeaders(f == null ? 404 : 200, f == null ? -1 : f.length);
                if (f != null) ex.getResponseBody().write(f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ex.close();
            return;
        }
        Reply reply;
        try {
            Req r = new Req(ex);
            Handler h = routes.get(r.path);
            if (h == null) {
                reply = Reply.err("404", "no such endpoint: " + r.path);
            } else {
                Object out;
                synchronized (store) { out = h.handle(r); }
                reply = out instanceof Reply ? (Reply) out : Reply.ok(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.err("9999", String.valueOf(e));
        }
        try {
            JSONObject env = new JSONObject(true);
            env.put("resultCode", reply.code);
            env.put("resultMsg", reply.msg == null ? "" : reply.msg);
            env.put("Data", reply.data == null ? "" : reply.data);
            byte[] body = JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect)
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }
}
