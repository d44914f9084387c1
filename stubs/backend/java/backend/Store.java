// Stand-in for the app's backend server (the real one cannot be had here): its data store.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * data.json in memory: named tables (JSON arrays of objects with an "id") and a "config" object,
 * plus small helpers to read fields and build JSON. A seed row may give "ago" (days before now)
 * instead of "createtime" (epoch seconds), so the data never ages.
 */
class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final JsonObject root;

    Store(Reader in) {
        root = JsonParser.parseReader(in).getAsJsonObject();
        long now = now();
        for (Map.Entry<String, JsonElement> table : root.entrySet()) {
            if (!table.getValue().isJsonArray()) continue;
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                if (row.isJsonObject() && row.getAsJsonObject().has("ago")) {
                    JsonObject o = row.getAsJsonObject();
                    o.addProperty("createtime", now - Math.round(o.remove("ago").getAsDouble() * 86400));
                }
            }
        }
    }

    JsonObject config() {
        return root.getAsJsonObject("config");
    }

    /** The rows of a table (a new list; the rows themselves are live). */
    List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        if (root.has(table)) for (JsonElement e : root.getAsJsonArray(table)) list.add(e.getAsJsonObject());
        return list;
    }

    Stream<JsonObject> stream(String table) {
        return rows(table).stream();
    }

    /** The row with this id, or null. */
    JsonObject get(String table, int id) {
        return stream(table).filter(r -> i(r, "id") == id).findFirst().orElse(null);
    }

    /** Adds a row with the next id and, if it has none, createtime = now. */
    JsonObject add(String table, JsonObject row) {
        if (!root.has(table)) root.add(table, new JsonArray());
        row.addProperty("id", stream(table).mapToInt(r -> i(r, "id")).max().orElse(0) + 1);
        if (!row.has("createtime")) row.addProperty("createtime", now());
        root.getAsJsonArray(table).add(row);
        return row;
    }

    void remove(String table, JsonObject row) {
        root.getAsJsonArray(table).remove(row);
    }

    // Reading fields: a missing or null field reads as "" / 0.

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static long l(JsonObject o, String k) {
        return (long) d(o, k);
    }

    /** Ids from a JSON array or a comma-separated string. */
    static List<Integer> ids(JsonObject o, String k) {
        List<Integer> list = new ArrayList<>();
        if (o != null && o.has(k) && o.get(k).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(k)) list.add(e.getAsInt());
        } else {
            for (String part : s(o, k).split(",")) {
                if (part.trim().matches("-?\\d+")) list.add(Integer.parseInt(part.trim()));
            }
        }
        return list;
    }

    /** Strings of a JSON array field. */
    static List<String> strings(JsonObject o, String k) {
        List<String> list = new ArrayList<>();
        if (o != null && o.has(k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) list.add(e.getAsString());
        return list;
    }

    // Building JSON.

    /** An object from key, value pairs; values go through {@link #j}, null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) if (kv[n + 1] != null) o.add((String) kv[n], j(kv[n + 1]));
        return o;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Stream) v = ((Stream<?>) v).collect(Collectors.toList());
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(j(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    // Time: epoch seconds.

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }
}
