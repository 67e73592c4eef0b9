/*
 * Replaces: part of the app's PHP backend (see YixueServer): video courses (lists, details,
 * lessons, access, sharing, comments, likes, watch history, my uploaded videos, video orders)
 * and the exams and certificates that follow a course.
 */
package yixue.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

class VideoRoutes extends Api {

    static void register() {
        YixueServer.on("video/videolist", VideoRoutes::videoList);
        YixueServer.on("video/newvideolist", r -> {
            List<JsonObject> all = new ArrayList<>(st().videos);
            sort(all, "add_time", "desc");
            return ok(o("video_list", listItems(r, page(all, r)), "video_category_tree", tree()));
        });
        YixueServer.on("video/videoinfo", VideoRoutes::videoInfo);
        YixueServer.on("video/getvideocontent", r -> {
            JsonObject v = video(r.s("id"));
            return html(s(v, "video_name"), s(v, "content"));
        });
        YixueServer.on("video/getvideourl", VideoRoutes::lessonUrl);
        YixueServer.on("shiti/update_catalog", r -> {
            JsonObject u = user(r);
            JsonObject[] vl = st().lesson(r.has("catalog_id") ? r.s("catalog_id") : r.s("id"));
            if (vl == null) throw no("课程不存在");
            st().setLessonStatus(u, vl[0], s(vl[1], "id"), r.has("status") ? r.i("status", 2) : 2);
            return ok("进度已更新", "");
        });
        YixueServer.on("video/buyvideo", r -> {
            JsonObject u = user(r);
            JsonObject v = video(r.s("id"));
            if (st().videoAccess(u, v)) throw no("您已可以观看该课程，无需购买");
            st().purchase(u, "video", s(v, "video_id"), d(v, "price"));
            return ok(buyInfo(r, u, s(v, "price"), s(v, "thumb"), s(v, "video_name")));
        });
        YixueServer.on("video/video_share", r -> {
            JsonObject u = user(r);
            JsonObject v = video(r.has("video_id") ? r.s("video_id") : r.s("id"));
            if (!st().shared(u, "video", s(v, "video_id"))) {
                st().shares.add(o("user_id", i(u, "user_id"), "kind", "video", "id", s(v, "video_id"), "time", now()));
            }
            return ok("分享成功", "");
        });
        YixueServer.on("video/getvideoshare", r -> {
            JsonObject[] vl = st().lesson(r.s("cata_log_id"));
            if (vl == null) throw no("课程不存在");
            return ok(share(r, s(vl[1], "video_name"), s(vl[0], "video_name"), s(vl[1], "thumb"),
                    "index.php?m=Home&c=Video&a=getVideoContent&id=" + s(vl[0], "video_id")));
        });

        // likes and comments on a lesson
        YixueServer.on("shiti/video_get_zan_com", r -> {
            JsonObject u = st().user(r.s("user_id"));
            String key = "lesson:" + r.s("catalog_id");
            return ok(o("comment_num", where(st().comments, c -> s(c, "target").equals(key)).size(),
                    "zan_num", where(st().likes, x -> s(x, "target").equals(key)).size(),
                    "is_zan", u != null && like(u, key) != null ? 1 : 0));
        });
        YixueServer.on("shiti/video_zan", r -> toggleLike(r, "lesson:" + lessonOf(r.s("catalog_id"))));
        YixueServer.on("shiti/video_comment", r -> comments(r, "lesson:" + r.s("catalog_id")));
        YixueServer.on("shiti/add_video_comment", r -> addComment(r, "lesson:" + lessonOf(r.s("catalog_id")), 5));

        // watch history, my uploaded videos, video orders
        YixueServer.on("user/videolookhistory", r -> {
            JsonObject u = user(r);
            if (r.has("id")) {
                JsonObject h = first(st().history, x -> s(x, "id").equals(r.s("id")) && s(x, "user_id").equals(s(u, "user_id")));
                if (h == null) throw no("记录不存在");
                st().history.remove(h);
                return ok("删除成功", "");
            }
            List<JsonObject> mine = where(st().history, x -> s(x, "user_id").equals(s(u, "user_id")));
            sort(mine, "time", "desc");
            JsonArray out = new JsonArray();
            for (JsonObject h : page(mine, r)) {
                JsonObject v = st().video(s(h, "video_id"));
                out.add(o("id", i(h, "id"), "video_id", i(v, "video_id"), "thumb", r.url(s(v, "thumb")),
                        "video_name", s(v, "video_name"), "change_time", date(l(h, "time"), "yyyy-MM-dd HH:mm")));
            }
            return ok(out);
        });
        YixueServer.on("user/video_list", VideoRoutes::myVideos);
        YixueServer.on("user/video_info", VideoRoutes::publish);
        YixueServer.on("user/upload_video_thumb", r -> {
            user(r);
            Store.Upload f = r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (f == null || f.bytes.length == 0) throw no("请选择图片");
            return ok("上传成功", r.url(st().saveUpload("thumb", f.name, f.bytes)));
        });
        YixueServer.on("user/user_video_order", r -> {
            JsonObject u = user(r);
            int type = r.i("type", 0);
            List<JsonObject> mine = where(st().orders, o -> s(o, "kind").equals("video") && i(o, "deleted") == 0
                    && s(o, "user_id").equals(s(u, "user_id")) && (type == 0 || (type == 1) == (i(o, "paid") == 0)));
            sort(mine, "add_time", "desc");
            JsonArray out = new JsonArray();
            for (JsonObject o : page(mine, r)) {
                JsonObject v = st().video(s(o, "target_id"));
                out.add(o("id", i(o, "order_id"), "order_sn", s(o, "order_sn"), "video_id", i(v, "video_id"),
                        "status", i(o, "paid") == 1 ? "已付款" : "未付款", "thumb", r.url(s(v, "thumb")),
                        "video_name", s(v, "video_name"), "total_amount", s(o, "amount")));
            }
            return ok(out);
        });
        YixueServer.on("user/del_user_video_order", r -> {
            JsonObject o = st().order(user(r), "video", r.s("order_id"));
            if (o == null) throw no("订单不存在");
            o.addProperty("deleted", 1);
            return ok("删除成功", "");
        });

        // exams and certificates
        YixueServer.on("shiti/is_kaoshi", r -> {
            JsonObject u = user(r);
            JsonObject v = video(r.s("video_id"));
            if (i(v, "iskaoshi") != 1) throw no("该课程没有考试");
            if (watched(u, v) < 2) return ok("学习完所有的视频课程后才能参加考试", 1);
            boolean filled = first(st().certInfos, x -> s(x, "video_id").equals(s(v, "video_id")) && s(x, "user_id").equals(s(u, "user_id"))) != null;
            return ok("可以参加考试", filled ? 2 : 3);
        });
        YixueServer.on("shiti/list_video", r -> {
            JsonObject u = user(r);
            JsonArray out = new JsonArray();
            for (JsonObject v : page(where(st().videos, v -> i(v, "iskaoshi") == 1), r)) {
                JsonObject e = exam(u, s(v, "video_id"));
                out.add(o("video_id", i(v, "video_id"), "thumb", r.url(s(v, "thumb")), "video_name", s(v, "video_name"),
                        "author", s(v, "author"), "price", s(v, "price"), "tag", s(v, "tag"), "status_wc", watched(u, v),
                        "status_ks", e == null ? 0 : i(e, "passed") == 1 ? 2 : 1, "status_zs", issued(u, e) ? 1 : 0));
            }
            return ok(out);
        });
        YixueServer.on("shiti/ready", r -> {
            JsonObject u = user(r);
            JsonObject v = video(r.s("video_id"));
            need(r, "nickname", "请输入姓名", "sex", "请选择性别", "shenfenzheng", "请输入身份证号", "mobile", "请输入手机号", "head_pic", "请上传证件照");
            JsonObject info = first(st().certInfos, x -> s(x, "video_id").equals(s(v, "video_id")) && s(x, "user_id").equals(s(u, "user_id")));
            if (info == null) {
                info = o("user_id", i(u, "user_id"), "video_id", s(v, "video_id"));
                st().certInfos.add(info);
            }
            for (String k : new String[]{"nickname", "sex", "birthday", "minzu", "jiguan", "shenfenzheng", "zhengzhi", "xueli",
                    "zhuanye", "school", "mobile", "email", "address", "head_pic", "jianli", "chengguo"}) {
                info.addProperty(k, r.s(k));
            }
            return ok("资料已保存", "");
        });
        YixueServer.on("shiti/upimg", r -> {
            if (!r.has("base64string")) throw no("请选择图片");
            byte[] img = Base64.getMimeDecoder().decode(r.s("base64string").replaceFirst("^data:[^,]*,", ""));
            return ok("上传成功", r.url(st().saveUpload("cert", "photo.jpg", img)));
        });
        YixueServer.on("shiti/index", r -> {
            user(r);
            JsonObject v = video(r.s("video_id"));
            JsonArray out = new JsonArray();
            for (JsonElement e : v.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                q.remove("answer");
                out.add(q);
            }
            return ok(out);
        });
        YixueServer.on("shiti/submit_all", VideoRoutes::grade);
        YixueServer.on("shiti/order", r -> {
            JsonObject u = user(r);
            JsonObject e = passed(u, r.s("video_id"));
            JsonObject mail = mailOrder(u, s(e, "zs_id"));
            return ok(o("zs_id", i(e, "zs_id"), "order_amount", s(st().settings, "zs_postage"),
                    "zs_h5", r.url("index.php?m=Home&c=Shiti&a=zhengshu&zs_id=" + s(e, "zs_id")),
                    "zs_order", mail == null ? null : o("address", s(mail, "address"), "name", s(mail, "name"),
                            "mobile", s(mail, "mobile"), "express", s(mail, "express"))));
        });
        YixueServer.on("shiti/submit_order", r -> {
            JsonObject u = user(r);
            JsonObject e = passed(u, r.s("video_id"));
            if (!s(e, "zs_id").equals(r.s("zs_id"))) throw no("证书不存在");
            need(r, "name", "请输入收件人", "mobile", "请输入手机号", "address", "请输入邮寄地址");
            JsonObject mail = mailOrder(u, s(e, "zs_id"));
            if (mail != null && i(mail, "paid") == 1) throw no("证书邮寄已支付");
            if (mail == null) {
                mail = st().newOrder(u, "zhengshu", num(s(st().settings, "zs_postage")));
                mail.addProperty("target_id", s(e, "zs_id"));
            }
            for (String k : new String[]{"name", "mobile", "address"}) mail.addProperty(k, r.s(k));
            return ok("提交成功", o("order_id", s(mail, "order_id"), "paymentList", paymentList(r, "ico")));
        });
        YixueServer.on("shiti/zhengshu", r -> {
            JsonObject e = byId(st().exams, "zs_id", r.s("zs_id"));
            if (e == null || i(e, "passed") != 1) return html("证书", "<p>证书不存在</p>");
            JsonObject v = st().video(s(e, "video_id"));
            JsonObject info = first(st().certInfos, x -> s(x, "video_id").equals(s(e, "video_id")) && s(x, "user_id").equals(s(e, "user_id")));
            String name = info != null ? s(info, "nickname") : s(st().user(s(e, "user_id")), "nickname");
            return html("结业证书", "<p>证书编号：" + s(e, "zs_id") + "</p><p>" + esc(name) + " 完成课程《" + esc(s(v, "video_name"))
                    + "》的学习并通过考试，成绩 " + s(e, "score") + " 分。</p><p>" + date(l(e, "time"), "yyyy年MM月dd日") + "</p>");
        });
    }

