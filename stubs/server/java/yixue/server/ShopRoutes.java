/*
 * Replaces: part of the app's PHP backend (see YixueServer): the shop (goods, categories, specs
 * and stock), the cart, checkout and the shop orders.
 */
package yixue.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

class ShopRoutes extends Api {

    static void register() {
        YixueServer.on("goods/goodslist,goods/search", ShopRoutes::goodsList);
        YixueServer.on("goods/goodsinfo", ShopRoutes::goodsInfo);
        YixueServer.on("goods/goods_detail", r -> {
            JsonObject g = goods(r.s("id"));
            return html(s(g, "goods_name"), s(g, "content"));
        });
        YixueServer.on("video/getvideourl_goods", r -> {
            JsonObject g = first(st().goods, x -> s(x, "video_url").equals(r.s("id")) && r.has("id"));
            if (g == null) throw no("视频不存在");
            return ok("获取成功", r.url(s(g, "video_file")));
        });

        YixueServer.on("cart/ajaxaddcart", ShopRoutes::addCart);
        YixueServer.on("cart/cartlist", r -> {
            JsonObject u = user(r);
            if (r.has("cart_form_data")) applyForm(u, r.s("cart_form_data"));
            return ok(cart(r, u, false));
        });
        YixueServer.on("cart/ajaxdelcart", r -> {
            JsonObject u = user(r);
            int n = 0;
            for (String id : r.s("cartID").split(",")) {
                JsonObject c = cartItem(u, id.trim());
                if (c != null && st().carts.remove(c)) n++;
            }
            if (n == 0) throw no("购物车商品不存在");
            return ok("删除成功", "");
        });
        YixueServer.on("cart/cart2", ShopRoutes::confirm);
        YixueServer.on("cart/cart3", ShopRoutes::submit);
        YixueServer.on("cart/cart4", r -> {
            JsonObject o = myOrder(r, first(st().orders, x -> s(x, "order_sn").equals(r.s("orderNo"))));
            if (s(o, "order_status_code").equals("CANCEL")) throw no("订单已取消");
            if (i(o, "paid") == 1) return ok("订单已支付", o("order_sn", s(o, "order_sn")));
            return env(2, "请选择支付方式", o("order_sn", s(o, "order_sn"), "order_amount", s(o, "amount"),
                    "paymentList", paymentList(r, "ico")));
        });

        YixueServer.on("user/order_list", r -> {
            JsonObject u = user(r);
            String type = r.s("type");
            List<JsonObject> mine = where(st().orders, o -> s(o, "kind").equals("shop") && s(o, "user_id").equals(s(u, "user_id"))
                    && (type.isEmpty() || s(o, "order_status_code").equals(type)));
            sort(mine, "add_time", "desc");
            JsonArray out = new JsonArray();
            for (JsonObject o : page(mine, r)) out.add(orderJson(r, o));
            return ok(out);
        });
        YixueServer.on("user/order_detail", r -> {
            JsonObject o = myOrder(r, byId(st().orders, "order_id", r.s("id")));
            JsonObject info = orderJson(r, o);
            for (String k : new String[]{"consignee", "mobile", "address", "shipping_price", "invoice_no", "shipping_name"}) {
                info.addProperty(k, s(o, k));
            }
            return ok(o("order_info", info));
        });
        YixueServer.on("user/cancel_order", r -> {
            JsonObject o = myOrder(r, byId(st().orders, "order_id", r.s("id")));
            if (!s(o, "order_status_code").equals("WAITPAY")) throw no("该订单不能取消");
            o.addProperty("order_status_code", "CANCEL");
            for (JsonElement e : o.getAsJsonArray("goods_list")) {
                JsonObject line = e.getAsJsonObject();
                stock(goods(s(line, "goods_id")), s(line, "spec_key"), i(line, "goods_num"));
            }
            return ok("订单已取消", "");
        });
        YixueServer.on("user/order_confirm", r -> {
            JsonObject o = myOrder(r, byId(st().orders, "order_id", r.s("id")));
            if (!s(o, "order_status_code").equals("WAITRECEIVE")) throw no("订单未发货，不能确认收货");
            o.addProperty("order_status_code", "WAITCCOMMENT");
            return ok("已确认收货", "");
        });
    }

