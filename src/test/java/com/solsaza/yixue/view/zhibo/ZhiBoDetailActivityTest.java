/*
 * Covers the live detail screen for ended lives: playing a replay, favouriting, and the paywall
 * for a paid replay, plus sharing without WeChat. Both tests open through open, which stores the
 * user id and waits for the title to be filled, the sign that the detail data has been bound.
 */
package com.solsaza.yixue.view.zhibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jzvd.JZUtils;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.utils.MyJZVideoPlayer;
import com.solsaza.yixue.view.money.ZhifuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZhiBoDetailActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void playsTheReplayOfAnEndedLiveAndFavouritesIt() throws Exception {
        // User 10001 with live 4 gets one replay; performItemClick on a detached row at position 0
        // fires the list's item listener, which sets up the player with that replay's file.
        ZhiBoDetailActivity detail = open("10001", "4");
        assertEquals("趣味数学思维", text(detail, R.id.videoTitie));
        ListView replays = detail.findViewById(R.id.huiFangList);
        assertEquals(1, replays.getAdapter().getCount());
        replays.performItemClick(replays.getAdapter().getView(0, null, replays), 0, 0);
        MyJZVideoPlayer player = detail.findViewById(R.id.jZVideoPlayer);
        TestBackend.waitUntil(() -> String.valueOf(JZUtils.getCurrentFromDataSource(player.dataSourceObjects, player.currentUrlMapIndex))
                .endsWith("static/video/replay401.mp4"));

        detail.findViewById(R.id.imgShouCang).performClick();
        TestBackend.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPaidReplayAsksToBuyTheLive() throws Exception {
        // User 10002 with live 3 gets the paywall as soon as the detail loads, so no click is
        // needed before reading the latest popup.
        ZhiBoDetailActivity detail = open("10002", "3");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(true, popup.isShowing());
        View paywall = popup.getContentView();
        assertEquals("19.90", ((TextView) paywall.findViewById(R.id.video_price)).getText().toString());
        // Confirming creates the purchase and starts ZhifuActivity with type 7 and order id "3".
        paywall.findViewById(R.id.jihuo_zhanghao).performClick();
        Intent[] pay = new Intent[1];
        TestBackend.waitUntil(() -> (pay[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(ZhifuActivity.class.getName(), pay[0].getComponent().getClassName());
        assertEquals(7, pay[0].getIntExtra("type", 0));
        assertEquals("3", pay[0].getStringExtra("order_id"));

        // Without WeChat installed the share icon only toasts.
        detail.findViewById(R.id.iv_doing_share).performClick();
        assertEquals("没有安装微信!", ShadowToast.getTextOfLatestToast());
    }

    private static ZhiBoDetailActivity open(String user, String id) throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", user).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhiBoDetailActivity.class).putExtra("id", id);
        ZhiBoDetailActivity detail = Robolectric.buildActivity(ZhiBoDetailActivity.class, intent).setup().get();
        // An empty title means the detail reply has not been applied yet; waiting on it keeps the
        // tests from reading half-filled views.
        TestBackend.waitUntil(() -> !text(detail, R.id.videoTitie).isEmpty());
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
