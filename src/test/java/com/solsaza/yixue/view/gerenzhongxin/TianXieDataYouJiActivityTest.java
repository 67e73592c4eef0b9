/*
 * Follows a certificate ordered by post, from the passed exam to the issued view, for user 10003.
 * Progress and correct answers go straight to the backend, and the exam answer supplies the zs_id
 * for the form. The form must load the certificate page by that id and refuse an empty address.
 * Once filled, it must finish into the payment screen with type 9. After paying by order sn on the
 * server, the exam centre shows the certificate issued and opens it with type 1. That opened form
 * shows the courier placeholder and the saved address, and hides the submit button. open() returns
 * only once the postage price has loaded.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.money.ZhifuActivity;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import yixue.server.YixueServer;

@RunWith(RobolectricTestRunner.class)
public class TianXieDataYouJiActivityTest {

    /**
     * Every step here, including the direct calls before any screen opens, goes to the backend.
     */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void ordersTheCertificateByPostAndShowsItIssuedOncePaid() throws Exception {
        // Saved once for the whole test. The exam centre built later reads the same user without
        // it being set again.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10003").commit();
        // Course 5 watched and its exam passed (both answers right).
        TestBackend.call(Domain.VideoDataJinDu, "user_id=10003&video_id=5&catalog_id=1041");
        // The second catalog entry of course 5, which completes its progress before the exam is
        // submitted.
        TestBackend.call(Domain.VideoDataJinDu, "user_id=10003&video_id=5&catalog_id=1042");
        // The exam answer's result holds zs_id, the certificate id that the form needs as an
        // extra.
        String zsId = TestBackend.call(Domain.JiaoJuan, "user_id=10003&video_id=5&daan="
                + URLEncoder.encode("[{\"id\":1,\"answer\":\"A\"},{\"id\":2,\"answer\":\"B\"}]", "UTF-8")).getJSONObject("result").getString("zs_id");

        TianXieDataYouJiActivity youJi = open(new Intent().putExtra("id", "5").putExtra("zs_id", zsId));
        // The page is loaded from a URL ending in "a=zhengshu&zs_id=" followed by that id.
        assertTrue(shadowOf((WebView) youJi.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("a=zhengshu&zs_id=" + zsId));
        // With the fields still empty, the address is the first value asked for.
        youJi.findViewById(R.id.tv_btn_tijiao).performClick();
        assertEquals("请输入收货地址", ShadowToast.getTextOfLatestToast());
        type(youJi, R.id.edit_address, "广州市天河区体育西路1号");
        type(youJi, R.id.edit_username, "陈雨");
        type(youJi, R.id.edit_userphone, "13800000003");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        youJi.findViewById(R.id.tv_btn_tijiao).performClick();
        // Once the order is created the form finishes and starts ZhifuActivity with type 9 and an
        // order_id extra.
        TestBackend.waitUntil(youJi::isFinishing);
        Intent pay = shadowOf(youJi).getNextStartedActivity();
        assertEquals(ZhifuActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(9, pay.getIntExtra("type", 0));

        // Billing answers unpaid; once the postage is paid the exam centre shows the certificate issued.
        String sn = TestBackend.call(Domain.ZhengshuZhifu, "user_id=10003&pay_code=alipayMobile&order_id=" + pay.getStringExtra("order_id"))
                .getJSONObject("result").getJSONObject("order_info").getString("order_sn");
        // The payment is marked directly on the server by the order sn that billing returned. true
        // confirms the order was found.
        assertTrue(YixueServer.markPaid(sn));
        KaoShiZhongXinActivity centre = Robolectric.buildActivity(KaoShiZhongXinActivity.class).setup().get();
        RecyclerView courses = centre.findViewById(R.id.video_recyclerview);
        TestBackend.waitUntil(() -> courses.getChildCount() == 2);
        // Index 1 is course 5's row in the two-row list.
        View row = courses.getChildAt(1);
        assertEquals("证书已颁发", ((TextView) row.findViewById(R.id.zhengshu_zhuangtai)).getText().toString());
        row.findViewById(R.id.item).performClick();
        Intent issued = shadowOf(centre).getNextStartedActivity();
        // Type 1 opens the form in its issued mode.
        assertEquals(1, issued.getIntExtra("type", 0));

        // The intent from the exam centre is reused, so the form gets exactly the extras that the
        // row sent.
        TianXieDataYouJiActivity sent = open(issued);
        TextView express = sent.findViewById(R.id.tv_kuaididan);
        // The courier text arrives after setup, so the test waits for it to be non-empty before
        // comparing.
        TestBackend.waitUntil(() -> express.getText().length() > 0);
        assertEquals("制证中,稍后更新物流单号,敬请关注!", express.getText().toString());
        assertEquals("广州市天河区体育西路1号", ((EditText) sent.findViewById(R.id.edit_address)).getText().toString());
        assertEquals(View.GONE, sent.findViewById(R.id.tv_btn_tijiao).getVisibility());
    }

    /**
     * Merges the given extras into an explicit intent for the form, then waits for the postage
     * price of 10.00, which shows that the form's data has loaded.
     */
    private static TianXieDataYouJiActivity open(Intent extras) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TianXieDataYouJiActivity.class).putExtras(extras);
        TianXieDataYouJiActivity youJi = Robolectric.buildActivity(TianXieDataYouJiActivity.class, intent).setup().get();
        TextView price = youJi.findViewById(R.id.youji_price);
        TestBackend.waitUntil(() -> "运费:¥10.00".equals(price.getText().toString()));
        return youJi;
    }

    /**
     * Sets the EditText directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
