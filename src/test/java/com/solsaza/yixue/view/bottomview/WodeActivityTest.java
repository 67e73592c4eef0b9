/*
 * Tests WodeActivity under Robolectric with the test backend. Three tests log in through the
 * user_info preferences and run the full activity lifecycle. One checks the loaded user name and
 * that each grid item, the name and the bottom bar start the screen they should. Another confirms
 * logout through the dialog, and a third shows that a user the backend rejects is logged out. A
 * fourth shows the screen with no user only creates and redirects. Every outcome is read from
 * toasts, the stored user_id and the queue of started intents.
 */
package com.solsaza.yixue.view.bottomview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.solsaza.yixue.MainActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.view.bottomview.Order.TuiGuangActivity;
import com.solsaza.yixue.view.gerenzhongxin.AboutActivity;
import com.solsaza.yixue.view.gerenzhongxin.AddressListActivity;
import com.solsaza.yixue.view.gerenzhongxin.FabuShipinActivity;
import com.solsaza.yixue.view.gerenzhongxin.KaoShiZhongXinActivity;
import com.solsaza.yixue.view.gerenzhongxin.MyDoing_Activity;
import com.solsaza.yixue.view.gerenzhongxin.MyQianbaoActivity;
import com.solsaza.yixue.view.gerenzhongxin.ShenqingShanghuActivity;
import com.solsaza.yixue.view.gerenzhongxin.ZiliaoActivity;
import com.solsaza.yixue.view.map.TeacherYuYueJiluActivity;
import com.solsaza.yixue.view.map.YuYueJiluActivity;
import com.solsaza.yixue.view.qidong.LoginActivity;
import com.solsaza.yixue.view.shangcheng.CartActivity;
import com.solsaza.yixue.view.shipin.Play_History.Play_History_Activity;
import com.solsaza.yixue.view.shipin.guan_li_video.Guan_Li_Video_Activity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WodeActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsTheUsersNameAndItsGridsOpenTheScreensTheyName() throws Exception {
        WodeActivity wode = open("10001");
        TextView name = wode.findViewById(R.id.tv_username);
        // The name arrives asynchronously from the backend for user 10001, so the grids are only
        // touched after it shows.
        TestBackend.waitUntil(() -> "林晓".equals(name.getText().toString()));

        Map<String, Class<?>> screens = new HashMap<>();
        // classes and labels are paired by index into screens, so both arrays must keep the same
        // order; a classes array shorter than labels throws in the loop, and AboutActivity appears
        // twice because two labels open it.
        Class<?>[] classes = {Play_History_Activity.class, FabuShipinActivity.class, Guan_Li_Video_Activity.class,
                YajinActivity.class, MyDoing_Activity.class, OrderActivityNew.class, MyQianbaoActivity.class,
                ShoucangActivity.class, ShenqingShanghuActivity.class, CartActivity.class, AddressListActivity.class,
                AboutActivity.class, KaoShiZhongXinActivity.class, YuYueJiluActivity.class, TeacherYuYueJiluActivity.class,
                AboutActivity.class};
        String[] labels = {"观看记录", "发布", "管理", "我的年费", "我的活动", "我的订单", "我的钱包", "我的收藏", "申请商户",
                "购物车", "收货地址", "关于我们", "考试中心", "课程预约记录", "名师咨询记录", "隐私政策"};
        for (int i = 0; i < labels.length; i++) {
            screens.put(labels[i], classes[i]);
        }
        for (int grid : new int[]{R.id.lineGV1, R.id.lineGV2}) {
            GridView gridView = wode.findViewById(grid);
            for (int i = 0; i < gridView.getCount(); i++) {
                // Each grid item is a map whose "text" entry is the label shown; a label missing
                // from screens makes screens.get return null and the assertion throw.
                String label = (String) ((Map<?, ?>) gridView.getItemAtPosition(i)).get("text");
                // The row view is built from the adapter only to pass to performItemClick;
                // position and id are both i.
                gridView.performItemClick(gridView.getAdapter().getView(i, null, gridView), i, i);
                Intent opened = shadowOf(wode).getNextStartedActivity();
                // getNextStartedActivity removes the intent it returns, so each click is matched
                // with exactly the intent it started.
                assertEquals(label, screens.get(label).getName(), opened.getComponent().getClassName());
                if (label.equals("关于我们") || label.equals("隐私政策")) {
                    // The two AboutActivity entries differ only by the "type" extra: 1 for 关于我们, 3
                    // for 隐私政策; with the default 0 a missing extra fails.
                    assertEquals(label.equals("关于我们") ? 1 : 3, opened.getIntExtra("type", 0));
                }
            }
        }
        // These checks come after the grid loop, which has already consumed every intent the grids
        // started.
        name.performClick();
        assertEquals(ZiliaoActivity.class.getName(), shadowOf(wode).getNextStartedActivity().getComponent().getClassName());
        wode.findViewById(R.id.lin_bottom_tuiguang).performClick();
        assertEquals(TuiGuangActivity.class.getName(), shadowOf(wode).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendsToLoginWhenNobodyIsLoggedIn() throws Exception {
        // finish() in onCreate: a device goes straight to onDestroy, so only create runs here.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "").commit();
        WodeActivity wode = Robolectric.buildActivity(WodeActivity.class).create().get();
        // An empty user_id makes the screen toast, start LoginActivity and finish.
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(wode).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wode.isFinishing());
    }

    @Test
    public void logsOutAfterConfirmingAndGoesHome() throws Exception {
        WodeActivity wode = open("10001");
        wode.findViewById(R.id.tv_zhuxiao).performClick();
        // click searches the dialog's whole view tree for a TextView whose text is exactly 确定.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        // Logout leaves user_id as an empty string; a removed key would make userId() return null
        // and fail here.
        assertEquals("", userId());
        assertEquals(MainActivity.class.getName(), shadowOf(wode).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wode.isFinishing());
    }

    @Test
    public void aLoginTheServerNoLongerKnowsIsDroppedForTheLoginScreen() throws Exception {
        // The backend does not know user 99999, so the screen ends itself only once the reply
        // arrives; hence the wait on isFinishing.
        WodeActivity wode = open("99999");
        TestBackend.waitUntil(wode::isFinishing);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", userId());
        assertEquals(LoginActivity.class.getName(), shadowOf(wode).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Stores the login, then runs create, start and resume through setup(), so each test starts
     * from a visible screen.
     */
    private static WodeActivity open(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", userId).commit();
        return Robolectric.buildActivity(WodeActivity.class).setup().get();
    }

    private static String userId() {
        // The null default keeps a missing key apart from the empty string that the logout paths
        // write.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).getString("user_id", null);
    }

    /**
     * Depth-first search that clicks the first TextView whose whole text equals the label and
     * returns performClick's result. A match whose performClick returns false does not stop the
     * search, so a later match may also be clicked; false overall means nothing matched or no
     * match handled the click.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
