/*
 * Robolectric tests for the one-to-one and home-visit teacher detail screens, run against the test
 * backend. The open helper logs in by writing user_id into the "user_info" preferences and builds
 * the screen with the teacher id as the "id" extra. It then waits until both the intro text and
 * the course rows have arrived. Tests then click the like button, course rows, checkboxes and the
 * pay button, and check counts, totals, toasts and the intents the screen starts. Every value that
 * depends on a backend reply is read through TestBackend.waitUntil, because replies arrive after
 * the click returns.
 */
package com.solsaza.yixue.view.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The one-to-one teacher's detail (TeacherDataActivity) and the home-visit teacher's (TeacherShangMenDataActivity). */
@RunWith(RobolectricTestRunner.class)
public class TeacherDataActivityTest {

    /**
     * Runs before each test, so every screen built here talks to a running backend.
     */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsTheTeacherLikesThenUnlikesOpensACourseAndBooksTheChosenOne() throws Exception {
        TeacherDataActivity teacher = open(TeacherDataActivity.class, "10002", 1);
        assertEquals("1/3", text(teacher, R.id.tv_zhishiqi)); // the video, then two pictures

        // The first click likes teacher 1, so the count goes from 0 to 1 once the server answers.
        teacher.findViewById(R.id.relativeLayout_zan).performClick();
        TestBackend.waitUntil(() -> "1".equals(text(teacher, R.id.tv_zan_num)));
        // A second screen built fresh for the same teacher also reads 1, which shows the like was
        // stored by the backend and is not only a local counter change.
        assertEquals("1", text(open(TeacherDataActivity.class, "10002", 1), R.id.tv_zan_num));
        // The second click unlikes, so the count returns to 0.
        teacher.findViewById(R.id.relativeLayout_zan).performClick();
        TestBackend.waitUntil(() -> "0".equals(text(teacher, R.id.tv_zan_num)));

        RecyclerView courses = teacher.findViewById(R.id.recycler_kecheng);
        // Clicking the first course row opens the course detail with that course's id, 201, as the
        // "id" extra.
        courses.getChildAt(0).performClick();
        Intent course = shadowOf(teacher).getNextStartedActivity();
        assertEquals(201, course.getIntExtra("id", 0));
        KeChengDataActivity courseScreen = Robolectric.buildActivity(KeChengDataActivity.class, course).setup().get();
        WebView page = courseScreen.findViewById(R.id.webView);
        // The course screen shows a web page whose URL is Domain.HOST plus the course route with
        // id=201.
        TestBackend.waitUntil(() -> (Domain.HOST + "index.php?m=Home&c=Teacher&a=course&id=201").equals(shadowOf(page).getLastLoadedUrl()));

        // Only the second row's checkbox is ticked, so only course 202 is selected and the total
        // is ¥150.00.
        courses.getChildAt(1).findViewById(R.id.check_box).performClick();
        assertEquals("¥150.00", text(teacher, R.id.tv_total_price));
        teacher.findViewById(R.id.tv_go_pay).performClick();
        Intent book = shadowOf(teacher).getNextStartedActivity();
        assertEquals(LijiYuYueActivity.class.getName(), book.getComponent().getClassName());
        // "ids" carries just the checked course, and "id" carries teacher 1 as passed to open.
        assertEquals("202", book.getStringExtra("ids"));
        assertEquals(1, book.getIntExtra("id", 0));
    }

    @Test
    public void theHomeVisitTeacherBooksAllCoursesInTheHomeVisitForm() throws Exception {
        TeacherShangMenDataActivity teacher = open(TeacherShangMenDataActivity.class, "10002", 3);
        // Pressing pay with no course selected shows a toast instead of starting the booking form.
        teacher.findViewById(R.id.tv_go_pay).performClick();
        assertEquals("请选择预约课程!", ShadowToast.getTextOfLatestToast());

        // Select-all ticks both of teacher 3's courses, giving a ¥5000.00 total and the
        // comma-joined ids "204,205".
        teacher.findViewById(R.id.check_box_all).performClick();
        assertEquals("¥5000.00", text(teacher, R.id.tv_total_price));
        teacher.findViewById(R.id.tv_go_pay).performClick();
        Intent book = shadowOf(teacher).getNextStartedActivity();
        assertEquals(ShangMenLijiYuYueActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("204,205", book.getStringExtra("ids"));
        assertEquals(3, book.getIntExtra("id", 0));
    }

    @Test
    public void aLikeWhileLoggedOutShowsTheServersMessage() throws Exception {
        // An empty user_id means logged out, so the like request is answered with the server's
        // "请先登录" message.
        TeacherDataActivity teacher = open(TeacherDataActivity.class, "", 2);
        teacher.findViewById(R.id.relativeLayout_zan).performClick();
        TestBackend.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at 0 because the refused like changed nothing.
        assertEquals("0", text(teacher, R.id.tv_zan_num));
    }

    /**
     * Stores the user id before the screen is built, so the screen reads it from user_info from
     * the start.
     */
    private static <T extends Activity> T open(Class<T> screen, String userId, int id) throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", userId).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id).putExtra("name", "");
        T teacher = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView courses = teacher.findViewById(R.id.recycler_kecheng);
        // Waits for both the intro text and at least one course row, because callers click rows
        // right away.
        TestBackend.waitUntil(() -> !text(teacher, R.id.teacher_jianjie).isEmpty() && courses.getChildCount() > 0);
        return teacher;
    }

    /**
     * Reads a TextView's current text as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
