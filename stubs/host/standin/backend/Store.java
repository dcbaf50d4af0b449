/*
 * Part of the backend stand-in (replaces the app's backend server): the in-memory data. Tables of JSON
 * records by name; the seed tables come from /seed.json (stubs/data) at each start, the others are
 * written by the endpoints. Callers hold the store's lock (Backend serves one request at a time).
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();

    /** Loads the seed; "{host}" in it becomes the backend's http://host:port. */
    Store(String host) {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
            JSONObject seed = JSON.parseObject(new String(bo.toByteArray(), StandardCharsets.UTF_8).replace("{host}", host), Feature.OrderedField);
            for (String t : seed.keySet()) {
                Object v = seed.get(t);
                List<JSONObject> rows = all(t);
                if (v instanceof JSONArray) for (Object o : (JSONArray) v) rows.add((JSONObject) o);
                else rows.add((JSONObject) v);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /seed.json", e);
        }
    }

    /** The rows of a table (created empty on first use). */
    public List<JSONObject> all(String table) {
        List<JSONObject> rows = tables.get(table);
        if (rows == null) tables.put(table, rows = new ArrayList<JSONObject>());
        return rows;
    }

    /** Rows whose field equals the value as text (an empty value matches nothing). */
    public List<JSONObject> find(String table, String field, Object value) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject r : all(table)) if (eq(r.get(field), value)) out.add(r);
        return out;
    }

    public JSONObject get(String table, String field, Object value) {
        for (JSONObject r : all(table)) if (eq(r.get(field), value)) return r;
        return null;
    }

    /** Adds a row; a missing idField gets a new id and a missing CreateDate the current time. */
    public JSONObject add(String table, String idField, JSONObject row) {
        if (idField != null && blank(row.getString(idField))) row.put(idField, id());
        if (blank(row.getString("CreateDate"))) row.put("CreateDate", now());
        all(table).add(row);
        return row;
    }

    public int remove(String table, String field, Object value) {
        int n = 0;
        for (Iterator<JSONObject> it = all(table).iterator(); it.hasNext(); )
            if (eq(it.next().get(field), value)) { it.remove(); n++; }
        return n;
    }

    /** A copy of the rows paged by offset/limit; limit 0 = all. */
    public static <T> List<T> page(List<T> rows, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), rows.size());
        int to = limit <= 0 ? rows.size() : Math.min(rows.size(), from + limit);
        return new ArrayList<T>(rows.subList(from, to));
    }

    /** A copy of the rows, newest (last added) first. */
    public static <T> List<T> newestFirst(List<T> rows) {
        List<T> out = new ArrayList<T>(rows);
        java.util.Collections.reverse(out);
        return out;
    }

    static boolean eq(Object a, Object b) {
        if (a == null || b == null) return false;
        String x = String.valueOf(a), y = String.valueOf(b);
        return !x.isEmpty() && x.equals(y);
    }

    public static boolean blank(String s) { return s == null || s.trim().isEmpty() || "null".equals(s); }

    public static String id() { return UUID.randomUUID().toString(); }

    public static String now() { return fmt(new Date()); }

    public static String fmt(Date d) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d); }

    /** Parses "yyyy-MM-dd[ HH:mm:ss]" (also with '/' and more spaces, as some screens send it), or null. */
    public static Date date(String s) {
        if (s == null) return null;
        s = s.trim().replace('/', '-').replaceAll("\\s+", " ");
        for (String f : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" })
            try {
                return new SimpleDateFormat(f).parse(s);
            } catch (Exception e) {
                // next form
            }
        return null;
    }
}
