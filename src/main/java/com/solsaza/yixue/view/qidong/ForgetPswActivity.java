/*
 * Runs the forgot-password flow: the user enters a phone number, passes a slider captcha to
 * request an SMS code, then submits the code with a new password. Three chained GET/POST requests
 * share the phone and password fields: sendCode starts a 120-second resend countdown, YanZhengYZM
 * checks the SMS code, and only its success calls updatePswInterface, which saves the new password
 * and closes the screen. The fields time, isYanzheng, timer and task are shared between the click
 * handler, the network callbacks and the countdown, and all of them are touched on the UI thread.
 */
package com.solsaza.yixue.view.qidong;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.DeviceIdUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.PhoneNumberIsOk;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.dialog.YanZhengDialog;
import com.luozm.captcha.Captcha;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

public class ForgetPswActivity extends AppCompatActivity{

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_yanZhengMa)
    EditText etYanZhengMa;
    @BindView(R.id.tv_yanZhengMa)
    TextView tvYanZhengMa;
    @BindView(R.id.et_miMa)
    EditText etMiMa;
    @BindView(R.id.et_okMiMa)
    EditText etOkMiMa;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Used only by updatePswInterface's onFinish, which dismisses it.
     */
    private PromptDialog promptDialog;
    /**
     * Seconds left on the resend countdown. Each timer tick decrements it, and a successful send
     * resets it to 120.
     */
    private int time = 120;
    /**
     * Set true after the server accepts a send, and cleared when the countdown reaches zero. While
     * true, tapping the send button skips the captcha and resends directly.
     */
    private boolean isYanzheng;
    /**
     * A single Timer for the whole activity. Old tasks are cancelled and replaced rather than the
     * timer being recreated, and onDestroy cancels the timer itself.
     */
    private Timer timer = new Timer();
    private TimerTask task;
    private String id;
    private int type;
    @BindView(R.id.pic_code)
    ImageView picCode;
    @BindView(R.id.et_pic_code)
    EditText etPicCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw);
        ButterKnife.bind(this);
        promptDialog = new PromptDialog(this);
        getBundle();
        // A task must exist before the first send, because sendCode calls task.cancel() before
        // scheduling a new one.
        initCountdownTask();

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops pending ticks, so runOnUiThread no longer updates views after
        // the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    private void initCountdownTask() {
        // A new TimerTask is built each time because a cancelled TimerTask cannot be scheduled
        // again.
        task = new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on a background thread, so the counter and the TextView are
                // updated on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        --time;
                        tvYanZhengMa.setText(String.valueOf(time) + "秒");
                        tvYanZhengMa.setEnabled(false);
                        // At zero the button is enabled again with its original label, and
                        // isYanzheng is cleared so the next tap shows the captcha again.
                        if (time <= 0) {
                            tvYanZhengMa.setEnabled(true);
                            tvYanZhengMa.setText("发送验证码");
                            isYanzheng = false;
                        }
                    }
                });
            }
        };
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // If there are no extras, id stays null and type stays 0.
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getInt("type");
        }
    }
    private void yanZhengDialog(String mobile) {
        YanZhengDialog dialog = new  YanZhengDialog(this);
        dialog.init();
        dialog.show();
        // A very high limit so that onMaxFailed is in practice never reached and the user can
        // retry endlessly.
        dialog.captCha.setMaxFailedCount(99999);// 设置最大失败次数
        dialog.captCha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onAccess(long time) {
                // The code request and the dismissal wait one second, so the dialog can first show
                // the success text returned below.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Map map = new HashMap();
                        map.put("mobile", mobile);
                        String unique_id = DeviceIdUtil.getDeviceId(ForgetPswActivity.this);
                        map.put("unique_id", unique_id);
                        sendCode(map);
                        dialog.dismiss();
                    }
                }, 1000);

                DecimalFormat df = new DecimalFormat("0.0");
                // The elapsed time is given in milliseconds and shown with one decimal place, so
                // 2340 ms becomes "2.3".
                return "验证通过,耗时" + df.format(time / 1000.0) + "秒";
            }

            @Override
            public String onFailed(int failCount) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After one second the slider is reset so the user can try again while the
                        // failure message is still visible.
                        dialog.captCha.reset(true);
                    }
                }, 1000);
                return "验证失败,请重新验证";
            }

            @Override
            public String onMaxFailed() {
                return "验证失败";
            }
        });
    }
    @OnClick({R.id.image_back, R.id.tv_yanZhengMa, R.id.btn_sure})
    public void onViewClicked(View view) {
        // The device id is read on every click because both the resend request and the verify
        // request send it as unique_id.
        String unique_id = DeviceIdUtil.getDeviceId(this);
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_yanZhengMa:
                //发送验证码
                String mobile = etPhone.getText().toString().trim();
                if (!PhoneNumberIsOk.isMobileNO(mobile)) {
                    ToastUtil.showToast(this, "请输入正确的手机号");
                } else {
                    // A send has already succeeded in this countdown cycle, so the captcha step is
                    // skipped.
                    if (isYanzheng) {//如果已发送了验证码,重新再次调发送验证码的接口
                        Map map = new HashMap();
                        map.put("mobile", mobile);
                        map.put("unique_id", unique_id);
                        sendCode(map);
                    } else {
                        yanZhengDialog(mobile);

                    }

                }
                break;
            case R.id.btn_sure:
                Map map = new HashMap();
                String mobil = etPhone.getText().toString();
                String phonval = etYanZhengMa.getText().toString().trim();
                String password = etMiMa.getText().toString();
                String passwords = etOkMiMa.getText().toString();
                // The checks run in a fixed order and stop at the first failure: phone present,
                // phone valid, code present, password present, both passwords match, password at
                // least 6 characters. Only when all pass is the code verified.
                if (mobil == null || mobil.isEmpty() || mobil.equals("")) {
                    ToastUtil.showToast(this, "请输入正确的手机号");
                } else {
                    if (!PhoneNumberIsOk.isMobileNO(mobil)) {
                        ToastUtil.showToast(this, "请输入正确的手机号");
                    } else {
                        if (phonval == null || phonval.isEmpty() || phonval.equals("")) {
                            ToastUtil.showToast(this, "请输入验证码");
                        } else {
                            if (password == null || password.isEmpty() || password.equals("")) {
                                ToastUtil.showToast(this, "请输入密码");
                            } else {
                                if (!password.equals(passwords)) {
                                    ToastUtil.showToast(this, "密码不一致");
                                } else {
                                    unique_id = DeviceIdUtil.getDeviceId(this);
                                    if (password.length() >=6) {
                                        map.put("mobile", mobil);
                                        map.put("code", phonval);
                                        map.put("unique_id", unique_id);
                                        // Only the phone, code and device id go to the verify
                                        // step. The passwords are read again from the fields when
                                        // the verify request succeeds.
                                        YanZhengYZM(map);
                                    } else {
                                        ToastUtil.showToast(this, "密码至少6位");
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }


    //发送验证码
    private void sendCode(Map map) {
        MapCanshuUtil.putData(map);
        // On status 1 the countdown is restarted. Any other status only shows the server's msg.
        // Parsing errors are caught and printed, so a bad response changes nothing.
        OkGo.<String>get(Domain.HOST + Domain.FindPSWYZM).params(map).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    LogUtils.showLargeLog(response.body().toString(), 3900, "验证码");
                    JSONObject object = new JSONObject(response.body().toString());
                    int status = object.getInt("status");
                    if (status == 1) {
                        isYanzheng = true;
                        ToastUtil.showToast(ForgetPswActivity.this, object.getString("msg"));
                        task.cancel();
                        time = 120;
                        initCountdownTask();
                        // The first tick runs after `time` milliseconds (120 right after the
                        // reset) and then every 1000 ms, and each tick removes one second.
                        timer.schedule(task, time, 1000);
                    } else {
                        ToastUtil.showToast(ForgetPswActivity.this, object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    //验证验证码
    private void YanZhengYZM(Map map) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.DuanXinYZM).params(map).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    LogUtils.showLargeLog(response.body().toString(), 3900, "短信验证码");
                    JSONObject object = new JSONObject(response.body().toString());
                    int status = object.getInt("status");
                    if (status == 1) {
                        //验证码校验通过后，开始更新密码
                        Map map = new HashMap();
                        // The fields are read again at response time, so any edits made while the
                        // verify request was running go into the update. The SMS code is not part
                        // of this request.
                        String unique_id = DeviceIdUtil.getDeviceId(ForgetPswActivity.this);
                        String mobil = etPhone.getText().toString();
                        String phonval = etYanZhengMa.getText().toString().trim();
                        String password = etMiMa.getText().toString();
                        String passwords = etOkMiMa.getText().toString();
                        map.put("mobile", mobil);
                        map.put("password", password);
                        map.put("password2", passwords);
                        map.put("unique_id", unique_id);
                        // The password is only saved after the server has accepted the SMS code.
                        updatePswInterface(map);

                    } else {
                        ToastUtil.showToast(ForgetPswActivity.this, object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    //更新密码
    private void updatePswInterface(Map map) {
        MapCanshuUtil.putData(map);
        OkGo.<String>post(Domain.HOST + Domain.FindPSWSave).params(map).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    LogUtils.showLargeLog(response.body().toString(), 3900, "找回密码");
                    JSONObject object = new JSONObject(response.body().toString());
                    int status = object.getInt("status");
                    if (status == 1) {
                        ToastUtil.showToast(ForgetPswActivity.this, object.getString("msg"));
                        // getJSONObject throws when "result" is missing or not an object. The
                        // catch below then handles it, so the screen closes only when a result
                        // object is present.
                        JSONObject result = object.getJSONObject("result");
                        if (result != null) {

                            finish();
                        }
                    } else {
                        ToastUtil.showToast(ForgetPswActivity.this, object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog is dismissed in onFinish so that it closes after both success and
                // failure.
                promptDialog.dismissImmediately();
            }
        });
    }


    //保存数据到Preference中
    public void setSharedPreference(String user_id) {
        // Mode 0 is Context.MODE_PRIVATE. commit() writes to storage synchronously before it
        // returns, unlike apply().
        SharedPreferences sp = getSharedPreferences("user_info", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("user_id", user_id);
        editor.commit();
    }
}
