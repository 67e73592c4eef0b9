/*
 * Drives MainActivity under Robolectric against TestBackend, which is started before each test.
 * home() builds the activity and waits until the goods list has an adapter, taken as the sign that
 * the feed has loaded. The tests then click tiles, list rows and search controls and check the
 * resulting intents, toasts and dialogs. Login is set up by logIn, which writes user_id into the
 * user_info preferences, or by going through LoginActivity. item() idles the main looper before
 * reading view holders, and next() waits for activities started after a backend reply.
 */
package com.solsaza.yixue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsaza.yixue.view.huodong.HuoDong_Activity;
import com.solsaza.yixue.view.map.TeacherShangMenListActivity;
import com.solsaza.yixue.view.map.TeacherYuyueListActivity;
import com.solsaza.yixue.view.qidong.LoginActivity;
import com.solsaza.yixue.view.shangcheng.CommodityDetailsActivity;
import com.solsaza.yixue.view.shangcheng.ShopActivity;
import com.solsaza.yixue.view.shipin.VideoActivity;
import com.solsaza.yixue.view.shipin.VideoItem_Activity;
import com.solsaza.yixue.view.zhibo.WebViewActivity;
import com.solsaza.yixue.view.zhibo.ZhiBoDetailActivity;
import com.solsaza.yixue.view.zhibo.ZhiBoWebViewActivity;
import com.solsaza.yixue.view.zhibo.ZhiboActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startBackend() throws Exception {
        // Started before every test so that the requests home() triggers get answers.
        TestBackend.start();
    }

    @Test
    public void showsTheHomeFeedWithDotsOnSectionsWithUnseenItems() throws Exception {
        // All 5 goods were seen already: the supermarket dot stays off, the others (nothing seen) light up.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putInt("jy", 5).commit();
        MainActivity home = home();

        // Each count is an adapter's item count, meaning the rows the feed produced for that
        // section.
        assertEquals(4, count(home, R.id.video_recyclerview));
        assertEquals(3, count(home, R.id.huodong_recyclerview));
        assertEquals(3, count(home, R.id.live_recyclerview));
        assertEquals(4, count(home, R.id.mall_recyclerview));
        assertEquals(View.GONE, home.findViewById(R.id.view_jy).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_jt).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_zb).getVisibility());

        // The first video row opens its detail screen, with the video's id as a string extra.
        item(home, R.id.video_recyclerview, 0).performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoItem_Activity.class.getName(), video.getComponent().getClassName());
        assertEquals("3", video.getStringExtra("id"));
    }

    @Test
    public void categoryTilesOpenTheirListsWithTheFeedsCategories() throws Exception {
        MainActivity home = home();
        // assertOpens clicks a tile and checks the started screen and its cat_id and type extras.
        // A 0 in those checks also matches an absent extra, because getIntExtra defaults to 0
        // here.
        assertOpens(home, R.id.lin_jiaoyv, VideoActivity.class, 1, 1);
        assertOpens(home, R.id.lin_xueke, VideoActivity.class, 2, 2);
        assertOpens(home, R.id.lin_qiye, VideoActivity.class, 3, 4);
        assertOpens(home, R.id.lin_kepu, VideoActivity.class, 6, 7);
        // The meiyu tile is hidden until the expand-all control is clicked.
        home.findViewById(R.id.linear_all).performClick();
        assertTrue(home.findViewById(R.id.linear_meiyu).isShown());
        assertOpens(home, R.id.linear_meiyu, VideoActivity.class, 11, 12);
        assertOpens(home, R.id.lin_chaoshi, ShopActivity.class, 0, 1);
        assertOpens(home, R.id.lin_huodong, HuoDong_Activity.class, 0, 0);
        assertOpens(home, R.id.lin_zhibo, ZhiboActivity.class, 0, 0);
        assertOpens(home, R.id.lin_yuyue, TeacherYuyueListActivity.class, 0, 0);
        assertOpens(home, R.id.lin_mingshi, TeacherShangMenListActivity.class, 0, 0);
    }

    @Test
    public void searchOpensTheChosenListWithTheKeyword() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.btn_search).performClick();
        assertTrue(home.findViewById(R.id.search_toolbar).isShown());

        // relativeLayout opens the scope popup. The looper is idled so the popup's list lays out
        // its rows before row 3 is read.
        home.findViewById(R.id.relativeLayout).performClick();
        PopupWindow scopes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = scopes.getContentView().findViewById(R.id.search_recyclerview);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item).performClick();
        // Row 3 is the goods scope, whose label then shows in tv_search.
        assertEquals("搜商品", ((TextView) home.findViewById(R.id.tv_search)).getText().toString());

        ((EditText) home.findViewById(R.id.title_search)).setText("书包");
        home.findViewById(R.id.img_search).performClick();
        Intent shop = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("书包", shop.getStringExtra("keyword"));
        // The goods scope reaches ShopActivity as type 2, together with the typed keyword.
        assertEquals(2, shop.getIntExtra("type", 0));
    }

    @Test
    public void onlineSchoolAsksForLoginThenOpensTheSchoolsPage() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.lin_jiazhang).performClick();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent from the queue, so later checks see only new
        // starts.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        logIn("10001");
        home.findViewById(R.id.lin_laoshi).performClick();
        // next() waits because this start may come only after a backend reply.
        Intent school = next(home);
        assertEquals(WebViewActivity.class.getName(), school.getComponent().getClassName());
        // Only the end of the URL is checked: the action and the logged-in user id.
        assertTrue(school.getStringExtra("url").endsWith("a=online_school&user_id=10001"));
    }

    @Test
    public void goodsCartIconAsksForLoginThenComesBackToThatGoods() throws Exception {
        MainActivity home = home();
        item(home, R.id.mall_recyclerview, 0).findViewById(R.id.img_addcart).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // type 2 and the goods id travel with the login intent, so a successful login can open
        // that goods.
        assertEquals(2, login.getIntExtra("type", 0));
        assertEquals("2", login.getStringExtra("id"));

        // The login screen is built from that same intent, so it sees the same extras; the
        // agreement box is ticked before pressing login.
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginScreen.findViewById(R.id.et_username)).setText("13800000001");
        ((EditText) loginScreen.findViewById(R.id.et_MiMa)).setText("123456");
        ((CheckBox) loginScreen.findViewById(R.id.check_xieyi)).setChecked(true);
        loginScreen.findViewById(R.id.btn_login).performClick();
        Intent goods = next(loginScreen);
        assertEquals(CommodityDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("2", goods.getStringExtra("id"));

        // Back on home and now logged in, the same icon opens the goods directly with isBuy set.
        item(home, R.id.mall_recyclerview, 0).findViewById(R.id.img_addcart).performClick();
        Intent buy = shadowOf(home).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("2", buy.getStringExtra("id"));
        assertTrue(buy.getBooleanExtra("isBuy", false));
    }

    @Test
    public void asksToUpdateWhenTheServerHasANewerVersion() throws Exception {
        // The installed build is older than the server's AndroidVersion 0, and storage may be written.
        String name = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(name).versionCode = -1;
        // Both storage permissions are granted beforehand, so the test has no permission request
        // to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home();
        // The version check answers asynchronously, so the test waits for the dialog instead of
        // checking at once.
        TestBackend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("检测到新版本，是否立即更新?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void liveItemsOpenTheReplayOrTheRoomOnlyWhenLoggedIn() throws Exception {
        MainActivity home = home();
        // Row 2 is a replay and opens its detail page even while logged out.
        item(home, R.id.live_recyclerview, 2).performClick();
        Intent replay = shadowOf(home).getNextStartedActivity();
        assertEquals(ZhiBoDetailActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("3", replay.getStringExtra("id"));

        item(home, R.id.live_recyclerview, 0).performClick();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        // Logged out, row 0 shows the login toast and starts nothing.
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        logIn("10001");
        // The double-tap guard counts from the device's start: let more than 2 s pass, as on a phone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        item(home, R.id.live_recyclerview, 0).performClick();
        assertEquals(ZhiBoWebViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A second tap at once opens no second room.
        item(home, R.id.live_recyclerview, 0).performClick();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    private static MainActivity home() throws InterruptedException {
        // setup() takes the activity through create, start and resume. The goods list getting an
        // adapter then marks the feed as loaded.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView goods = home.findViewById(R.id.mall_recyclerview);
        TestBackend.waitUntil(() -> goods.getAdapter() != null);
        return home;
    }

    private static void logIn(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", userId).commit();
    }

    private static int count(Activity activity, int list) {
        // Fails if the list has no adapter yet, so callers use it only after home() has waited.
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    private static View item(Activity activity, int list, int position) {
        // Idling the main looper lets pending layout run, so the holder at that position exists.
        // Every clickable row is reached through its R.id.item view.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = activity.findViewById(list);
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item);
    }

    private static void assertOpens(Activity home, int tile, Class<?> screen, int catId, int type) {
        home.findViewById(tile).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        assertEquals(catId, opened.getIntExtra("cat_id", 0));
        assertEquals(type, opened.getIntExtra("type", 0));
    }

    private static Intent next(Activity activity) throws InterruptedException {
        // A one-slot array lets the lambda keep the intent it pops, since getNextStartedActivity
        // removes it and a second call would miss it.
        Intent[] started = new Intent[1];
        TestBackend.waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