    static JsonObject video(String id) {
        JsonObject v = st().video(id);
        if (v == null) throw no("课程不存在");
        return v;
    }

    /** Videos of a category or any of its sub-categories; every video for no category or 0. */
    static List<JsonObject> inCategory(String catId) {
        List<String> ids = Store.catIds(st().videoCats, "cat_id", "sub", catId);
        return where(st().videos, v -> ids == null || ids.contains(s(v, "cat_id")));
    }

    private static JsonArray tree() {
        JsonArray a = new JsonArray();
        for (JsonObject c : st().videoCats) a.add(c);
        return a;
    }

    private static JsonArray listItems(YixueServer.Req r, List<JsonObject> videos) {
        JsonArray out = new JsonArray();
        for (JsonObject v : videos) {
            out.add(o("video_id", i(v, "video_id"), "thumb", r.url(s(v, "thumb")), "video_name", s(v, "video_name"),
                    "author", s(v, "author"), "price", s(v, "price"), "tag", s(v, "tag"), "click", i(v, "click")));
        }
        return out;
    }

    private static JsonObject videoList(YixueServer.Req r) {
        List<JsonObject> list = inCategory(r.s("cat_id"));
        String q = r.s("q");
        list = where(list, v -> contains(s(v, "video_name") + " " + s(v, "author") + " " + s(v, "tag"), q));
        if (r.s("sort").equals("price") || r.s("sort").equals("click")) {
            sort(list, r.s("sort"), r.s("sort_asc"));
        } else {
            sort(list, "add_time", "desc");
        }
        return ok(o("video_list", listItems(r, page(list, r)), "video_category_tree", tree()));
    }

