/*
 * Tests the withdrawal screen for user 10001, whose withdrawable amount starts at 99.80. open
 * waits for the label to show that amount. submit types an amount and presses submit. The first
 * test checks amounts refused on the screen: below 5.00, not a number, and above the available
 * amount. The second makes three withdrawals of 20, 10 and 10.50, by Alipay, bank card and Alipay
 * again. Each one lowers the label by its amount, and the test checks the records list and the
 * payment method the backend stored.
 */
package com.solsaza.yixue.view.money;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing the seed promoter's income (99.80 in the seed data). */
@RunWith(RobolectricTestRunner.class)
public class TixianActivityTest {

    /**
     * Starts the backend before each test.
     */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void refusesLessThanTheMinimumAndMoreThanIsAvailable() throws Exception {
        TixianActivity tixian = open();
        // 3 is below the 5.00 minimum.
        submit(tixian, "3");
        assertEquals("最小提现金额为5.00", ShadowToast.getTextOfLatestToast());
        // A lone "." is not a number and is refused with the same minimum message.
        submit(tixian, ".");
        assertEquals("最小提现金额为5.00", ShadowToast.getTextOfLatestToast());
        // 120 is more than the 99.80 available, so the toast names the available amount.
        submit(tixian, "120");
        assertEquals("您的可提现金额为99.80", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitsAWithdrawalToAlipayAndListsItInTheRecords() throws Exception {
        TixianActivity tixian = open();
        type(tixian, R.id.wx_zfb_zhangHao, "13800000001");
        type(tixian, R.id.wx_zfb_trueName, "林晓");
        // 99.80 - 20 = 79.80, the amount the label must show after the server accepts.
        submit(tixian, "20");
        TestBackend.waitUntil(() -> "提现申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.waitUntil(() -> "(可提现金额79.80元)".equals(text(tixian, R.id.keTiMoney)));

        tixian.findViewById(R.id.tiXianJiLu).performClick();
        ListView records = tixian.findViewById(R.id.tiXianJiLuList);
        // The first withdrawal is the only record so far.
        TestBackend.waitUntil(() -> records.getAdapter().getCount() == 1);
        View row = records.getAdapter().getView(0, null, records);
        // A new request is listed as 审核中, with its amount shown to two decimals.
        assertEquals("审核中", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("¥20.00", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());

        // Back on 申请提现 the form only loads; its own submit withdraws again.
        tixian.findViewById(R.id.shenQingTiXian).performClick();
        TestBackend.waitUntil(() -> "(可提现金额79.80元)".equals(text(tixian, R.id.keTiMoney)));
        // Switches the form to the bank-card fields.
        tixian.findViewById(R.id.rel_yhk).performClick();
        type(tixian, R.id.bankName, "农业银行");
        type(tixian, R.id.bankTrueName, "林晓");
        type(tixian, R.id.bankNum, "6228480000000000000");
        // 79.80 - 10 = 69.80.
        submit(tixian, "10");
        TestBackend.waitUntil(() -> "(可提现金额69.80元)".equals(text(tixian, R.id.keTiMoney)));
        tixian.findViewById(R.id.tiXianJiLu).performClick();
        // The records list is looked up again after coming back to the tab.
        ListView again = tixian.findViewById(R.id.tiXianJiLuList);
        TestBackend.waitUntil(() -> again.getAdapter().getCount() == 2);

        // The form made again starts at 支付宝, as shown, and submits under it without a method being tapped.
        tixian.findViewById(R.id.shenQingTiXian).performClick();
        TestBackend.waitUntil(() -> "(可提现金额69.80元)".equals(text(tixian, R.id.keTiMoney)));
        type(tixian, R.id.wx_zfb_zhangHao, "13800000001");
        type(tixian, R.id.wx_zfb_trueName, "林晓");
        // 69.80 - 10.50 = 59.30, so decimal amounts are taken whole.
        submit(tixian, "10.50");
        TestBackend.waitUntil(() -> "(可提现金额59.30元)".equals(text(tixian, R.id.keTiMoney)));
        // Reads the stored records straight from the backend to see the method each was saved
        // under.
        JSONArray stored = TestBackend.call(Domain.TiXianJiLu, "user_id=10001").getJSONArray("result");
        String method = null;
        for (int i = 0; i < stored.length(); i++) {
            // Finds the record by its money string; if several matched, the last would win, and if
            // none did, method stays null and the check fails.
            if (stored.getJSONObject(i).getString("money").equals("10.50")) {
                method = stored.getJSONObject(i).getString("pay_radio");
            }
        }
        assertEquals("alipay", method);
    }

    private static TixianActivity open() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10001").commit();
        TixianActivity tixian = Robolectric.buildActivity(TixianActivity.class).setup().get();
        // Waiting for the full amount shows the screen's data has loaded before any input is
        // typed.
        TestBackend.waitUntil(() -> "(可提现金额99.80元)".equals(text(tixian, R.id.keTiMoney)));
        return tixian;
    }

    private static void submit(TixianActivity tixian, String money) {
        type(tixian, R.id.inputTiXianMoney, money);
        tixian.findViewById(R.id.submit).performClick();
    }

    /**
     * Sets the field's text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