    static JsonObject goods(String id) {
        JsonObject g = byId(st().goods, "goods_id", id);
        if (g == null) throw no("商品不存在");
        return g;
    }

    private static JsonObject goodsList(YixueServer.Req r) {
        List<String> cats = Store.catIds(st().goodsCats, "id", "tmenu", r.s("id"));
        List<JsonObject> list = where(st().goods, g -> (cats == null || cats.contains(s(g, "cat_id")))
                && contains(s(g, "goods_name") + " " + s(g, "goods_remark"), r.s("q")));
        String sort = r.s("sort");
        sort(list, sort.equals("shop_price") || sort.equals("sales_sum") ? sort : "goods_id", sort.isEmpty() ? "desc" : r.s("sort_asc"));
        JsonArray items = new JsonArray();
        for (JsonObject g : page(list, r)) {
            items.add(o("goods_id", i(g, "goods_id"), "original_img", r.url(s(g, "original_img")), "goods_name", s(g, "goods_name"),
                    "shop_price", s(g, "shop_price"), "sales_sum", i(g, "sales_sum")));
        }
        JsonArray tree = new JsonArray();
        for (JsonObject c : st().goodsCats) tree.add(c);
        return ok(o("goods_list", items, "goods_category_tree", tree));
    }

    /** The spec entry (item_id, item, price, store_count) of a goods, or null. */
    private static JsonObject spec(JsonObject g, String itemId) {
        if (!g.has("specs")) return null;
        for (JsonElement e : g.getAsJsonObject("specs").getAsJsonArray("items")) {
            if (s(e.getAsJsonObject(), "item_id").equals(itemId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static void stock(JsonObject g, String specKey, int delta) {
        JsonObject sp = spec(g, specKey);
        if (sp != null) sp.addProperty("store_count", i(sp, "store_count") + delta);
        g.addProperty("store_count", i(g, "store_count") + delta);
    }

    private static JsonObject goodsInfo(YixueServer.Req r) {
        JsonObject g = goods(r.s("id"));
        JsonObject u = st().user(r.s("user_id"));
        JsonArray images = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("images")) images.add(r.url(e.getAsString()));
        JsonArray filter = new JsonArray(), prices = new JsonArray();
        if (g.has("specs")) {
            JsonArray items = new JsonArray();
            for (JsonElement e : g.getAsJsonObject("specs").getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                items.add(o("item_id", i(it, "item_id"), "item", s(it, "item")));
                prices.add(o("key", s(it, "item_id"), "price", s(it, "price"), "store_count", i(it, "store_count")));
            }
            filter.add(o("name", s(g.getAsJsonObject("specs"), "name"), "item", items));
        }
        JsonObject res = share(r, s(g, "goods_name"), s(g, "goods_remark"), s(g, "original_img"),
                "index.php?m=Home&c=Goods&a=goods_detail&id=" + s(g, "goods_id"));
        res.add("goods", o("goods_id", i(g, "goods_id"), "goods_name", s(g, "goods_name"), "goods_remark", s(g, "goods_remark"),
                "shop_price", s(g, "shop_price"), "store_count", i(g, "store_count"), "original_img", r.url(s(g, "original_img")),
                "video_url", s(g, "video_url")));
        res.add("goods_images_list", images);
        res.add("filter_spec", filter);
        res.add("spec_goods_price", prices);
        res.addProperty("is_collect", st().collected(u, 3, s(g, "goods_id")) ? 1 : 0);
        res.addProperty("telphone", s(st().settings, "telphone"));
        return ok(res);
    }

    // ---- cart

    private static JsonObject cartItem(JsonObject u, String id) {
        return first(st().carts, c -> s(c, "id").equals(id) && s(c, "user_id").equals(s(u, "user_id")));
    }

    private static JsonObject addCart(YixueServer.Req r) {
        JsonObject u = st().user(r.s("user_id"));
        if (u == null) return fail(-1, "请先登录");
        JsonObject g = goods(r.s("goods_id"));
        int num = r.i("goods_num", 0);
        if (num <= 0) throw no("请选择购买数量");
        String specKey = "", specName = "";
        double price = d(g, "shop_price");
        int stock = i(g, "store_count");
        if (g.has("specs")) {
            String spec = r.s("goods_spec");
            JsonObject sp = spec(g, spec.substring(spec.lastIndexOf('_') + 1));
            if (sp == null) throw no("请选择商品规格");
            specKey = s(sp, "item_id");
            specName = s(g.getAsJsonObject("specs"), "name") + ":" + s(sp, "item");
            price = d(sp, "price");
            stock = i(sp, "store_count");
        }
        String key = specKey;
        JsonObject c = first(st().carts, x -> s(x, "user_id").equals(s(u, "user_id")) && s(x, "goods_id").equals(s(g, "goods_id"))
                && s(x, "spec_key").equals(key));
        int total = num + (c == null ? 0 : i(c, "goods_num"));
        if (total > stock) throw no("商品库存不足");
        if (c == null) {
            c = o("id", st().nextId(), "user_id", i(u, "user_id"), "goods_id", i(g, "goods_id"), "spec_key", specKey,
                    "spec_key_name", specName, "goods_price", money(price), "goods_num", 0, "selected", 1);
            st().carts.add(c);
        }
        c.addProperty("goods_num", total);
        c.addProperty("selected", 1);
        return ok(r.s("to_catr").equals("1") ? "请确认订单" : "加入购物车成功", o("cart_id", i(c, "id")));
    }

    private static void applyForm(JsonObject u, String form) {
        JsonArray rows;
        try {
            rows = new JsonParser().parse(form).getAsJsonArray();
        } catch (RuntimeException e) {
            throw no("购物车数据格式错误");
        }
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            JsonObject c = cartItem(u, s(row, "cartID"));
            if (c == null) continue;
            if (row.has("goodsNum") && i(row, "goodsNum") > 0) c.addProperty("goods_num", i(row, "goodsNum"));
            if (row.has("selected")) c.addProperty("selected", i(row, "selected") == 1 ? 1 : 0);
        }
    }

    private static int stockOf(JsonObject c) {
        JsonObject g = byId(st().goods, "goods_id", s(c, "goods_id"));
        if (g == null) return 0;
        JsonObject sp = spec(g, s(c, "spec_key"));
        return sp != null ? i(sp, "store_count") : i(g, "store_count");
    }

    /** The cart (or only its selected lines) with the total of the selected lines. */
    private static JsonObject cart(YixueServer.Req r, JsonObject u, boolean selectedOnly) {
        JsonArray lines = new JsonArray();
        double total = 0;
        for (JsonObject c : where(st().carts, x -> s(x, "user_id").equals(s(u, "user_id")))) {
            if (selectedOnly && i(c, "selected") != 1) continue;
            JsonObject g = byId(st().goods, "goods_id", s(c, "goods_id"));
            lines.add(o("id", i(c, "id"), "goods_id", i(c, "goods_id"), "goods_name", s(g, "goods_name"),
                    "original_img", r.url(s(g, "original_img")), "goods_num", i(c, "goods_num"), "selected", i(c, "selected"),
                    "store_count", stockOf(c), "spec_key_name", s(c, "spec_key_name"), "goods_price", s(c, "goods_price")));
            if (i(c, "selected") == 1) total += d(c, "goods_price") * i(c, "goods_num");
        }
        return o("cartList", lines, "total_price", o("total_fee", money(total)));
    }

    private static JsonObject address(JsonObject u, String id) {
        List<JsonObject> mine = where(st().addresses, a -> s(a, "user_id").equals(s(u, "user_id")));
        if (!id.isEmpty()) return first(mine, a -> s(a, "address_id").equals(id));
        JsonObject a = first(mine, x -> i(x, "is_default") == 1);
        return a != null ? a : mine.isEmpty() ? null : mine.get(0);
    }

    private static JsonObject confirm(YixueServer.Req r) {
        JsonObject u = st().user(r.s("user_id"));
        if (u == null) return fail(-1, "请先登录");
        JsonObject a = address(u, "");
        if (a == null) return fail(-2, "请先添加收货地址");
        JsonObject res = cart(r, u, true);
        if (res.getAsJsonArray("cartList").size() == 0) return fail(-3, "请选择要购买的商品");
        JsonObject full = UserRoutes.address(a);
        res.add("address", o("address_id", i(a, "address_id"), "consignee", s(a, "consignee"), "mobile", s(a, "mobile"),
                "province", s(full, "province_name"), "city", s(full, "city_name"), "district", s(full, "district_name"),
                "address", s(a, "address")));
        res.addProperty("pay_points", i(u, "pay_points"));
        return ok(res);
    }

    private static JsonObject submit(YixueServer.Req r) {
        JsonObject u = user(r);
        JsonObject a = address(u, r.s("address_id"));
        if (a == null) throw no("请选择收货地址");
        List<JsonObject> lines = where(st().carts, c -> s(c, "user_id").equals(s(u, "user_id")) && i(c, "selected") == 1);
        if (lines.isEmpty()) throw no("请选择要购买的商品");
        double goodsAmount = 0;
        for (JsonObject c : lines) {
            if (i(c, "goods_num") > stockOf(c)) throw no("商品库存不足");
            goodsAmount += d(c, "goods_price") * i(c, "goods_num");
        }
        double post = goodsAmount >= num(s(st().settings, "free_shipping_from")) ? 0 : num(s(st().settings, "shipping_fee"));
        if (!r.s("act").equals("submit_order")) {
            return ok(o("postFee", money(post), "payables", money(goodsAmount + post)));
        }
        JsonObject o = st().newOrder(u, "shop", goodsAmount + post);
        JsonArray goodsList = new JsonArray();
        int count = 0;
        for (JsonObject c : lines) {
            JsonObject g = goods(s(c, "goods_id"));
            stock(g, s(c, "spec_key"), -i(c, "goods_num"));
            g.addProperty("sales_sum", i(g, "sales_sum") + i(c, "goods_num"));
            goodsList.add(o("goods_id", i(g, "goods_id"), "goods_name", s(g, "goods_name"), "original_img", s(g, "original_img"),
                    "goods_price", s(c, "goods_price"), "spec_key", s(c, "spec_key"), "spec_key_name", s(c, "spec_key_name"),
                    "goods_num", i(c, "goods_num")));
            count += i(c, "goods_num");
            st().carts.remove(c);
        }
        JsonObject full = UserRoutes.address(a);
        o.add("goods_list", goodsList);
        o.addProperty("goods_num", count);
        o.addProperty("shipping_price", money(post));
        o.addProperty("order_status_code", "WAITPAY");
        o.addProperty("consignee", s(a, "consignee"));
        o.addProperty("mobile", s(a, "mobile"));
        o.addProperty("address", s(full, "province_name") + s(full, "city_name") + s(full, "district_name") + s(a, "address"));
        o.addProperty("invoice_no", "");
        o.addProperty("shipping_name", "");
        return ok("订单提交成功", s(o, "order_sn"));
    }

    // ---- orders

    private static JsonObject myOrder(YixueServer.Req r, JsonObject o) {
        JsonObject u = user(r);
        if (o == null || !s(o, "kind").equals("shop") || !s(o, "user_id").equals(s(u, "user_id"))) throw no("订单不存在");
        return o;
    }

    private static String statusDesc(String code) {
        switch (code) {
            case "WAITPAY": return "待付款";
            case "WAITSEND": return "待发货";
            case "WAITRECEIVE": return "待收货";
            case "WAITCCOMMENT": return "已完成";
            default: return "已取消";
        }
    }

    private static JsonObject orderJson(YixueServer.Req r, JsonObject o) {
        JsonArray goodsList = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods_list")) {
            JsonObject line = e.getAsJsonObject();
            goodsList.add(o("goods_id", i(line, "goods_id"), "goods_name", s(line, "goods_name"),
                    "original_img", r.url(s(line, "original_img")), "goods_price", s(line, "goods_price"),
                    "spec_key_name", s(line, "spec_key_name"), "goods_num", i(line, "goods_num")));
        }
        return o("order_id", i(o, "order_id"), "order_sn", s(o, "order_sn"), "order_status_code", s(o, "order_status_code"),
                "order_status_desc", statusDesc(s(o, "order_status_code")), "add_time", date(l(o, "add_time"), "yyyy-MM-dd HH:mm"),
                "goods_num", i(o, "goods_num"), "total_amount", s(o, "amount"), "goods_list", goodsList);
    }
}