    private static JsonObject videoInfo(YixueServer.Req r) {
        JsonObject v = video(r.s("id"));
        JsonObject u = st().user(r.s("user_id"));
        v.addProperty("click", i(v, "click") + 1);
        JsonArray lessons = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            lessons.add(o("id", i(l, "id"), "video_name", s(l, "video_name"), "thumb", r.url(s(l, "thumb")),
                    "type", i(l, "free") == 1 ? "免费" : s(l, "type"), "teacher", s(l, "teacher"), "status", st().lessonStatus(u, s(l, "id"))));
        }
        JsonArray zuopin = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("zuopin")) {
            JsonObject z = e.getAsJsonObject();
            zuopin.add(o("id", i(z, "id"), "video_name", s(z, "video_name"), "thumb", r.url(s(z, "thumb")),
                    "type", s(z, "type"), "teacher", s(z, "teacher"), "status", 0));
        }
        JsonArray related = new JsonArray();
        for (JsonObject x : where(st().videos, x -> s(x, "cat_id").equals(s(v, "cat_id")) && x != v)) {
            related.add(o("video_id", i(x, "video_id"), "video_name", s(x, "video_name"), "thumb", r.url(s(x, "thumb"))));
        }
        JsonObject res = share(r, s(v, "video_name"), s(v, "author"), s(v, "thumb"),
                "index.php?m=Home&c=Video&a=getVideoContent&id=" + s(v, "video_id"));
        JsonObject info = o("video_id", i(v, "video_id"), "video_name", s(v, "video_name"), "thumb", r.url(s(v, "thumb")),
                "author", s(v, "author"), "click", i(v, "click"), "add_time", l(v, "add_time"), "tag", s(v, "tag"),
                "price", s(v, "price"), "video_annual_free", s(st().settings, "video_annual_free"),
                "ok_view", st().videoAccess(u, v) ? 1 : 0, "wx_share", shareOk(u, v) ? 1 : 0, "iskaoshi", i(v, "iskaoshi"),
                "alone", i(v, "alone"), "telphone", s(st().settings, "telphone"), "user_collect", st().collected(u, 1, s(v, "video_id")) ? 1 : 0,
                "video_log_list", lessons, "video_zuopin_list", zuopin, "xg_video_list", related);
        for (String k : res.keySet()) info.add(k, res.get(k));
        return ok(info);
    }

    /** A course that asks for a share before playing is open once the user shared it. */
    private static boolean shareOk(JsonObject u, JsonObject v) {
        return i(v, "need_share") == 0 || st().shared(u, "video", s(v, "video_id"));
    }

    private static JsonObject lessonUrl(YixueServer.Req r) {
        JsonObject u = user(r);
        JsonObject[] vl = st().lesson(r.s("id"));
        if (vl == null) throw no("课程不存在");
        JsonObject v = vl[0], lesson = vl[1];
        if (i(lesson, "free") != 1 && !(st().videoAccess(u, v) && shareOk(u, v))) {
            return fail(-1, shareOk(u, v) ? "购买后即可观看" : "分享后即可观看");
        }
        st().setLessonStatus(u, v, s(lesson, "id"), 1);
        JsonObject h = first(st().history, x -> s(x, "video_id").equals(s(v, "video_id")) && s(x, "user_id").equals(s(u, "user_id")));
        if (h == null) {
            h = o("id", st().nextId(), "user_id", i(u, "user_id"), "video_id", s(v, "video_id"));
            st().history.add(h);
        }
        h.addProperty("time", now());
        return ok("获取成功", r.url(s(lesson, "url")));
    }

    /** The buy page data shared by videos and lives: price, points and payment methods. */
    static JsonObject buyInfo(YixueServer.Req r, JsonObject u, String price, String thumb, String name) {
        int rate = i(st().settings, "point_rate");
        return o("video", o("price", price, "thumb", r.url(thumb), "video_name", name), "user_point", i(u, "pay_points"),
                "point_rate", rate, "use_max_point", Math.min(i(u, "pay_points"), (int) (num(price) * rate)),
                "paymentList", paymentList(r, "ico"));
    }

    /** 0 no lesson started, 1 some started, 2 all lessons finished. */
    private static int watched(JsonObject u, JsonObject v) {
        int done = 0, started = 0, n = 0;
        for (JsonElement e : v.getAsJsonArray("lessons")) {
            int st = st().lessonStatus(u, s(e.getAsJsonObject(), "id"));
            n++;
            if (st == 2) done++;
            if (st > 0) started++;
        }
        return n > 0 && done == n ? 2 : started > 0 ? 1 : 0;
    }

    /** A catalogue entry: a lesson or a course's works chapter ("zuopin"). */
    private static String lessonOf(String id) {
        boolean works = false;
        for (JsonObject v : st().videos) {
            for (JsonElement e : v.getAsJsonArray("zuopin")) works |= s(e.getAsJsonObject(), "id").equals(id);
        }
        if (st().lesson(id) == null && !works) throw no("课程不存在");
        return id;
    }

    // ---- likes and comments, shared with the teacher routes (target "lesson:<id>" or "teacher:<id>")

    private static JsonObject like(JsonObject u, String target) {
        return first(st().likes, x -> s(x, "target").equals(target) && s(x, "user_id").equals(s(u, "user_id")));
    }

    static JsonObject toggleLike(YixueServer.Req r, String target) {
        JsonObject u = user(r);
        JsonObject x = like(u, target);
        if (r.s("act").equals("del")) {
            if (x == null) throw no("您还没有点赞");
            st().likes.remove(x);
            return ok("已取消点赞", "");
        }
        if (x != null) throw no("您已经点过赞了");
        st().likes.add(o("user_id", i(u, "user_id"), "target", target, "time", now()));
        return ok("点赞成功", "");
    }

    static JsonObject comments(YixueServer.Req r, String target) {
        List<JsonObject> list = where(st().comments, c -> s(c, "target").equals(target));
        sort(list, "add_time", "desc");
        JsonArray out = new JsonArray();
        for (JsonObject c : page(list, r)) {
            JsonObject u = st().user(s(c, "user_id"));
            out.add(o("id", i(c, "id"), "nickname", s(u, "nickname"), "head_pic", r.url(s(u, "head_pic")), "add_time", l(c, "add_time"),
                    "content", s(c, "content"), "goods_rank", i(c, "goods_rank")));
        }
        return ok(out);
    }

    static JsonObject addComment(YixueServer.Req r, String target, int rank) {
        JsonObject u = user(r);
        String content = r.s("content");
        if (content.isEmpty()) throw no("请输入评价内容");
        if (content.length() > 1000) throw no("评价内容不能超过1000字");
        if (rank < 1 || rank > 5) throw no("请选择评分");
        st().comments.add(o("id", st().nextId(), "user_id", i(u, "user_id"), "target", target, "content", content,
                "goods_rank", rank, "add_time", now()));
        return ok("评价成功", "");
    }

    // ---- my uploaded videos: status -1 reviewing, 1 approved, 2 rejected; the course itself is in the catalogue

    private static JsonObject myVideos(YixueServer.Req r) {
        JsonObject u = user(r);
        JsonObject mine = first(st().myVideos, x -> s(x, "video_id").equals(r.s("id")) && s(x, "user_id").equals(s(u, "user_id")));
        if (mine != null) {
            st().myVideos.remove(mine);
            st().videos.remove(st().video(s(mine, "video_id")));
            return ok("删除成功", "");
        }
        String status = r.s("status");
        List<JsonObject> list = where(st().myVideos, x -> s(x, "user_id").equals(s(u, "user_id"))
                && (status.isEmpty() || s(x, "status").equals(status)));
        sort(list, "add_time", "desc");
        JsonArray out = new JsonArray();
        for (JsonObject x : page(list, r)) {
            JsonObject v = st().video(s(x, "video_id"));
            int st = i(x, "status");
            out.add(o("video_id", i(x, "video_id"), "thumb", r.url(s(v, "thumb")), "video_name", s(v, "video_name"),
                    "status", st, "status_desc", st == 1 ? "审核通过" : st == 2 ? "审核未通过" : "审核中"));
        }
        return ok(out);
    }

    /** GET: the user's own video for the edit form; POST: saves it (no id: a new course in the catalogue). */
    private static JsonObject publish(YixueServer.Req r) {
        JsonObject u = user(r);
        JsonObject mine = first(st().myVideos, x -> s(x, "video_id").equals(r.s("id")) && s(x, "user_id").equals(s(u, "user_id")));
        if (r.has("id") && mine == null) throw no("视频不存在");
        JsonObject v = mine == null ? null : st().video(s(mine, "video_id"));
        if (!r.method.equals("POST")) {
            if (v == null) throw no("视频不存在");
            JsonArray log = new JsonArray();
            for (JsonElement e : v.getAsJsonArray("lessons")) {
                log.add(o("id", i(e.getAsJsonObject(), "id"), "video_name", s(e.getAsJsonObject(), "video_name")));
            }
            return ok(o("video_id", i(v, "video_id"), "video_name", s(v, "video_name"), "cat_id", i(v, "cat_id"),
                    "cat_name", catName(s(v, "cat_id")), "price", s(v, "price"), "author", s(v, "author"), "tag", s(v, "tag"),
                    "jianjie", s(v, "jianjie"), "content", s(v, "content"), "thumb", r.url(s(v, "thumb")), "videoCataLog", log));
        }
        need(r, "video_name", "请填写视频标题", "cat_id", "请选择分类", "thumb", "请上传封面");
        if (catName(r.s("cat_id")) == null) throw no("请选择分类");
        String thumb = r.s("thumb").startsWith(r.base) ? r.s("thumb").substring(r.base.length()) : r.s("thumb");
        if (v == null) {
            v = o("video_id", st().nextId(), "user_id", i(u, "user_id"), "click", 0, "add_time", now(), "alone", 0,
                    "iskaoshi", 0, "need_share", 0, "lessons", new JsonArray(), "zuopin", new JsonArray(), "questions", new JsonArray());
            st().videos.add(v);
            st().myVideos.add(o("video_id", i(v, "video_id"), "user_id", i(u, "user_id"), "status", -1, "add_time", now()));
        }
        v.addProperty("video_name", r.s("video_name"));
        v.addProperty("cat_id", r.i("cat_id", 0));
        v.addProperty("price", money(num(r.s("price"))));
        v.addProperty("thumb", thumb);
        for (String k : new String[]{"author", "tag", "jianjie", "content"}) v.addProperty(k, r.s(k));
        String[] urls = r.s("video_url").split(","), titles = r.s("video_title").split(",");
        JsonArray lessons = v.getAsJsonArray("lessons");
        for (int k = 0; k < urls.length; k++) {
            if (urls[k].trim().isEmpty()) continue;
            String n = "第" + (lessons.size() + 1) + "节";
            lessons.add(o("id", st().nextId(), "video_name", k < titles.length && !titles[k].trim().isEmpty() ? titles[k].trim() : n,
                    "thumb", thumb, "type", n, "teacher", r.s("author"), "free", 0, "url", urls[k].trim()));
        }
        return ok(mine == null ? "发布成功，请等待审核" : "修改成功", o("video_id", i(v, "video_id")));
    }

    /** Name of a video category or sub-category, null if there is none with this id. */
    private static String catName(String catId) {
        for (JsonObject c : st().videoCats) {
            if (s(c, "cat_id").equals(catId)) return s(c, "cat_name");
            for (JsonElement e : c.getAsJsonArray("sub")) {
                if (s(e.getAsJsonObject(), "cat_id").equals(catId)) return s(e.getAsJsonObject(), "cat_name");
            }
        }
        return null;
    }

    // ---- exams

    private static JsonObject exam(JsonObject u, String videoId) {
        return first(st().exams, x -> s(x, "video_id").equals(videoId) && s(x, "user_id").equals(s(u, "user_id")));
    }

    private static JsonObject passed(JsonObject u, String videoId) {
        JsonObject e = exam(u, videoId);
        if (e == null || i(e, "passed") != 1) throw no("考试合格后才能领取证书");
        return e;
    }

    /** The certificate is issued once its postage is paid (it then goes out by post). */
    private static boolean issued(JsonObject u, JsonObject e) {
        JsonObject mail = e == null || i(e, "passed") != 1 ? null : mailOrder(u, s(e, "zs_id"));
        return mail != null && i(mail, "paid") == 1;
    }

    private static JsonObject mailOrder(JsonObject u, String zsId) {
        return first(st().orders, o -> s(o, "kind").equals("zhengshu") && s(o, "target_id").equals(zsId)
                && s(o, "user_id").equals(s(u, "user_id")));
    }

    private static String norm(String answer) {
        String[] parts = answer.toUpperCase().replace(" ", "").split(",");
        Arrays.sort(parts);
        return String.join(",", parts);
    }

    private static JsonObject grade(YixueServer.Req r) {
        JsonObject u = user(r);
        JsonObject v = video(r.s("video_id"));
        if (i(v, "iskaoshi") != 1) throw no("该课程没有考试");
        if (watched(u, v) < 2) throw no("学习完所有的视频课程后才能参加考试");
        JsonArray daan;
        try {
            daan = new JsonParser().parse(r.s("daan")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw no("答案格式错误");
        }
        JsonArray questions = v.getAsJsonArray("questions");
        int right = 0;
        for (JsonElement q : questions) {
            for (JsonElement a : daan) {
                if (s(a.getAsJsonObject(), "id").equals(s(q.getAsJsonObject(), "id"))
                        && norm(s(a.getAsJsonObject(), "answer")).equals(norm(s(q.getAsJsonObject(), "answer")))) {
                    right++;
                }
            }
        }
        int score = questions.size() == 0 ? 0 : right * 100 / questions.size();
        boolean pass = score >= i(st().settings, "pass_score");
        JsonObject e = exam(u, s(v, "video_id"));
        if (e == null) {
            e = o("zs_id", st().nextId(), "user_id", i(u, "user_id"), "video_id", s(v, "video_id"), "passed", 0);
            st().exams.add(e);
        }
        if (i(e, "passed") != 1) {
            e.addProperty("score", score);
            e.addProperty("passed", pass ? 1 : 0);
            e.addProperty("time", now());
        }
        if (!pass) return fail(0, "考试不合格，得分" + score + "分，请重新学习后再考");
        return ok("考试合格，得分" + score + "分", o("zs_id", i(e, "zs_id"), "score", score));
    }
}
