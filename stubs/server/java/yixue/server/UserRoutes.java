/*
 * Replaces: part of the app's PHP backend (see YixueServer): home page data, app settings,
 * account (SMS codes, registration, login, password reset), profile, addresses, favourites,
 * wallet and promotion, merchant application, and the about pages.
 */
package yixue.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class UserRoutes extends Api {

    private static final Random RANDOM = new Random();
    private static final String[] SEX = {"保密", "男", "女"};

    static void register() {
        YixueServer.on("index/index", UserRoutes::home);
        YixueServer.on("index/getvercode", r -> ok(o("AndroidVersion", s(st().settings, "android_version"),
                "ApkPath", r.url(s(st().settings, "apk_path")))));
        YixueServer.on("index/getonlineschoolurl", r -> {
            JsonObject u = user(r);
            JsonObject o = fail(200, "请求成功");
            o.addProperty("data", r.url("index.php?m=Home&c=Index&a=online_school&user_id=" + s(u, "user_id")));
            return o;
        });
        YixueServer.on("index/online_school", r -> html("在线学校", s(st().settings, "online_school")));
        YixueServer.on("user/user_about", r -> {
            JsonObject pages = st().settings.getAsJsonObject("about");
            String type = pages.has(r.s("type")) ? r.s("type") : "1";
            JsonObject page = pages.getAsJsonObject(type);
            return html(s(page, "title"), s(page, "html"));
        });
        YixueServer.on("index/share", r -> html(s(st().settings, "share_title"), "<p>" + esc(s(st().settings, "share_desc")) + "</p>"));

        // account
        YixueServer.on("user/send_sms_reg_code", r -> sendCode(r, "reg"));
        YixueServer.on("user/back_sms_reg_code", r -> sendCode(r, "back"));
        YixueServer.on("user/check_reg", r -> checkCode(r, "reg"));
        YixueServer.on("user/back_check_reg", r -> checkCode(r, "back"));
        YixueServer.on("user/reg_post", UserRoutes::regPost);
        YixueServer.on("user/back_reg_post", UserRoutes::backRegPost);
        YixueServer.on("user/do_login", UserRoutes::login);
        YixueServer.on("user/ykcheck", r -> ok("游客访问", new JsonObject()));

        // profile
        YixueServer.on("user/user_info", UserRoutes::userInfo);
        YixueServer.on("user/submit_userinfo", UserRoutes::saveUserInfo);
        YixueServer.on("user/update_avatar", r -> {
            JsonObject u = user(r);
            Store.Upload f = r.files.get("head_pic");
            if (f == null || f.bytes.length == 0) throw no("请选择头像");
            u.addProperty("head_pic", st().saveUpload("head", f.name, f.bytes));
            return ok("头像上传成功", r.url(s(u, "head_pic")));
        });

        // addresses
        YixueServer.on("user/getaddresslist", r -> {
            JsonObject u = user(r);
            JsonArray a = new JsonArray();
            for (JsonObject x : where(st().addresses, x -> s(x, "user_id").equals(s(u, "user_id")))) a.add(address(x));
            return ok(a);
        });
        YixueServer.on("user/addaddress", r -> saveAddress(r, null));
        YixueServer.on("user/edit_address", r -> saveAddress(r, myAddress(r, r.s("id"))));
        YixueServer.on("user/setdefaultaddress", r -> {
            JsonObject a = myAddress(r, r.s("address_id"));
            for (JsonObject x : where(st().addresses, x -> s(x, "user_id").equals(s(a, "user_id")))) x.addProperty("is_default", 0);
            a.addProperty("is_default", 1);
            return ok("设置成功", "");
        });
        YixueServer.on("user/del_address", r -> {
            JsonObject a = myAddress(r, r.s("address_id"));
            st().addresses.remove(a);
            List<JsonObject> rest = where(st().addresses, x -> s(x, "user_id").equals(s(a, "user_id")));
            if (i(a, "is_default") == 1 && !rest.isEmpty()) rest.get(0).addProperty("is_default", 1);
            return ok("删除成功", "");
        });
        YixueServer.on("api/getallregion", r -> ok(json(st().regions)));

        // favourites
        YixueServer.on("index/user_collect", UserRoutes::collect);
        YixueServer.on("user/collect_list", r -> {
            JsonObject u = user(r);
            int type = r.i("type", 0);
            List<JsonObject> mine = where(st().collects, c -> s(c, "user_id").equals(s(u, "user_id")) && (type == 0 || i(c, "type") == type));
            mine.sort((a, b) -> Long.compare(l(b, "add_time"), l(a, "add_time")));
            JsonArray out = new JsonArray();
            for (JsonObject c : page(mine, r)) out.add(collectItem(r, c));
            return ok(out);
        });
        YixueServer.on("user/cancel_collect", r -> {
            JsonObject u = user(r);
            JsonObject c = first(st().collects, x -> s(x, "collect_id").equals(r.s("collect_id")) && s(x, "user_id").equals(s(u, "user_id")));
            if (c == null) throw no("收藏不存在");
            st().collects.remove(c);
            return ok("已取消收藏", "");
        });

        // wallet and promotion
        YixueServer.on("user/user_wallet", r -> {
            JsonObject u = user(r);
            return ok(o("total_jifen_amount", String.valueOf(i(u, "pay_points")), "total_shouru_amount", money(income(u)),
                    "total_nianfei_amount", money(nianfei(u)), "tuiguang_num", String.valueOf(fans(u).size()),
                    "is_distribut", i(u, "is_distribut")));
        });
        YixueServer.on("user/withdrawals", UserRoutes::withdraw);
        YixueServer.on("user/withdrawals_log", r -> {
            JsonObject u = user(r);
            return ok(log(r, where(st().withdrawals, x -> s(x, "user_id").equals(s(u, "user_id")))));
        });
        YixueServer.on("user/account", r -> {
            JsonObject u = user(r);
            return ok(log(r, where(st().accountLog, x -> s(x, "user_id").equals(s(u, "user_id"))
                    && (!r.has("type") || s(x, "type").equals(r.s("type"))))));
        });
        YixueServer.on("user/points", r -> {
            JsonObject u = user(r);
            return ok(log(r, where(st().pointLog, x -> s(x, "user_id").equals(s(u, "user_id"))
                    && (!r.has("type") || s(x, "type").equals(r.s("type"))))));
        });
        YixueServer.on("user/deposit_list", r -> {
            JsonObject u = user(r);
            JsonArray lists = new JsonArray();
            List<JsonObject> paid = where(st().orders, x -> s(x, "kind").equals("deposit") && i(x, "paid") == 1
                    && s(x, "user_id").equals(s(u, "user_id")));
            for (JsonObject x : page(paid, r)) {
                lists.add(o("id", i(x, "order_id"), "order_sn", s(x, "order_sn"), "money", s(x, "amount"),
                        "desc", "年费会员（订单" + s(x, "order_sn") + "）", "add_time", date(l(x, "pay_time"), "yyyy-MM-dd HH:mm")));
            }
            return ok(o("total_amount", money(nianfei(u)), "video_annual_free", s(st().settings, "video_annual_free"),
                    "end_time", st().annual(u) ? date(l(u, "annual_end"), "yyyy-MM-dd") : "", "lists", lists));
        });
        YixueServer.on("user/share_code", r -> {
            JsonObject u = user(r);
            String page = "index.php?m=Home&c=Index&a=share&invite=" + s(u, "user_id");
            JsonObject res = share(r, s(st().settings, "share_title"), s(st().settings, "share_desc"), s(st().settings, "logo"), page);
            res.addProperty("is_distribut", i(u, "is_distribut"));
            res.addProperty("share_qrcode_img", r.url(qrCode(u, s(res, "wx_share_url"))));
            res.addProperty("phone", s(st().settings, "telphone"));
            res.addProperty("fensi", fans(u).size());
            res.addProperty("nickname", s(u, "nickname"));
            res.addProperty("head_pic", r.url(s(u, "head_pic")));
            return ok(res);
        });
        YixueServer.on("user/user_share", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : page(fans(user(r)), r)) {
                out.add(o("user_id", i(f, "user_id"), "nickname", s(f, "nickname"), "head_pic", r.url(s(f, "head_pic")),
                        "mobile", mask(s(f, "mobile")), "add_time", date(l(f, "reg_time"), "yyyy-MM-dd")));
            }
            return ok(out);
        });

        // merchant application
        YixueServer.on("user/user_apply", UserRoutes::merchant);
    }

    // ---- home

    /** Makes a PNG of the QR code of the user's share link and returns the path it is served under. */
    private static String qrCode(JsonObject u, String link) {
        try {
            BitMatrix m = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            String path = "uploads/qrcode/" + s(u, "user_id") + ".png";
            st().uploads.put(path, new Store.Upload("qrcode.png", png.toByteArray()));
            return path;
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject home(YixueServer.Req r) {
        Store st = st();
        JsonObject res = new JsonObject();
        res.add("video_cateid", st.home.get("video_cateid"));
        res.add("video_cateid2", st.home.get("video_cateid2"));
        JsonArray banner = new JsonArray();
        for (JsonObject b : st.banners) {
            banner.add(o("ad_img", r.url(s(b, "ad_img")), "ad_link_type", i(b, "ad_link_type"), "ad_link_id", s(b, "ad_link_id")));
        }
        res.add("banner", banner);
        List<JsonObject> videos = new ArrayList<>(st.videos);
        sort(videos, "click", "desc");
        JsonArray video = new JsonArray();
        for (JsonObject v : videos.subList(0, Math.min(4, videos.size()))) {
            video.add(o("video_id", i(v, "video_id"), "thumb", r.url(s(v, "thumb")), "video_name", s(v, "video_name"),
                    "click", i(v, "click"), "price", s(v, "price")));
        }
        res.add("video", video);
        JsonArray activity = new JsonArray();
        for (JsonObject a : st.activities) {
            if (activity.size() < 3) activity.add(HuoDongRoutes.listItem(r, a));
        }
        res.add("activity", activity);
        JsonArray live = new JsonArray();
        List<JsonObject> lives = new ArrayList<>(st.lives);
        lives.sort((a, b) -> Long.compare(l(b, "publish_time"), l(a, "publish_time")));
        for (JsonObject l : lives.subList(0, Math.min(3, lives.size()))) {
            JsonObject item = LiveRoutes.listItem(r, l);
            item.addProperty("thumb", r.url(s(l, "original_img")));
            item.addProperty("title", s(l, "title"));
            if (LiveRoutes.state(l) == 2) item.addProperty("status", "已结束");
            live.add(item);
        }
        res.add("livevideo", live);
        List<JsonObject> goods = new ArrayList<>(st.goods);
        sort(goods, "sales_sum", "desc");
        JsonArray g = new JsonArray();
        for (JsonObject x : goods.subList(0, Math.min(4, goods.size()))) {
            g.add(o("goods_id", i(x, "goods_id"), "thumb", r.url(s(x, "original_img")), "goods_name", s(x, "goods_name"),
                    "shop_price", s(x, "shop_price")));
        }
        res.add("goods", g);
        // "new" counters per home section: goods, the two video groups, activities, lives, four video sections
        JsonArray tip = new JsonArray();
        JsonArray c1 = st.home.getAsJsonArray("video_cateid"), c2 = st.home.getAsJsonArray("video_cateid2");
        tip.add(st.goods.size());
        tip.add(VideoRoutes.inCategory(c1.get(0).getAsString()).size());
        tip.add(VideoRoutes.inCategory(c1.get(1).getAsString()).size());
        tip.add(st.activities.size());
        tip.add(st.lives.size());
        for (int k = 0; k < 4; k++) tip.add(VideoRoutes.inCategory(c2.get(k).getAsString()).size());
        res.add("tip", tip);
        return ok(res);
    }

    // ---- account

    private static JsonObject sendCode(YixueServer.Req r, String purpose) {
        String mobile = r.s("mobile");
        if (mobile.isEmpty()) throw no("请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw no("手机号格式不正确");
        boolean known = st().userByMobile(mobile) != null;
        if (purpose.equals("reg") && known) throw no("该手机号已注册，请直接登录");
        if (purpose.equals("back") && !known) throw no("该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        st().smsCodes.put(purpose + ":" + mobile, code);
        st().lastSms.put(mobile, code);
        System.out.println("[yixue] SMS to " + mobile + ": " + (purpose.equals("reg") ? "注册" : "找回密码") + "验证码 " + code);
        return ok("验证码已发送", "");
    }

    private static JsonObject checkCode(YixueServer.Req r, String purpose) {
        need(r, "mobile", "请输入手机号", "code", "请输入验证码");
        String key = purpose + ":" + r.s("mobile");
        String code = st().smsCodes.get(key);
        if (code == null) throw no("请先获取验证码");
        if (!code.equals(r.s("code"))) throw no("验证码错误");
        st().smsCodes.remove(key);
        st().verified.put(key, now());
        return ok("验证成功", r.s("mobile"));
    }

    private static void checkPassword(YixueServer.Req r, String purpose) {
        String mobile = r.s("mobile");
        Long at = st().verified.get(purpose + ":" + mobile);
        if (at == null || now() - at > 1800) throw no("请先验证手机号");
        if (r.s("password").isEmpty()) throw no("请输入密码");
        if (r.s("password").length() < 6) throw no("密码不能少于6位");
        if (!r.s("password").equals(r.s("password2"))) throw no("两次密码不一致");
    }

    private static JsonObject regPost(YixueServer.Req r) {
        checkPassword(r, "reg");
        String mobile = r.s("mobile");
        if (st().userByMobile(mobile) != null) throw no("该手机号已注册，请直接登录");
        st().verified.remove("reg:" + mobile);
        JsonObject u = o("user_id", st().nextId(), "mobile", mobile, "password", r.s("password"), "nickname", mask(mobile),
                "truename", "", "sex", 0, "birthday", "", "province", 0, "city", 0, "district", 0,
                "head_pic", s(st().settings, "default_head"), "pay_points", 0, "is_distribut", 0, "first_leader", 0,
                "reg_time", now(), "unique_id", r.s("unique_id"));
        st().users.add(u);
        return ok("注册成功", o("user_id", s(u, "user_id")));
    }

    private static JsonObject backRegPost(YixueServer.Req r) {
        checkPassword(r, "back");
        JsonObject u = st().userByMobile(r.s("mobile"));
        if (u == null) throw no("该手机号未注册");
        st().verified.remove("back:" + r.s("mobile"));
        u.addProperty("password", r.s("password"));
        return ok("密码修改成功，请登录", o("user_id", s(u, "user_id")));
    }

    private static JsonObject login(YixueServer.Req r) {
        need(r, "username", "请输入用户名", "password", "请输入密码");
        JsonObject u = st().userByMobile(r.s("username"));
        if (u == null) throw no("该账号不存在");
        if (!s(u, "password").equals(r.s("password"))) throw no("密码错误");
        u.addProperty("unique_id", r.s("unique_id"));
        return ok("登录成功", o("user_id", s(u, "user_id")));
    }

    static String mask(String mobile) {
        return mobile.length() >= 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    // ---- profile

    private static JsonObject userInfo(YixueServer.Req r) {
        JsonObject u = st().user(r.s("user_id"));
        if (u == null) return fail(-99, "登录已失效，请重新登录");
        return ok(o("user_id", i(u, "user_id"), "mobile", s(u, "mobile"), "head_pic", r.url(s(u, "head_pic")),
                "nickname", s(u, "nickname"), "truename", s(u, "truename"), "sex", SEX[Math.max(0, Math.min(2, i(u, "sex")))],
                "birthday", s(u, "birthday"), "province", i(u, "province"), "city", i(u, "city"), "district", i(u, "district"),
                "province_name", name(s(u, "province")), "city_name", name(s(u, "city")), "district_name", name(s(u, "district"))));
    }

    private static String name(String regionId) {
        String n = st().regionName(regionId);
        return n == null ? "" : n;
    }

    private static JsonObject saveUserInfo(YixueServer.Req r) {
        JsonObject u = user(r);
        if (r.s("nickname").isEmpty()) throw no("请输入昵称");
        for (String k : new String[]{"province", "city", "district"}) {
            if (r.i(k, 0) != 0 && st().regionName(r.s(k)) == null) throw no("所选地区不存在");
        }
        u.addProperty("nickname", r.s("nickname"));
        u.addProperty("truename", r.s("truename"));
        u.addProperty("sex", Math.max(0, Math.min(2, r.i("sex", 0))));
        u.addProperty("birthday", r.s("birthday"));
        u.addProperty("province", r.i("province", 0));
        u.addProperty("city", r.i("city", 0));
        u.addProperty("district", r.i("district", 0));
        return ok("保存成功", "");
    }

    // ---- addresses

    private static JsonObject myAddress(YixueServer.Req r, String id) {
        JsonObject u = user(r);
        JsonObject a = first(st().addresses, x -> s(x, "address_id").equals(id) && s(x, "user_id").equals(s(u, "user_id")));
        if (a == null) throw no("地址不存在");
        return a;
    }

    static JsonObject address(JsonObject a) {
        return o("address_id", i(a, "address_id"), "consignee", s(a, "consignee"), "mobile", s(a, "mobile"),
                "province", i(a, "province"), "city", i(a, "city"), "district", i(a, "district"),
                "province_name", name(s(a, "province")), "city_name", name(s(a, "city")), "district_name", name(s(a, "district")),
                "address", s(a, "address"), "is_default", i(a, "is_default"));
    }

    private static JsonObject saveAddress(YixueServer.Req r, JsonObject a) {
        JsonObject u = user(r);
        need(r, "consignee", "请输入收货人", "mobile", "请输入手机号", "province", "请选择所在地区", "address", "请输入详细地址");
        if (!r.s("mobile").matches("\\d{7,11}")) throw no("手机号格式不正确");
        for (String k : new String[]{"province", "city", "district"}) {
            if (st().regionName(r.s(k)) == null) throw no("请选择所在地区");
        }
        boolean added = a == null;
        if (added) {
            boolean firstOne = first(st().addresses, x -> s(x, "user_id").equals(s(u, "user_id"))) == null;
            a = o("address_id", st().nextId(), "user_id", i(u, "user_id"), "is_default", firstOne ? 1 : 0);
            st().addresses.add(a);
        }
        for (String k : new String[]{"consignee", "mobile", "address"}) a.addProperty(k, r.s(k));
        for (String k : new String[]{"province", "city", "district"}) a.addProperty(k, r.i(k, 0));
        return ok(added ? "添加成功" : "修改成功", o("address_id", i(a, "address_id")));
    }

    // ---- favourites: type 1 video, 2 activity, 3 goods, 4 live

    private static JsonObject target(int type, String id) {
        switch (type) {
            case 1: return st().video(id);
            case 2: return byId(st().activities, "id", id);
            case 3: return byId(st().goods, "goods_id", id);
            case 4: return byId(st().lives, "id", id);
            default: return null;
        }
    }

    private static JsonObject collect(YixueServer.Req r) {
        JsonObject u = user(r);
        int type = r.i("type", 0);
        String id = r.s("id");
        if (target(type, id) == null) throw no("收藏的内容不存在");
        JsonObject c = first(st().collects, x -> i(x, "type") == type && s(x, "id").equals(id) && s(x, "user_id").equals(s(u, "user_id")));
        if (c != null) {
            st().collects.remove(c);
            return ok("已取消收藏", o("collect", 0));
        }
        st().collects.add(o("collect_id", st().nextId(), "user_id", i(u, "user_id"), "type", type, "id", id, "add_time", now()));
        return ok("收藏成功", o("collect", 1));
    }

    private static JsonObject collectItem(YixueServer.Req r, JsonObject c) {
        int type = i(c, "type");
        JsonObject t = target(type, s(c, "id"));
        JsonObject item = o("collect_id", i(c, "collect_id"), "id", s(c, "id"), "type", type);
        if (t == null) return item;
        switch (type) {
            case 1:
                item.addProperty("thumb", r.url(s(t, "thumb")));
                item.addProperty("title", s(t, "video_name"));
                item.addProperty("label", s(t, "author"));
                item.addProperty("price", s(t, "price"));
                break;
            case 2:
                item.addProperty("thumb", r.url(s(t, "logo")));
                item.addProperty("title", s(t, "title"));
                item.addProperty("label", s(t, "diqu"));
                item.addProperty("price", s(t, "price"));
                break;
            case 3:
                item.addProperty("thumb", r.url(s(t, "original_img")));
                item.addProperty("title", s(t, "goods_name"));
                item.addProperty("label", s(t, "goods_remark"));
                item.addProperty("price", s(t, "shop_price"));
                break;
            default:
                item.addProperty("thumb", r.url(s(t, "original_img")));
                item.addProperty("title", s(t, "name"));
                item.addProperty("label", s(t, "title"));
                item.addProperty("price", s(t, "price"));
        }
        return item;
    }

    // ---- wallet

    private static List<JsonObject> fans(JsonObject u) {
        return where(st().users, x -> s(x, "first_leader").equals(s(u, "user_id")));
    }

    private static double income(JsonObject u) {
        double sum = 0;
        for (JsonObject x : where(st().accountLog, x -> s(x, "user_id").equals(s(u, "user_id")))) sum += d(x, "money");
        return sum;
    }

    private static double withdrawable(JsonObject u) {
        double out = 0;
        for (JsonObject x : where(st().withdrawals, x -> s(x, "user_id").equals(s(u, "user_id")))) out += d(x, "money");
        return income(u) - out;
    }

    private static double nianfei(JsonObject u) {
        double sum = 0;
        for (JsonObject x : where(st().orders, x -> s(x, "kind").equals("deposit") && i(x, "paid") == 1
                && s(x, "user_id").equals(s(u, "user_id")))) sum += d(x, "amount");
        return sum;
    }

    /** A page of a money or points log, newest first, with the time as text. */
    private static JsonArray log(YixueServer.Req r, List<JsonObject> rows) {
        rows.sort((a, b) -> Long.compare(l(b, "time"), l(a, "time")));
        JsonArray out = new JsonArray();
        for (JsonObject x : page(rows, r)) {
            JsonObject y = x.deepCopy();
            y.addProperty("add_time", date(l(x, "time"), "yyyy-MM-dd HH:mm"));
            out.add(y);
        }
        return out;
    }

    private static JsonObject withdraw(YixueServer.Req r) {
        JsonObject u = user(r);
        double can = withdrawable(u);
        if (!r.s("act").equals("save")) {
            return withdrawAnswer("请求成功", can);
        }
        double m = num(r.s("money"));
        if (m < 5) throw no("提现金额不能少于5元");
        if (m > can) throw no("可提现金额不足");
        String radio = r.s("pay_radio");
        String account;
        if (radio.equals("alipay")) {
            need(r, "alipay_no", "请输入支付宝账号", "alipay_name", "请输入支付宝姓名");
            account = r.s("alipay_no") + " " + r.s("alipay_name");
        } else if (radio.equals("wxpay")) {
            need(r, "wx_no", "请输入微信账号", "wx_name", "请输入微信姓名");
            account = r.s("wx_no") + " " + r.s("wx_name");
        } else if (radio.equals("bank")) {
            need(r, "bank_name", "请输入银行名称", "account_name", "请输入开户人姓名", "account_bank", "请输入银行卡号");
            account = r.s("bank_name") + " " + r.s("account_name") + " " + r.s("account_bank");
        } else {
            throw no("请选择提现方式");
        }
        st().withdrawals.add(o("id", st().nextId(), "user_id", i(u, "user_id"), "money", money(m), "pay_radio", radio,
                "account", account, "status", "审核中", "time", now()));
        return withdrawAnswer("提现申请已提交，请等待审核", can - m); // the app reads the amount left from either answer
    }

    private static JsonObject withdrawAnswer(String msg, double can) {
        JsonObject o = ok(msg, money(can));
        o.addProperty("telphone", s(st().settings, "telphone"));
        return o;
    }

    // ---- merchant application

    private static JsonObject merchant(YixueServer.Req r) {
        JsonObject u = user(r);
        JsonObject m = first(st().merchants, x -> s(x, "user_id").equals(s(u, "user_id")));
        if (r.s("act").equals("save")) {
            if (m != null && i(m, "is_edit") == 0) throw no("资料审核中，暂不能修改");
            need(r, "username", "请输入商户账号", "password", "请输入商户密码", "storename", "请输入店铺名称",
                    "linkman", "请输入联系人", "telphone", "请输入联系电话", "province", "请选择所在地区", "address", "请输入详细地址");
            if (m == null) {
                m = o("id", st().nextId(), "user_id", i(u, "user_id"));
                st().merchants.add(m);
            }
            for (String k : new String[]{"username", "password", "storename", "linkman", "telphone", "address"}) m.addProperty(k, r.s(k));
            for (String k : new String[]{"province", "city", "district"}) m.addProperty(k, r.i(k, 0));
            m.addProperty("is_edit", 0);
            m.addProperty("msg", "您的商户申请已提交，正在审核中");
            return ok("提交成功，请等待审核", application(m)); // the app reads the application from either answer
        }
        if (m == null) {
            return ok(o("id", 0, "username", "", "password", "", "storename", "", "linkman", "", "telphone", "",
                    "province", 0, "city", 0, "district", 0, "address", "", "msg", "", "is_edit", 1));
        }
        return ok(application(m));
    }

    private static JsonObject application(JsonObject m) {
        JsonObject out = m.deepCopy();
        out.remove("user_id");
        return out;
    }
}
