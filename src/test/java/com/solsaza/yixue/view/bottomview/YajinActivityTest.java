package com.solsaza.yixue.view.bottomview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.money.BuyYearFreeActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yixue.server.YixueServer;

@RunWith(RobolectricTestRunner.class)
public class YajinActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void listsAPaidAnnualFeeAndOffersToBuyAnother() throws Exception {
        // A new member: the annual fee opens videos, which the seed users must keep closed for other tests.
        String user = newUser("13700000021");
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", user).commit();
        String sn = call(Domain.BuyYearFreeGoPay, "user_id=" + user + "&pay_code=alipayMobile")
                .getJSONObject("result").getJSONObject("order_info").getString("order_sn");
        assertTrue(YixueServer.markPaid(sn));

        YajinActivity yajin = Robolectric.buildActivity(YajinActivity.class).setup().get();
        ListView list = yajin.findViewById(R.id.listView_yajin);
        TestBackend.waitUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals("199.00元", ((TextView) yajin.findViewById(R.id.tv_yajin1)).getText().toString());
        boolean listed = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            listed |= ((TextView) row.findViewById(R.id.tv_desc)).getText().toString().contains(sn)
                    && ((TextView) row.findViewById(R.id.tv_money)).getText().toString().equals("¥199.00");
        }
        assertTrue(listed);

        yajin.findViewById(R.id.linearlayout_gopay).performClick();
        assertEquals(BuyYearFreeActivity.class.getName(), shadowOf(yajin).getNextStartedActivity().getComponent().getClassName());
    }

    private static String newUser(String mobile) throws Exception {
        call(Domain.SendCode, "mobile=" + mobile);
        call(Domain.ZhuCe, "mobile=" + mobile + "&code=" + YixueServer.lastSmsCode(mobile));
        return call(Domain.SetMiMa, "mobile=" + mobile + "&password=123456&password2=123456").getJSONObject("result").getString("user_id");
    }

    private static JSONObject call(String route, String query) throws Exception {
        try (InputStream in = new URL(Domain.HOST + route + "&" + query).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
