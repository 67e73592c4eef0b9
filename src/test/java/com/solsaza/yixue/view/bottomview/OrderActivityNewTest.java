/*
 * Drives OrderActivityNew's two order lists for user 10001: shop orders in the pager used when the
 * isok extra is true, and video orders otherwise. Orders are made directly at the backend, some
 * moved on with markPaid and ship. Each test then finds its order's row, checks the status and
 * buttons, and taps pay, details, cancel, confirm receipt or delete. Rows are rebuilt from the
 * list's adapter on every check, so each wait reads the current data after a reload.
 */
package com.solsaza.yixue.view.bottomview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.bottomview.Order.OrderDetailsActivity;
import com.solsaza.yixue.view.money.ZhifuActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import yixue.server.YixueServer;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityNewTest {

    /**
     * Title of the video that BuyVideo with id 2 puts on the video order list, used to find its
     * row.
     */
    private static final String VIDEO = "好习惯二十一天养成计划";

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    /**
     * Runs before each test, as startBackend does, so every screen and helper acts for user 10001.
     */
    @Before
    public void logIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10001").commit();
    }

    @Test
    public void listsAShopOrderToPayOrOpen() throws Exception {
        String sn = placeOrder();
        Activity orders = open(true);
        ListView list = list(orders, R.id.mall_viewpager, 0, R.id.order_list);
        // The row is looked up again after the wait because row() builds a new view each time.
        TestBackend.waitUntil(() -> row(list, R.id.tv_sp_dingdanhao, "订单号:" + sn) != null);
        View row = row(list, R.id.tv_sp_dingdanhao, "订单号:" + sn);
        assertEquals("待付款", ((TextView) row.findViewById(R.id.tv_sp_dingdanstatus)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.bt_delete).getVisibility()); // no route deletes a shop order

        row.findViewById(R.id.bt_fukuan).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(ZhifuActivity.class.getName(), pay.getComponent().getClassName());
        // Type 4 marks a shop order for ZhifuActivity, while the video order test expects 2.
        assertEquals(4, pay.getIntExtra("type", 0));
        assertEquals(sn, pay.getStringExtra("order_id"));

        row.findViewById(R.id.bt_selectXiangqing).performClick();
        assertEquals(OrderDetailsActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelsAnUnpaidShopOrderOnceConfirmed() throws Exception {
        String sn = placeOrder();
        Activity orders = open(true);
        ListView list = list(orders, R.id.mall_viewpager, 0, R.id.order_list);
        TestBackend.waitUntil(() -> row(list, R.id.tv_sp_dingdanhao, "订单号:" + sn) != null);

        row(list, R.id.tv_sp_dingdanhao, "订单号:" + sn).findViewById(R.id.bt_cancle).performClick();
        clickInDialog("确定");
        // Because the row is rebuilt on each check, the wait sees the new status once the list has
        // reloaded with the cancelled order.
        TestBackend.waitUntil(() -> "已取消".equals(((TextView) row(list, R.id.tv_sp_dingdanhao, "订单号:" + sn)
                .findViewById(R.id.tv_sp_dingdanstatus)).getText().toString()));
    }

    @Test
    public void confirmsReceiptOfAPaidAndShippedOrder() throws Exception {
        String sn = placeOrder();
        // The order is paid and shipped before the screen opens, so the first load already shows
        // the receipt button.
        YixueServer.markPaid(sn);
        YixueServer.ship(sn);
        Activity orders = open(true);
        ListView list = list(orders, R.id.mall_viewpager, 0, R.id.order_list);
        TestBackend.waitUntil(() -> row(list, R.id.tv_sp_dingdanhao, "订单号:" + sn) != null);
        View row = row(list, R.id.tv_sp_dingdanhao, "订单号:" + sn);
        assertEquals(View.VISIBLE, row.findViewById(R.id.bt_shouHuo).getVisibility());

        row.findViewById(R.id.bt_shouHuo).performClick();
        clickInDialog("确定");
        TestBackend.waitUntil(() -> "已完成".equals(((TextView) row(list, R.id.tv_sp_dingdanhao, "订单号:" + sn)
                .findViewById(R.id.tv_sp_dingdanstatus)).getText().toString()));
    }

    @Test
    public void theToPayTabMadeAgainByTheSystemStillListsOnlyOrdersToPay() throws Exception {
        String unpaid = placeOrder();
        String shipped = placeOrder();
        YixueServer.markPaid(shipped);
        YixueServer.ship(shipped);
        ActivityController<OrderActivityNew> orders = opened(true);
        // recreate destroys and rebuilds the activity as a configuration change would, and
        // orders.get() then returns the new instance.
        orders.recreate();
        ((ViewPager) orders.get().findViewById(R.id.mall_viewpager)).setCurrentItem(1);
        // Tab 1 is the to-pay list, which must show the unpaid order and not the shipped one.
        ListView toPay = list(orders.get(), R.id.mall_viewpager, 1, R.id.order_list);
        TestBackend.waitUntil(() -> row(toPay, R.id.tv_sp_dingdanhao, "订单号:" + unpaid) != null);
        assertEquals(null, row(toPay, R.id.tv_sp_dingdanhao, "订单号:" + shipped));
    }

    @Test
    public void listsAnUnpaidVideoOrderToPayOrDelete() throws Exception {
        TestBackend.call(Domain.BuyVideo, "user_id=10001&id=2");
        Activity orders = open(false);
        ListView list = list(orders, R.id.video_viewpager, 0, R.id.video_order_list);
        TestBackend.waitUntil(() -> row(list, R.id.tv_sp_jieshao, VIDEO) != null);
        View row = row(list, R.id.tv_sp_jieshao, VIDEO);
        assertEquals("未付款", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());

        row.findViewById(R.id.bt_fukuan).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(ZhifuActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(2, pay.getIntExtra("type", 0));
        assertEquals("2", pay.getStringExtra("order_id"));

        row.findViewById(R.id.bt_delete).performClick();
        clickInDialog("确定");
        TestBackend.waitUntil(() -> row(list, R.id.tv_sp_jieshao, VIDEO) == null);
        // The delete is checked at the backend too, by searching the whole JSON answer of the
        // video order list for the title.
        assertFalse(TestBackend.call(Domain.VideoOrderList, "user_id=10001&type=0").toString().contains(VIDEO));
    }

    /** A shop order of the seed user's selected cart lines; returns its order_sn. */
    private static String placeOrder() throws Exception {
        TestBackend.call(Domain.AddCart, "user_id=10001&goods_id=2&goods_num=1&to_catr=0");
        // The submit route's result is the order_sn that the list rows show after 订单号:.
        return TestBackend.call(Domain.SubmitOrder, "user_id=10001&address_id=501&act=submit_order").getString("result");
    }

    private static Activity open(boolean shopOrders) {
        return opened(shopOrders).get();
    }

    private static ActivityController<OrderActivityNew> opened(boolean shopOrders) {
        // setup() takes the activity through create, start and resume and makes it visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivityNew.class).putExtra("isok", shopOrders);
        return Robolectric.buildActivity(OrderActivityNew.class, intent).setup();
    }

    /** The list of the given tab (0 is "全部") of the given pager. */
    private static ListView list(Activity orders, int pager, int tab, int listId) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>.
        // findFragmentByTag returns null for a page not yet created, which fails here with a
        // NullPointerException.
        return ((OrderActivityNew) orders).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager + ":" + tab).getView().findViewById(listId);
    }

    /** The row whose text view shows this text, built by the list's adapter, or null. */
    private static View row(ListView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row each time, so the result
            // shows the adapter's current data but is not the row on screen.
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                return row;
            }
        }
        // Returning null lets callers wait for a row to appear or to be gone.
        return null;
    }

    /**
     * get(0) throws IndexOutOfBoundsException if the latest dialog has no view with this text.
     */
    private static void clickInDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
