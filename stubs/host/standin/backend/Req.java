/*
 * Part of the backend stand-in (replaces the app's backend server): one parsed request. The GET query,
 * the POST form and the fields of a JSON body all land in one case-insensitive parameter map (the app
 * spells the same key patientId/PatientId/patientid); a bare key or the text "null" reads as empty.
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class Req {
    public final String method, path;
    public final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    /** The JSON body (sendForEntity2), or null. */
    public final JSONObject json;
    public final byte[] body;

    Req(HttpExchange ex) throws Exception {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath().trim();
        parse(ex.getRequestURI().getRawQuery());
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        body = bo.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{") && (type == null || !type.contains("form-urlencoded"))) {
            json = JSON.parseObject(text, Feature.OrderedField);
            for (Map.Entry<String, Object> e : json.entrySet())
                if (e.getValue() != null) params.put(e.getKey(), String.valueOf(e.getValue()));
        } else {
            json = null;
            if (type == null || type.contains("form-urlencoded")) parse(text);
        }
    }

    private void parse(String q) throws Exception {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(k.trim(), v);
        }
    }

    /** The first non-empty value among the keys, else "". */
    public String s(String... keys) {
        for (String k : keys) {
            String v = params.get(k);
            if (v != null && !v.trim().isEmpty() && !"null".equals(v)) return v.trim();
        }
        return "";
    }

    public int i(String... keys) {
        String v = s(keys);
        try { return v.isEmpty() ? 0 : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return 0; }
    }

    public double d(String... keys) {
        String v = s(keys);
        try { return v.isEmpty() ? 0 : Double.parseDouble(v); } catch (NumberFormatException e) { return 0; }
    }

    /** A record of the given fields as sent (absent or empty ones as ""). */
    public JSONObject pick(String... keys) {
        JSONObject row = new JSONObject(true);
        for (String k : keys) row.put(k, s(k));
        return row;
    }

    /** Copies the fields that were sent (non-empty) onto a stored record. */
    public JSONObject update(JSONObject row, String... keys) {
        for (String k : keys) if (!s(k).isEmpty()) row.put(k, s(k));
        return row;
    }
}
