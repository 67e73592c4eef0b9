/*
 * Exercises the merchant application form against the test backend. User 10002 picks a region,
 * fills the six fields and submits. The test waits for the success toast, the review notice and
 * the hidden edit area. Opening the screen again must bring back the stored shop name with the
 * notice still shown. User 10003 fills the form the same way but with a three-character login
 * name, and gets the length toast instead. The helpers handle the delayed region dialog, set field
 * text directly and read it back.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShenqingShanghuActivityTest {

    /**
     * The form and its region list both come from the backend, so it has to be running before
     * setup().
     */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void submitsAnApplicationThatThenWaitsForReview() throws Exception {
        // Each test uses its own user, 10002 here and 10003 below, so one submission does not put
        // the other test's screen into the review state.
        ShenqingShanghuActivity apply = open("10002");
        pickRegion(apply);
        fill(apply, "zhouming");

        apply.findViewById(R.id.bt_lijishenqing).performClick();
        // Both waits poll because the submit answer arrives asynchronously. The toast comes first,
        // then the switch to the review notice.
        TestBackend.waitUntil(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.waitUntil(() -> apply.findViewById(R.id.tv_shenhe).getVisibility() == View.VISIBLE);
        assertEquals("您的商户申请已提交，正在审核中", text(apply, R.id.tv_shenhe));
        assertEquals(View.GONE, apply.findViewById(R.id.linearlayout_bianji).getVisibility());

        // A new activity for the same user loads the stored application back, which shows the
        // submission was kept by the backend.
        ShenqingShanghuActivity again = open("10002");
        TestBackend.waitUntil(() -> "明明文具店".equals(text(again, R.id.mallName)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_shenhe).getVisibility());
    }

    @Test
    public void refusesALoginNameShorterThanFourCharacters() throws Exception {
        // "abc" has three characters, one below the four the toast asks for.
        ShenqingShanghuActivity apply = open("10003");
        pickRegion(apply);
        fill(apply, "abc");
        apply.findViewById(R.id.bt_lijishenqing).performClick();
        TestBackend.waitUntil(() -> "登陆名至少4个字符,最多18个字符!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Stores userId with commit() before building, so the screen loads that user's application.
     */
    private static ShenqingShanghuActivity open(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", userId).commit();
        return Robolectric.buildActivity(ShenqingShanghuActivity.class).setup().get();
    }

    /** Opens the region picker once the application and the regions have loaded, and takes the first region. */
    private static void pickRegion(Activity apply) throws InterruptedException {
        // Each poll advances the main looper 100 ms and then clicks the address row. The loop ends
        // only once a dialog exists, so clicks made before the regions arrive are simply repeated.
        TestBackend.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the regions load 100 ms after the answer
            apply.findViewById(R.id.linearlayout_address).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        // Looks up the confirm button by its visible text in the dialog's window and clicks the
        // first match. This keeps the first region.
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        // waitUntil also runs what ButterKnife posts to take the next click
        TestBackend.waitUntil(() -> "广东省广州市天河区".equals(text(apply, R.id.addressName)));
    }

    /**
     * Fills the six text fields. Only the login name changes between tests, and the other values
     * stay fixed.
     */
    private static void fill(Activity apply, String loginName) {
        type(apply, R.id.edit_shanghuName, loginName);
        type(apply, R.id.psw, "shop8888");
        type(apply, R.id.mallName, "明明文具店");
        type(apply, R.id.callName, "周明");
        type(apply, R.id.telNum, "13800000002");
        type(apply, R.id.address, "天河路8号");
    }

    /**
     * Sets the text directly, without key events or focus changes.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads a view's text as a String for polling and asserting.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
