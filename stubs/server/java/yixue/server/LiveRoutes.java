/*
 * Replaces: part of the app's PHP backend (see YixueServer): live classes (list by state,
 * live room page, access and purchase, replays) and applying to broadcast.
 */
package yixue.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

class LiveRoutes extends Api {

    private static final String[] STATUS = {"即将开始", "直播中", "回放"};

    static void register() {
        YixueServer.on("live/index", r -> {
            List<String> cats = Store.catIds(st().liveCats, "zidian_id", "sub", r.s("catid"));
            int want = r.i("liveStatus", 0);
            List<JsonObject> list = where(st().lives, l -> (cats == null || cats.contains(s(l, "cat_id")))
                    && contains(s(l, "name") + " " + s(l, "title"), r.s("q"))
                    && (want == 0 || (want == 1 && state(l) == 1) || (want == 2 && state(l) == 2) || (want == 3 && state(l) == 0)));
            sort(list, "publish_time", "desc");
            JsonArray items = new JsonArray();
            for (JsonObject l : page(list, r)) items.add(listItem(r, l));
            JsonArray tree = new JsonArray();
            for (JsonObject c : st().liveCats) tree.add(c);
            return ok(o("live_category_tree", tree, "live_list", items));
        });
        YixueServer.on("live/room", r -> {
            JsonObject l = live(r.s("id"));
            return html(s(l, "name"), "<p>" + esc(s(l, "title")) + "</p><p>" + STATUS[state(l)] + "："
                    + date(l(l, "publish_time"), "yyyy-MM-dd HH:mm") + " - " + date(l(l, "publish_endtime"), "HH:mm") + "</p>"
                    + s(l, "content"));
        });
        YixueServer.on("live/wx_share", r -> ok(shareOf(r, live(r.s("id")))));
        YixueServer.on("live/liveispay", r -> {
            JsonObject l = live(r.s("id"));
            return ok(o("ok_view", access(st().user(r.s("user_id")), l) ? 1 : 0, "price", s(l, "price")));
        });
        YixueServer.on("live/buylive", r -> {
            JsonObject u = user(r);
            JsonObject l = live(r.s("id"));
            if (access(u, l)) throw no("您已可以观看该直播，无需购买");
            st().purchase(u, "live", s(l, "id"), d(l, "price"));
            return ok(VideoRoutes.buyInfo(r, u, s(l, "price"), s(l, "original_img"), s(l, "name")));
        });
        YixueServer.on("live/liveinfo", r -> {
            JsonObject l = live(r.s("id"));
            JsonObject u = st().user(r.s("user_id"));
            l.addProperty("click", i(l, "click") + 1);
            JsonArray replays = new JsonArray();
            for (JsonElement e : l.getAsJsonArray("replays")) {
                replays.add(o("recordVideoId", s(e.getAsJsonObject(), "recordVideoId"), "liveId", s(l, "id"),
                        "name", s(e.getAsJsonObject(), "name")));
            }
            JsonObject res = shareOf(r, l);
            res.addProperty("ok_view", access(u, l) ? 1 : 0);
            res.addProperty("collect", st().collected(u, 4, s(l, "id")) ? 1 : 0);
            res.add("live", o("id", i(l, "id"), "price", s(l, "price"), "name", s(l, "name"), "click", i(l, "click"),
                    "live_time", date(l(l, "publish_time"), "yyyy-MM-dd HH:mm") + " - " + date(l(l, "publish_endtime"), "HH:mm"),
                    "original_img", r.url(s(l, "original_img"))));
            res.add("video_log_list", state(l) == 2 ? replays : new JsonArray());
            return ok(res);
        });
        YixueServer.on("live/getplaycode", r -> {
            for (JsonObject l : st().lives) {
                for (JsonElement e : l.getAsJsonArray("replays")) {
                    JsonObject rep = e.getAsJsonObject();
                    if (s(rep, "recordVideoId").equals(r.s("id")) && state(l) == 2) return ok("获取成功", r.url(s(rep, "url")));
                }
            }
            throw no("回放不存在");
        });
        YixueServer.on("live/user_apply_live", r -> {
            JsonObject u = user(r);
            need(r, "title", "请输入直播标题", "auth", "请输入主讲人", "start_time", "请选择开始时间", "end_time", "请选择结束时间",
                    "telphone", "请输入联系电话");
            JsonObject o = st().newOrder(u, "live_apply", num(s(st().settings, "apply_live_price")));
            for (String k : new String[]{"title", "auth", "start_time", "end_time", "telphone", "remark"}) o.addProperty(k, r.s(k));
            return env(2, "申请已提交，请支付直播费用", s(o, "order_id"));
        });
        YixueServer.on("live/user_apply_live_pay", r -> {
            JsonObject o = st().order(user(r), "live_apply", r.s("order_id"));
            if (o == null) throw no("订单不存在");
            if (i(o, "paid") == 1) throw no("订单已支付");
            return env(2, "请选择支付方式", o("order", o("order_id", i(o, "order_id"), "order_sn", s(o, "order_sn"),
                    "order_amount", s(o, "amount")), "paymentList", paymentList(r, "ico")));
        });
    }

    private static JsonObject live(String id) {
        JsonObject l = byId(st().lives, "id", id);
        if (l == null) throw no("直播不存在");
        return l;
    }

    /** 0 upcoming, 1 live now, 2 ended. */
    static int state(JsonObject l) {
        long t = now();
        return t < l(l, "publish_time") ? 0 : t < l(l, "publish_endtime") ? 1 : 2;
    }

    static boolean access(JsonObject u, JsonObject l) {
        return d(l, "price") <= 0 || (u != null && st().paidFor(u, "live", s(l, "id")));
    }

    static JsonObject listItem(YixueServer.Req r, JsonObject l) {
        return o("id", i(l, "id"), "name", s(l, "name"), "original_img", r.url(s(l, "original_img")), "price", s(l, "price"),
                "status", STATUS[state(l)], "publish_time", l(l, "publish_time"), "publish_endtime", l(l, "publish_endtime"),
                "api_view_index", r.url("index.php?m=Home&c=Live&a=room&id=" + s(l, "id")));
    }

    private static JsonObject shareOf(YixueServer.Req r, JsonObject l) {
        return share(r, s(l, "name"), s(l, "title"), s(l, "original_img"), "index.php?m=Home&c=Live&a=room&id=" + s(l, "id"));
    }
}
