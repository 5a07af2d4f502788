/*
 * Each named collection is scanned linearly on every lookup, and asking for an absent array or
 * object adds an empty one to the root, so even reads can change the tree. The static readers are
 * lenient: a missing or null key yields an empty string, and any non-numeric value yields 0. IM
 * messages get a sequence number from one counter shared by all rooms, along with a timestamp,
 * both set inside the synchronized append.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The stand-in backend's data: data.json held as Gson trees and changed in place, plus the
 * session state (SMS codes, tokens, tickets, uploaded files, IM rooms) and small helpers to read
 * records, build answer maps and page lists.
 */
final class Store {
    final JsonObject root;
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, Long> tokens = new ConcurrentHashMap<>();
    final Map<String, Long> tickets = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, List<JsonObject>> rooms = new ConcurrentHashMap<>();
    private long seq;

    Store(Reader reader) {
        root = JsonParser.parseReader(reader).getAsJsonObject();
        // Times are stored as a day offset from today plus a clock time, so the data stays current.
        LocalDate today = LocalDate.now();
        for (String name : List.of("matches", "news", "comments", "posts", "records")) {
            for (JsonObject o : all(name)) {
                LocalTime clock = LocalTime.parse(o.has("clock") ? s(o, "clock") : "12:00");
                long t = today.plusDays(l(o, "day")).atTime(clock).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                // A live match kicked off its minutes ago, but no earlier than today's start, so it stays among today's matches.
                if ("matches".equals(name) && i(o, "status") == 2) t = Math.max(System.currentTimeMillis() - l(o, "minute") * 60000L,
                        today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                o.addProperty("time", t);
            }
        }
    }

    JsonArray arr(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        arr(name).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> p) {
        return all(name).stream().filter(p).collect(Collectors.toList());
    }

    JsonObject find(String name, String key, Object value) {
        String v = String.valueOf(value);
        for (JsonObject o : all(name)) if (o.has(key) && v.equals(s(o, key))) return o;
        return null;
    }

    JsonObject need(String name, Object id) {
        JsonObject o = find(name, "id", id);
        if (o == null) throw new ApiError(404, "数据不存在");
        return o;
    }

    long nextId(String name) {
        long max = 0;
        for (JsonObject o : all(name)) max = Math.max(max, l(o, "id"));
        return max + 1;
    }

    JsonObject obj(String name) {
        if (!root.has(name)) root.add(name, new JsonObject());
        return root.getAsJsonObject(name);
    }

    synchronized JsonObject append(String room, JsonObject msg) {
        msg.addProperty("seq", ++seq);
        msg.addProperty("time", System.currentTimeMillis());
        rooms.computeIfAbsent(room, k -> Collections.synchronizedList(new ArrayList<>())).add(msg);
        return msg;
    }

    // ---- reading helpers -------------------------------------------------------------------

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        try {
            return Long.parseLong(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    static boolean b(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).getAsBoolean();
    }

    static JsonArray a(JsonObject o, String k) {
        if (!o.has(k)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static List<Long> ids(JsonObject o, String k) {
        List<Long> out = new ArrayList<>();
        a(o, k).forEach(e -> out.add(e.getAsLong()));
        return out;
    }

    static boolean has(JsonObject o, String k, long id) {
        return o != null && ids(o, k).contains(id);
    }

    /** Adds or removes id in the array o[k]; returns whether it is now present. */
    static boolean toggle(JsonObject o, String k, long id, boolean on) {
        JsonArray arr = a(o, k);
        for (int n = arr.size() - 1; n >= 0; n--) if (arr.get(n).getAsLong() == id) arr.remove(n);
        if (on) arr.add(id);
        return on;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int n = 0; n + 1 < kv.length; n += 2) out.put((String) kv[n], kv[n + 1]);
        return out;
    }

    /** A page in the app's ResponseListBean shape; pageNum counts from 1. */
    static Map<String, Object> page(List<?> list, int pageNum, int pageSize) {
        pageNum = Math.max(1, pageNum);
        pageSize = pageSize <= 0 ? 20 : pageSize;
        int from = Math.min(list.size(), (pageNum - 1) * pageSize);
        return m("list", list.subList(from, Math.min(list.size(), from + pageSize)), "totalCount", list.size(),
                "totalPage", (list.size() + pageSize - 1) / pageSize, "pageSize", pageSize, "pageNum", pageNum);
    }

    static String date(long t, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    static String date(long t) {
        return date(t, "yyyy-MM-dd HH:mm:ss");
    }
}
