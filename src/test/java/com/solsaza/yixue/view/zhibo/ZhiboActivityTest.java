/*
 * Drives the live list screen: filtering by live state and by category, and the screen each kind
 * of live opens. A live in progress opens the room, an ended one opens the detail screen, the
 * apply button opens the application form, and without a login a live only toasts. open stores the
 * user id and waits for rows. categories opens the category popup and waits for its rows, and
 * title reads a row's title or "" while the row is absent.
 */
package com.solsaza.yixue.view.zhibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZhiboActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void listsLivesByStateAndOpensTheLiveRoomOrTheReplay() throws Exception {
        ZhiboActivity zhibo = open("10001");
        RecyclerView lives = zhibo.findViewById(R.id.listView_zhibo);
        // With no filter all four lives are listed.
        assertEquals(4, lives.getAdapter().getItemCount());

        zhibo.findViewById(R.id.tv_zhiboZhong).performClick(); // 直播中
        // Count and title are checked together because the old rows can linger until the filtered
        // reply is bound.
        TestBackend.waitUntil(() -> lives.getAdapter().getItemCount() == 1 && "青春期亲子沟通".equals(title(lives, 0)));
        assertEquals("直播中", ((TextView) lives.getChildAt(0).findViewById(R.id.zhibo_status)).getText().toString());
        // The double-tap guard wants 2 s of uptime since the last tap (starting from 0); Robolectric's clock starts near 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With the clock advanced by idleFor, the tap passes the guard and starts
        // ZhiBoWebViewActivity with the live's id, title and a room URL ending in its id.
        lives.getChildAt(0).findViewById(R.id.item).performClick();
        Intent room = shadowOf(zhibo).getNextStartedActivity();
        assertEquals(ZhiBoWebViewActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("1", room.getStringExtra("id"));
        assertEquals("青春期亲子沟通", room.getStringExtra("title"));
        assertTrue(room.getStringExtra("url"), room.getStringExtra("url").endsWith("c=Live&a=room&id=1"));

        zhibo.findViewById(R.id.tv_yijieshu).performClick(); // 已结束
        // The ended filter yields two lives; the first, live 3, opens ZhiBoDetailActivity instead
        // of the room.
        TestBackend.waitUntil(() -> lives.getAdapter().getItemCount() == 2 && "阅读理解答题技巧".equals(title(lives, 0)));
        lives.getChildAt(0).findViewById(R.id.item).performClick();
        Intent replay = shadowOf(zhibo).getNextStartedActivity();
        assertEquals(ZhiBoDetailActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("3", replay.getStringExtra("id"));

        // The apply button starts ShenQingZhiBoActivity.
        zhibo.findViewById(R.id.shenqing_zhibo).performClick();
        assertEquals(ShenQingZhiBoActivity.class.getName(), shadowOf(zhibo).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filtersByCategoryAndBackToAllCategories() throws Exception {
        ZhiboActivity zhibo = open("10001");
        RecyclerView lives = zhibo.findViewById(R.id.listView_zhibo);
        // 学科辅导 opens its sub-categories; 语文 (21) holds one live.
        RecyclerView categories = categories(zhibo);
        // Row 1 is expanded to show its nested sub-category list, and the wait lasts until both
        // sub-rows exist before the first is clicked.
        categories.getChildAt(1).findViewById(R.id.item).performClick();
        RecyclerView subs = categories.getChildAt(1).findViewById(R.id.zifenlei_recyclerview);
        TestBackend.waitUntil(() -> subs.getChildCount() == 2);
        subs.getChildAt(0).findViewById(R.id.item).performClick();
        TestBackend.waitUntil(() -> lives.getAdapter().getItemCount() == 1 && "阅读理解答题技巧".equals(title(lives, 0)));
        // The category label now shows the chosen sub-category.
        assertEquals("语文", ((TextView) zhibo.findViewById(R.id.tv_fenlei)).getText().toString());

        // The list now starts with 全部分类, which brings every live back.
        RecyclerView again = categories(zhibo);
        assertEquals("全部分类", ((TextView) again.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        again.getChildAt(0).findViewById(R.id.item).performClick();
        // Choosing the all-categories entry reloads all four lives and resets the label.
        TestBackend.waitUntil(() -> lives.getAdapter().getItemCount() == 4);
        assertEquals("全部分类", ((TextView) zhibo.findViewById(R.id.tv_fenlei)).getText().toString());
    }

    @Test
    public void aLiveRoomNeedsALogin() throws Exception {
        // An empty user id means not logged in: tapping a live only toasts, and no activity is
        // started.
        ZhiboActivity zhibo = open("");
        RecyclerView lives = zhibo.findViewById(R.id.listView_zhibo);
        zhibo.findViewById(R.id.tv_zhiboZhong).performClick();
        TestBackend.waitUntil(() -> lives.getAdapter().getItemCount() == 1 && "青春期亲子沟通".equals(title(lives, 0)));
        lives.getChildAt(0).findViewById(R.id.item).performClick();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(zhibo).getNextStartedActivity());
    }

    private static ZhiboActivity open(String user) throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", user).commit();
        ZhiboActivity zhibo = Robolectric.buildActivity(ZhiboActivity.class).setup().get();
        RecyclerView lives = zhibo.findViewById(R.id.listView_zhibo);
        // Returns only after at least one live row has been laid out, so tests can index children
        // directly.
        TestBackend.waitUntil(() -> lives.getChildCount() > 0);
        return zhibo;
    }

    private static RecyclerView categories(ZhiboActivity zhibo) throws InterruptedException {
        zhibo.findViewById(R.id.ll_quanbu).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView categories = popup.findViewById(R.id.fenlei_recyclerview);
        // The wait asks for more than one row because callers index row 1 as well as row 0.
        TestBackend.waitUntil(() -> categories.getChildCount() > 1);
        return categories;
    }

    private static String title(RecyclerView lives, int row) {
        View v = lives.getChildAt(row);
        // Returns "" while the row is absent, so polling predicates stay false instead of
        // throwing.
        return v == null ? "" : ((TextView) v.findViewById(R.id.tv_jieshao)).getText().toString();
    }
}
