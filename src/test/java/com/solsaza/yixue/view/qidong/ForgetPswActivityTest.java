/*
 * Tests the forgot-password screen for one mobile number. Requesting a code opens a slider captcha
 * dialog, which TestBackend solves, and the backend then sends an SMS code. A wrong code shows the
 * server's message and leaves the screen open. The code read back with YixueServer.lastSmsCode
 * resets the password and finishes the screen. The last check asserts that the recorded query for
 * user/back_reg_post contains no "password".
 */
package com.solsaza.yixue.view.qidong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.luozm.captcha.Captcha;
import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import yixue.server.YixueServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPswActivityTest {

    private static final String MOBILE = "13800000003";

    /**
     * Starts the backend before the test.
     */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void resetsThePasswordWithTheSmsCodeAndAWrongCodeShowsTheServersMessage() throws Exception {
        ForgetPswActivity forget = Robolectric.buildActivity(ForgetPswActivity.class).setup().get();
        type(forget, R.id.et_phone, MOBILE);
        // Asking for a code opens the captcha dialog instead of sending at once.
        forget.findViewById(R.id.tv_yanZhengMa).performClick();
        TestBackend.slideThePieceIntoTheGap((Captcha) ShadowDialog.getLatestDialog().findViewById(R.id.capt_cha));
        // Advances the main looper by one second, so delayed work queued after the slide can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        // The seed password again, so that other tests can still log in with it.
        type(forget, R.id.et_miMa, "123456");
        type(forget, R.id.et_okMiMa, "123456");
        // "123" is not the code that was sent, so the server answers 验证码错误.
        type(forget, R.id.et_yanZhengMa, "123");
        forget.findViewById(R.id.btn_sure).performClick();
        TestBackend.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused reset leaves the screen open.
        assertFalse(forget.isFinishing());

        // The real code is read from the backend's record of the last SMS sent to this number.
        type(forget, R.id.et_yanZhengMa, YixueServer.lastSmsCode(MOBILE));
        forget.findViewById(R.id.btn_sure).performClick();
        TestBackend.waitUntil(forget::isFinishing);
        assertEquals("密码修改成功，请登录", ShadowToast.getTextOfLatestToast());
        assertFalse(YixueServer.lastQuery("user/back_reg_post").contains("password"));
    }

    /**
     * Sets the field's text directly, without key events.
     */
    private static void type(ForgetPswActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
