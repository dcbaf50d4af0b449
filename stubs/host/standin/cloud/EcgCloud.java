/*
 * Stand-in for the ECG cloud that com.zalsanor.interfacelib.ServiceProxyBase talks to (the patient
 * service of the ECG device maker, reached through /config). It runs in-process on a free loopback
 * port: start() sets the system property "patient.ecgcloud" to its base URL, stop() ends it.
 * Every call is checked for the sign exactly as ServiceProxyBase computes it and answered as
 * {code, msg, data}; accounts, uploaded files, records and their PDF reports live in memory.
 */
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EcgCloud {
    /** Sample rate of the uploaded ECG (com.torvovik.pdf.Second.ECGHZ). */
    static final int HZ = 160;

    static class User {
        long id;
        String first_name, second_name, email, face_url;
        int sex, birthday, roles, bind_type, language_id;
        transient String key, password, token;
    }

    static class Record {
        long id, uid;
        int type, created, is_consultation, tested, consultation_num;
        String file_url, ext, condition, file_report;
        transient byte[] pdf;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, User> byKey = new HashMap<>();
    private final Map<Long, User> byId = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Long> fileOwner = new HashMap<>();
    private final Map<String, ByteArrayOutputStream> pieces = new HashMap<>();
    private final List<Record> records = new ArrayList<>();
    private long nextId = 1000;
    private HttpServer server;
    private ExecutorService pool;
    private String base;

    private static final EcgCloud CLOUD = new EcgCloud();

    /**
     * Starts the cloud on a free loopback port (the former one again after a stop, so stored URLs stay
     * valid) and points the app at it; returns the base URL. The accounts, files and records stay for
     * the life of the class, as the app's static proxy keeps its user id and token.
     */
    public static String start() throws IOException {
        synchronized (CLOUD) {
            if (CLOUD.server == null) CLOUD.open();
            System.setProperty("patient.ecgcloud", CLOUD.base);
            return CLOUD.base;
        }
    }

    /** Forgets every account, file and record (a fresh cloud for the next launch). */
    public static void clear() {
        synchronized (CLOUD) {
            CLOUD.byKey.clear();
            CLOUD.byId.clear();
            CLOUD.files.clear();
            CLOUD.fileOwner.clear();
            CLOUD.pieces.clear();
            CLOUD.records.clear();
        }
    }

    public static void stop() {
        synchronized (CLOUD) {
            if (CLOUD.server != null) {
                CLOUD.server.stop(0);
                CLOUD.pool.shutdownNow();
                CLOUD.server = null;
            }
        }
    }

    /** The base URL, or null before the first start. */
    public static String url() {
        synchronized (CLOUD) {
            return CLOUD.base;
        }
    }

    private void open() throws IOException {
        int port = base == null ? 0 : Integer.parseInt(base.substring(base.lastIndexOf(':') + 1));
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        }
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = read(ex.getRequestBody());
            synchronized (this) {
                if (path.startsWith("/file/get/") || path.startsWith("/report/")) {
                    out = download(path);
                    type = path.startsWith("/report/") ? "application/pdf" : "application/octet-stream";
                    if (out == null) {
                        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                } else {
                    out = gson.toJson(call(path, ex.getRequestMethod(), query, body)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            out = gson.toJson(answer(500, e.toString(), null)).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, 200, type, out);
    }

    private Map<String, Object> call(String path, String method, Map<String, String> query, byte[] body) throws Exception {
        // POST carries every parameter (with user_id, app_id and stamp) in the JSON body; GET and
        // FILE carry them in the query, FILE with the raw file as body.
        Map<String, String> p = new HashMap<>(query);
        if ("POST".equals(method) && isJson(path)) {
            p.clear();
            JsonObject jo = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : jo.entrySet()) {
                if (!e.getValue().isJsonNull()) p.put(e.getKey(), e.getValue().getAsString());
            }
        }
        if (!signed(p, query.get("sign"))) return answer(4001, "sign error", null);
        User me = me(p);
        switch (path) {
            case "/config": return answer(0, "ok", config());
            case "/user/patient/can_register":
                return byKey.containsKey(p.get("account_key"))
                        ? answer(1, "account exists", null) : answer(0, "ok", Collections.singletonMap("account_key", p.get("account_key")));
            case "/user/patient/register": return register(p);
            case "/user/patient/login": return login(p);
        }
        if (me == null) return answer(4002, "not logged in", null);
        switch (path) {
            case "/user/patient/modify": return modify(me, p);
            case "/file/upload": return answer(0, "ok", saveFile(me, body));
            case "/file/start": {
                String id = UUID.randomUUID().toString().replace("-", "");
                pieces.put(id, new ByteArrayOutputStream());
                return answer(0, "ok", Collections.singletonMap("file_id", id));
            }
            case "/file/append": return append(p, body);
            case "/file/end": {
                ByteArrayOutputStream b = pieces.remove(p.get("file_id"));
                return b == null ? answer(4004, "no such file", null) : answer(0, "ok", saveFile(me, b.toByteArray()));
            }
            case "/record/add": return recordAdd(me, p);
            case "/record/get": return recordGet(me, p);
        }
        return answer(4040, "no such call " + path, null);
    }

    private static boolean isJson(String path) {
        return !path.equals("/file/upload") && !path.equals("/file/append");
    }

    /** ServiceProxyBase.getUrl: the values of all non-null parameters sorted by key, then the token, MD5. */
    private boolean signed(Map<String, String> p, String sign) {
        if (sign == null) return false;
        StringBuilder plus = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign")) plus.append(e.getValue());
        }
        User u = me(p);
        plus.append(u == null || u.token == null ? "" : u.token);
        return md5(plus.toString()).equalsIgnoreCase(sign);
    }

    private User me(Map<String, String> p) {
        try {
            return byId.get(Long.parseLong(p.get("user_id")));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Map<String, Object> config() {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("patient_login", base + "/user/patient/login");
        c.put("patient_can_register", base + "/user/patient/can_register");
        c.put("patient_register", base + "/user/patient/register");
        c.put("patient_modify", base + "/user/patient/modify");
        c.put("file_upload", base + "/file/upload");
        c.put("file_start", base + "/file/start");
        c.put("file_append", base + "/file/append");
        c.put("file_end", base + "/file/end");
        c.put("record_add", base + "/record/add");
        c.put("record_get", base + "/record/get");
        return c;
    }

    private Map<String, Object> register(Map<String, String> p) {
        String key = p.get("account_key");
        if (key == null || key.isEmpty() || p.get("password") == null) return answer(1001, "account and password needed", null);
        if (byKey.containsKey(key)) return answer(1002, "account exists", null);
        User u = new User();
        u.id = nextId++;
        u.key = key;
        u.password = p.get("password");
        u.roles = parse(p.get("roles"), 1);
        byKey.put(key, u);
        byId.put(u.id, u);
        return answer(0, "ok", Collections.singletonMap("id", u.id));
    }

    private Map<String, Object> login(Map<String, String> p) {
        User u = byKey.get(p.get("login_key"));
        if (u == null || !md5(u.password).equalsIgnoreCase(String.valueOf(p.get("password")))) {
            return answer(1003, "wrong account or password", null);
        }
        if (u.token == null) u.token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("token", u.token);
        d.put("user", u);
        return answer(0, "ok", d);
    }

    private Map<String, Object> modify(User u, Map<String, String> p) {
        if (p.containsKey("first_name")) u.first_name = p.get("first_name");
        if (p.containsKey("second_name")) u.second_name = p.get("second_name");
        if (p.containsKey("email")) u.email = p.get("email");
        u.sex = parse(p.get("sex"), u.sex);
        u.birthday = parse(p.get("birthday"), u.birthday);
        u.language_id = parse(p.get("language_id"), u.language_id);
        return answer(0, "ok", u);
    }

    private Map<String, Object> saveFile(User u, byte[] data) {
        String no = UUID.randomUUID().toString().replace("-", "");
        files.put(no, data);
        fileOwner.put(no, u.id);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("file_url", base + "/file/get/" + no);
        d.put("file_no", no);
        return d;
    }

    private Map<String, Object> append(Map<String, String> p, byte[] body) {
        ByteArrayOutputStream b = pieces.get(p.get("file_id"));
        if (b == null) return answer(4004, "no such file", null);
        if (parse(p.get("offset"), -1) != b.size()) return answer(4005, "offset must be " + b.size(), null);
        b.write(body, 0, body.length);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("file_id", p.get("file_id"));
        d.put("offset", b.size());
        return answer(0, "ok", d);
    }

    private Map<String, Object> recordAdd(User u, Map<String, String> p) throws Exception {
        String no = p.get("file_no");
        byte[] data = files.get(no);
        if (data == null || !Long.valueOf(u.id).equals(fileOwner.get(no))) return answer(4004, "no such file", null);
        Record r = new Record();
        r.id = nextId++;
        r.uid = u.id;
        r.type = parse(p.get("type"), 1);
        r.tested = parse(p.get("test_time"), (int) (System.currentTimeMillis() / 1000));
        r.created = (int) (System.currentTimeMillis() / 1000);
        r.condition = p.get("condition");
        r.file_url = base + "/file/get/" + no;
        r.file_report = base + "/report/" + r.id + ".pdf";
        Analysis a = new Analysis(samples(data));
        r.ext = gson.toJson(Collections.singletonMap("findings", a.findings()));
        r.pdf = report(u, r, a);
        records.add(r);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", r.id);
        d.put("ext", r.ext);
        d.put("file_report", r.file_report);
        return answer(0, "ok", d);
    }

    private Map<String, Object> recordGet(User u, Map<String, String> p) {
        List<Record> mine = new ArrayList<>();
        long before = parse(p.get("id"), 0);
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (r.uid == u.id && (before <= 0 || r.id < before)) mine.add(r);
        }
        int from = Math.min(Math.max(parse(p.get("index"), 0), 0), mine.size());
        int to = Math.min(from + Math.max(parse(p.get("size"), 10), 0), mine.size());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("users", Collections.singletonList(u));
        d.put("records", mine.subList(from, to));
        return answer(0, "ok", d);
    }

    private byte[] download(String path) {
        if (path.startsWith("/file/get/")) return files.get(path.substring("/file/get/".length()));
        for (Record r : records) {
            if (path.equals("/report/" + r.id + ".pdf")) return r.pdf;
        }
        return null;
    }

    /** The uploaded file: unsigned little-endian 16-bit samples, one lead (ElectrocardiogramActivity.btoint). */
    static int[] samples(byte[] d) {
        int[] s = new int[d.length / 2];
        for (int i = 0; i < s.length; i++) s[i] = (d[2 * i] & 0xff) | (d[2 * i + 1] & 0xff) << 8;
        return s;
    }

    /** Finds the R peaks of the trace and derives rate and rhythm from their intervals. */
    static class Analysis {
        final int[] s;
        final List<Integer> peaks = new ArrayList<>();
        int median;
        double rate, rrMean, rrSd;

        Analysis(int[] s) {
            this.s = s;
            if (s.length == 0) return;
            int[] sorted = s.clone();
            Arrays.sort(sorted);
            median = sorted[s.length / 2];
            int max = 0;
            for (int v : s) max = Math.max(max, Math.abs(v - median));
            int win = HZ / 5;
            for (int i = 0; i < s.length && max > 0; i++) {
                int d = Math.abs(s[i] - median);
                if (d < max * 0.6) continue;
                boolean top = true;
                for (int j = Math.max(0, i - win); j <= Math.min(s.length - 1, i + win) && top; j++) {
                    int dj = Math.abs(s[j] - median);
                    top = dj < d || (dj == d && j >= i);
                }
                if (top && (peaks.isEmpty() || i - peaks.get(peaks.size() - 1) >= HZ / 4)) peaks.add(i);
            }
            if (peaks.size() < 2) return;
            double sum = 0, sq = 0;
            int n = peaks.size() - 1;
            for (int i = 0; i < n; i++) sum += (peaks.get(i + 1) - peaks.get(i)) / (double) HZ;
            rrMean = sum / n;
            for (int i = 0; i < n; i++) {
                double rr = (peaks.get(i + 1) - peaks.get(i)) / (double) HZ - rrMean;
                sq += rr * rr;
            }
            rrSd = Math.sqrt(sq / n);
            rate = 60 / rrMean;
        }

        double seconds() {
            return s.length / (double) HZ;
        }

        String findings() {
            if (peaks.size() < 2) return String.format("%.1f s recorded, too few beats to analyse", seconds());
            String r = rate < 60 ? "bradycardia" : rate > 100 ? "tachycardia" : "normal rate";
            String rhythm = rrSd / rrMean > 0.15 ? "irregular rhythm" : "regular rhythm";
            return String.format("Heart rate %.0f bpm (%s), %s, %d beats in %.1f s", rate, r, rhythm, peaks.size(), seconds());
        }
    }

    private byte[] report(User u, Record r, Analysis a) throws Exception {
        String[] kinds = {"", "Arrhythmia check", "", "Myocardial ischemia assessment", "", "Cardiac load check"};
        String kind = r.type > 0 && r.type < kinds.length && !kinds[r.type].isEmpty() ? kinds[r.type] : "ECG check " + r.type;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        Document doc = new Document(PageSize.A4.rotate(), 36, 36, 36, 36);
        PdfWriter w = PdfWriter.getInstance(doc, bo);
        doc.open();
        doc.add(new Paragraph("ECG report - " + kind));
        doc.add(new Paragraph("Patient: " + name(u) + "    Account: " + u.key));
        doc.add(new Paragraph("Tested: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(r.tested * 1000L))
                + "    Record: " + r.id));
        doc.add(new Paragraph("Condition: " + (r.condition == null ? "" : r.condition)));
        doc.add(new Paragraph("Findings: " + a.findings()));
        PdfContentByte cb = w.getDirectContent();
        float left = 36, width = PageSize.A4.getHeight() - 72, top = 390, rowH = 80;
        int perRow = HZ * 10, rows = Math.min(4, (a.s.length + perRow - 1) / perRow);
        int spread = 1;
        for (int v : a.s) spread = Math.max(spread, Math.abs(v - a.median));
        cb.setRGBColorStroke(240, 170, 170);
        cb.setLineWidth(0.3f);
        for (int row = 0; row < rows; row++) {
            float y0 = top - row * rowH;
            for (float x = left; x <= left + width; x += width / 50) {
                cb.moveTo(x, y0 - rowH / 2);
                cb.lineTo(x, y0 + rowH / 2);
            }
            for (float y = y0 - rowH / 2; y <= y0 + rowH / 2; y += rowH / 8) {
                cb.moveTo(left, y);
                cb.lineTo(left + width, y);
            }
        }
        cb.stroke();
        cb.setRGBColorStroke(0, 0, 200);
        cb.setLineWidth(0.6f);
        for (int row = 0; row < rows; row++) {
            float y0 = top - row * rowH;
            for (int i = row * perRow; i < Math.min(a.s.length, (row + 1) * perRow); i++) {
                float x = left + (i - row * perRow) * width / perRow;
                float y = y0 + (a.s[i] - a.median) * (rowH / 2 - 2) / spread;
                if (i == row * perRow) cb.moveTo(x, y); else cb.lineTo(x, y);
            }
        }
        cb.stroke();
        doc.close();
        return bo.toByteArray();
    }

    private static String name(User u) {
        String n = ((u.first_name == null ? "" : u.first_name.trim()) + " " + (u.second_name == null ? "" : u.second_name.trim())).trim();
        return n.isEmpty() ? u.key : n;
    }

    private static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    /** The client does not encode query values, so they are taken as they come. */
    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            m.put(eq < 0 ? kv : kv.substring(0, eq), eq < 0 ? "" : kv.substring(eq + 1));
        }
        return m;
    }

    private static int parse(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
