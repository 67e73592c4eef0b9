/*
 * Fills in the live-broadcast application form and checks its validation order and submission. A
 * title that is too short is rejected first. With the text fields valid, a missing start time is
 * rejected next. Both times are then set by confirming the date dialogs, and the submit leads to
 * the payment screen. The fee is read back from the server using the order id passed to that
 * screen.
 */
package com.solsaza.yixue.view.zhibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.money.ZhifuActivity;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShenQingZhiBoActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void appliesToBroadcastAndGoesOnToPayTheFee() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10001").commit();
        ShenQingZhiBoActivity apply = Robolectric.buildActivity(ShenQingZhiBoActivity.class).setup().get();
        // A two-character title is below the four-character minimum the toast states, so
        // submission stops at the title check.
        type(apply, R.id.edit_title, "直播");
        apply.findViewById(R.id.tv_liji_shenqing).performClick();
        assertEquals("直播主题至少4个字符，最多60个字符", ShadowToast.getTextOfLatestToast());

        type(apply, R.id.edit_title, "家长课堂直播");
        type(apply, R.id.edit_name, "王老师");
        type(apply, R.id.edit_phone, "13800000001");
        // With title, name and phone filled, the next check is the missing start time.
        apply.findViewById(R.id.tv_liji_shenqing).performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        // Each time row opens a picker dialog; confirming with its label accepts the preset value,
        // which fills both the start and the end time.
        for (int row : new int[]{R.id.ll_kaishi, R.id.ll_jieshu}) {
            apply.findViewById(row).performClick();
            ArrayList<View> ok = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
            ok.get(0).performClick();
        }
        String start = ((TextView) apply.findViewById(R.id.tv_kaishi_time)).getText().toString();
        // The assertion message is the actual text, so a failure shows what the start time looked
        // like instead of only the pattern.
        assertTrue(start, start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        apply.findViewById(R.id.tv_liji_shenqing).performClick();
        Intent[] pay = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the one found inside the wait
        // is kept through the one-element array.
        TestBackend.waitUntil(() -> (pay[0] = shadowOf(apply).getNextStartedActivity()) != null);
        assertEquals(ZhifuActivity.class.getName(), pay[0].getComponent().getClassName());
        assertEquals(3, pay[0].getIntExtra("type", 0));
        // The order is fetched by the id handed to ZhifuActivity, so the 100.00 fee is the
        // server's amount for this exact application.
        JSONObject order = TestBackend.call(Domain.ShenQingZhiBoPay, "user_id=10001&order_id=" + pay[0].getStringExtra("order_id"))
                .getJSONObject("result").getJSONObject("order");
        assertEquals("100.00", order.getString("order_amount"));
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
