/*
 * Robolectric tests of lesson comments: writing one from a course's comments tab and seeing it
 * listed there, and being refused when the course is not bought. open stores the user id, opens
 * the course, waits for its lesson list, then switches to the comments tab and waits for the
 * comment button. The first test opens the course a second time after saving so the comments are
 * loaded anew.
 */
package com.solsaza.yixue.view.shipin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Lesson comments: the list in the course's comments tab (PingJiaFragment) and writing one. */
@RunWith(RobolectricTestRunner.class)
public class PingLunActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    @Config(qualifiers = "h800dp") // room for the comments under the player on the default small screen
    public void writesACommentOnTheLessonAndItShowsInTheCommentsTab() throws Exception {
        // User 10001 is expected to have bought course 6, so the comment button opens the writing
        // screen.
        VideoItem_Activity item = open("10001", "6");
        item.findViewById(R.id.tv_btn_pinglun).performClick();
        Intent write = shadowOf(item).getNextStartedActivity();
        assertEquals(PingLunActivity.class.getName(), write.getComponent().getClassName());
        // The writing screen gets type 1 and catalog id 1051, the lesson the comment belongs to.
        assertEquals(1, write.getIntExtra("type", 0));
        assertEquals(1051, write.getIntExtra("catalog_id", 0));

        PingLunActivity pingLun = Robolectric.buildActivity(PingLunActivity.class, write).setup().get();
        pingLun.findViewById(R.id.tv_btn_baocun).performClick();
        // An empty comment is refused with a toast and the screen stays open.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        ((EditText) pingLun.findViewById(R.id.et_content)).setText("讲得很实用");
        // The counter shows characters typed out of 1000; the five-character text gives 5/1000.
        assertEquals("5/1000", ((TextView) pingLun.findViewById(R.id.tv_zishu_number)).getText().toString());
        pingLun.findViewById(R.id.tv_btn_baocun).performClick();
        // The screen finishes only once the save has gone through, so its finishing is awaited.
        TestBackend.waitUntil(pingLun::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // Reopening the course loads the comments again, so the count and list must now include
        // the new comment.
        VideoItem_Activity again = open("10001", "6");
        TextView count = again.findViewById(R.id.tv_pinglun_num);
        TestBackend.waitUntil(() -> "1".equals(count.getText().toString()));
        RecyclerView comments = again.findViewById(R.id.pingjia_view);
        TestBackend.waitUntil(() -> comments.getChildCount() == 1);
        assertEquals("讲得很实用", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("林晓", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void commentingOnACourseNotBoughtAsksToBuyItFirst() throws Exception {
        // User 10002 has not bought course 2, so the click only toasts and starts no screen.
        VideoItem_Activity item = open("10002", "2");
        item.findViewById(R.id.tv_btn_pinglun).performClick();
        assertEquals("请先购买视频!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(item).getNextStartedActivity());
    }

    /** The course with its comments tab shown. */
    private static VideoItem_Activity open(String user, String id) throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", user).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoItem_Activity.class).putExtra("id", id);
        VideoItem_Activity item = Robolectric.buildActivity(VideoItem_Activity.class, intent).setup().get();
        ListView lessons = item.findViewById(R.id.mulu_list_view);
        // A set lesson adapter shows the course data has arrived before the tab is switched.
        TestBackend.waitUntil(() -> lessons.getAdapter() != null);
        item.findViewById(R.id.relativeLayout_pinglun).performClick();
        // The comment button exists only once the comments tab has been shown.
        TestBackend.waitUntil(() -> item.findViewById(R.id.tv_btn_pinglun) != null);
        return item;
    }
}
