/*
 * Builds an unpaid shop order for user 10001 directly at the backend, looks up its order_id in the
 * awaiting-payment list, then opens OrderDetailsActivity on it. The test waits for the order
 * number to appear and checks the status, the consignee and the pay button. It then cancels
 * through the confirmation dialog, after which both action buttons must be gone.
 */
package com.solsaza.yixue.view.bottomview.Order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsTheOrderAndCancelsItOnceConfirmed() throws Exception {
        // The user id is committed before the screen is built, so the screen acts for the same
        // user as the backend calls.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10001").commit();
        TestBackend.call(Domain.AddCart, "user_id=10001&goods_id=3&goods_num=2&to_catr=0");
        // The submit route answers with the order_sn, while the detail screen needs the order_id,
        // so the loop below finds one from the other.
        String sn = TestBackend.call(Domain.SubmitOrder, "user_id=10001&address_id=501&act=submit_order").getString("result");
        JSONArray orders = TestBackend.call(Domain.OrderList, "user_id=10001&type=WAITPAY").getJSONArray("result");
        String id = null;
        // If no listed order has this sn, id stays null and the screen starts without an id.
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getString("order_sn").equals(sn)) {
                id = orders.getJSONObject(i).getString("order_id");
            }
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("id", id);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // Waiting on this order's number, rather than on any text, makes sure the fields shown
        // belong to this order.
        TestBackend.waitUntil(() -> ("订单号:" + sn).equals(text(details, R.id.tv_sp_dingdanhao)));
        assertEquals("待付款", text(details, R.id.tv_type));
        assertEquals("收货人:林晓", text(details, R.id.tv_dizhi_name));
        assertEquals(View.VISIBLE, details.findViewById(R.id.bt_gotopay).getVisibility());

        details.findViewById(R.id.bt_qvxiao).performClick();
        clickInDialog("确定");
        TestBackend.waitUntil(() -> "已取消".equals(text(details, R.id.tv_type)));
        assertEquals(View.GONE, details.findViewById(R.id.bt_qvxiao).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.bt_gotopay).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * get(0) throws IndexOutOfBoundsException when the latest dialog has no view with this text.
     */
    private static void clickInDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
