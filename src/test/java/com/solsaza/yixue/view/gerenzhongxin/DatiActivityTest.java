/*
 * Runs DatiActivity for course 5 under Robolectric with the test backend. Lessons are first
 * reported as watched over HTTP, and then the exam is opened. Answers are tapped in its ViewPager
 * pages, and the main looper's clock is advanced past the countdown's limits. Outcomes are read
 * from toasts and the next started activity. One test recreates the activity and checks that a
 * question page is restored with its text.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Course 5's exam: 1. true/false (right: 正确), 2. single choice (right: B). */
@RunWith(RobolectricTestRunner.class)
public class DatiActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void answersTheExamHandsItInAfterHalfAnHourAndPasses() throws Exception {
        DatiActivity dati = open("10002");
        tap(question(dati, 0).findViewById(R.id.linear_dui));
        tap(dati.findViewById(R.id.xiayiti));
        // xiayiti moves the pager to the second question, index 1.
        assertEquals(1, ((ViewPager) dati.findViewById(R.id.viewpager)).getCurrentItem());
        tap(question(dati, 1).findViewById(R.id.linear_B));

        tap(dati.findViewById(R.id.linear_jiaojuan));
        // Handing in before 30 minutes is refused with a toast and the exam stays open.
        assertEquals("30分钟内不可以交卷", ShadowToast.getTextOfLatestToast());
        // Half an hour on the countdown (its one-second ticks run a little late on the looper's frames).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        tap(dati.findViewById(R.id.linear_jiaojuan));
        // The dialog is confirmed by its title before its 交卷 button is pressed.
        click("交卷", "是否确实交卷?");
        TestBackend.waitUntil(dati::isFinishing);
        Intent certificate = shadowOf(dati).getNextStartedActivity();
        assertEquals(TianXieDataYouJiActivity.class.getName(), certificate.getComponent().getClassName());
        assertEquals("5", certificate.getStringExtra("id"));
        // zs_id must be present and non-empty; if the extra were missing, isEmpty would throw
        // instead of the assertion failing.
        assertEquals(false, certificate.getStringExtra("zs_id").isEmpty());
    }

    @Test
    public void anExamLeftBlankIsSentWhenTimeIsUpAndFails() throws Exception {
        DatiActivity dati = open("10003");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(65)); // the hour's countdown, with its late ticks
        // With nothing answered, time running out submits the exam by itself; it scores 0 and goes
        // back to KaoShiZhongXinActivity.
        TestBackend.waitUntil(dati::isFinishing);
        assertEquals("考试不合格，得分0分，请重新学习后再考", ShadowToast.getTextOfLatestToast());
        assertEquals(KaoShiZhongXinActivity.class.getName(), shadowOf(dati).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aQuestionTheSystemMakesAgainStillShowsItsText() throws Exception {
        ActivityController<DatiActivity> dati = opened("10002");
        String title = ((TextView) question(dati.get(), 0).findViewById(R.id.tv_timu)).getText().toString();
        // recreate() destroys and rebuilds the activity, so the page fragment is made again and
        // must still show the same question text.
        dati.recreate();
        // The rebuilt page may appear only after the data arrives, hence the wait.
        TestBackend.waitUntil(() -> question(dati.get(), 0) != null);
        assertEquals(title, ((TextView) question(dati.get(), 0).findViewById(R.id.tv_timu)).getText().toString());
    }

    private static DatiActivity open(String user) throws Exception {
        return opened(user).get();
    }

    /** The exam of course 5 once every lesson is watched. */
    private static ActivityController<DatiActivity> opened(String user) throws Exception {
        // Each lesson of video 5 is reported watched for this user by a plain GET; reading the
        // whole response makes the request complete before the exam opens.
        for (String lesson : new String[]{"1041", "1042"}) {
            try (InputStream in = new URL(Domain.HOST + Domain.VideoDataJinDu + "?user_id=" + user + "&video_id=5&catalog_id=" + lesson).openStream()) {
                in.readAllBytes();
            }
        }
        // The login is stored after the progress calls, which carry the user in their URL.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", user).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DatiActivity.class).putExtra("id", "5");
        ActivityController<DatiActivity> dati = Robolectric.buildActivity(DatiActivity.class, intent).setup();
        // Once page 1's fragment exists both question pages are built, so callers can tap either.
        TestBackend.waitUntil(() -> question(dati.get(), 1) != null);
        return dati;
    }

    /** ButterKnife takes one click per frame. */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    private static View question(DatiActivity dati, int page) {
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>; null
        // means the page isn't created yet or has no view.
        android.support.v4.app.Fragment f = dati.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
        return f == null ? null : f.getView();
    }

    private static void click(String label, String title) {
        ArrayList<View> found = new ArrayList<>();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // The title must match exactly one view, which confirms the right dialog is showing.
        assertEquals(1, found.size());
        // The second search appends to the same list, so index 0 stays the title view and index 1
        // is the first other view whose text contains the label.
        dialog.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(1).performClick();
    }
}
