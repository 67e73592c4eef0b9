/*
 * Replaces: part of the app's PHP backend (see YixueServer). Helpers the route groups share:
 * the {status, msg, result} envelope, JSON building, paging by p, money and time formats.
 */
package yixue.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

abstract class Api {

    static final int PAGE_SIZE = 10;

    /** An answer decided part-way through a route (missing login, bad input). */
    static class Answer extends RuntimeException {
        final JsonObject answer;

        Answer(JsonObject answer) {
            super(null, null, false, false);
            this.answer = answer;
        }
    }

    static class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    static Store st() {
        return YixueServer.store();
    }

    static JsonObject env(int status, String msg, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        if (result != null) o.add("result", json(result));
        return o;
    }

    static JsonObject ok(String msg, Object result) {
        return env(1, msg, result);
    }

    static JsonObject ok(Object result) {
        return env(1, "请求成功", result);
    }

    static JsonObject fail(int status, String msg) {
        return env(status, msg, null);
    }

    static JsonObject fail(String msg) {
        return env(0, msg, null);
    }

    /** Stops the route with a failure answer. */
    static Answer no(String msg) {
        return new Answer(fail(0, msg));
    }

    static void need(YixueServer.Req r, String... names) {
        for (int i = 0; i < names.length; i += 2) {
            if (!r.has(names[i])) throw no(names[i + 1]);
        }
    }

    /** The user named by user_id, or a "please log in" answer. */
    static JsonObject user(YixueServer.Req r) {
        JsonObject u = st().user(r.s("user_id"));
        if (u == null) throw no("请先登录");
        return u;
    }

    static Html html(String title, String body) {
        return new Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body style=\"font-family:sans-serif;padding:8px\"><h3>" + esc(title) + "</h3>"
                + body + "</body></html>");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(json(x));
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.add(String.valueOf(e.getKey()), json(e.getValue()));
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** A JSON object from key, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || s(o, k).isEmpty() ? 0 : e.getAsInt();
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || s(o, k).isEmpty() ? 0 : e.getAsLong();
    }

    static double d(JsonObject o, String k) {
        return num(s(o, k));
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long sec, String fmt) {
        return new SimpleDateFormat(fmt, Locale.CHINA).format(new Date(sec * 1000));
    }

    static List<JsonObject> where(List<JsonObject> list, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (test.test(o)) out.add(o);
        return out;
    }

    static JsonObject first(List<JsonObject> list, Predicate<JsonObject> test) {
        for (JsonObject o : list) if (test.test(o)) return o;
        return null;
    }

    static JsonObject byId(List<JsonObject> list, String key, String id) {
        return first(list, o -> s(o, key).equals(id) && !id.isEmpty());
    }

    /** Sorts by a field as number, "asc" or anything else for descending. */
    static void sort(List<JsonObject> list, String key, String dir) {
        Comparator<JsonObject> c = Comparator.comparingDouble(o -> d(o, key));
        list.sort("asc".equalsIgnoreCase(dir) ? c : c.reversed());
    }

    /** Page p (1-based) of the list. */
    static <T> List<T> page(List<T> list, YixueServer.Req r) {
        int p = Math.max(1, r.i("p", 1));
        int from = Math.min(list.size(), (p - 1) * PAGE_SIZE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    static boolean contains(String text, String q) {
        return q.isEmpty() || text.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
    }

    /** The payment methods, with the icon under the key the caller's bean reads ("ico" or "icon"). */
    static JsonArray paymentList(YixueServer.Req r, String icoKey) {
        JsonArray a = new JsonArray();
        for (JsonObject m : st().paymentMethods) {
            a.add(o("code", s(m, "code"), "name", s(m, "name"), "desc", s(m, "desc"), icoKey, r.url(s(m, "ico"))));
        }
        return a;
    }

    static JsonObject share(YixueServer.Req r, String title, String desc, String logo, String page) {
        return o("wx_share_title", title, "wx_share_desc", desc, "wx_share_logo", r.url(logo), "wx_share_url", r.url(page));
    }
}
