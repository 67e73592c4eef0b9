/*
 * Robolectric tests cover the activity detail screen, which is opened by activity id after a user
 * is logged in through shared preferences. Each test waits until the title arrives from the test
 * backend. The checks cover the price and web description, and the map screen opened from the
 * address row. They also cover picking a time slot and passing its id to the sign-up form,
 * toggling the favourite, sharing without WeChat, the logged-out redirect to login, and an ended
 * activity. Outcomes are read from view text, drawables, toasts and the intents the screen starts.
 */
package com.solsaza.yixue.view.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.map.HuoDongMapActivity;
import com.solsaza.yixue.view.qidong.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoingItem_ActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsAnActivityItsMapAndSignsUpForThePickedTimeSlot() throws Exception {
        logIn("10002");
        // Activity 1's lowest slot price is 120.00, shown with a starting-from suffix.
        DoingItem_Activity item = open("1");
        assertEquals("¥120.00起", text(item, R.id.doing_price));
        // The description page URL is the host plus the web-view path plus the activity id, here
        // 1.
        assertEquals(Domain.HOST + Domain.HuoDongWebView + "1", shadowOf((WebView) item.findViewById(R.id.doing_WebView)).getLastLoadedUrl());

        item.findViewById(R.id.ll_address).performClick();
        Intent map = shadowOf(item).getNextStartedActivity();
        // The captured map intent is fed to a real HuoDongMapActivity, so the location it carries
        // is checked end to end: its map view's text must hold the latitude and the city.
        HuoDongMapActivity mapScreen = Robolectric.buildActivity(HuoDongMapActivity.class, map).setup().get();
        String mapText = ((TextView) mapScreen.findViewById(R.id.mapview)).getText().toString();
        assertTrue(mapText, mapText.contains("23.1291") && mapText.contains("广州"));

        // Two open time slots; the second one (session 102) is picked.
        RecyclerView slots = item.findViewById(R.id.doing_ListView);
        // Slot rows load after the detail, so the test waits for both rows before clicking one.
        TestBackend.waitUntil(() -> slots.getChildCount() == 2);
        slots.getChildAt(1).findViewById(R.id.item).performClick();
        // The picked slot's id, not the first slot's, must reach the sign-up form.
        item.findViewById(R.id.go_baoMing).performClick();
        Intent signUp = shadowOf(item).getNextStartedActivity();
        assertEquals(BaoMing_Activity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(102, signUp.getIntExtra("timeId", 0));
    }

    @Test
    public void togglesTheFavouriteAndSharingWithoutWeChatSaysSo() throws Exception {
        logIn("10003");
        DoingItem_Activity item = open("2");
        // User 10003 favourites activity 2, and that state is kept on the server for the second
        // screen opened below.
        item.findViewById(R.id.img_shouCang).performClick();
        TestBackend.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        DoingItem_Activity again = open("2");
        ImageView favourite = again.findViewById(R.id.img_shouCang);
        // getCreatedFromResId tells which drawable resource the icon shows: keep means favourited,
        // shoucang means not.
        assertEquals(R.drawable.keep, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        favourite.performClick();
        TestBackend.waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.shoucang, shadowOf(favourite.getDrawable()).getCreatedFromResId());

        again.findViewById(R.id.iv_doing_share).performClick();
        // Without WeChat in the Robolectric environment, sharing ends in the not-installed toast.
        assertEquals("没有安装微信!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingUpWhileLoggedOutGoesToLogin() throws Exception {
        // An empty user id counts as logged out.
        logIn("");
        DoingItem_Activity item = open("1");
        item.findViewById(R.id.go_baoMing).performClick();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(item).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen receives type 3 from this path.
        assertEquals(3, login.getIntExtra("type", 0));
    }

    @Test
    public void anEndedActivityCannotBeSignedUpFor() throws Exception {
        logIn("10002");
        DoingItem_Activity item = open("4");
        // Activity 4 has ended, so the button label changes and a click only shows a toast.
        assertEquals("报名结束", text(item, R.id.go_baoMing));
        item.findViewById(R.id.go_baoMing).performClick();
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(item).getNextStartedActivity());
    }

    private static DoingItem_Activity open(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoingItem_Activity.class).putExtra("id", id);
        DoingItem_Activity item = Robolectric.buildActivity(DoingItem_Activity.class, intent).setup().get();
        // The title is filled from the detail response, so waiting on it makes the other views
        // safe to read.
        TestBackend.waitUntil(() -> !text(item, R.id.tv_title).isEmpty());
        return item;
    }

    private static void logIn(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", userId).commit();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
