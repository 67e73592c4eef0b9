/*
 * Opens TuiGuangActivity as two different users. For 10001 the screen shows her name, the
 * promotion panel and a fan count, and tapping that count shows her fans. For 10002 the panel
 * stays hidden, and a notice ending in a phone number shows instead.
 */
package com.solsaza.yixue.view.bottomview.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TuiGuangActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsAPromoterHerCodeAndHerFans() throws Exception {
        TuiGuangActivity promotion = open("10001");
        TestBackend.waitUntil(() -> "林晓".equals(text(promotion, R.id.tv_username)));
        assertEquals(View.VISIBLE, promotion.findViewById(R.id.ll_tuiguangData).getVisibility());
        assertEquals("粉丝2人", text(promotion, R.id.tv_fensi));

        promotion.findViewById(R.id.tv_fensi).performClick();
        assertTrue(promotion.findViewById(R.id.relativeLayout_fensi).isShown());
        RecyclerView fans = promotion.findViewById(R.id.fensi_list);
        TestBackend.waitUntil(() -> fans.getAdapter() != null);
        // Compares the first two fans in the adapter's order.
        assertEquals("周明,陈老师", nickname(fans, 0) + "," + nickname(fans, 1));
    }

    @Test
    public void tellsSomeoneWhoIsNoPromoterWhomToCall() throws Exception {
        TuiGuangActivity promotion = open("10002");
        // Waiting until the notice is shown makes sure the answer has arrived before the panel's
        // GONE state is checked.
        TestBackend.waitUntil(() -> promotion.findViewById(R.id.tv_bushiTuiguang).isShown());
        assertEquals(View.GONE, promotion.findViewById(R.id.ll_tuiguangData).getVisibility());
        assertTrue(text(promotion, R.id.tv_bushiTuiguang).endsWith("400-000-0000"));
    }

    /**
     * commit writes synchronously, so the activity's setup already reads this user.
     */
    private static TuiGuangActivity open(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", userId).commit();
        return Robolectric.buildActivity(TuiGuangActivity.class).setup().get();
    }

    /**
     * Creates a new holder of view type 0 and binds it directly, so the check does not depend on
     * which rows the RecyclerView has laid out; position must be below the adapter's item count.
     */
    private static String nickname(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_nickname)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
