package com.solsaza.yixue.view.shipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jzvd.JZUtils;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.utils.MyJZVideoPlayer;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoItem_ActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsTheCourseWithItsLessonsAndCallsCustomerService() throws Exception {
        VideoItem_Activity item = open("10001", "6");
        assertEquals("免费", text(item, R.id.videoPrice));
        assertEquals("何医生", text(item, R.id.viderTeacher));
        assertEquals(Domain.HOST + Domain.VideoWeb + "6", shadowOf((WebView) item.findViewById(R.id.webView)).getLastLoadedUrl());
        ListView lessons = item.findViewById(R.id.mulu_list_view);
        assertEquals(2, lessons.getAdapter().getCount());
        assertEquals("第2课", ((TextView) lessons.getAdapter().getView(1, null, lessons).findViewById(R.id.video_mulu_title)).getText().toString());

        item.findViewById(R.id.ke_fu).performClick();
        Intent dial = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void playsALessonAndMarksItDoneWhenItEnds() throws Exception {
        VideoItem_Activity item = open("10002", "1");
        ListView lessons = item.findViewById(R.id.mulu_list_view);
        // Row 0 is the course's works entry, row 1 the first lesson.
        TestBackend.waitUntil(() -> lessons.getChildCount() == 4);
        View first = lessons.getChildAt(1);
        assertEquals("未完成", ((TextView) first.findViewById(R.id.tv_zhuangtai)).getText().toString());
        first.findViewById(R.id.item).performClick();
        MyJZVideoPlayer player = item.findViewById(R.id.jZVideoPlayer);
        TestBackend.waitUntil(() -> String.valueOf(JZUtils.getCurrentFromDataSource(player.dataSourceObjects, player.currentUrlMapIndex)).endsWith("static/video/lesson.mp4"));
        click("继续播放"); // not on Wi-Fi under Robolectric

        player.onAutoCompletion(); // what the media layer reports at the end (nothing decodes here)
        TestBackend.waitUntil(() -> "已完成".equals(((TextView) lessons.getChildAt(1).findViewById(R.id.tv_zhuangtai)).getText().toString()));
        assertEquals("未完成", ((TextView) lessons.getChildAt(2).findViewById(R.id.tv_zhuangtai)).getText().toString());
    }

    private static VideoItem_Activity open(String user, String id) throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", user).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoItem_Activity.class).putExtra("id", id);
        VideoItem_Activity item = Robolectric.buildActivity(VideoItem_Activity.class, intent).setup().get();
        ListView lessons = item.findViewById(R.id.mulu_list_view);
        TestBackend.waitUntil(() -> lessons.getAdapter() != null);
        return item;
    }

    private static void click(String label) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
