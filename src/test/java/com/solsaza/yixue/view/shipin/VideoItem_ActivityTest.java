/*
 * Exercises the course detail screen end to end against the test backend. It covers the course
 * fields and lesson list, playing a lesson and marking it done, the paywall and its payment order,
 * the share prompt, likes, favourites, related courses, exam gating and the redirect to
 * registration when no user is stored. Every test opens the screen through open with a user id and
 * a course id. Helpers read the newest popup, the player's current source, a dialog button by its
 * label, and a TextView's text. Some tests also change or check server state between UI steps,
 * either directly through TestBackend.call or through YixueServer.markPaid.
 */
package com.solsaza.yixue.view.shipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jzvd.JZUtils;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.utils.MyJZVideoPlayer;
import com.solsaza.yixue.view.gerenzhongxin.DatiActivity;
import com.solsaza.yixue.view.gerenzhongxin.TianXieDataActivity;
import com.solsaza.yixue.view.money.BuyYearFreeActivity;
import com.solsaza.yixue.view.money.ZhifuActivity;
import com.solsaza.yixue.view.qidong.ZhuCeActivity;

import java.net.URL;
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

@RunWith(RobolectricTestRunner.class)
public class VideoItem_ActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsTheCourseWithItsLessonsAndCallsCustomerService() throws Exception {
        // User 10001 with course 6 gets a free course: the price label reads as free, and the
        // WebView loads Domain.HOST + Domain.VideoWeb followed by the course id.
        VideoItem_Activity item = open("10001", "6");
        assertEquals("免费", text(item, R.id.videoPrice));
        assertEquals("何医生", text(item, R.id.viderTeacher));
        assertEquals(Domain.HOST + Domain.VideoWeb + "6", shadowOf((WebView) item.findViewById(R.id.webView)).getLastLoadedUrl());
        ListView lessons = item.findViewById(R.id.mulu_list_view);
        assertEquals(2, lessons.getAdapter().getCount());
        // getView with a null convertView inflates and binds a fresh row for position 1, so the
        // lesson title can be checked without waiting for the ListView's layout.
        assertEquals("第2课", ((TextView) lessons.getAdapter().getView(1, null, lessons).findViewById(R.id.video_mulu_title)).getText().toString());

        // The customer-service button starts an ACTION_DIAL intent with a tel: URI, which opens
        // the dialer rather than placing the call.
        item.findViewById(R.id.ke_fu).performClick();
        Intent dial = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void playsALessonAndMarksItDoneWhenItEnds() throws Exception {
        VideoItem_Activity item = open("10002", "1");
        ListView lessons = item.findViewById(R.id.mulu_list_view);
        // Row 0 is the course's works entry, row 1 the first lesson.
        TestBackend.waitUntil(() -> lessons.getChildCount() == 4);
        View first = lessons.getChildAt(1);
        assertEquals("未完成", ((TextView) first.findViewById(R.id.tv_zhuangtai)).getText().toString());
        // Tapping a lesson sets up the player with that lesson's URL, which is resolved
        // asynchronously, hence the wait on the player's source.
        first.findViewById(R.id.item).performClick();
        MyJZVideoPlayer player = item.findViewById(R.id.jZVideoPlayer);
        TestBackend.waitUntil(() -> source(player).endsWith("static/video/lesson.mp4"));
        click("继续播放"); // not on Wi-Fi under Robolectric

        player.onAutoCompletion(); // what the media layer reports at the end (nothing decodes here)
        // Completion is reported back and the list refreshes asynchronously; row 2 still reading
        // unfinished shows that only the lesson that was played is marked.
        TestBackend.waitUntil(() -> "已完成".equals(((TextView) lessons.getChildAt(1).findViewById(R.id.tv_zhuangtai)).getText().toString()));
        assertEquals("未完成", ((TextView) lessons.getChildAt(2).findViewById(R.id.tv_zhuangtai)).getText().toString());
    }

