/*
 * Robolectric tests book a one-to-one teacher and a home-visit teacher through two form screens
 * that use the same view ids, and check the form's rules. open stores the user id and passes
 * course ids and a teacher id. fill types the contact details and picks dates and the audience
 * through dialogs. submit clicks pay and waits for the next started screen. Each booking is then
 * read back from the test backend using the order id handed to the payment screen.
 */
package com.solsaza.yixue.view.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.money.ZhifuActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking a one-to-one teacher (LijiYuYueActivity) and a home-visit teacher (ShangMenLijiYuYueActivity). */
@RunWith(RobolectricTestRunner.class)
public class LijiYuYueActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void booksTheChosenCoursesAndGoesToPayForTheBooking() throws Exception {
        // Courses 201 and 202 of teacher 1 are booked together.
        LijiYuYueActivity form = open(LijiYuYueActivity.class, "10002", "201,202", 1);
        fill(form, "13800000002");
        // Both date dialogs are confirmed without changing the date, so start and end are today in
        // year-month-day form.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        assertEquals(today + " - " + today, ((TextView) form.findViewById(R.id.et_jiangke_time)).getText().toString());
        assertEquals("学生", ((TextView) form.findViewById(R.id.tv_jiangke_duixiang)).getText().toString());

        Intent pay = submit(form);
        assertEquals(ZhifuActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(10, pay.getIntExtra("type", 0));
        // The price extra is a Serializable string: 350.00 for the two courses.
        assertEquals("350.00", pay.getSerializableExtra("price"));
        JSONObject booking = TestBackend.call(Domain.YuYueData, "user_id=10002&id=" + pay.getStringExtra("order_id")).getJSONObject("result");
        // The booking has one list entry per booked course, so two here.
        assertEquals(2, booking.getJSONArray("list").length());
        JSONObject first = booking.getJSONArray("list").getJSONObject(0);
        assertEquals(today + " - " + today, first.getString("time"));
        assertEquals("广州天河区", first.getString("address"));
        // Picker value 2 is stored as audience 3.
        assertEquals(3, first.getInt("duixiang"));
    }

    @Test
    public void booksAHomeVisitAndGoesToPayForIt() throws Exception {
        // This is a home visit with teacher 3 for course 204, and the payment type is 11 instead
        // of 10.
        ShangMenLijiYuYueActivity form = open(ShangMenLijiYuYueActivity.class, "10002", "204", 3);
        fill(form, "13800000002");
        Intent pay = submit(form);
        assertEquals(ZhifuActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(11, pay.getIntExtra("type", 0));
        JSONObject booking = TestBackend.call(Domain.LaoshiYuYueData, "user_id=10002&id=" + pay.getStringExtra("order_id")).getJSONObject("result");
        assertEquals("何教授", booking.getJSONObject("info").getString("teacher_name"));
        // The order amount for this one course is 2000.00.
        assertEquals("2000.00", booking.getJSONObject("info").getString("order_amount"));
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        assertEquals(today + " - " + today, booking.getJSONArray("list").getJSONObject(0).getString("time"));
    }

    @Test
    public void checksTheFormAndThatTheUserIsLoggedIn() throws Exception {
        LijiYuYueActivity form = open(LijiYuYueActivity.class, "10002", "201", 1);
        // A seven-digit phone number fails the phone check.
        fill(form, "1380000");
        form.findViewById(R.id.tv_liji_zhifu).performClick();
        assertEquals("请检查联系人电话!", ShadowToast.getTextOfLatestToast());

        // With an empty user id the form is otherwise valid, but the login toast shows and no
        // screen is started.
        LijiYuYueActivity loggedOut = open(LijiYuYueActivity.class, "", "201", 1);
        fill(loggedOut, "13800000002");
        loggedOut.findViewById(R.id.tv_liji_zhifu).performClick();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(loggedOut).getNextStartedActivity());
    }

    private static <T extends Activity> T open(Class<T> screen, String userId, String ids, int teacherId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", userId).commit();
        // Both screens get the same extras: ids is a comma-separated course list and id is the
        // teacher.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ids", ids).putExtra("id", teacherId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Name, phone and address typed; today as start and end, and 学生 as the audience, picked in the dialogs. */
    private static void fill(Activity form, String phone) {
        ((EditText) form.findViewById(R.id.edit_name)).setText("周明");
        ((EditText) form.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_jiangke_didian)).setText("广州天河区");
        // Each pass opens the time dialog, switches it to start or end with that button, and
        // confirms the date already shown.
        for (int button : new int[]{R.id.btn_start_time, R.id.btn_end_time}) {
            form.findViewById(R.id.ll_jiangke_shijian).performClick();
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            confirm(ShadowDialog.getLatestDialog());
        }
        // The audience dialog's NumberPicker is found by type, and value 2 picks its third entry.
        form.findViewById(R.id.ll_jiangke_duixiang).performClick();
        Dialog audience = ShadowDialog.getLatestDialog();
        ((NumberPicker) find(audience.getWindow().getDecorView(), NumberPicker.class)).setValue(2); // 校长, 园长, 学生, ...
        confirm(audience);
    }

    /**
     * A depth-first search returns the first view of the given type, including the root, or null
     * if there is none.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void confirm(Dialog picker) {
        ArrayList<View> ok = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches the confirm label; if nothing matches, get(0)
        // throws.
        ok.get(0).performClick();
    }

    private static Intent submit(Activity form) throws InterruptedException {
        form.findViewById(R.id.tv_liji_zhifu).performClick();
        Intent[] started = new Intent[1];
        // The one-element array carries the consumed intent out of the lambda.
        TestBackend.waitUntil(() -> (started[0] = shadowOf(form).getNextStartedActivity()) != null);
        return started[0];
    }
}
