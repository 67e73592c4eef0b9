/*
 * Replaces: part of the app's PHP backend (see YixueServer): activities (list, detail, time
 * slots, sign-up and its orders, sharing) and the works ("zuopin") users upload for a course.
 */
package yixue.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;

class HuoDongRoutes extends Api {

    static void register() {
        YixueServer.on("activity/index", r -> {
            List<String> cats = Store.catIds(st().actCats, "zidian_id", "sub", r.s("type"));
            List<JsonObject> list = where(st().activities, a -> (cats == null || cats.contains(s(a, "cat_id")))
                    && contains(s(a, "title") + " " + s(a, "diqu") + " " + s(a, "label"), r.s("q")));
            sort(list, r.s("sort").equals("price") ? "price" : "id", r.s("sort").equals("price") ? r.s("sort_asc") : "desc");
            JsonArray items = new JsonArray();
            for (JsonObject a : page(list, r)) items.add(listItem(r, a));
            JsonArray tree = new JsonArray();
            for (JsonObject c : st().actCats) tree.add(c);
            return ok(o("act_category_tree", tree, "lists", items));
        });
        YixueServer.on("activity/act_info", HuoDongRoutes::info);
        YixueServer.on("activity/act_info_content", r -> {
            JsonObject a = activity(r.s("id"));
            return html(s(a, "title"), s(a, "content"));
        });
        YixueServer.on("activity/act_share", r -> {
            JsonObject u = user(r);
            JsonObject a = activity(r.s("id"));
            if (!st().shared(u, "activity", s(a, "id"))) {
                st().shares.add(o("user_id", i(u, "user_id"), "kind", "activity", "id", s(a, "id"), "time", now()));
            }
            return ok("分享成功", "");
        });
        YixueServer.on("activity/act_apply", r -> {
            user(r);
            JsonObject[] as = session(r.s("activity_data_id"));
            if (l(as[1], "start") <= now()) throw no("该场次已截止报名");
            return ok(o("activity", o("id", i(as[0], "id"), "title", s(as[0], "title")), "activity_data", sessionJson(as[1])));
        });
        YixueServer.on("activity/act_pay", HuoDongRoutes::signUp);
        YixueServer.on("activity/act_pay_s", r -> {
            JsonObject o = myOrder(r);
            if (i(o, "status") == -2) throw no("订单已取消");
            if (i(o, "paid") == 1) throw no("订单已支付");
            JsonObject[] as = session(s(o, "session_id"));
            return ok(o("activity", o("title", s(as[0], "title")), "activity_data", sessionJson(as[1]), "use_max_point", 0,
                    "order_info", o("order_id", i(o, "order_id"), "order_sn", s(o, "order_sn"), "zong_price", s(o, "amount")),
                    "paymentList", paymentList(r, "ico")));
        });
        YixueServer.on("user/user_activity", r -> {
            JsonObject u = user(r);
            int type = r.i("type", -1);
            List<JsonObject> mine = where(st().orders, o -> s(o, "kind").equals("activity") && s(o, "user_id").equals(s(u, "user_id"))
                    && i(o, "deleted") == 0 && (type == -1 || state(o) == type));
            sort(mine, "add_time", "desc");
            JsonArray out = new JsonArray();
            for (JsonObject o : page(mine, r)) out.add(orderJson(r, o));
            return ok(out);
        });
        YixueServer.on("user/user_actinfo", r -> ok(orderJson(r, myOrder(r))));
        YixueServer.on("user/del_activity_order", r -> {
            JsonObject o = myOrder(r);
            if (r.i("status", 0) == -2) {
                if (i(o, "paid") == 1 || i(o, "status") == -2) throw no("该订单不能取消");
                o.addProperty("status", -2);
                return ok("订单已取消", "");
            }
            if (r.i("status", 0) == -1) {
                if (i(o, "paid") == 1 && state(o) == 1) throw no("活动未结束，不能删除订单");
                o.addProperty("deleted", 1);
                return ok("订单已删除", "");
            }
            throw no("操作错误");
        });

        // works
        YixueServer.on("zuopin/goodsinfo", HuoDongRoutes::works);
        YixueServer.on("zuopin/page", r -> {
            JsonObject z = zuopin(r.s("id"));
            return html(s(z, "video_name"), s(z, "content"));
        });
        YixueServer.on("zuopin/upimg", r -> {
            if (r.has("base64string2")) {
                return ok("上传成功", o("jpeg", st().saveUpload("works", "photo.jpg", base64(r.s("base64string2")))));
            }
            if (r.has("base64string3")) {
                return ok("上传成功", o("doc", st().saveUpload("works", "file.doc", base64(r.s("base64string3")))));
            }
            throw no("请选择要上传的文件");
        });
        YixueServer.on("zuopin/upimg_file", r -> {
            Store.Upload f = r.files.get("video");
            if (f == null || f.bytes.length == 0) throw no("请选择视频");
            return ok("上传成功", st().saveUpload("works", f.name.contains(".") ? f.name : "video.mp4", f.bytes));
        });
        YixueServer.on("zuopin/goods_submit", r -> {
            JsonObject u = user(r);
            JsonObject z = zuopin(r.s("activity_id"));
            if (!r.has("url") && !r.has("url_jpeg") && !r.has("url_doc")) throw no("请上传作品");
            st().works.add(o("id", st().nextId(), "user_id", i(u, "user_id"), "zuopin_id", s(z, "id"), "file", r.s("url"),
                    "content_video", r.s("content_video"), "file_jpeg", r.s("url_jpeg"), "content_pic", r.s("content_pic"),
                    "file_doc", r.s("url_doc"), "content_doc", r.s("content_doc"), "add_time", now()));
            return ok("提交成功", "");
        });
    }

