/*
 * Drives the exam centre screen for user 10001 against the test backend. The test checks the first
 * course row's title and status texts, and checks that clicking that row starts the video screen
 * with course id 1. It then records course 5's progress and exam straight over HTTP and opens the
 * screen again. The second row should now show the pass status and open the certificate form with
 * id 5 and type 0. open() stores the user id before building the activity, and it returns only
 * once the list has its two rows.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.shipin.VideoItem_Activity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KaoShiZhongXinActivityTest {

    /**
     * The backend has to be running before any activity is built, because open() waits for rows
     * that only come from its answers.
     */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void listsTheExamCoursesByStateAndOpensTheCourseOrTheCertificate() throws Exception {
        KaoShiZhongXinActivity centre = open();
        RecyclerView courses = centre.findViewById(R.id.video_recyclerview);
        // getChildAt counts rows that are attached, which is why open() blocks until exactly two
        // are laid out.
        View first = courses.getChildAt(0);
        assertEquals("如何与孩子好好说话", text(first, R.id.video_title));
        assertEquals("未学习", text(first, R.id.tv_xuexi_zhuangtai));
        assertEquals("证书未颁发", text(first, R.id.zhengshu_zhuangtai));
        // Robolectric records the click's intent without launching it, and getNextStartedActivity
        // takes that intent off its queue.
        first.findViewById(R.id.item).performClick();
        Intent course = shadowOf(centre).getNextStartedActivity();
        assertEquals(VideoItem_Activity.class.getName(), course.getComponent().getClassName());
        assertEquals("1", course.getStringExtra("id"));

        // Course 5 watched and its exam passed (both answers right).
        get(Domain.VideoDataJinDu + "?user_id=10001&video_id=5&catalog_id=1041");
        get(Domain.VideoDataJinDu + "?user_id=10001&video_id=5&catalog_id=1042");
        get(Domain.JiaoJuan + "?user_id=10001&video_id=5&daan="
                + URLEncoder.encode("[{\"id\":1,\"answer\":\"A\"},{\"id\":2,\"answer\":\"B\"}]", "UTF-8"));
        // A new activity is built here because the first one still holds the list it loaded before
        // the exam was submitted.
        KaoShiZhongXinActivity again = open();
        // Index 1 is course 5's row, the one whose click carries id 5 below.
        View passed = ((RecyclerView) again.findViewById(R.id.video_recyclerview)).getChildAt(1);
        assertEquals("考试合格", text(passed, R.id.tv_xuexi_zhuangtai));
        passed.findViewById(R.id.item).performClick();
        Intent certificate = shadowOf(again).getNextStartedActivity();
        assertEquals(TianXieDataYouJiActivity.class.getName(), certificate.getComponent().getClassName());
        assertEquals("5", certificate.getStringExtra("id"));
        // A certificate that has not been issued yet is opened with type 0. The issued one checked
        // in the postage test arrives with type 1.
        assertEquals(0, certificate.getIntExtra("type", -1));
    }

    /**
     * Writes the user id with commit(), which writes at once, so the screen can read it during
     * setup(). Then it polls until both rows exist, because the list fills asynchronously after
     * the backend answers.
     */
    private static KaoShiZhongXinActivity open() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10001").commit();
        KaoShiZhongXinActivity centre = Robolectric.buildActivity(KaoShiZhongXinActivity.class).setup().get();
        RecyclerView courses = centre.findViewById(R.id.video_recyclerview);
        TestBackend.waitUntil(() -> courses.getChildCount() == 2);
        return centre;
    }

    /**
     * Reads a row child's text as a plain String so it can be compared with assertEquals.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Sends a GET for a route on Domain.HOST and reads the body to the end, so the request has
     * finished before the next one. The answer itself is thrown away.
     */
    private static void get(String route) throws Exception {
        try (InputStream in = new URL(Domain.HOST + route).openStream()) {
            in.readAllBytes();
        }
    }
}
