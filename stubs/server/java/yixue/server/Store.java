/*
 * Replaces: the database of the app's PHP backend (see YixueServer). An in-memory store seeded
 * from stubs/server/data.json; everything the routes write (users, carts, orders, ...) lives here
 * until the server stops.
 */
package yixue.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Store extends Api {

    static class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    final File dir;
    final JsonObject settings;
    final JsonObject home;
    // catalogue, from the data file
    final List<JsonObject> users, videoCats, videos, goodsCats, goods, actCats, activities, liveCats, lives,
            teachers, nianji, regions, banners, paymentMethods;
    // written by the routes (the data file may seed some)
    final List<JsonObject> addresses, carts, orders, collects, comments, likes, history, shares, progress,
            exams, certInfos, merchants, works, myVideos, withdrawals, accountLog, pointLog;
    final Map<String, Upload> uploads = new HashMap<>();
    /** SMS codes by purpose:mobile, and the purpose:mobile pairs whose code was checked. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Long> verified = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    private int seq = 100000;

    Store(File dir) throws IOException {
        this.dir = dir;
        JsonObject data;
        try (Reader in = new InputStreamReader(Files.newInputStream(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        settings = data.getAsJsonObject("settings");
        home = data.getAsJsonObject("home");
        users = list(data, "users");
        videoCats = list(data, "video_categories");
        videos = list(data, "videos");
        goodsCats = list(data, "goods_categories");
        goods = list(data, "goods");
        actCats = list(data, "activity_categories");
        activities = list(data, "activities");
        liveCats = list(data, "live_categories");
        lives = list(data, "lives");
        teachers = list(data, "teachers");
        nianji = list(data, "nianji");
        regions = list(data, "regions");
        banners = list(data, "banners");
        paymentMethods = list(data, "payment_methods");
        addresses = list(data, "addresses");
        carts = list(data, "carts");
        orders = list(data, "orders");
        collects = list(data, "collects");
        comments = list(data, "comments");
        likes = list(data, "likes");
        history = list(data, "history");
        shares = list(data, "shares");
        progress = list(data, "progress");
        exams = list(data, "exams");
        certInfos = list(data, "cert_infos");
        merchants = list(data, "merchants");
        works = list(data, "works");
        myVideos = list(data, "my_videos");
        withdrawals = list(data, "withdrawals");
        accountLog = list(data, "account_log");
        pointLog = list(data, "point_log");
        // times in the data file are relative to the start: *_days and *_hours from now
        long t = now();
        for (JsonObject u : users) u.addProperty("reg_time", t + l(u, "reg_days") * 86400);
        for (JsonObject v : videos) v.addProperty("add_time", t + l(v, "add_days") * 86400);
        for (JsonObject x : accountLog) x.addProperty("time", t + l(x, "add_days") * 86400);
        for (JsonObject x : pointLog) x.addProperty("time", t + l(x, "add_days") * 86400);
        for (JsonObject l : lives) {
            l.addProperty("publish_time", t + l(l, "start_hours") * 3600);
            l.addProperty("publish_endtime", t + l(l, "end_hours") * 3600);
        }
        for (JsonObject a : activities) {
            for (JsonElement e : a.getAsJsonArray("sessions")) {
                JsonObject s = e.getAsJsonObject();
                s.addProperty("start", t + l(s, "start_days") * 86400);
                s.addProperty("end", t + l(s, "end_days") * 86400);
            }
        }
        System.out.println("[yixue] store seeded from " + new File(dir, "data.json").getAbsolutePath());
    }

    private static List<JsonObject> list(JsonObject data, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = data.getAsJsonArray(key);
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    int nextId() {
        return ++seq;
    }

    String orderSn() {
        return date(now(), "yyyyMMddHHmmss") + nextId();
    }

    JsonObject user(String id) {
        return byId(users, "user_id", id);
    }

    JsonObject userByMobile(String mobile) {
        return byId(users, "mobile", mobile);
    }

    /** Stores uploaded bytes and returns the relative path they are served under. */
    String saveUpload(String folder, String name, byte[] bytes) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        String path = "uploads/" + folder + "/" + nextId() + ext;
        uploads.put(path, new Upload(name, bytes));
        return path;
    }

    JsonObject order(String orderSn) {
        return byId(orders, "order_sn", orderSn);
    }

    /** The user's own order of this kind by order_id. */
    JsonObject order(JsonObject user, String kind, String orderId) {
        return first(orders, o -> s(o, "kind").equals(kind) && s(o, "order_id").equals(orderId)
                && s(o, "user_id").equals(s(user, "user_id")) && i(o, "deleted") == 0);
    }

    /** A new unpaid order; kind is shop, video, live, deposit, activity, zhengshu, yuyue or live_apply. */
    JsonObject newOrder(JsonObject user, String kind, double amount) {
        JsonObject o = o("order_id", nextId(), "kind", kind, "user_id", i(user, "user_id"),
                "amount", money(amount), "paid", 0, "add_time", now(), "deleted", 0);
        o.addProperty("order_sn", orderSn());
        orders.add(o);
        return o;
    }

    /** What a payment notification would do; only test code reaches it (YixueServer.markPaid). */
    boolean markPaid(String orderSn) {
        JsonObject o = order(orderSn);
        if (o == null || i(o, "paid") == 1) return false;
        o.addProperty("paid", 1);
        o.addProperty("pay_time", now());
        String kind = s(o, "kind");
        if (kind.equals("shop")) {
            o.addProperty("order_status_code", "WAITSEND");
        } else if (kind.equals("deposit")) {
            JsonObject u = user(s(o, "user_id"));
            u.addProperty("annual_end", Math.max(now(), l(u, "annual_end")) + 365L * 86400);
        }
        return true;
    }

    boolean ship(String orderSn) {
        JsonObject o = order(orderSn);
        if (o == null || !s(o, "order_status_code").equals("WAITSEND")) return false;
        o.addProperty("order_status_code", "WAITRECEIVE");
        return true;
    }

    JsonObject video(String id) {
        return byId(videos, "video_id", id);
    }

    /** {video, lesson} for a lesson id, or null. */
    JsonObject[] lesson(String lessonId) {
        for (JsonObject v : videos) {
            for (JsonElement e : v.getAsJsonArray("lessons")) {
                if (s(e.getAsJsonObject(), "id").equals(lessonId)) return new JsonObject[]{v, e.getAsJsonObject()};
            }
        }
        return null;
    }

    boolean annual(JsonObject user) {
        return user != null && l(user, "annual_end") > now();
    }

    /** Whether the user may watch the paid lessons of a video course. */
    boolean videoAccess(JsonObject user, JsonObject video) {
        if (d(video, "price") <= 0) return true;
        if (user == null) return false;
        if (annual(user) && i(video, "alone") == 0) return true;
        return paidFor(user, "video", s(video, "video_id"));
    }

    boolean paidFor(JsonObject user, String kind, String targetId) {
        return first(orders, o -> s(o, "kind").equals(kind) && s(o, "target_id").equals(targetId)
                && s(o, "user_id").equals(s(user, "user_id")) && i(o, "paid") == 1) != null;
    }

    /** The user's unpaid purchase order for a video, live or the annual fee, made on first use. */
    JsonObject purchase(JsonObject user, String kind, String targetId, double amount) {
        JsonObject o = first(orders, x -> s(x, "kind").equals(kind) && s(x, "target_id").equals(targetId)
                && s(x, "user_id").equals(s(user, "user_id")) && i(x, "paid") == 0 && i(x, "deleted") == 0);
        if (o == null) {
            o = newOrder(user, kind, amount);
            o.addProperty("target_id", targetId);
        }
        return o;
    }

    boolean shared(JsonObject user, String kind, String id) {
        return user != null && first(shares, x -> s(x, "kind").equals(kind) && s(x, "id").equals(id)
                && s(x, "user_id").equals(s(user, "user_id"))) != null;
    }

    boolean collected(JsonObject user, int type, String id) {
        return user != null && first(collects, c -> i(c, "type") == type && s(c, "id").equals(id)
                && s(c, "user_id").equals(s(user, "user_id"))) != null;
    }

    /** Watch state of a lesson for the user: 0 not started, 1 started, 2 finished. */
    int lessonStatus(JsonObject user, String lessonId) {
        if (user == null) return 0;
        JsonObject p = first(progress, x -> s(x, "lesson_id").equals(lessonId) && s(x, "user_id").equals(s(user, "user_id")));
        return p == null ? 0 : i(p, "status");
    }

    void setLessonStatus(JsonObject user, JsonObject video, String lessonId, int status) {
        JsonObject p = first(progress, x -> s(x, "lesson_id").equals(lessonId) && s(x, "user_id").equals(s(user, "user_id")));
        if (p == null) {
            p = o("user_id", i(user, "user_id"), "video_id", s(video, "video_id"), "lesson_id", lessonId, "status", 0);
            progress.add(p);
        }
        if (status > i(p, "status")) p.addProperty("status", status);
    }

    /** Region name by id, from the same tree as the app's assets/city.json. */
    String regionName(String id) {
        return regionName(regions, id);
    }

    private String regionName(List<JsonObject> level, String id) {
        for (JsonObject r : level) {
            if (s(r, "id").equals(id)) return s(r, "name");
            if (r.has("item")) {
                List<JsonObject> sub = new ArrayList<>();
                for (JsonElement e : r.getAsJsonArray("item")) sub.add(e.getAsJsonObject());
                String n = regionName(sub, id);
                if (n != null) return n;
            }
        }
        return null;
    }

    /** Ids of a category and its sub-categories; null (every category) when id is empty or 0. */
    static List<String> catIds(List<JsonObject> tree, String idKey, String subKey, String id) {
        if (id.isEmpty() || id.equals("0")) return null;
        List<String> out = new ArrayList<>();
        for (JsonObject c : tree) {
            boolean top = s(c, idKey).equals(id);
            if (top) out.add(id);
            JsonArray sub = c.getAsJsonArray(subKey);
            if (sub == null) continue;
            for (JsonElement e : sub) {
                String sid = s(e.getAsJsonObject(), sub.size() > 0 && e.getAsJsonObject().has("cat_id") ? "cat_id" : "id");
                if (top || sid.equals(id)) out.add(sid);
            }
        }
        return out;
    }
}
