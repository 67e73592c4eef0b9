/*
 * Tests the annual-fee purchase screen as user 10002. It waits for the payment methods list,
 * checks the ¥199.00 fee and the three methods, and tries two methods that cannot complete here,
 * ending with no further screen started.
 */
package com.solsaza.yixue.view.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyYearFreeActivityTest {

    /**
     * Starts the backend before the test.
     */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsTheAnnualFeeAndStaysUnpaid() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10002").commit();
        BuyYearFreeActivity buy = Robolectric.buildActivity(BuyYearFreeActivity.class).setup().get();
        ListView methods = buy.findViewById(R.id.listView_zhifu);
        // The methods list gets its adapter after the screen has loaded, so the test waits before
        // reading it.
        TestBackend.waitUntil(() -> methods.getAdapter() != null);
        assertEquals("¥199.00", ((TextView) buy.findViewById(R.id.order_price)).getText().toString());
        assertEquals(3, methods.getAdapter().getCount());

        buy.findViewById(R.id.bt_ok).performClick(); // WeChat, the first method, is chosen
        assertEquals("没有安装微信!", ShadowToast.getTextOfLatestToast());
        // Position 2 is the balance row, the one ZhifuActivityTest names BALANCE, and the server
        // refuses it for lack of funds.
        methods.performItemClick(methods.getAdapter().getView(2, null, methods), 2, 2);
        buy.findViewById(R.id.bt_ok).performClick();
        TestBackend.waitUntil(() -> "账户余额不足，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
        // No screen is started when the payment is refused.
        assertNull(shadowOf(buy).getNextStartedActivity());
    }
}
