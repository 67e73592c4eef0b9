/*
 * Registers a phone number in two requests: first an SMS code is requested, and that request sits
 * behind an image captcha, then the phone and code are submitted. A successful code request sets
 * isYanzheng and starts a 120-second countdown on the shared Timer. While it runs the send button
 * stays disabled, and when it ends the button is re-enabled and the captcha is required again. A
 * successful registration opens SetMiMa_Activity with the mobile number returned by the server
 * and, when present, the pending id and type read from the extras in onResume. The Timer is
 * cancelled in onDestroy so countdown ticks stop with the activity.
 */
package com.solsaza.yixue.view.qidong;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsaza.yixue.MainActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.DeviceIdUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.PhoneNumberIsOk;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.dialog.YanZhengDialog;
import com.solsaza.yixue.view.gerenzhongxin.AboutActivity;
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

public class ZhuCeActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText et_phone;
    private EditText et_yanZhengMa;
    private EditText et_pic_code;
    private TextView tv_yanZhengMa, tv_yinsi;
    private TextView tv_already;
    private TextView tv_xieyi;
    private Button btn_zhuCe;
    private CheckBox checkXieyi;
    private ImageView pic_code,image_back;
    /**
     * One Timer serves the whole activity. Countdown tasks are replaced on it rather than creating
     * new timers, and it is cancelled only in onDestroy.
     */
    private Timer timer = new Timer();
    private TimerTask task;
    /**
     * Seconds left on the countdown, shown on the send button. It is set back to 120 on every
     * successful code request.
     */
    private int time = 120;
    private int type;
    private String id;
    /**
     * It is set to true after a successful code request and back to false when the countdown
     * reaches 0. While it is true, a new request skips the captcha.
     */
    private boolean isYanzheng;//是否已经验证图片
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_ce);
        promptDialog = new PromptDialog(this);
        init();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBundle();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * The extras are re-read on every resume. Without extras the previous id and type are kept
     * (null and 0 on first start).
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getInt("type");
        }
    }

    private void initEven() {
        tv_yanZhengMa.setOnClickListener(this);
        tv_already.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        btn_zhuCe.setOnClickListener(this);
        pic_code.setOnClickListener(this);
        image_back.setOnClickListener(this);
        tv_yinsi.setOnClickListener(this);
    }

    private void init() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_pic_code = (EditText) findViewById(R.id.et_pic_code);
        et_yanZhengMa = (EditText) findViewById(R.id.et_yanZhengMa);
        tv_yanZhengMa = (TextView) findViewById(R.id.tv_yanZhengMa);
        tv_already = (TextView) findViewById(R.id.tv_already);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        btn_zhuCe = (Button) findViewById(R.id.btn_zhuCe);
        pic_code = (ImageView) findViewById(R.id.pic_code);
        image_back = (ImageView) findViewById(R.id.image_back);
        checkXieyi = (CheckBox) findViewById(R.id.check_xieyi);
        tv_yinsi = (TextView) findViewById(R.id.tv_yinsi);

        et_phone.setHintTextColor(Color.WHITE);
        et_yanZhengMa.setHintTextColor(Color.WHITE);
        tv_already.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_already.getPaint().setColor(Color.WHITE);
        tv_already.setTextColor(Color.WHITE);
        tv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_xieyi.getPaint().setColor(Color.WHITE);

        tv_yinsi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_yinsi.getPaint().setColor(Color.WHITE);
        // A first task exists before any code is sent, so sendCode can always call task.cancel().
        // Cancelling a TimerTask that was never scheduled is allowed.
        task = newCountdownTask();
    }

    private TimerTask newCountdownTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // run() executes on the Timer's background thread, so both the view update and the
                // change to time are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        time--;
                        tv_yanZhengMa.setText(String.valueOf(time) + "秒");
                        tv_yanZhengMa.setEnabled(false);
                        // The task is not cancelled here, so later ticks push time below zero and
                        // each one rewrites the same idle label and re-enables the button.
                        if (time <= 0) {
                            tv_yanZhengMa.setEnabled(true);
                            tv_yanZhengMa.setText("发送验证码");
                            isYanzheng = false;
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onClick(View v) {
            // Both the device id and the trimmed phone text are read on every click, even for
            // cases that use neither.
            String unique_id = DeviceIdUtil.getDeviceId(this);
        String mobile = et_phone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.image_back:
                // When the static MainActivity.mainActivity is null, MainActivity is started
                // before this screen finishes. Otherwise the screen just finishes.
                if (MainActivity.mainActivity==null){
                    Intent intent = new Intent(this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    finish();
                }
                break;
            case R.id.tv_yanZhengMa:
                if (!PhoneNumberIsOk.isMobileNO(mobile)) {
                    ToastUtil.showToast(this, "请输入正确的手机号");
                    return;
                }
                // The captcha is skipped only while a previous send succeeded and its countdown
                // has not ended.
                if (isYanzheng) {
                    Map map = new HashMap();
                    map.put("mobile", mobile);
                    map.put("unique_id", unique_id);
                    sendCode(map);
                } else {
                    yanZhengDialog(mobile);
                }
                break;
            case R.id.tv_xieyi://用户协议
                Intent intent1 = new Intent(this, AboutActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case  R.id.tv_yinsi://隐私政策
                Intent intent2 = new Intent(this, AboutActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 3);
                intent2.putExtras(bundle1);
                startActivity(intent2);
                break;
            case R.id.tv_already:
                Intent intent = new Intent(this, LoginActivity.class);
                // The pending id and type go to LoginActivity only when id is non-empty. The type
                // is forwarded even if it is 0.
                if (id != null && !id.equals("")) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("id", id);
                    bundle2.putInt("type", type);
                    intent.putExtras(bundle2);
                }
                startActivity(intent);
                finish();
                break;
            case R.id.btn_zhuCe:
                String code = et_yanZhengMa.getText().toString().trim();
                if (!PhoneNumberIsOk.isMobileNO(mobile)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The code is only checked for being non-empty; its correctness is decided by the
                // server's reply in zhuCe.
                if (code == null || TextUtils.isEmpty(code) || code.equals("")) {
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Registration is blocked until the agreement checkbox is ticked, and this check
                // comes after the phone and code checks.
                if (!checkXieyi.isChecked()) {
                    ToastUtil.showToast(this, "请勾选同意用户协议");
                    return;
                }
                Map map = new HashMap();
                map.put("mobile", mobile);
                map.put("code", code);
                map.put("unique_id", unique_id);
                zhuCe(map);
                break;
        }
    }

    private void yanZhengDialog(final String mobile) {
        final YanZhengDialog dialog = new YanZhengDialog(this);
        dialog.init();
        dialog.show();
        // The very high limit means failures in practice always go through onFailed, which resets
        // the puzzle after one second, rather than onMaxFailed.
        dialog.captCha.setMaxFailedCount(99999);
        dialog.captCha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onAccess(long time) {
                // The 1000 ms delay keeps the dialog up briefly after success before it is
                // dismissed and the code request is sent with the captured mobile.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Map map = new HashMap();
                        map.put("mobile", mobile);
                        map.put("unique_id", DeviceIdUtil.getDeviceId(ZhuCeActivity.this));
                        sendCode(map);
                    }
                }, 1000);
                // time is in milliseconds. For example, 2340 becomes 2.34 s, which formats as
                // "2.3", giving "验证通过,耗时2.3秒".
                DecimalFormat df = new DecimalFormat("0.0");
                return "验证通过" + ",耗时" + df.format(time / 1000.0) + "秒";
            }

            @Override
            public String onFailed(int count) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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

    private void zhuCe(Map map) {
        // The parameters go through MapCanshuUtil.putData and are then sent as a GET query.
        MapCanshuUtil.putData(map);
        LogUtils.showLargeLog(DeviceIdUtil.getDeviceId(this), 3900, "唯一识别码");
        OkGo.<String>get(Domain.HOST + Domain.ZhuCe)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            LogUtils.showLargeLog(response.body().toString(), 3900, "注册");
                            JSONObject object = new JSONObject(response.body().toString());
                            if (object.getInt("status") == 1) {
                                ToastUtil.showToast(ZhuCeActivity.this, object.getString("msg"));
                                Intent intent = new Intent(ZhuCeActivity.this, SetMiMa_Activity.class);
                                Bundle bundle = new Bundle();
                                // The mobile passed on is the server's result field, not the text
                                // typed into et_phone.
                                bundle.putString("mobile", object.getString("result"));
                                // The pending destination is forwarded only when type is non-zero
                                // and id is non-empty, matching the check SetMiMa_Activity makes
                                // before routing.
                                if (type != 0 && id != null && !TextUtils.isEmpty(id) && !id.equals("")) {
                                    bundle.putString("id", id);
                                    bundle.putInt("type", type);
                                }
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showToast(ZhuCeActivity.this, object.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        promptDialog.dismissImmediately();
                    }
                });
    }


    private void sendCode(Map map) {
        MapCanshuUtil.putData(map);
        LogUtils.showLargeLog(DeviceIdUtil.getDeviceId(this), 3900, "唯一识别码");
        OkGo.<String>get(Domain.HOST + Domain.SendCode)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            LogUtils.showLargeLog(response.body().toString(), 3900, "验证码");
                            JSONObject object = new JSONObject(response.body().toString());
                            // On success the old countdown task is cancelled before a new one is
                            // scheduled, so only one task decrements time each second.
                            if (object.getInt("status") == 1) {
                                isYanzheng = true;
                                ToastUtil.showToast(ZhuCeActivity.this, object.getString("msg"));
                                task.cancel();
                                time = 120;
                                task = newCountdownTask();
                                // The delay argument is time in milliseconds, so the first tick
                                // comes about 120 ms later and shows "119秒", then one tick follows
                                // every 1000 ms until "1秒" and then the idle label.
                                timer.schedule(task, time, 1000);
                            } else {
                                ToastUtil.showToast(ZhuCeActivity.this, object.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This runs for both success and failure replies.
                        promptDialog.dismissImmediately();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. It takes the same exit path as the back image, and
        // the event is still passed on to super afterwards.
        if (keyCode == 4) {
            if (MainActivity.mainActivity==null){
                Intent intent = new Intent(this,MainActivity.class);
                startActivity(intent);
                finish();
            }else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
