/*
 * Robolectric tests that drive the registration, password-setting and login screens in one flow,
 * and the send-code countdown on the registration screen. Each test builds activities with
 * Robolectric, fills fields through type, clicks buttons, then waits on a toast or on the intent
 * the screen starts, which next returns. In the first test the login steps use the account created
 * by its own registration steps, so those steps must run in the order written.
 */
package com.solsaza.yixue.view.qidong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.luozm.captcha.Captcha;
import com.solsaza.yixue.MainActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.utils.UserInfo;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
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
public class LoginActivityTest {

    /**
     * One number is used for the code request, registration and login, so the code read back from
     * the server belongs to the account that is later logged into.
     */
    private static final String MOBILE = "13912345678";

    @Before
    public void startBackend() throws Exception {
        // Runs before each test and before any activity is built, since the screens issue requests
        // as soon as they are set up.
        TestBackend.start();
    }

    @Test
    public void registersThenLogsInAndAWrongPasswordShowsTheServersMessage() throws Exception {
        // The SMS code (sent after the slide check in the app) is read from the SMS stand-in.
        HttpURLConnection sms = (HttpURLConnection) new URL(Domain.HOST + Domain.SendCode + "&mobile=" + MOBILE).openConnection();
        // A 200 answer means a code was issued for this number, so lastSmsCode has a code to
        // return for it a few lines below.
        assertEquals(200, sms.getResponseCode());

        ZhuCeActivity zhuCe = Robolectric.buildActivity(ZhuCeActivity.class).setup().get();
        type(zhuCe, R.id.et_phone, MOBILE);
        type(zhuCe, R.id.et_yanZhengMa, YixueServer.lastSmsCode(MOBILE));
        ((CheckBox) zhuCe.findViewById(R.id.check_xieyi)).setChecked(true);
        zhuCe.findViewById(R.id.btn_zhuCe).performClick();
        // Registration goes ahead only with the agreement box checked and the issued code; next
        // returns the intent for the password screen, and that intent is reused so the password
        // screen receives its extras.
        Intent setMiMa = next(zhuCe);
        assertEquals(SetMiMa_Activity.class.getName(), setMiMa.getComponent().getClassName());

        // Building from setMiMa passes the password screen whatever extras the registration screen
        // put in the intent.
        SetMiMa_Activity password = Robolectric.buildActivity(SetMiMa_Activity.class, setMiMa).setup().get();
        type(password, R.id.set_MiMa, "secret88");
        type(password, R.id.set_MiMa_ok, "secret88");
        password.findViewById(R.id.tv_miMa_ok).performClick();
        assertEquals(MainActivity.class.getName(), next(password).getComponent().getClassName());
        // The query string the server recorded for user/reg_post must not contain the password
        // field name, so the password has to travel outside the URL query.
        assertFalse(YixueServer.lastQuery("user/reg_post").contains("password"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clearing user_info drops whatever registration stored, so the non-empty user id checked
        // at the end can only come from this login.
        login.getSharedPreferences("user_info", 0).edit().clear().commit();
        type(login, R.id.et_username, MOBILE);
        type(login, R.id.et_MiMa, "secret99");
        ((CheckBox) login.findViewById(R.id.check_xieyi)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The wrong-password message arrives as a toast only after the server answers, hence the
        // wait; no screen may be started for it.
        TestBackend.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        type(login, R.id.et_MiMa, "secret88");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A successful login must leave a user id readable through UserInfo.
        assertEquals(false, UserInfo.getUserId(login).isEmpty());
    }

    @Test
    public void aWrongNumberAfterTheCountdownStartsNoNewCountdown() throws Exception {
        ZhuCeActivity zhuCe = Robolectric.buildActivity(ZhuCeActivity.class).setup().get();
        type(zhuCe, R.id.et_phone, MOBILE);
        zhuCe.findViewById(R.id.tv_yanZhengMa).performClick();
        // Finishing the slide check in the dialog is what sends the code request.
        TestBackend.slideThePieceIntoTheGap((Captcha) ShadowDialog.getLatestDialog().findViewById(R.id.capt_cha));
        // Advancing the main looper by a second lets the work queued after the slide check run
        // before the wait for the sent toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The countdown's last second, so that it ends at once.
        Field time = ZhuCeActivity.class.getDeclaredField("time");
        time.setAccessible(true);
        time.setInt(zhuCe, 1);
        TextView send = zhuCe.findViewById(R.id.tv_yanZhengMa);
        // Waiting for the reset label proves the first countdown has ended before the short number
        // is tried.
        TestBackend.waitUntil(() -> "发送验证码".equals(send.getText().toString()));

        // Seven digits fail the number check, so the click must only toast and must not start a
        // countdown.
        type(zhuCe, R.id.et_phone, "1391234");
        send.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Real time passes and the looper is drained, so a countdown started by mistake would have
        // changed the label or disabled the button by now; both are checked unchanged.
        Thread.sleep(2500); // two ticks of the countdown's timer
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the lambda stores it in a
     * one-element array as it polls; calling it again after the wait would return nothing.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        TestBackend.waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
