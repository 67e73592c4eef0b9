/*
 * Tests the cashier screen ZhifuActivity by its "type" extra: 1 for a shop order, 2 for a video.
 * Shop-order tests create a fresh order with placeOrder and open the cashier with its order_sn.
 * pay selects a row of the methods list by position and presses bt_ok. The first test shows the
 * balance payment refused until YixueServer.markPaid marks the order paid, after which the result
 * screen opens. The last test checks the back-key confirmation dialog that leads to the order
 * list.
 */
package com.solsaza.yixue.view.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.bottomview.OrderActivityNew;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import yixue.server.YixueServer;

/** The cashier by type (shop order, video), its exits, and the result screen of a paid order. */
@RunWith(RobolectricTestRunner.class)
public class ZhifuActivityTest {

    /**
     * Positions of the payment methods in listView_zhifu.
     */
    private static final int WEIXIN = 0;
    private static final int BALANCE = 2;

    /**
     * Starts the backend before each test.
     */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void paysAShopOrderOnlyOnceItIsPaidAndThenShowsTheResult() throws Exception {
        String sn = placeOrder();
        // The amount is read from the backend, so the price check compares against the server's
        // value.
        String amount = TestBackend.call(Domain.SubmitIsOk, "user_id=10001&orderNo=" + sn).getJSONObject("result").getString("order_amount");
        ZhifuActivity zhifu = open(1, sn);
        TestBackend.waitUntil(() -> ("¥" + amount).equals(text(zhifu, R.id.order_price)));

        pay(zhifu, WEIXIN);
        // The WeChat row shows this toast because the app is not installed under Robolectric.
        assertEquals("没有安装微信!", ShadowToast.getTextOfLatestToast());
        pay(zhifu, BALANCE);
        TestBackend.waitUntil(() -> "账户余额不足，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
        // The refused balance payment starts no screen.
        assertNull(shadowOf(zhifu).getNextStartedActivity());

        // Marks the order paid on the server, so the next balance attempt goes through to the
        // result screen.
        YixueServer.markPaid(sn);
        pay(zhifu, BALANCE);
        // The result screen starts only after the server answers, so next waits for it.
        Intent result = next(zhifu);
        assertEquals(FukuanOkActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(sn, result.getStringExtra("order_id"));

        FukuanOkActivity ok = Robolectric.buildActivity(FukuanOkActivity.class, result).setup().get();
        TestBackend.waitUntil(() -> sn.equals(text(ok, R.id.order_id)));
        // The result screen shows the same amount followed by 元.
        assertEquals(amount + "元", text(ok, R.id.order_price));
        ok.findViewById(R.id.bt_lookData).performClick();
        assertEquals(OrderActivityNew.class.getName(), shadowOf(ok).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVideoShowsItsCourseAndTheBalanceGetsTheServersAnswer() throws Exception {
        logIn("10002");
        // Type 2 is a video, and the order_id "2" selects which video's course is shown.
        ZhifuActivity zhifu = open(2, "2");
        TestBackend.waitUntil(() -> "好习惯二十一天养成计划".equals(text(zhifu, R.id.tv_title)));
        assertEquals("¥29.90", text(zhifu, R.id.tv_heji));

        pay(zhifu, BALANCE);
        TestBackend.waitUntil(() -> "账户余额不足，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
        // The cashier stays open after the refusal.
        assertFalse(zhifu.isFinishing());
    }

    @Test
    public void leavingAShopOrderUnpaidAsksFirstThenListsTheOrders() throws Exception {
        ZhifuActivity zhifu = open(1, placeOrder());
        // The back key is fed to onKeyDown directly, as the device would send it.
        zhifu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog asks first, so the cashier is not finished yet.
        assertFalse(zhifu.isFinishing());

        ArrayList<View> ok = new ArrayList<>();
        // The confirm button is found by its text 确定 in the dialog's window.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        Intent orders = shadowOf(zhifu).getNextStartedActivity();
        assertEquals(OrderActivityNew.class.getName(), orders.getComponent().getClassName());
        // Confirming opens the order list with type 2 and closes the cashier.
        assertEquals(2, orders.getIntExtra("type", 0));
        assertEquals(true, zhifu.isFinishing());
    }

    /** A shop order of one cart line for the seed user 10001; returns its order_sn. */
    private static String placeOrder() throws Exception {
        // Shop orders are made as user 10001, so that user is logged in too.
        logIn("10001");
        // Adds one of goods 2 to user 10001's cart before the order is submitted.
        TestBackend.call(Domain.AddCart, "user_id=10001&goods_id=2&goods_num=1&to_catr=0");
        // Submits the order to address 501; the reply's result is the order_sn string.
        return TestBackend.call(Domain.SubmitOrder, "user_id=10001&address_id=501&act=submit_order").getString("result");
    }

    private static void logIn(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", userId).commit();
    }

    private static ZhifuActivity open(int type, String orderId) {
        // The cashier reads the kind of order from "type" and which one from "order_id".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhifuActivity.class)
                .putExtra("type", type).putExtra("order_id", orderId);
        return Robolectric.buildActivity(ZhifuActivity.class, intent).setup().get();
    }

    /** Chooses the payment method in this row and presses pay. */
    private static void pay(ZhifuActivity zhifu, int row) throws InterruptedException {
        ListView methods = zhifu.findViewById(R.id.listView_zhifu);
        TestBackend.waitUntil(() -> methods.getAdapter() != null);
        // The position and the row id are both the row index.
        methods.performItemClick(methods.getAdapter().getView(row, null, methods), row, row);
        zhifu.findViewById(R.id.bt_ok).performClick();
    }

    private static Intent next(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda keep the intent, since getNextStartedActivity
        // removes each intent it returns, so a second call would not see it again.
        Intent[] started = new Intent[1];
        TestBackend.waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
