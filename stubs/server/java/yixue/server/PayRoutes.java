/*
 * Replaces: the payment part of the app's PHP backend (see YixueServer). Payment is billing, so
 * every route here answers unpaid: the balance is empty, and the WeChat and Alipay order strings
 * are unsigned, so no wallet can pay them. Only test code can mark an order paid
 * (YixueServer.markPaid); returnUrl then reports it.
 */
package yixue.server;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

class PayRoutes extends Api {

    static void register() {
        YixueServer.on("payment/getcode", r -> {
            JsonObject u = user(r);
            JsonObject o = first(st().orders, x -> s(x, "order_sn").equals(r.s("orderNo")) && s(x, "kind").equals("shop")
                    && s(x, "user_id").equals(s(u, "user_id")));
            if (o != null && s(o, "order_status_code").equals("CANCEL")) throw no("订单已取消");
            return payCode(r, o);
        });
        YixueServer.on("payment/getvideopaycode", r -> {
            JsonObject u = user(r);
            JsonObject v = VideoRoutes.video(r.s("video_id"));
            if (st().videoAccess(u, v)) throw no("您已可以观看该课程，无需购买");
            return payCode(r, st().purchase(u, "video", s(v, "video_id"), d(v, "price")));
        });
        YixueServer.on("payment/getlivepaycode", r -> {
            JsonObject u = user(r);
            JsonObject l = byId(st().lives, "id", r.s("video_id"));
            if (l == null) throw no("直播不存在");
            if (LiveRoutes.access(u, l)) throw no("您已可以观看该直播，无需购买");
            return payCode(r, st().purchase(u, "live", s(l, "id"), d(l, "price")));
        });
        YixueServer.on("payment/getdepositpaycode", r -> {
            JsonObject u = user(r);
            return payCode(r, st().purchase(u, "deposit", "annual", num(s(st().settings, "video_annual_free"))));
        });
        YixueServer.on("payment/getuserapplylivepaycode", r -> payCode(r, st().order(user(r), "live_apply", r.s("order_id"))));
        YixueServer.on("payment/getzhengshucode", r -> payCode(r, st().order(user(r), "zhengshu", r.s("order_id"))));
        YixueServer.on("payment/getyuyuecode", r -> payCode(r, booking(r, "teacher")));
        YixueServer.on("payment/getfamousteachercode", r -> payCode(r, booking(r, "famous")));
        YixueServer.on("payment/activitygetcode", r -> {
            JsonObject o = st().order(user(r), "activity", r.s("order_id"));
            if (o != null && i(o, "status") == -2) throw no("订单已取消");
            return payCode(r, o);
        });
        YixueServer.on("payment/returnurl", r -> {
            JsonObject u = user(r);
            JsonObject o = first(st().orders, x -> s(x, "order_sn").equals(r.s("order_sn")) && s(x, "user_id").equals(s(u, "user_id")));
            if (o == null) throw no("订单不存在");
            if (i(o, "paid") != 1) throw no("订单未支付");
            return ok("支付成功", o("order_sn", s(o, "order_sn"), "order_id", i(o, "order_id"), "total_amount", s(o, "amount"),
                    "order_amount", s(o, "amount"), "pay_name", s(o, "pay_name"), "video_id", s(o, "kind").equals("deposit") ? 0 : i(o, "target_id")));
        });
        YixueServer.on("video/paydeposit", r -> {
            JsonObject u = user(r);
            return ok(o("video_annual_free", s(st().settings, "video_annual_free"),
                    "end_time", st().annual(u) ? date(l(u, "annual_end"), "yyyy-MM-dd") : "", "paymentList", paymentList(r, "icon")));
        });
    }

    private static JsonObject booking(YixueServer.Req r, String kind) {
        JsonObject o = st().order(user(r), "yuyue", r.s("order_id"));
        return o != null && s(o, "teacher_kind").equals(kind) ? o : null;
    }

    private static JsonObject payCode(YixueServer.Req r, JsonObject o) {
        if (o == null) throw no("订单不存在");
        if (i(o, "paid") == 1) {
            return env(2, "订单已支付", o("order_sn", s(o, "order_sn"), "pay_code", s(o, "pay_name")));
        }
        String code = r.s("pay_code");
        JsonObject method = first(st().paymentMethods, m -> s(m, "code").equals(code));
        if (method == null) throw no("请选择支付方式");
        if (code.equals("balance")) throw no("账户余额不足，请选择其他支付方式");
        o.addProperty("pay_code", code);
        o.addProperty("pay_name", s(method, "name"));
        JsonObject info = o("order_sn", s(o, "order_sn"), "order_amount", s(o, "amount"));
        if (code.equals("weixin")) {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            // Besides the empty paySign, partnerid and prepayid are sent empty, while the WeChat
            // Pay app SDK needs a merchant id and a prepay id from WeChat's unified order before
            // it opens a payment, so the app cannot start a WeChat payment from this answer.
            return ok("请在微信中完成支付", o("order_info", info, "pay_code", o("appid", s(st().settings, "wx_appid"),
                    "partnerid", "", "prepayid", "", "package", "Sign=WXPay", "noncestr", nonce,
                    "timestamp", String.valueOf(now()), "paySign", "")));
        }
        return ok("请在支付宝中完成支付", o("order_info", info, "pay_code", alipay(o)));
    }

    /** An Alipay app order string without a signature: no wallet accepts it. */
    private static String alipay(JsonObject o) {
        String biz = o("out_trade_no", s(o, "order_sn"), "total_amount", s(o, "amount"), "subject", "订单" + s(o, "order_sn"),
                "product_code", "QUICK_MSECURITY_PAY").toString();
        try {
            // app_id is left empty as well as sign, while Alipay's app payment needs the
            // application id of a registered app, so this string names no merchant.
            return "app_id=&biz_content=" + URLEncoder.encode(biz, "UTF-8") + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + URLEncoder.encode(date(now(), "yyyy-MM-dd HH:mm:ss"), "UTF-8") + "&version=1.0&sign=";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