    @Test
    public void aPaidCourseOpensThePaywallAndPlaysOncePaid() throws Exception {
        // User 10003 on course 2 sees a paid course; the screen shows the price with a currency
        // sign, while the paywall shows the bare amounts for the course and the yearly fee.
        VideoItem_Activity item = open("10003", "2");
        assertEquals("¥29.90", text(item, R.id.videoPrice));
        item.findViewById(R.id.go_lookVideo).performClick();
        // Passing null accepts any showing popup, since no earlier popup exists yet in this test.
        View paywall = popup(null);
        assertEquals("29.90", ((TextView) paywall.findViewById(R.id.video_price)).getText().toString());
        assertEquals("199.00", ((TextView) paywall.findViewById(R.id.tv_nianfei1)).getText().toString());
        // With the yearly option selected, the confirm button leads to BuyYearFreeActivity instead
        // of creating a payment order for this course.
        paywall.findViewById(R.id.ll_rb_year).performClick();
        paywall.findViewById(R.id.jihuo_zhanghao).performClick();
        assertEquals(BuyYearFreeActivity.class.getName(), shadowOf(item).getNextStartedActivity().getComponent().getClassName());

        item.findViewById(R.id.go_lookVideo).performClick();
        // popup(paywall) waits for a newly shown popup whose content differs from the first one,
        // so the confirm click lands on the fresh paywall.
        popup(paywall).findViewById(R.id.jihuo_zhanghao).performClick();
        // A one-element array lets the lambda store the intent it finds; getNextStartedActivity
        // removes each intent as it returns it, so the value seen inside the wait has to be kept.
        Intent[] pay = new Intent[1];
        TestBackend.waitUntil(() -> (pay[0] = shadowOf(item).getNextStartedActivity()) != null);
        assertEquals(ZhifuActivity.class.getName(), pay[0].getComponent().getClassName());
        assertEquals(2, pay[0].getIntExtra("type", 0));
        assertEquals("2", pay[0].getStringExtra("order_id"));

        // Billing answers unpaid: the lesson opens only once the order is marked paid.
        JSONObject order = TestBackend.call(Domain.VideoOrderList, "user_id=10003").getJSONArray("result").getJSONObject(0);
        assertEquals("未付款", order.getString("status"));
        assertTrue(YixueServer.markPaid(order.getString("order_sn")));
        // A fresh activity is opened because the paid state is only read when the screen loads;
        // the lesson tap then reaches the player instead of the paywall.
        VideoItem_Activity paid = open("10003", "2");
        ListView lessons = paid.findViewById(R.id.mulu_list_view);
        TestBackend.waitUntil(() -> lessons.getChildCount() == 4);
        lessons.getChildAt(1).findViewById(R.id.item).performClick();
        MyJZVideoPlayer player = paid.findViewById(R.id.jZVideoPlayer);
        TestBackend.waitUntil(() -> source(player).endsWith("static/video/lesson.mp4"));
    }