    private static JsonObject activity(String id) {
        JsonObject a = byId(st().activities, "id", id);
        if (a == null) throw no("活动不存在");
        return a;
    }

    /** {activity, session} for a session (time slot) id. */
    private static JsonObject[] session(String id) {
        for (JsonObject a : st().activities) {
            for (JsonElement e : a.getAsJsonArray("sessions")) {
                if (s(e.getAsJsonObject(), "id").equals(id) && !id.isEmpty()) return new JsonObject[]{a, e.getAsJsonObject()};
            }
        }
        throw no("活动场次不存在");
    }

    private static JsonObject sessionJson(JsonObject ses) {
        return o("id", i(ses, "id"), "start_time", date(l(ses, "start"), "yyyy-MM-dd"), "end_time", date(l(ses, "end"), "yyyy-MM-dd"),
                "child_price", s(ses, "child_price"), "adult_price", s(ses, "adult_price"));
    }

    private static boolean open(JsonObject a) {
        for (JsonElement e : a.getAsJsonArray("sessions")) if (l(e.getAsJsonObject(), "start") > now()) return true;
        return false;
    }

    static JsonObject listItem(YixueServer.Req r, JsonObject a) {
        return o("id", i(a, "id"), "logo", r.url(s(a, "logo")), "title", s(a, "title"), "price", s(a, "price"),
                "status", open(a) ? "报名中" : "活动已结束", "diqu", s(a, "diqu"), "label", a.get("label"));
    }

