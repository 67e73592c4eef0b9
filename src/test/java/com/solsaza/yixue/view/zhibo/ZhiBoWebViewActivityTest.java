/*
 * Opens the live room screen with the url, title and id extras and checks that the title is shown
 * and the URL is loaded into the WebView as given. For user 10002 a paywall for live 2 then
 * appears. Confirming it starts the payment screen with type 8, the order id and the room URL. The
 * share icon, once visible, only toasts because WeChat is missing.
 */
package com.solsaza.yixue.view.zhibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.money.ZhifuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZhiBoWebViewActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsTheLiveRoomAndAPaidLiveAsksToBuyIt() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10002").commit();
        // The room URL is built on Domain.HOST for live id 2; the same string is expected back in
        // the WebView and in the payment intent's live_url extra.
        String url = Domain.HOST + "index.php?m=Home&c=Live&a=room&id=2";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhiBoWebViewActivity.class)
                .putExtra("url", url).putExtra("title", "小升初怎么准备").putExtra("id", "2");
        ZhiBoWebViewActivity room = Robolectric.buildActivity(ZhiBoWebViewActivity.class, intent).setup().get();
        assertEquals("小升初怎么准备", ((TextView) room.findViewById(R.id.name_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) room.findViewById(R.id.zhibo_webview)).getLastLoadedUrl());

        // The paywall is shown only after the purchase state comes back asynchronously, so the
        // test waits for a popup that is actually showing.
        TestBackend.waitUntil(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        View paywall = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("9.90", ((TextView) paywall.findViewById(R.id.video_price)).getText().toString());
        // The confirm click leads to ZhifuActivity with type 8 and order id "2", and it passes on
        // the room URL as live_url.
        paywall.findViewById(R.id.jihuo_zhanghao).performClick();
        Intent[] pay = new Intent[1];
        TestBackend.waitUntil(() -> (pay[0] = shadowOf(room).getNextStartedActivity()) != null);
        assertEquals(ZhifuActivity.class.getName(), pay[0].getComponent().getClassName());
        assertEquals(8, pay[0].getIntExtra("type", 0));
        assertEquals("2", pay[0].getStringExtra("order_id"));
        assertEquals(url, pay[0].getStringExtra("live_url"));

        View share = room.findViewById(R.id.iv_doing_share);
        // isShown needs the view and every ancestor visible and attached, so the wait lasts until
        // the share icon has been revealed.
        TestBackend.waitUntil(share::isShown);
        share.performClick();
        assertEquals("没有安装微信!", ShadowToast.getTextOfLatestToast());
    }
}
