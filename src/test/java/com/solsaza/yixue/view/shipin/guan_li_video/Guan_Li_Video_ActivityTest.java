/*
 * Checks the screen that manages a user's own uploaded videos. The test publishes a video through
 * post, opens the activity, and reaches each ViewPager tab's ListView through list. It then checks
 * the row in the all tab and the under-review tab, the edit intent and the delete confirmation. It
 * finishes by asking the server about the deleted id. The edit and delete clicks go to a row built
 * detached through the adapter.
 */
package com.solsaza.yixue.view.shipin.guan_li_video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.gerenzhongxin.FabuShipinActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Guan_Li_Video_ActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void listsMyVideosByReviewStateEditsAndDeletesOne() throws Exception {
        // The activity takes the user from preferences, while the post below names user 10003
        // explicitly, so both refer to the same account.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10003").commit();
        // A newly published video is still under review, so it shows in the all tab with a review
        // status and in the review tab.
        post(Domain.FaBuVideo, "user_id=10003&video_name=MyClass&cat_id=101&thumb=static/img/video1.png");
        Guan_Li_Video_Activity manage = Robolectric.buildActivity(Guan_Li_Video_Activity.class).setup().get();
        ListView all = list(manage, 0);
        TestBackend.waitUntil(() -> all.getAdapter().getCount() == 1);
        // getView with a null convertView inflates a detached row bound to item 0; the test later
        // clicks the edit and delete buttons on this row.
        View row = all.getAdapter().getView(0, null, all);
        assertEquals("MyClass", ((TextView) row.findViewById(R.id.tv_guanLi)).getText().toString());
        assertEquals("审核中", ((TextView) row.findViewById(R.id.iv_guanLi_status)).getText().toString());

        ((TabLayout) manage.findViewById(R.id.tabLayout)).getTabAt(1).select(); // 审核中
        ListView reviewing = list(manage, 1);
        TestBackend.waitUntil(() -> reviewing.getAdapter().getCount() == 1);
        // the first tab's row stays bound; going back to it would reload it while the deletion runs

        row.findViewById(R.id.tv_guanLi_edit).performClick();
        // The edit intent carries the video's id as a String extra; it is kept to query the server
        // after deletion.
        Intent edit = shadowOf(manage).getNextStartedActivity();
        assertEquals(FabuShipinActivity.class.getName(), edit.getComponent().getClassName());
        String id = edit.getStringExtra("id");

        // Delete asks for confirmation first; the confirm button is found by its label in the
        // latest dialog, and the all tab then empties asynchronously.
        row.findViewById(R.id.tv_guanLi_del).performClick();
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        TestBackend.waitUntil(() -> all.getAdapter().getCount() == 0);
        // Querying the publish route with the deleted id returns the not-found message, showing
        // the deletion reached the server.
        assertEquals("视频不存在", TestBackend.call(Domain.FaBuVideo, "user_id=10003&id=" + id).getString("msg"));
    }

    private static ListView list(Guan_Li_Video_Activity manage, int page) throws InterruptedException {
        // FragmentPagerAdapter tags each page as "android:switcher:" plus the ViewPager id plus
        // ":" plus the position; the wait covers pages that are only created after a layout or tab
        // change.
        String tag = "android:switcher:" + R.id.viewpager + ":" + page;
        TestBackend.waitUntil(() -> manage.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return manage.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.video_guanLi_listView);
    }

    /**
     * setDoOutput makes HttpURLConnection send a POST; the form body is written as UTF-8, and the
     * reply must be JSON with status 1 or the test fails.
     */
    private static void post(String route, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Domain.HOST + route).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(1, new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getInt("status"));
    }
}
