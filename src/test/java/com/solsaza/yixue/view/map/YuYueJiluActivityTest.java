/*
 * Tests the booking record lists and detail screens for one-to-one and home-visit bookings. Each
 * test first creates a booking straight through TestBackend.call, with the fields the booking
 * forms send, and keeps the returned order_id. It then opens the records screen as user 10003. Row
 * and detail texts are compared against the server's own answers, such as the order number fetched
 * by orderSn. The one-to-one test also switches status tabs to show the booking listed only under
 * 安排中.
 */
package com.solsaza.yixue.view.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My bookings: one-to-one (YuYueJiluActivity, YuYueDataActivity) and home visits (TeacherYuYueJilu/DataActivity). */
@RunWith(RobolectricTestRunner.class)
public class YuYueJiluActivityTest {

    /**
     * Starts the backend before each test.
     */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void listsTheBookingByStatusAndShowsItsDetail() throws Exception {
        // Books course 201 with teacher 1 through the one-to-one booking route.
        String id = book(Domain.KechengYuYue, "201", 1);
        YuYueJiluActivity records = open(YuYueJiluActivity.class);
        RecyclerView list = records.findViewById(R.id.yuyue_recycler);
        TestBackend.waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // The order number is not known in advance, so it is read from the detail route and the
        // row must show the same value.
        assertEquals("订单号:" + orderSn(Domain.YuYueData, id), text(row, R.id.tv_yy_dingdanhao));
        // A new booking is listed as 安排中.
        assertEquals("安排中", text(row, R.id.tv_yy_dingdanstatus));
        assertEquals("讲课地点：广州天河区", text(row, R.id.tv_address));
        // The total is course 201's price, ¥200.00.
        assertEquals("合计：¥200.00", text(row, R.id.heJi));

        // The only booking is not in the 已安排 tab, so that tab leaves the list hidden.
        records.findViewById(R.id.relative_yianpai).performClick();
        TestBackend.waitUntil(() -> list.getVisibility() == View.GONE);
        // Returning to 安排中 shows the list again with the one booking.
        records.findViewById(R.id.relative_anpaizhong).performClick();
        TestBackend.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(records).getNextStartedActivity();
        // The detail intent carries the numeric order id as "id".
        assertEquals(Integer.parseInt(id), detail.getIntExtra("id", 0));
        View course = courseOf(Robolectric.buildActivity(YuYueDataActivity.class, detail).setup().get());
        assertEquals("亲子沟通一对一", text(course, R.id.shop_name));
        assertEquals("主讲老师：王静", text(course, R.id.tv_teacher));
        assertEquals("课程对象：家长", text(course, R.id.tv_duixiang));
        // The time sent as "2027年03月01日 - 2027年03月02日" is shown in slashed form.
        assertEquals("课程时间：2027/03/01 - 2027/03/02", text(course, R.id.tv_time));
    }

    @Test
    public void homeVisitBookingsHaveTheirOwnRecordsAndDetail() throws Exception {
        // Books course 206 with teacher 4 through the home-visit booking route.
        String id = book(Domain.ShangMenKechengYuYue, "206", 4);
        TeacherYuYueJiluActivity records = open(TeacherYuYueJiluActivity.class);
        RecyclerView list = records.findViewById(R.id.yuyue_recycler);
        TestBackend.waitUntil(() -> list.getChildCount() == 1);
        // Home-visit order numbers come from their own detail route, LaoshiYuYueData.
        assertEquals("订单号:" + orderSn(Domain.LaoshiYuYueData, id), text(list.getChildAt(0), R.id.tv_yy_dingdanhao));

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(TeacherYuYueDataActivity.class.getName(), detail.getComponent().getClassName());
        TeacherYuYueDataActivity data = Robolectric.buildActivity(TeacherYuYueDataActivity.class, detail).setup().get();
        assertEquals("团体心理辅导", text(courseOf(data), R.id.shop_name));
        // heJi sits outside the course rows, so it is looked up from the whole window.
        assertEquals("合计：¥1500.00", text(data.getWindow().getDecorView(), R.id.heJi));
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // Every booking in this file is made as user 10003, so the records screen must be opened
        // as that user.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10003").commit();
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static View courseOf(Activity detail) throws InterruptedException {
        RecyclerView courses = detail.findViewById(R.id.video_recycler);
        // Waits for the course rows, which fill in after the detail reply arrives.
        TestBackend.waitUntil(() -> courses.getChildCount() > 0);
        return courses.getChildAt(0);
    }

    /** A booking as the booking forms send it; answers its id. */
    private static String book(String route, String courses, int teacherId) throws Exception {
        // Time and address are URL-encoded as UTF-8 because they hold Chinese text and spaces; the
        // reply's result.order_id is returned as a string.
        return TestBackend.call(route, "user_id=10003&video_id=" + courses + "&teacher_id=" + teacherId + "&name=Chen&mobile=13800000003&duixiang=4"
                + "&time=" + URLEncoder.encode("2027年03月01日 - 2027年03月02日", "UTF-8") + "&address=" + URLEncoder.encode("广州天河区", "UTF-8"))
                .getJSONObject("result").getString("order_id");
    }

    private static String orderSn(String route, String id) throws Exception {
        // Reads result.info.order_sn from the detail route for this order id.
        return TestBackend.call(route, "user_id=10003&id=" + id).getJSONObject("result").getJSONObject("info").getString("order_sn");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
