/*
 * Tests the teacher review list and the review form it opens. The write helper logs in, opens the
 * reviews screen, taps its comment button and builds PingLunActivity from the started intent,
 * checking the intent carries type 2. One test submits a review with a star rating and finds it on
 * a newly opened list. The other checks that empty content is refused with a toast and that a
 * logged-out review gets the server's message.
 */
package com.solsaza.yixue.view.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.view.shipin.PingLunActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A teacher's reviews (TeacherPingLunActivity), written in PingLunActivity as type 2. */
@RunWith(RobolectricTestRunner.class)
public class TeacherPingLunActivityTest {

    /**
     * Starts the backend before each test.
     */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void writesAFourStarReviewAndItIsListed() throws Exception {
        PingLunActivity write = write("10002", 2);
        // The star row is shown on the form when it is opened with type 2.
        assertEquals(View.VISIBLE, write.findViewById(R.id.linear_xing).getVisibility());
        // Taps the star button that the listed review later shows as its last active star.
        write.findViewById(R.id.btn_img_sixing).performClick();
        ((EditText) write.findViewById(R.id.et_content)).setText("讲解耐心，很有收获");
        write.findViewById(R.id.tv_btn_baocun).performClick();
        // The form closes itself after a successful save, so finishing marks the server's reply.
        TestBackend.waitUntil(write::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // A new reviews screen is built so the list is fetched after the review was stored.
        RecyclerView reviews = open(2).findViewById(R.id.pingjia_view);
        // One row means this teacher has no other reviews in the backend.
        TestBackend.waitUntil(() -> reviews.getChildCount() == 1);
        View review = reviews.getChildAt(0);
        assertEquals("周明", ((TextView) review.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("讲解耐心，很有收获", ((TextView) review.findViewById(R.id.tv_content)).getText().toString());
        // Stars are compared by the drawable resource they were created from: the fourth uses
        // xingactive and the fifth does not, so the rating shows as four.
        assertEquals(R.drawable.xingactive, star(review, R.id.btn_img_sixing));
        assertNotEquals(R.drawable.xingactive, star(review, R.id.btn_img_wuxing));
    }

    @Test
    public void anEmptyReviewIsNotSentAndALoggedOutOneShowsTheServersMessage() throws Exception {
        PingLunActivity write = write("", 1);
        // Empty content is refused with a toast before any request is sent.
        write.findViewById(R.id.tv_btn_baocun).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        ((EditText) write.findViewById(R.id.et_content)).setText("很好");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn
        // Now that there is content, the request reaches the server, which refuses it because no
        // one is logged in.
        write.findViewById(R.id.tv_btn_baocun).performClick();
        TestBackend.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused review leaves the form open.
        assertEquals(false, write.isFinishing());
    }

    private static TeacherPingLunActivity open(int teacherId) {
        // The reviews screen is built with the teacher id as the "id" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherPingLunActivity.class).putExtra("id", teacherId);
        return Robolectric.buildActivity(TeacherPingLunActivity.class, intent).setup().get();
    }

    /** The review form as the reviews screen's 我要评论 opens it. */
    private static PingLunActivity write(String userId, int teacherId) {
        // The user id is stored before the screens are built so the form's request carries it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", userId).commit();
        TeacherPingLunActivity reviews = open(teacherId);
        reviews.findViewById(R.id.tv_btn_pinglun).performClick();
        Intent form = shadowOf(reviews).getNextStartedActivity();
        // Type 2 is the review kind used for teachers.
        assertEquals(2, form.getIntExtra("type", 0));
        return Robolectric.buildActivity(PingLunActivity.class, form).setup().get();
    }

    private static int star(View review, int id) {
        // getCreatedFromResId gives the resource id the ImageView's drawable was inflated from.
        return shadowOf(((ImageView) review.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
