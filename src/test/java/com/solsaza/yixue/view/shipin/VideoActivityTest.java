/*
 * Drives the video list screen under Robolectric against the test backend. Each test opens the
 * activity through open, which stores a user id in the "user_info" preferences and waits for the
 * first rows. The tests then click search, the category popup, the price sort and list rows, and
 * check the list contents, labels, arrow icons and the intents the screen starts. Titles are read
 * through firstTitle, which returns an empty string while no row exists, so the polling conditions
 * can keep trying instead of throwing.
 */
package com.solsaza.yixue.view.shipin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * The backend is started before every test, because each screen under test fetches its list
     * over the network as soon as it is created.
     */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void searchesAndFiltersByCategoryThenOpensTheVideo() throws Exception {
        // Extra "type" 3 with no cat_id opens the unfiltered list: the title shows the
        // all-categories label and the adapter holds all ten courses.
        VideoActivity list = open(new Intent().putExtra("type", 3));
        RecyclerView videos = list.findViewById(R.id.video_recyclerview);
        assertEquals("全部分类", ((TextView) list.findViewById(R.id.title_name)).getText().toString());
        assertEquals(10, videos.getAdapter().getItemCount());

        // With the search field still empty, the click only raises a toast asking for input and
        // does not reload the list.
        list.findViewById(R.id.img_search).performClick();
        assertEquals("请输入您想搜索的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) list.findViewById(R.id.title_search)).setText("绘画");
        list.findViewById(R.id.img_search).performClick();
        // The search reloads asynchronously, so the test waits for the adapter to shrink to one
        // course before reading the title.
        TestBackend.waitUntil(() -> videos.getAdapter().getItemCount() == 1);
        assertEquals("亲子绘画入门", firstTitle(videos));

        // 父母谷 opens its sub-categories; 习惯养成 (cat 102) holds one course.
        list.findViewById(R.id.ll_fenLei).performClick();
        // The category picker is a PopupWindow, so its content is reached through the application
        // shadow's latest popup rather than through the activity's views.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView categories = popup.findViewById(R.id.fenlei_recyclerview);
        TestBackend.waitUntil(() -> categories.getChildCount() > 0);
        // Clicking a top-level category row expands a nested sub-category RecyclerView inside that
        // same row, which fills only after its own request answers.
        categories.getChildAt(0).findViewById(R.id.item).performClick();
        RecyclerView subs = categories.getChildAt(0).findViewById(R.id.zifenlei_recyclerview);
        TestBackend.waitUntil(() -> subs.getChildCount() == 2);
        subs.getChildAt(1).findViewById(R.id.item).performClick();
        // The filtered reload replaces the rows asynchronously, so the test waits for the expected
        // first title and only then checks that the count is one.
        TestBackend.waitUntil(() -> "好习惯二十一天养成计划".equals(firstTitle(videos)));
        assertEquals(1, videos.getAdapter().getItemCount());
        // The filter label switches from its default text to the chosen sub-category's name.
        assertEquals("习惯养成", ((TextView) list.findViewById(R.id.tv_fenLei)).getText().toString());

        // Tapping a row does not launch anything under Robolectric; the intent is recorded, and it
        // carries the course id as a String extra "id", here "2".
        videos.getChildAt(0).findViewById(R.id.item).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoItem_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
    }

    @Test
    public void thePriceSortStartsDescendingAndThenTurns() throws Exception {
        // "type" 1 with "cat_id" 1 opens the list restricted to one category, whose name becomes
        // the title.
        VideoActivity list = open(new Intent().putExtra("type", 1).putExtra("cat_id", 1));
        RecyclerView videos = list.findViewById(R.id.video_recyclerview);
        assertEquals("父母谷", ((TextView) list.findViewById(R.id.title_name)).getText().toString());
        ImageView arrow = list.findViewById(R.id.price_jianTou);

        // The first tap sorts by price from high to low and points the arrow at filter_down; the
        // second tap reverses the order and switches it to filter_up, with the same three courses
        // in both orders.
        list.findViewById(R.id.ll_price).performClick();
        TestBackend.waitUntil(() -> "好习惯二十一天养成计划".equals(firstTitle(videos)));
        assertEquals(R.drawable.filter_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        list.findViewById(R.id.ll_price).performClick();
        TestBackend.waitUntil(() -> "如何与孩子好好说话".equals(firstTitle(videos)));
        assertEquals(R.drawable.filter_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        assertEquals(3, videos.getAdapter().getItemCount());
    }

    /**
     * commit writes the user id synchronously, so the activity reads it when setup runs create,
     * start and resume; the method returns only once at least one row is laid out, so callers can
     * read children directly.
     */
    private static VideoActivity open(Intent extras) throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10001").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtras(extras);
        VideoActivity list = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        RecyclerView videos = list.findViewById(R.id.video_recyclerview);
        TestBackend.waitUntil(() -> videos.getChildCount() > 0);
        return list;
    }

    /**
     * getChildAt gives null while nothing is laid out, and this returns "" in that case so waiting
     * predicates simply evaluate to false.
     */
    private static String firstTitle(RecyclerView videos) {
        View row = videos.getChildAt(0);
        return row == null ? "" : ((TextView) row.findViewById(R.id.video_title)).getText().toString();
    }
}