    private static JsonObject info(YixueServer.Req r) {
        JsonObject a = activity(r.s("id"));
        JsonObject u = st().user(r.s("user_id"));
        JsonArray img = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("img")) img.add(r.url(e.getAsString()));
        JsonArray slots = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("sessions")) {
            JsonObject ses = e.getAsJsonObject();
            if (l(ses, "start") > now()) slots.add(sessionJson(ses));
        }
        int child = 0, adult = 0;
        for (JsonObject o : where(st().orders, o -> s(o, "kind").equals("activity") && s(o, "activity_id").equals(s(a, "id"))
                && i(o, "status") != -2)) {
            child += i(o, "child_num");
            adult += i(o, "adult_num");
        }
        JsonObject res = share(r, s(a, "title"), s(a, "jianjie"), s(a, "logo"),
                "index.php?m=Home&c=Activity&a=act_info_content&id=" + s(a, "id"));
        res.add("info", o("id", i(a, "id"), "img", img, "title", s(a, "title"), "jianjie", s(a, "jianjie"), "price", s(a, "price"),
                "status", open(a) ? "报名中" : "活动已结束", "zuobiao_lat", s(a, "zuobiao_lat"), "zuobiao_lng", s(a, "zuobiao_lng"),
                "telephone", s(a, "telephone"), "age", s(a, "age"), "datetime", s(a, "datetime"), "diqu", s(a, "diqu"),
                "notice", s(a, "notice")));
        res.addProperty("child_sum", child);
        res.addProperty("adult_sum", adult);
        res.addProperty("collect", st().collected(u, 2, s(a, "id")) ? 1 : 0);
        res.add("info_data", slots);
        return ok(res);
    }

    private static JsonObject signUp(YixueServer.Req r) {
        JsonObject u = user(r);
        JsonObject[] as = session(r.s("id"));
        if (l(as[1], "start") <= now()) throw no("该场次已截止报名");
        int child = r.i("child_num", 0), adult = r.i("adult_num", 0);
        if (child < 0 || adult < 0 || child + adult == 0) throw no("请选择报名人数");
        need(r, "name", "请输入联系人姓名", "mobile", "请输入联系电话", "id_card", "请输入身份证号");
        if (!r.s("mobile").matches("1\\d{10}")) throw no("手机号格式不正确");
        if (r.s("id_card").length() != 18) throw no("身份证号格式不正确");
        double total = child * d(as[1], "child_price") + adult * d(as[1], "adult_price");
        JsonObject o = st().newOrder(u, "activity", total);
        o.addProperty("activity_id", s(as[0], "id"));
        o.addProperty("session_id", s(as[1], "id"));
        o.addProperty("child_num", child);
        o.addProperty("adult_num", adult);
        o.addProperty("status", 0);
        for (String k : new String[]{"name", "mobile", "id_card", "email", "xueli"}) o.addProperty(k, r.s(k));
        return ok("报名信息已提交", s(o, "order_id"));
    }

    private static JsonObject myOrder(YixueServer.Req r) {
        JsonObject o = st().order(user(r), "activity", r.s("order_id"));
        if (o == null) throw no("订单不存在");
        return o;
    }

    /** 0 unpaid, 1 paid and not yet held, 2 held (completed), -2 cancelled. */
    private static int state(JsonObject o) {
        if (i(o, "status") == -2) return -2;
        if (i(o, "paid") != 1) return 0;
        JsonObject[] as = session(s(o, "session_id"));
        return l(as[1], "end") < now() ? 2 : 1;
    }

    private static JsonObject orderJson(YixueServer.Req r, JsonObject o) {
        JsonObject[] as = session(s(o, "session_id"));
        int st = state(o);
        String desc = st == -2 ? "已取消" : st == 0 ? "待付款" : st == 1 ? "待参加" : "已完成";
        return o("order_id", i(o, "order_id"), "order_sn", s(o, "order_sn"), "activity_id", i(as[0], "id"),
                "status", st == -2 ? -2 : i(o, "paid"), "status_type", desc, "logo", r.url(s(as[0], "logo")), "title", s(as[0], "title"),
                "start_time", date(l(as[1], "start"), "yyyy-MM-dd"), "end_time", date(l(as[1], "end"), "yyyy-MM-dd"),
                "child_num", i(o, "child_num"), "adult_num", i(o, "adult_num"), "zong_price", s(o, "amount"),
                "add_time", date(l(o, "add_time"), "yyyy-MM-dd HH:mm"), "order_name", s(o, "name"), "order_mobile", s(o, "mobile"),
                "order_content", "身份证：" + s(o, "id_card") + (s(o, "email").isEmpty() ? "" : "  邮箱：" + s(o, "email"))
                        + (s(o, "xueli").isEmpty() ? "" : "  学历：" + s(o, "xueli")));
    }

    // ---- works: a "zuopin" chapter of a video course collects the works users upload

    private static JsonObject zuopin(String id) {
        for (JsonObject v : st().videos) {
            for (JsonElement e : v.getAsJsonArray("zuopin")) {
                if (s(e.getAsJsonObject(), "id").equals(id) && !id.isEmpty()) return e.getAsJsonObject();
            }
        }
        throw no("活动不存在");
    }

    private static byte[] base64(String data) {
        try {
            return Base64.getMimeDecoder().decode(data.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            throw no("文件格式错误");
        }
    }

    private static JsonObject works(YixueServer.Req r) {
        JsonObject z = zuopin(r.s("id"));
        JsonObject u = st().user(r.s("user_id"));
        List<JsonObject> list = where(st().works, w -> s(w, "zuopin_id").equals(s(z, "id")));
        sort(list, "add_time", "desc");
        JsonArray items = new JsonArray();
        for (JsonObject w : page(list, r)) {
            JsonObject author = st().user(s(w, "user_id"));
            items.add(o("id", i(w, "id"), "nickname", s(author, "nickname"), "head_pic", r.url(s(author, "head_pic")),
                    "add_time", l(w, "add_time"), "file", s(w, "file"), "content_video", s(w, "content_video"),
                    "file_jpeg", s(w, "file_jpeg"), "content_pic", s(w, "content_pic"), "file_doc", s(w, "file_doc"),
                    "content_doc", s(w, "content_doc")));
        }
        boolean mine = u != null && first(list, w -> s(w, "user_id").equals(s(u, "user_id"))) != null;
        JsonArray nianji = new JsonArray();
        for (JsonObject n : st().nianji) nianji.add(n);
        return ok(o("is_zuopin", mine ? 1 : 0, "info", o("url", r.url("index.php?m=Home&c=zuopin&a=page&id=" + s(z, "id"))),
                "nianji", nianji, "list", items));
    }
}
