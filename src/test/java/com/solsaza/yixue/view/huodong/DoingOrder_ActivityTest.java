/*
 * Robolectric tests cover the payment screen of an activity order. Each test first creates an
 * order by calling the backend's sign-up endpoint directly for user 10003. It then opens the
 * screen with the returned order id and waits for the payment-method list. One test tries WeChat,
 * then marks the order paid on the server and pays by balance to reach the paid screen. The other
 * presses back and confirms the leave dialog.
 */
package com.solsaza.yixue.view.huodong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.gerenzhongxin.MyDoing_Activity;
import com.solsaza.yixue.view.money.FukuanOkActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import yixue.server.YixueServer;

@RunWith(RobolectricTestRunner.class)
public class DoingOrder_ActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void listsThePaymentMethodsAndAPaidOrderGoesToThePaidScreen() throws Exception {
        String orderId = signUp();
        DoingOrder_Activity pay = open(orderId);
        // One child and one adult on session 102 come to 200.00.
        assertEquals("￥200.00", ((TextView) pay.findViewById(R.id.order_price)).getText().toString());
        ListView methods = pay.findViewById(R.id.listView_zhifu);
        // Three payment methods are listed, and the balance option is at position 2.
        assertEquals(3, methods.getCount());

        // WeChat is picked first, and it is not installed here.
        pay.findViewById(R.id.tv_submit).performClick();
        assertEquals("没有安装微信!", ShadowToast.getTextOfLatestToast());

        // Billing answers unpaid; the test pays, then the balance choice reports the order paid.
        String orderSn = TestBackend.call(Domain.DoingOrderDetail, "user_id=10003&order_id=" + orderId).getJSONObject("result").getString("order_sn");
        YixueServer.markPaid(orderSn);
        // performItemClick needs a row view, so one is made from the adapter, and the position and
        // the id are both 2.
        methods.performItemClick(methods.getAdapter().getView(2, null, methods), 2, 2);
        pay.findViewById(R.id.tv_submit).performClick();
        Intent[] started = new Intent[1];
        TestBackend.waitUntil(() -> (started[0] = shadowOf(pay).getNextStartedActivity()) != null);
        assertEquals(FukuanOkActivity.class.getName(), started[0].getComponent().getClassName());
        // The paid screen receives type 6, with the order number carried in order_id.
        assertEquals(6, started[0].getIntExtra("type", 0));
        assertEquals(orderSn, started[0].getStringExtra("order_id"));
    }

    @Test
    public void leavingBeforePayingAsksThenOpensTheUnpaidActivities() throws Exception {
        DoingOrder_Activity pay = open(signUp());
        // onKeyDown is called directly with a back-key event, so the screen's leave check runs and
        // shows its dialog.
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ArrayList<View> ok = new ArrayList<>();
        // The confirm button is found by its text within the dialog window's decor view.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();

        Intent myDoing = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyDoing_Activity.class.getName(), myDoing.getComponent().getClassName());
        assertEquals(2, myDoing.getIntExtra("type", 0));
        // Confirming both opens the unpaid activities list (type 2) and finishes the payment
        // screen.
        assertEquals(true, pay.isFinishing());
    }

    private static String signUp() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10003").commit();
        // The sign-up endpoint returns the new order id in result, and the stored user_id matches
        // so the screen sees the same user.
        return TestBackend.call(Domain.BaoCunBaoMing, "user_id=10003&id=102&child_num=1&adult_num=1&name=Chen&mobile=13800000003"
                + "&id_card=440101199002201234").getString("result");
    }

    private static DoingOrder_Activity open(String orderId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoingOrder_Activity.class).putExtra("order_id", orderId);
        DoingOrder_Activity pay = Robolectric.buildActivity(DoingOrder_Activity.class, intent).setup().get();
        // The payment methods come from the backend, so a non-empty list marks the screen as
        // loaded.
        TestBackend.waitUntil(() -> ((ListView) pay.findViewById(R.id.listView_zhifu)).getCount() > 0);
        return pay;
    }
}
