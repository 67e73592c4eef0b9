/*
 * A Robolectric test of the play history screen: it must list the course of a lesson the user
 * watched, open that course when the row is clicked, and delete the entry after confirmation. The
 * viewing is recorded first through a server call, then the screen is built and its list awaited.
 * After the delete both the list and the server's history must be empty.
 */
package com.solsaza.yixue.view.shipin.Play_History;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.shipin.VideoItem_Activity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Play_History_ActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void listsTheWatchedCoursesOpensOneAndDeletesOne() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10002").commit();
        TestBackend.call(Domain.GetVideoUrl, "user_id=10002&id=1051"); // lessons watched earlier
        Play_History_Activity history = Robolectric.buildActivity(Play_History_Activity.class).setup().get();
        ListView list = history.findViewById(R.id.play_history_listView);
        // Exactly one course is expected in the history.
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 1);
        // getView builds the row straight from the adapter, so it can be read and clicked without
        // a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("儿童营养与睡眠", ((TextView) row.findViewById(R.id.play_history_title)).getText().toString());

        // Clicking the row must open course 6, the course that lesson 1051 belongs to, passing its
        // id as a string extra.
        list.performItemClick(row, 0, 0);
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(VideoItem_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("6", opened.getStringExtra("id"));

        // Deleting asks for confirmation, and pressing 确定 must empty both the list and the
        // server's history.
        row.findViewById(R.id.play_history_del).performClick();
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, TestBackend.call(Domain.GuanKanJilu, "user_id=10002").getJSONArray("result").length());
    }
}
