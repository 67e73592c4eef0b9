/*
 * Opens MessageActivity against the backend and reads the titles of the rows the RecyclerView has
 * laid out. It checks that the newer of two known videos comes first, and that tapping its row
 * starts VideoItem_Activity with that video's id as a string extra.
 */
package com.solsaza.yixue.view.bottomview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.view.shipin.VideoItem_Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void listsTheNewestVideosFirstAndARowOpensItsVideo() throws Exception {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.rlv);
        // At least two laid-out rows are needed before two titles can be compared, and
        // getChildCount counts only rows currently laid out, not all of the adapter's items.
        TestBackend.waitUntil(() -> list.getChildCount() > 1);

        assertEquals("消息", ((TextView) messages.findViewById(R.id.name_title)).getText().toString());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.video_title)).getText().toString());
        }
        // The seed's newest video (added a day ago) comes before the one added two days ago.
        int newest = titles.indexOf("高效学习的五个方法");
        // indexOf gives -1 for a missing title, so the check fails if either title is absent; the
        // message shows the titles as they were read.
        assertTrue(titles.toString(), newest >= 0 && newest < titles.indexOf("听孩子讲故事"));

        View row = list.getChildAt(newest).findViewById(R.id.item);
        row.performClick();
        Intent video = shadowOf(messages).getNextStartedActivity();
        assertEquals(VideoItem_Activity.class.getName(), video.getComponent().getClassName());
        assertEquals("3", video.getStringExtra("id"));
    }
}
