/*
 * Robolectric tests of the order screen reached from the cart: it must show the address and the
 * total including postage, place the order and open payment, and take an address chosen from the
 * address list. Before each test user 10001 is stored in user_info and goods 2 is added to that
 * user's cart, so the screen has a line to price. Expected totals are read from the server rather
 * than fixed.
 */
package com.solsaza.yixue.view.shangcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.gerenzhongxin.AddressListActivity;
import com.solsaza.yixue.view.money.ZhifuActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XiadingdanActivityTest {

    @Before
    public void startBackendWithASelectedLineInTheCart() throws Exception {
        TestBackend.start();
        // The user id is written before the cart call and before any activity is built, so the
        // screen loads this user's cart.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10001").commit();
        TestBackend.call(Domain.AddCart, "user_id=10001&goods_id=2&goods_num=1&to_catr=0");
    }

    @Test
    public void showsAddressAndTotalWithPostageAndPlacesTheOrder() throws Exception {
        // The expected figures come from the server's SubmitOrder answer for address 501 instead
        // of being fixed in the test.
        JSONObject price = TestBackend.call(Domain.SubmitOrder, "user_id=10001&address_id=501").getJSONObject("result");
        XiadingdanActivity order = Robolectric.buildActivity(XiadingdanActivity.class).setup().get();
        // optString keeps the lambda free of the checked JSONException; the label must read ¥
        // followed by payables.
        TestBackend.waitUntil(() -> ("¥" + price.optString("payables")).equals(text(order, R.id.tv_total_price)));
        assertEquals("¥" + price.getString("postFee"), text(order, R.id.tv_yunFei));
        assertEquals("林晓", text(order, R.id.tv_dizhi_name));

        order.findViewById(R.id.bt_tijiao).performClick();
        Intent pay = next(order);
        assertEquals(ZhifuActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets type 1 and the order number in order_id, and that number must then
        // appear in the user's WAITPAY orders.
        assertEquals(1, pay.getIntExtra("type", 0));
        String sn = pay.getStringExtra("order_id");
        assertTrue(TestBackend.call(Domain.OrderList, "user_id=10001&type=WAITPAY").toString().contains(sn));
    }

    @Test
    public void anAddressPickedFromTheListIsShown() throws Exception {
        XiadingdanActivity order = Robolectric.buildActivity(XiadingdanActivity.class).setup().get();
        TestBackend.waitUntil(() -> !text(order, R.id.tv_dizhi_name).isEmpty());

        order.findViewById(R.id.rl_select_address).performClick();
        // The address list is started for a result, which the test supplies itself below.
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(AddressListActivity.class.getName(), pick.getComponent().getClassName());
        Intent picked = new Intent().putExtra("Name", "林小晓").putExtra("Tel", "13800000009")
                .putExtra("Address", "北京市东城区前门大街2号").putExtra("Address_id", "501");
        // Result code 6 with Name, Tel, Address and Address_id extras is what the order screen
        // reads; the shown name and address must switch to the picked ones.
        shadowOf(order).receiveResult(pick, 6, picked);
        assertEquals("林小晓", text(order, R.id.tv_dizhi_name));
        assertEquals("北京市东城区前门大街2号", text(order, R.id.tv_dizhi_address));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        TestBackend.waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
