/*
 * Robolectric tests of the goods detail screen: the shown fields and description page, the
 * favourite toggle, adding a chosen spec to the cart, buy-now, the logged-out and out-of-stock
 * paths, and a second goods delivered to the running screen. Each test sets a user id with logIn,
 * then opens a goods through open, which returns only after the title has text. Server-side
 * results are checked through TestBackend.call, with cartLine picking one cart line by goods id.
 * Spec choices and cart actions happen in a PopupWindow, reached through the application's latest
 * popup.
 */
package com.solsaza.yixue.view.shangcheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.qidong.LoginActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommodityDetailsActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsTheGoodsWithItsDescriptionPageAndTogglesItsFavourite() throws Exception {
        logIn("10002");
        CommodityDetailsActivity details = open("1").get();
        // Price and description of goods 1 as the server returns them.
        assertEquals("¥36.00", text(details, R.id.tv_price));
        assertEquals("可水洗，安全无毒", text(details, R.id.tv_content));
        // The description page must load from the web endpoint with the goods id appended, here
        // ending in 1.
        assertEquals(Domain.HOST + Domain.GetGoodDataWeb + "1", shadowOf((WebView) details.findViewById(R.id.mWebView)).getLastLoadedUrl());

        details.findViewById(R.id.img_shouCang).performClick();
        TestBackend.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The favourites list queried with type=3 must then begin with goods 1.
        JSONArray favourites = TestBackend.call(Domain.ShouCangList, "user_id=10002&type=3").getJSONArray("result");
        assertEquals("1", favourites.getJSONObject(0).getString("id"));
    }

    @Test
    public void addsTheChosenSpecToTheCart() throws Exception {
        logIn("10001");
        CommodityDetailsActivity details = open("1").get();
        details.findViewById(R.id.bt_addcart).performClick();
        View popup = shadowOf(details.getApplication()).getLatestPopupWindow().getContentView();
        // Picking the option labelled 36色 must raise the popup's price from the 36.00 of the base
        // goods to 48.00.
        withText(popup, "36色").performClick();
        assertEquals("¥48.00", ((TextView) popup.findViewById(R.id.tv_spec_goods_price)).getText().toString());

        popup.findViewById(R.id.join_shopping_cart).performClick();
        TestBackend.waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cart line keeps the chosen spec's key name, so the choice reached the server.
        assertEquals("颜色数:36色", cartLine("10001", "1").getString("spec_key_name"));
    }

    @Test
    public void buyNowLeavesOnlyThisGoodsSelectedAndGoesToCheckout() throws Exception {
        logIn("10001");
        // Goods 2 is put in the cart first so the test can show that buy-now deselects it.
        TestBackend.call(Domain.AddCart, "user_id=10001&goods_id=2&goods_num=1&to_catr=0");
        CommodityDetailsActivity details = open("5").get();
        TestBackend.settle(); // the cart list that buy-now deselects has arrived
        details.findViewById(R.id.bt_buynow).performClick();
        shadowOf(details.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.go_shopping).performClick();

        assertEquals(XiadingdanActivity.class.getName(), next(details).getComponent().getClassName());
        // After buy-now goods 2 must have selected 0 and goods 5 selected 1, so checkout covers
        // only the goods bought now.
        assertEquals(0, cartLine("10001", "2").getInt("selected"));
        assertEquals(1, cartLine("10001", "5").getInt("selected"));
    }

    @Test
    public void addingToTheCartWhileLoggedOutGoesToLogin() throws Exception {
        // An empty user id is treated as logged out.
        logIn("");
        CommodityDetailsActivity details = open("2").get();
        details.findViewById(R.id.bt_addcart).performClick();
        shadowOf(details.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.join_shopping_cart).performClick();

        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // No wait is needed: the toast and the login intent are checked right after the click.
        Intent login = shadowOf(details).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The goods id travels to the login screen in the id extra.
        assertEquals("2", login.getStringExtra("id"));
    }

    @Test
    public void aGoodsOutOfStockShowsTheServersMessage() throws Exception {
        logIn("10001");
        // Goods 4 is expected to be out of stock; the server's refusal must reach the user as a
        // toast.
        CommodityDetailsActivity details = open("4").get();
        details.findViewById(R.id.bt_addcart).performClick();
        shadowOf(details.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.join_shopping_cart).performClick();
        TestBackend.waitUntil(() -> "商品库存不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anotherGoodsOpenedOnTheRunningScreenShowsThatGoods() throws Exception {
        // The manifest makes this screen singleTask: opening a goods while it runs delivers a new intent.
        logIn("10001");
        ActivityController<CommodityDetailsActivity> controller = open("1");
        // The controller steps through what delivering a new intent to the running screen
        // involves: pause and stop, the new intent with id 2, then restart and resume; the title
        // must then switch to goods 2.
        controller.pause().stop();
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtra("id", "2"));
        controller.restart().resume();
        TestBackend.waitUntil(() -> "田字格练习本（10本装）".equals(text(controller.get(), R.id.tv_title)));
    }

    private static ActivityController<CommodityDetailsActivity> open(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtra("id", id);
        ActivityController<CommodityDetailsActivity> controller = Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup();
        // The title having text shows the goods data has arrived, so callers can read fields at
        // once.
        TestBackend.waitUntil(() -> !text(controller.get(), R.id.tv_title).isEmpty());
        return controller;
    }

    private static void logIn(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", userId).commit();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first view whose text contains the label is returned; none found throws
        // IndexOutOfBoundsException.
        return found.get(0);
    }

    /**
     * Scans the user's cart list for the line whose goods_id equals the given id as a string, and
     * fails the test with an AssertionError if no line matches.
     */
    private static JSONObject cartLine(String userId, String goodsId) throws Exception {
        JSONArray lines = TestBackend.call(Domain.CartList, "user_id=" + userId).getJSONObject("result").getJSONArray("cartList");
        for (int i = 0; i < lines.length(); i++) {
            if (lines.getJSONObject(i).getString("goods_id").equals(goodsId)) {
                return lines.getJSONObject(i);
            }
        }
        throw new AssertionError("goods " + goodsId + " is not in the cart");
    }

    private static Intent next(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        TestBackend.waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
