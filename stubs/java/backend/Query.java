/*
 * Stands in for the app's REST backend (data/network/RestApi.kt): the query rules of that backend's
 * list endpoints, as the app sends them: filter JSON ($eq, $ne, $in, $nin, $gt, $gte, $lt, $lte,
 * $exists, $regex, $and, $or, dotted paths that step into arrays), sort (a leading '-' for
 * descending) and start/count paging (count=-1 or absent: all).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class Query {
    private Query() {}

    /** Thrown for a request the backend refuses; becomes the error envelope with this status. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    // The app reads every server time as Indian wall-clock time (Utils.getFormattedDate), so that is what is sent.
    static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("Asia/Kolkata"));

    static String date(Instant t) { return DATE.format(t); }
    static String now() { return date(Instant.now()); }
    static Instant parseDate(String s) { return Instant.from(DATE.parse(s)); }

    /** Parses the filter query value; absent, empty or "null" means no filter. */
    static JsonObject parseFilter(String text) {
        if (text == null || text.isBlank() || text.equals("null")) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonNull()) return new JsonObject();
            if (!e.isJsonObject()) throw new Fail(400, "filter must be a JSON object");
            return e.getAsJsonObject();
        } catch (com.google.gson.JsonParseException ex) {
            throw new Fail(400, "filter is not valid JSON");
        }
    }

    /** True if the filter names this field anywhere (also inside $and / $or). */
    static boolean mentions(JsonObject filter, String field) {
        for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
            if (e.getKey().equals(field)) return true;
            if ((e.getKey().equals("$and") || e.getKey().equals("$or")) && e.getValue().isJsonArray())
                for (JsonElement sub : e.getValue().getAsJsonArray())
                    if (sub.isJsonObject() && mentions(sub.getAsJsonObject(), field)) return true;
        }
        return false;
    }

    /** The values at a dotted path; arrays on the way are stepped into (Mongo style). */
    static List<JsonElement> values(JsonElement root, String path) {
        List<JsonElement> cur = new ArrayList<>(List.of(root));
        for (String seg : path.split("\\.")) {
            List<JsonElement> next = new ArrayList<>();
            for (JsonElement e : cur) collect(e, seg, next);
            cur = next;
        }
        return cur;
    }

    private static void collect(JsonElement e, String seg, List<JsonElement> out) {
        if (e == null) return;
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(seg)) out.add(o.get(seg));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            if (seg.matches("\\d+")) {
                int i = Integer.parseInt(seg);
                if (i < a.size()) out.add(a.get(i));
            } else {
                for (JsonElement x : a) if (x.isJsonObject()) collect(x, seg, out);
            }
        }
    }

    /** Values plus the elements of array values (a scalar condition matches an array that holds it). */
    private static List<JsonElement> candidates(List<JsonElement> vals) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement v : vals) {
            out.add(v);
            if (v.isJsonArray()) v.getAsJsonArray().forEach(out::add);
        }
        return out;
    }

    static boolean matches(JsonObject doc, JsonObject filter) {
        for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
            String key = e.getKey();
            JsonElement cond = e.getValue();
            if (key.equals("$and") || key.equals("$or")) {
                if (!cond.isJsonArray()) throw new Fail(400, key + " needs an array");
                boolean any = false, all = true;
                for (JsonElement sub : cond.getAsJsonArray()) {
                    if (!sub.isJsonObject()) throw new Fail(400, key + " needs objects");
                    boolean m = matches(doc, sub.getAsJsonObject());
                    any |= m;
                    all &= m;
                }
                if (key.equals("$and") ? !all : !any) return false;
            } else if (key.startsWith("$")) {
                throw new Fail(400, "Unsupported filter operator " + key);
            } else if (!fieldMatches(values(doc, key), cond)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isOperatorObject(JsonElement cond) {
        if (!cond.isJsonObject() || cond.getAsJsonObject().size() == 0) return false;
        for (String k : cond.getAsJsonObject().keySet()) if (!k.startsWith("$")) return false;
        return true;
    }

    private static boolean fieldMatches(List<JsonElement> vals, JsonElement cond) {
        if (!isOperatorObject(cond)) return eq(vals, cond);
        JsonObject ops = cond.getAsJsonObject();
        String regexOptions = ops.has("$options") ? ops.get("$options").getAsString() : "";
        for (Map.Entry<String, JsonElement> op : ops.entrySet()) {
            JsonElement arg = op.getValue();
            boolean ok;
            switch (op.getKey()) {
                case "$eq": ok = eq(vals, arg); break;
                case "$ne": ok = !eq(vals, arg); break;
                case "$in": ok = in(vals, arg); break;
                case "$nin": ok = !in(vals, arg); break;
                case "$gt": ok = compareAny(vals, arg, c -> c > 0); break;
                case "$gte": ok = compareAny(vals, arg, c -> c >= 0); break;
                case "$lt": ok = compareAny(vals, arg, c -> c < 0); break;
                case "$lte": ok = compareAny(vals, arg, c -> c <= 0); break;
                case "$exists": ok = (!vals.isEmpty()) == (arg.isJsonPrimitive() && arg.getAsBoolean()); break;
                case "$regex": {
                    Pattern p = Pattern.compile(arg.getAsString(), regexOptions.contains("i") ? Pattern.CASE_INSENSITIVE : 0);
                    ok = candidates(vals).stream().anyMatch(v -> v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()
                            && p.matcher(v.getAsString()).find());
                    break;
                }
                case "$options": ok = true; break;
                default: throw new Fail(400, "Unsupported filter operator " + op.getKey());
            }
            if (!ok) return false;
        }
        return true;
    }

    private static boolean eq(List<JsonElement> vals, JsonElement target) {
        if (target == null || target.isJsonNull())
            return vals.isEmpty() || vals.stream().anyMatch(JsonElement::isJsonNull);
        for (JsonElement v : candidates(vals)) if (same(v, target)) return true;
        return false;
    }

    private static boolean in(List<JsonElement> vals, JsonElement list) {
        if (!list.isJsonArray()) throw new Fail(400, "$in / $nin need an array");
        for (JsonElement t : list.getAsJsonArray()) if (eq(vals, t)) return true;
        return false;
    }

    static boolean same(JsonElement a, JsonElement b) {
        if (a.isJsonPrimitive() && b.isJsonPrimitive()) {
            JsonPrimitive x = a.getAsJsonPrimitive(), y = b.getAsJsonPrimitive();
            if (x.isNumber() && y.isNumber()) return x.getAsDouble() == y.getAsDouble();
        }
        return a.equals(b);
    }

    private interface IntTest { boolean test(int c); }

    private static boolean compareAny(List<JsonElement> vals, JsonElement arg, IntTest t) {
        for (JsonElement v : candidates(vals)) {
            Integer c = compare(v, arg);
            if (c != null && t.test(c)) return true;
        }
        return false;
    }

    /** Numbers numerically, strings (ISO dates included) by text; null when not comparable. */
    private static Integer compare(JsonElement a, JsonElement b) {
        if (!a.isJsonPrimitive() || !b.isJsonPrimitive()) return null;
        JsonPrimitive x = a.getAsJsonPrimitive(), y = b.getAsJsonPrimitive();
        if (x.isNumber() && y.isNumber()) return Double.compare(x.getAsDouble(), y.getAsDouble());
        if (x.isString() && y.isString()) return x.getAsString().compareTo(y.getAsString());
        if (x.isBoolean() && y.isBoolean()) return Boolean.compare(x.getAsBoolean(), y.getAsBoolean());
        return null;
    }

    /** Sorts in place by "a,-b" style keys; missing values sort first. Empty sort keeps the order. */
    static void sort(List<JsonObject> list, String sort) {
        if (sort == null || sort.isBlank()) return;
        Comparator<JsonObject> cmp = null;
        for (String key : sort.split(",")) {
            key = key.trim();
            if (key.isEmpty()) continue;
            boolean desc = key.startsWith("-");
            String path = desc || key.startsWith("+") ? key.substring(1) : key;
            Comparator<JsonObject> c = (p, q) -> sortCompare(first(p, path), first(q, path));
            if (desc) c = c.reversed();
            cmp = cmp == null ? c : cmp.thenComparing(c);
        }
        if (cmp != null) list.sort(cmp);
    }

    private static JsonElement first(JsonObject doc, String path) {
        for (JsonElement v : values(doc, path)) {
            if (v.isJsonArray()) {
                if (v.getAsJsonArray().size() > 0) return v.getAsJsonArray().get(0);
            } else if (!v.isJsonNull()) return v;
        }
        return null;
    }

    private static int sortCompare(JsonElement a, JsonElement b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        Integer c = compare(a, b);
        return c != null ? c : a.toString().compareTo(b.toString());
    }

    static int intParam(String value, int dflt, String name) {
        if (value == null || value.isBlank()) return dflt;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, name + " must be a number");
        }
    }

    /** start/count paging; a negative or absent count means all. */
    static <T> List<T> page(List<T> list, String start, String count) {
        int s = Math.max(0, intParam(start, 0, "start"));
        int c = intParam(count, -1, "count");
        if (s >= list.size()) return new ArrayList<>();
        int end = c < 0 ? list.size() : (int) Math.min((long) s + c, list.size());
        return new ArrayList<>(list.subList(s, end));
    }

    /** Copies src into target; nested objects are merged, everything else replaced. */
    static JsonObject merge(JsonObject target, JsonObject src) {
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            JsonElement old = target.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject())
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            else
                target.add(e.getKey(), e.getValue() == null ? JsonNull.INSTANCE : e.getValue().deepCopy());
        }
        return target;
    }
}
