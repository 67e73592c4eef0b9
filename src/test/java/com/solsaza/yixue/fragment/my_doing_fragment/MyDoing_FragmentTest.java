/*
 * Each test signs user 10003 up for activity 101 directly at the backend, then drives the screens
 * that show the resulting order: the unpaid tab of MyDoing_Activity and
 * DoingOrderDetails_Activity. Screens are checked through their views, and the backend is read
 * again through the order detail route to confirm what a cancel or a payment changed there. The
 * helpers wait with TestBackend.waitUntil because each screen fills itself from asynchronous
 * requests.
 */
package com.solsaza.yixue.fragment.my_doing_fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.gerenzhongxin.MyDoing_Activity;
import com.solsaza.yixue.view.huodong.DoingOrderDetails_Activity;
import com.solsaza.yixue.view.huodong.DoingOrder_Activity;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import yixue.server.YixueServer;

/** My activity orders: MyDoing_Activity's tabs of MyDoing_Fragment, and the order's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MyDoing_FragmentTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void theUnpaidTabListsTheOrderAndCancelsItAfterAsking() throws Exception {
        String orderId = signUp(3, 2);
        // A type extra of 2 makes the screen open on the tab titled 未付款, as the next assertion
        // checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDoing_Activity.class).putExtra("type", 2);
        MyDoing_Activity myDoing = Robolectric.buildActivity(MyDoing_Activity.class, intent).setup().get();
        TabLayout tabs = myDoing.findViewById(R.id.tabLayout);
        assertEquals("未付款", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        // The row is found by its people count, including the two spaces, and findViewsWithText
        // matches any text that contains it, ignoring case.
        View row = row(myDoing, "活动人数  3名儿童2名家长");
        assertEquals("待付款", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("合计：¥520.00", ((TextView) row.findViewById(R.id.heJi)).getText().toString());

        row.findViewById(R.id.bt_selectXiangqing).performClick();
        // Each getNextStartedActivity call takes the oldest unread started intent, so the pay
        // click's intent is the next one read.
        Intent details = shadowOf(myDoing).getNextStartedActivity();
        assertEquals(DoingOrderDetails_Activity.class.getName(), details.getComponent().getClassName());
        assertEquals(orderId, details.getStringExtra("id"));
        row.findViewById(R.id.bt_fukuan).performClick();
        assertEquals(orderId, shadowOf(myDoing).getNextStartedActivity().getStringExtra("order_id"));

        // The list is kept before cancelling, because once it reloads this row may no longer
        // belong to it, and the last wait searches the list itself.
        ListView list = (ListView) row.getParent();
        row.findViewById(R.id.bt_cancle).performClick();
        ArrayList<View> ok = new ArrayList<>();
        // The cancel button asks first, and the confirm button is found by its text in the most
        // recent dialog.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        // The first wait is for the backend to record the cancellation, and the second for the
        // list to drop the row.
        TestBackend.waitUntil(() -> "已取消".equals(order(orderId).optString("status_type")));
        TestBackend.waitUntil(() -> rowIn(list, "活动人数  3名儿童2名家长") == null);
    }

    @Test
    public void theDetailShowsTheOrderGoesToPayAndCancels() throws Exception {
        String orderId = signUp(1, 2);
        DoingOrderDetails_Activity details = details(orderId);
        assertEquals("待付款", text(details, R.id.tv_detail_staut));
        assertEquals("1名儿童", text(details, R.id.tv_detail_child));
        assertEquals("280.00元", text(details, R.id.tv_detail_price));

        details.findViewById(R.id.btn_detail_pay).performClick();
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(DoingOrder_Activity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getStringExtra("order_id"));

        details.findViewById(R.id.btn_detail_clean).performClick();
        // Cancelling from the detail screen closes it, so the wait ends once the screen has
        // reacted to the cancel.
        TestBackend.waitUntil(details::isFinishing);
        assertEquals("已取消", order(orderId).getString("status_type"));

        // The cancelled order can no longer be paid.
        Robolectric.buildActivity(DoingOrder_Activity.class, pay).setup();
        TestBackend.waitUntil(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPaidOrderOffersNeitherPayNorCancel() throws Exception {
        String orderId = signUp(2, 2);
        // markPaid takes the order_sn from the backend's detail answer, not the order id that the
        // screens use.
        YixueServer.markPaid(order(orderId).getString("order_sn"));
        DoingOrderDetails_Activity details = details(orderId);
        assertEquals("待参加", text(details, R.id.tv_detail_staut));
        assertEquals(View.GONE, details.findViewById(R.id.btn_detail_pay).getVisibility());

        // The cancel button can still be clicked, and the refusal arrives as a toast.
        details.findViewById(R.id.btn_detail_clean).performClick();
        TestBackend.waitUntil(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * commit saves synchronously, so screens built afterwards read user 10003. The sign-up route's
     * result is the order id that the detail screen takes as its id extra.
     */
    private static String signUp(int children, int adults) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10003").commit();
        return TestBackend.call(Domain.BaoCunBaoMing, "user_id=10003&id=101&child_num=" + children + "&adult_num=" + adults
                + "&name=Chen&mobile=13800000003&id_card=440101199002201234").getString("result");
    }

    /**
     * setup() only starts the request, and a non-empty status text shows that the detail answer
     * has been bound.
     */
    private static DoingOrderDetails_Activity details(String orderId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoingOrderDetails_Activity.class).putExtra("id", orderId);
        DoingOrderDetails_Activity details = Robolectric.buildActivity(DoingOrderDetails_Activity.class, intent).setup().get();
        TestBackend.waitUntil(() -> !text(details, R.id.tv_detail_staut).isEmpty());
        return details;
    }

    /**
     * A lambda cannot assign a local variable, so the one-element array carries the match out; the
     * row is the parent of the first view whose text contains the people count.
     */
    private static View row(Activity activity, String people) throws InterruptedException {
        View[] found = new View[1];
        TestBackend.waitUntil(() -> {
            ArrayList<View> texts = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(texts, people, View.FIND_VIEWS_WITH_TEXT);
            // The assignment sits inside the condition, so the loop also keeps waiting if the
            // matched view has no parent.
            return !texts.isEmpty() && (found[0] = (View) texts.get(0).getParent()) != null;
        });
        return found[0];
    }

    /**
     * Looks once without waiting and returns the matching text view itself, or null, which is all
     * the final wait needs.
     */
    private static View rowIn(ListView list, String people) {
        ArrayList<View> texts = new ArrayList<>();
        list.findViewsWithText(texts, people, View.FIND_VIEWS_WITH_TEXT);
        return texts.isEmpty() ? null : texts.get(0);
    }

    /**
     * Checked exceptions are rethrown as AssertionError so this can run inside waitUntil's
     * BooleanSupplier, which cannot throw them.
     */
    private static JSONObject order(String orderId) {
        try {
            return TestBackend.call(Domain.DoingOrderDetail, "user_id=10003&order_id=" + orderId).getJSONObject("result");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
