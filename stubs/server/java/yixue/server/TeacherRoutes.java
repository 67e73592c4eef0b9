/*
 * Replaces: part of the app's PHP backend (see YixueServer): one-to-one teachers ("teacher") and
 * home-visit teachers ("FamousTeacher"): lists, profiles, courses, likes, reviews and bookings.
 */
package yixue.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class TeacherRoutes extends Api {

    static void register() {
        YixueServer.on("teacher/index", r -> list(r, "teacher"));
        YixueServer.on("famousteacher/index", r -> list(r, "famous"));
        YixueServer.on("teacher/show", r -> show(r, "teacher"));
        YixueServer.on("famousteacher/show", r -> show(r, "famous"));
        YixueServer.on("teacher/page", r -> {
            JsonObject t = teacher(r.s("id"), null);
            return html(s(t, "name"), "<p>" + esc(s(t, "zhiwei")) + " · " + esc(s(t, "xueli")) + "</p><p>" + esc(s(t, "desc")) + "</p>");
        });
        YixueServer.on("teacher/video_zan", r -> VideoRoutes.toggleLike(r, "teacher:" + s(teacher(r.s("teacher_id"), null), "id")));
        YixueServer.on("teacher/video_comment", r -> VideoRoutes.comments(r, "teacher:" + r.s("teacher_id")));
        YixueServer.on("teacher/add_video_comment", r -> VideoRoutes.addComment(r,
                "teacher:" + s(teacher(r.s("teacher_id"), null), "id"), r.i("goods_rank", 0)));
        YixueServer.on("teacher/video_show", r -> {
            course(r.s("id"));
            return ok(o("content", r.url("index.php?m=Home&c=Teacher&a=course&id=" + r.s("id"))));
        });
        YixueServer.on("teacher/course", r -> {
            JsonObject[] tc = course(r.s("id"));
            return html(s(tc[1], "video_name"), "<p>主讲：" + esc(s(tc[0], "name")) + "　课时：" + esc(s(tc[1], "keshi"))
                    + "　价格：¥" + s(tc[1], "price") + "</p>" + s(tc[1], "content"));
        });
        YixueServer.on("teacher/yuyue", r -> book(r, "teacher"));
        YixueServer.on("famousteacher/yuyue", r -> book(r, "famous"));
        YixueServer.on("user/my_yuyue", r -> bookings(r, "teacher"));
        YixueServer.on("user/teacher_yuyue", r -> bookings(r, "famous"));
        YixueServer.on("user/my_yuyue_show,user/teacher_yuyue_show", TeacherRoutes::booking);
    }

    private static JsonObject teacher(String id, String kind) {
        JsonObject t = first(st().teachers, x -> s(x, "id").equals(id) && (kind == null || s(x, "kind").equals(kind)));
        if (t == null) throw no("老师不存在");
        return t;
    }

    /** {teacher, course} for a course id. */
    private static JsonObject[] course(String id) {
        for (JsonObject t : st().teachers) {
            for (JsonElement e : t.getAsJsonArray("courses")) {
                if (s(e.getAsJsonObject(), "video_id").equals(id) && !id.isEmpty()) return new JsonObject[]{t, e.getAsJsonObject()};
            }
        }
        throw no("课程不存在");
    }

    /** Relative share paths: the app puts its own host in front of wx_share_logo and wx_share_url. */
    private static JsonObject share(String title, String desc, String logo, String page) {
        return o("wx_share_title", title, "wx_share_desc", desc, "wx_share_logo", logo, "wx_share_url", page);
    }

    private static JsonObject list(YixueServer.Req r, String kind) {
        JsonArray out = new JsonArray();
        for (JsonObject t : where(st().teachers, t -> s(t, "kind").equals(kind))) {
            out.add(o("id", i(t, "id"), "name", s(t, "name"), "original_img", s(t, "original_img"), "xueli", s(t, "xueli"),
                    "zhiwei", s(t, "zhiwei")));
        }
        JsonObject res = ok(out);
        res.add("share", share(kind.equals("famous") ? "名师上门" : "一对一名师", s(st().settings, "share_desc"),
                s(st().settings, "logo"), "index.php?m=Home&c=Index&a=share"));
        return res;
    }

    private static JsonObject show(YixueServer.Req r, String kind) {
        JsonObject t = teacher(r.s("id"), kind);
        JsonObject u = st().user(r.s("user_id"));
        String target = "teacher:" + s(t, "id");
        JsonArray courses = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            int booked = where(st().orders, o -> s(o, "kind").equals("yuyue") && ("," + s(o, "video_id") + ",").contains("," + s(c, "video_id") + ",")).size();
            courses.add(o("video_id", i(c, "video_id"), "thumb", s(c, "thumb"), "video_name", s(c, "video_name"),
                    "price", s(c, "price"), "keshi", s(c, "keshi"), "yuyue", booked));
        }
        boolean zan = u != null && first(st().likes, x -> s(x, "target").equals(target) && s(x, "user_id").equals(s(u, "user_id"))) != null;
        JsonObject info = o("id", i(t, "id"), "name", s(t, "name"), "desc", s(t, "desc"), "is_zan", zan ? 1 : 0,
                "zan_num", where(st().likes, x -> s(x, "target").equals(target)).size(),
                "comment_num", where(st().comments, x -> s(x, "target").equals(target)).size(),
                "video_url", s(t, "video_url"), "thumb", t.get("thumb"));
        JsonObject res = ok(o("info", info, "list", courses));
        res.add("share", share(s(t, "name"), s(t, "desc"), s(t, "original_img"), "index.php?m=Home&c=Teacher&a=page&id=" + s(t, "id")));
        return res;
    }

    private static JsonObject book(YixueServer.Req r, String kind) {
        JsonObject u = user(r);
        JsonObject t = teacher(r.s("teacher_id"), kind);
        need(r, "video_id", "请选择预约课程", "name", "请输入联系人", "mobile", "请输入联系电话", "address", "请输入上课地址");
        if (!r.s("mobile").matches("1\\d{10}")) throw no("手机号格式不正确");
        List<String> ids = new ArrayList<>();
        double amount = 0;
        for (String id : r.s("video_id").split(",")) {
            JsonObject[] tc = course(id.trim());
            if (tc[0] != t) throw no("所选课程不属于该老师");
            ids.add(id.trim());
            amount += d(tc[1], "price");
        }
        JsonObject o = st().newOrder(u, "yuyue", amount);
        o.addProperty("teacher_kind", kind);
        o.addProperty("teacher_id", i(t, "id"));
        o.addProperty("video_id", String.join(",", ids));
        o.addProperty("status", 0);
        // both forms send the lesson period as text in "time"
        for (String k : new String[]{"name", "mobile", "time", "address", "duixiang"}) o.addProperty(k, r.s(k));
        return ok("预约成功，请支付", o("order_id", s(o, "order_id"), "order_amount", s(o, "amount"), "paymentList", paymentList(r, "ico")));
    }

    private static List<JsonObject> mine(JsonObject u, String kind) {
        return where(st().orders, o -> s(o, "kind").equals("yuyue") && s(o, "teacher_kind").equals(kind)
                && s(o, "user_id").equals(s(u, "user_id")) && i(o, "deleted") == 0);
    }

    /** status filter: 0 all, 1 arranging (0), 2 arranged (1), 3 ended (2). */
    private static JsonObject bookings(YixueServer.Req r, String kind) {
        JsonObject u = user(r);
        int want = r.i("status", 0);
        List<JsonObject> list = where(mine(u, kind), o -> want == 0 || i(o, "status") == want - 1);
        sort(list, "add_time", "desc");
        JsonArray out = new JsonArray();
        for (JsonObject o : page(list, r)) {
            out.add(o("id", i(o, "order_id"), "order_sn", s(o, "order_sn"), "status", i(o, "status"), "address", s(o, "address"),
                    "time", s(o, "time"), "add_time", l(o, "add_time"), "order_amount", s(o, "amount"),
                    "teacher_id", i(o, "teacher_id"), "paid", i(o, "paid")));
        }
        return ok(out);
    }

    private static long parseDay(String text, long def) {
        try {
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).parse(text.trim()).getTime() / 1000;
        } catch (ParseException e) {
            return def;
        }
    }

    private static JsonObject booking(YixueServer.Req r) {
        JsonObject u = user(r);
        JsonObject o = first(st().orders, x -> s(x, "kind").equals("yuyue") && s(x, "order_id").equals(r.s("id"))
                && s(x, "user_id").equals(s(u, "user_id")));
        if (o == null) throw no("预约不存在");
        JsonObject t = teacher(s(o, "teacher_id"), null);
        String[] period = s(o, "time").split(" - ");
        long start = parseDay(period[0], l(o, "add_time"));
        long end = period.length > 1 ? parseDay(period[1], start) : start;
        JsonArray list = new JsonArray();
        for (String id : s(o, "video_id").split(",")) {
            JsonObject c = course(id)[1];
            list.add(o("goods_id", i(c, "video_id"), "goods_name", s(c, "video_name"), "goods_price", s(c, "price"),
                    "thumb", s(c, "thumb"), "shijian", start, "shijian2", end, "address", s(o, "address"), "time", s(o, "time"),
                    "renshu", "", "wangfan", "", "jiaotong", "", "tel", s(o, "mobile"), "note", "",
                    "duixiang", i(o, "duixiang")));
        }
        return ok(o("info", o("teacher_id", i(t, "id"), "teacher_name", s(t, "name"), "order_sn", s(o, "order_sn"),
                "status", i(o, "status"), "add_time", l(o, "add_time"), "order_amount", s(o, "amount")), "list", list));
    }
}
