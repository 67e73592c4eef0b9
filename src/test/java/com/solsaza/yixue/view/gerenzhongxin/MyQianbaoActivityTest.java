/*
 * Checks the wallet screen and its points and income list screens against the test backend. The
 * promoter 10001 sees its totals, the fans entry, and four links, each of which must start its own
 * screen. For 10002 the income reads zero, the fans entry is hidden, and the income list shows its
 * empty state. Each list test waits for the adapter count, reads rows through the adapter, then
 * taps a filter and waits for the count to drop. open() stores the user id before each activity is
 * built, so two users can be tested one after another in the same test.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.view.bottomview.YajinActivity;
import com.solsaza.yixue.view.money.TixianActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet and its points and income lists, for the seed promoter 10001 (seed logs: 3 points rows, 3 income rows). */
@RunWith(RobolectricTestRunner.class)
public class MyQianbaoActivityTest {

    /**
     * Started before every test, because every screen here loads its figures from the backend
     * after setup().
     */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsTheTotalsAndOpensTheLists() throws Exception {
        MyQianbaoActivity wallet = open(MyQianbaoActivity.class, "10001");
        // The income total is the one value waited on. The points, fee and fans fields are read
        // straight after it with no wait of their own.
        TestBackend.waitUntil(() -> "99.80".equals(text(wallet, R.id.shouRu)));
        assertEquals("0", text(wallet, R.id.jiFen));
        assertEquals("0.00", text(wallet, R.id.nianFei));
        assertEquals("2", text(wallet, R.id.tv_fensi_num));
        // The fans detail entry is VISIBLE for this promoter and is expected to be GONE for 10002
        // below.
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.mingxi_fensi).getVisibility());

        // links and screens are parallel arrays, so index i's click must start screens[i]. A new
        // link needs its screen at the same index. getNextStartedActivity removes each intent, so
        // every check sees only its own click.
        int[] links = {R.id.mingxi_tuiguang, R.id.mingxi_shouru, R.id.mingxi_yajin, R.id.bt_tixian};
        Class<?>[] screens = {JiFenActivity.class, MingxiShouruActivity.class, YajinActivity.class, TixianActivity.class};
        for (int i = 0; i < links.length; i++) {
            wallet.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        }

        // A second activity for 10002, a user with no income and no fans entry.
        MyQianbaoActivity notPromoter = open(MyQianbaoActivity.class, "10002");
        TestBackend.waitUntil(() -> "0.00".equals(text(notPromoter, R.id.shouRu)));
        assertEquals(View.GONE, notPromoter.findViewById(R.id.mingxi_fensi).getVisibility());
    }

    @Test
    public void listsThePointsNewestFirstAndFiltersTheSharePoints() throws Exception {
        JiFenActivity points = open(JiFenActivity.class, "10001");
        ListView list = points.findViewById(R.id.jiFenList);
        // Three points rows are expected. Newest first, the course deduction of -20 comes before
        // the share row.
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("购买课程积分抵扣 -20", row(list, 0));
        assertEquals("分享活动获得积分 10", row(list, 1));

        // The share filter keeps two of the three rows, so the count falls from 3 to 2 once the
        // filtered answer arrives.
        points.findViewById(R.id.fenXiang).performClick();
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("分享活动获得积分 10", row(list, 0));
        assertEquals("分享课程获得积分 10", row(list, 1));
    }

    @Test
    public void listsTheIncomeFiltersTheCommissionsAndSaysWhenThereIsNone() throws Exception {
        MingxiShouruActivity income = open(MingxiShouruActivity.class, "10001");
        ListView list = income.findViewById(R.id.shouRuList);
        // Three income rows, and the platform reward is first.
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("平台活动奖励 ¥50.00", row(list, 0));

        // The commission filter leaves the two fan purchase rows, and the fee commission of 19.90
        // comes before the course one.
        income.findViewById(R.id.yongJin).performClick();
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("粉丝陈老师购买年费佣金 ¥19.90", row(list, 0));
        assertEquals("粉丝周明购买课程佣金 ¥29.90", row(list, 1));

        // 10002 has no income, so the empty-state text appears and the data container is GONE.
        MingxiShouruActivity none = open(MingxiShouruActivity.class, "10002");
        TestBackend.waitUntil(() -> none.findViewById(R.id.tv_noshuju).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.lin_youshuju).getVisibility());
    }

    /**
     * Saves userId with commit(), which writes synchronously, so the screen already sees it when
     * setup() creates it.
     */
    private static <T extends Activity> T open(Class<T> screen, String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", userId).commit();
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** A row's description and amount as the list's adapter shows them. */
    private static String row(ListView list, int position) {
        // Passing a null convertView inflates a new row, so the text comes from the adapter
        // whatever the ListView has laid out. The two texts are joined by one space, for example
        // "分享活动获得积分" and "10" give "分享活动获得积分 10".
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_desc)).getText() + " " + ((TextView) row.findViewById(R.id.tv_money)).getText();
    }

    /**
     * Returns a view's text as a String, used both to poll and to assert.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
