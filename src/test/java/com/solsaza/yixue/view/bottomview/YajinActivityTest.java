/*
 * Checks YajinActivity against a purchase made outside the UI. An order is created through the
 * backend and marked paid directly on the server. The screen must then show the amount and a row
 * for that order, and its pay area must open BuyYearFreeActivity.
 */
package com.solsaza.yixue.view.bottomview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.money.BuyYearFreeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yixue.server.YixueServer;

@RunWith(RobolectricTestRunner.class)
public class YajinActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void listsAPaidAnnualFeeAndOffersToBuyAnother() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10003").commit();
        // The order number comes from result.order_info.order_sn of the pay call and is the key
        // for finding the row later.
        String sn = TestBackend.call(Domain.BuyYearFreeGoPay, "user_id=10003&pay_code=alipayMobile")
                .getJSONObject("result").getJSONObject("order_info").getString("order_sn");
        // markPaid must succeed, since the row search below looks for this order among the paid
        // entries.
        assertTrue(YixueServer.markPaid(sn));

        YajinActivity yajin = Robolectric.buildActivity(YajinActivity.class).setup().get();
        ListView list = yajin.findViewById(R.id.listView_yajin);
        TestBackend.waitUntil(() -> list.getAdapter().getCount() > 0);
        // Read after the list has rows, so the amount has been filled from the same reply.
        assertEquals("199.00元", ((TextView) yajin.findViewById(R.id.tv_yajin1)).getText().toString());
        boolean listed = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // |= keeps listed true once any row has the order number in its description and
            // exactly ¥199.00 as its money; rows for other orders are ignored.
            listed |= ((TextView) row.findViewById(R.id.tv_desc)).getText().toString().contains(sn)
                    && ((TextView) row.findViewById(R.id.tv_money)).getText().toString().equals("¥199.00");
        }
        assertTrue(listed);

        yajin.findViewById(R.id.linearlayout_gopay).performClick();
        assertEquals(BuyYearFreeActivity.class.getName(), shadowOf(yajin).getNextStartedActivity().getComponent().getClassName());
    }
}