    @Test
    public void aCourseThatAsksForAShareSaysWeChatIsMissing() throws Exception {
        // For course 4 the share popup appears right after opening, without any click.
        VideoItem_Activity item = open("10001", "4");
        View share = popup(null);
        assertEquals("分享后可观看100个免费视频", ((TextView) share.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("立即分享", ((TextView) share.findViewById(R.id.jihuo_zhanghao)).getText().toString());
        // No WeChat app is installed under Robolectric, so the popup's share button and the page's
        // forward button each only toast; their two messages differ by a trailing exclamation
        // mark.
        share.findViewById(R.id.jihuo_zhanghao).performClick();
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        item.findViewById(R.id.relativeLayout_zhuanfa).performClick();
        assertEquals("没有安装微信!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likesTheChosenChapterAndTakesTheLikeBack() throws Exception {
        // Course 1 opens on its works chapter, ahead of the lessons.
        VideoItem_Activity item = open("10003", "1");
        TextView likes = item.findViewById(R.id.tv_zan_num);
        TestBackend.waitUntil(() -> "0".equals(likes.getText().toString()));
        item.findViewById(R.id.relativeLayout_zan).performClick();
        TestBackend.waitUntil(() -> "1".equals(likes.getText().toString()));

        // A second activity instance reads the like back from the server, showing one with the
        // zan_cur icon; tapping again removes it, returning to zero and the zan icon.
        VideoItem_Activity again = open("10003", "1");
        TextView likesAgain = again.findViewById(R.id.tv_zan_num);
        TestBackend.waitUntil(() -> "1".equals(likesAgain.getText().toString()));
        assertEquals(R.drawable.zan_cur, shadowOf(((ImageView) again.findViewById(R.id.image_zan)).getDrawable()).getCreatedFromResId());
        again.findViewById(R.id.relativeLayout_zan).performClick();
        TestBackend.waitUntil(() -> "0".equals(likesAgain.getText().toString()));
        assertEquals(R.drawable.zan, shadowOf(((ImageView) again.findViewById(R.id.image_zan)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void favouritesTheCourseAndUnfavouritesIt() throws Exception {
        VideoItem_Activity item = open("10003", "6");
        // Favouriting shows a success toast, and the favourites route with type=1 then lists
        // exactly one course for this user.
        item.findViewById(R.id.imgShouCang).performClick();
        TestBackend.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, TestBackend.call(Domain.ShouCangList, "user_id=10003&type=1").getJSONArray("result").length());

        // Reopened, the screen shows the keep icon for an already favourited course; tapping it
        // unfavourites and swaps the icon to shoucang.
        VideoItem_Activity again = open("10003", "6");
        ImageView favourite = again.findViewById(R.id.imgShouCang);
        assertEquals(R.drawable.keep, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        favourite.performClick();
        TestBackend.waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.shoucang, shadowOf(favourite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRelatedCourseTappedIsTheOneShownAndFavourited() throws Exception {
        VideoItem_Activity item = open("10003", "1");
        // The related-courses list loads only after its tab is tapped, and its thumbnail is
        // decoded asynchronously into a BitmapDrawable.
        item.findViewById(R.id.video_xiangguan).performClick();
        RecyclerView related = item.findViewById(R.id.video_xiangguan_recycler);
        TestBackend.waitUntil(() -> related.getChildCount() == 1);
        ImageView thumb = related.getChildAt(0).findViewById(R.id.video_bt);
        TestBackend.waitUntil(() -> thumb.getDrawable() instanceof BitmapDrawable);
        // Bound again, the row gets its thumbnail from Glide's memory cache.
        related.getAdapter().bindViewHolder(related.findViewHolderForAdapterPosition(0), 0);
        assertTrue(thumb.getDrawable() instanceof BitmapDrawable);
        // Tapping a related course reloads the same activity with course 11, so the title and
        // WebView URL change without a new activity being started.
        related.getChildAt(0).findViewById(R.id.item).performClick();
        TestBackend.waitUntil(() -> "倾听孩子的情绪".equals(text(item, R.id.videoTitie)));
        assertEquals(Domain.HOST + Domain.VideoWeb + "11", shadowOf((WebView) item.findViewById(R.id.webView)).getLastLoadedUrl());

        // The favourite now applies to the course on screen, so the server's first favourite has
        // id "11" rather than the course first opened.
        item.findViewById(R.id.imgShouCang).performClick();
        TestBackend.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("11", TestBackend.call(Domain.ShouCangList, "user_id=10003&type=1").getJSONArray("result").getJSONObject(0).getString("id"));
    }

    @Test
    public void theExamOpensOnlyAfterEveryLessonThenAsksForPersonalData() throws Exception {
        // Course 5 turns the main button into an exam button; while lessons remain unfinished, a
        // click only toasts and starts nothing.
        VideoItem_Activity item = open("10001", "5");
        assertEquals("我要考试", text(item, R.id.go_lookVideo));
        item.findViewById(R.id.go_lookVideo).performClick();
        TestBackend.waitUntil(() -> "学习完所有的视频课程后，方能参加考试。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(item).getNextStartedActivity());

        // Progress for both lessons of course 5 is recorded directly on the server instead of
        // playing them through the UI.
        for (String lesson : new String[]{"1041", "1042"}) {
            TestBackend.call(Domain.VideoDataJinDu, "user_id=10001&video_id=5&catalog_id=" + lesson);
        }
        // With every lesson done but no personal data on file, the button leads to
        // TianXieDataActivity, passing the course id "5".
        item.findViewById(R.id.go_lookVideo).performClick();
        Intent[] next = new Intent[1];
        TestBackend.waitUntil(() -> (next[0] = shadowOf(item).getNextStartedActivity()) != null);
        assertEquals(TianXieDataActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("5", next[0].getStringExtra("id"));

        // With the data on file the exam itself opens.
        TestBackend.call(Domain.ZhengShuData, "user_id=10001&video_id=5&nickname=Lin&sex=2&shenfenzheng=110101198805120021"
                + "&mobile=13800000001&head_pic=static/img/head.png");
        // After the data route has stored the user's details, the same button opens the exam,
        // DatiActivity.
        item.findViewById(R.id.go_lookVideo).performClick();
        TestBackend.waitUntil(() -> (next[0] = shadowOf(item).getNextStartedActivity()) != null);
        assertEquals(DatiActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void openingACourseLoggedOutGoesToRegistration() throws Exception {
        // An empty user id makes the screen finish itself and start ZhuCeActivity with type 1 and
        // the course id "6".
        VideoItem_Activity item = open("", "6");
        TestBackend.waitUntil(item::isFinishing);
        Intent register = shadowOf(item).getNextStartedActivity();
        assertEquals(ZhuCeActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(1, register.getIntExtra("type", 0));
        assertEquals("6", register.getStringExtra("id"));
    }

    /**
     * The user id is committed before the activity is built, so it is read during creation; the
     * method returns once the lesson list has an adapter, after which the tests read the course
     * fields directly.
     */
    private static VideoItem_Activity open(String user, String id) throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", user).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoItem_Activity.class).putExtra("id", id);
        VideoItem_Activity item = Robolectric.buildActivity(VideoItem_Activity.class, intent).setup().get();
        ListView lessons = item.findViewById(R.id.mulu_list_view);
        TestBackend.waitUntil(() -> lessons.getAdapter() != null);
        return item;
    }

    /** The pay/share popup once shown (a new one, not `before`). */
    private static View popup(View before) throws InterruptedException {
        // Content views are compared by reference, so a popup showing the same view as before
        // keeps the wait going; the isShowing check skips popups that have already been dismissed.
        TestBackend.waitUntil(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView() != before;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The URL the player was set up with. */
    private static String source(MyJZVideoPlayer player) {
        // String.valueOf turns a null source into the text "null", so endsWith checks inside waits
        // return false instead of throwing.
        return String.valueOf(JZUtils.getCurrentFromDataSource(player.dataSourceObjects, player.currentUrlMapIndex));
    }

    /**
     * Finds views in the latest dialog's window whose text matches the label and clicks the first;
     * with no match, get(0) throws and the test fails.
     */
    private static void click(String label) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Throws ClassCastException if the id does not resolve to a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
