/*
 * Robolectric tests drive the sign-up form for an activity time slot against a local test backend
 * that is started before each test. Each test logs a user in by writing a user id into shared
 * preferences. It then builds the form with a time-slot id and waits until the server data has
 * filled it, through the helpers open, fill, logIn and text. Results are checked through on-screen
 * text, the latest toast and the next started activity. A submitted order is also checked by
 * querying the backend directly.
 */
package com.solsaza.yixue.view.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import yixue.server.YixueServer;

@RunWith(RobolectricTestRunner.class)
public class BaoMing_ActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void signsUpTwoChildrenAndAnAdultAndGoesToPayTheOrder() throws Exception {
        // User 10002 on slot 101 starts with one child and one adult: the child's 120.00 plus the
        // adult's 80.00 gives the 200.00 total asserted below.
        BaoMing_Activity baoMing = open("10002", 101);
        assertEquals("¥120.00/人", text(baoMing, R.id.tv_child_money));
        assertEquals("支付¥200.00", text(baoMing, R.id.tv_baoMing_pay));
        ((ViewGroup) baoMing.findViewById(R.id.add_sub_child)).getChildAt(2).performClick();
        assertEquals("支付¥320.00", text(baoMing, R.id.tv_baoMing_pay));

        fill(baoMing, "周明", "13800000002", "440101198511031234");
        baoMing.findViewById(R.id.tv_baoMing_submit).performClick();
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so the one-element array keeps the value the
        // lambda saw, because a lambda cannot assign a local variable.
        TestBackend.waitUntil(() -> (started[0] = shadowOf(baoMing).getNextStartedActivity()) != null);
        assertEquals(DoingOrder_Activity.class.getName(), started[0].getComponent().getClassName());

        // The order is read back from the server using the order id the form passed to the payment
        // screen, so counts and total are checked as stored, not only as displayed.
        JSONObject order = TestBackend.call(Domain.DoingOrderDetail, "user_id=10002&order_id=" + started[0].getStringExtra("order_id"))
                .getJSONObject("result");
        assertEquals(2, order.getInt("child_num"));
        assertEquals(1, order.getInt("adult_num"));
        assertEquals("320.00", order.getString("zong_price"));
        assertEquals("周明", order.getString("order_name"));
        // The payment request sent to the server must not carry the ID-card number.
        assertFalse(YixueServer.lastQuery("activity/act_pay").contains("id_card"));
    }

    @Test
    public void checksHeadcountAndIdCardBeforeSending() throws Exception {
        BaoMing_Activity baoMing = open("10002", 101);
        // A ten-character ID number fails the form's check and produces the ID-card toast.
        fill(baoMing, "周明", "13800000002", "4401011985");
        baoMing.findViewById(R.id.tv_baoMing_submit).performClick();
        assertEquals("请检查联系人身份证号码", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) baoMing.findViewById(R.id.add_sub_child)).getChildAt(0).performClick();
        ((ViewGroup) baoMing.findViewById(R.id.add_sub_man)).getChildAt(0).performClick();
        // Child 0 of each counter lowers it, so both counts drop from one to zero and the total
        // drops to 0.00.
        assertEquals("支付¥0.00", text(baoMing, R.id.tv_baoMing_pay));
        baoMing.findViewById(R.id.tv_baoMing_submit).performClick();
        assertEquals("至少需要一人参加活动", ShadowToast.getTextOfLatestToast());
        // With nobody attending, the submit click must not start any screen.
        assertEquals(null, shadowOf(baoMing).getNextStartedActivity());
    }

    @Test
    public void aTimeSlotThatHasStartedShowsTheServersMessage() throws Exception {
        logIn("10002");
        // Slot 401 is one the backend treats as already started, so the only check is that the
        // server's closed-session message shows as a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoMing_Activity.class).putExtra("timeId", 401);
        Robolectric.buildActivity(BaoMing_Activity.class, intent).setup();
        TestBackend.waitUntil(() -> "该场次已截止报名".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static BaoMing_Activity open(String userId, int timeId) throws InterruptedException {
        logIn(userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoMing_Activity.class).putExtra("timeId", timeId);
        BaoMing_Activity baoMing = Robolectric.buildActivity(BaoMing_Activity.class, intent).setup().get();
        // Waiting for both the theme and a price label with the pay prefix means the slot details
        // and the computed total have arrived before a test reads or clicks anything.
        TestBackend.waitUntil(() -> !text(baoMing, R.id.baoMing_theme).isEmpty() && text(baoMing, R.id.tv_baoMing_pay).startsWith("支付"));
        return baoMing;
    }

    private static void fill(Activity activity, String name, String mobile, String idCard) {
        ((EditText) activity.findViewById(R.id.et_baoMing_mane)).setText(name);
        ((EditText) activity.findViewById(R.id.et_baoMing_phone)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_baoMing_shenfenzheng)).setText(idCard);
        ((EditText) activity.findViewById(R.id.et_baoMing_youxiang)).setText("zhou@example.com");
        ((EditText) activity.findViewById(R.id.et_baoMing_xueli)).setText("本科");
    }

    private static void logIn(String userId) {
        // Being logged in here means only that user_info holds this user_id. commit writes it
        // synchronously, so the activity built next reads it, and an empty id stands for logged
        // out.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", userId).commit();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
