/*
 * Lets the user set a password after the phone-code step of registration, checks it on the device,
 * posts it with the mobile number and device id, and on a status 1 reply stores the returned user
 * id and moves on. The extras mobile, id and type from the registration screen travel through
 * onCreate into the request and into the choice of the next screen. A type from 1 to 4 with a
 * non-empty id opens the matching detail screen with that id, and anything else opens
 * MainActivity. The title back button and the hardware back key both go through the same confirm
 * dialog, so leaving before the request succeeds needs an explicit OK.
 */
package com.solsaza.yixue.view.qidong;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsaza.yixue.MainActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.DeviceIdUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.view.huodong.DoingItem_Activity;
import com.solsaza.yixue.view.shangcheng.CommodityDetailsActivity;
import com.solsaza.yixue.view.shipin.VideoItem_Activity;
import com.solsaza.yixue.view.zhibo.ZhiBoDetailActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pedaily.yc.ycdialoglib.dialogFragment.CustomDialogFragment;

import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

public class SetMiMa_Activity extends AppCompatActivity implements View.OnClickListener {

    private EditText set_MiMa;
    private EditText set_MiMa_ok;
    private TextView tv_miMa_ok;
    /**
     * Starts as an empty string, so the request map still gets a string value when no extras
     * arrive.
     */
    private String mobile = "";
    private String id;
    /**
     * Stays 0 when the extra is absent, and onSuccess reads 0 as "open the main screen".
     */
    private int type;
    private LinearLayout title_back;
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_mi_ma_);
        promptDialog = new PromptDialog(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras only a toast is shown and the screen still opens, leaving mobile as ""
        // and id as null.
        if (bundle != null) {
            mobile = bundle.getString("mobile");
            id = bundle.getString("id");
            type = bundle.getInt("type");
        } else {
            ToastUtil.showToast(this, "数据错误");
        }
        initView();
        initEven();
    }

    private void initEven() {
        title_back.setOnClickListener(this);
        tv_miMa_ok.setOnClickListener(this);
    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        set_MiMa = (EditText) findViewById(R.id.set_MiMa);
        set_MiMa_ok = (EditText) findViewById(R.id.set_MiMa_ok);
        tv_miMa_ok = (TextView) findViewById(R.id.tv_miMa_ok);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                //彈出窗口，是否退出提問。
                setDropOut();
                break;
            case R.id.tv_miMa_ok:
                String miMa = set_MiMa.getText().toString().trim();
                String miMa_ok = set_MiMa_ok.getText().toString().trim();
                // trim() turns whitespace-only input into "", so a password made only of spaces
                // counts as missing.
                if (miMa == null || miMa.equals("") || miMa_ok == null || miMa_ok.equals("")) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the first field's length is tested, and the equality test below makes the
                // second field match it. For example, "12345" stops here, while "123456" with
                // "123457" stops at the next check.
                if (miMa.length() < 6) {
                    Toast.makeText(this, "密码至少6位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!miMa.equals(miMa_ok)) {
                    Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // password2 is always equal to password at this point because of the checks above.
                Map map = new HashMap();
                map.put("mobile", mobile);
                map.put("password", miMa);
                map.put("password2", miMa_ok);
                map.put("unique_id", DeviceIdUtil.getDeviceId(this));
                setMiMa(map);
                break;
        }
    }

    private void setMiMa(Map map) {
        // The map goes through MapCanshuUtil.putData before it is sent as POST form parameters, so
        // whatever that call adds is sent too.
        MapCanshuUtil.putData(map);
        LogUtils.showLargeLog(DeviceIdUtil.getDeviceId(this), 3900, "唯一识别码");
        OkGo.<String>post(Domain.HOST + Domain.SetMiMa)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "设置密码");
                        try {
                            // The reply is parsed as JSON with status, msg and, on success,
                            // result.user_id. A parse error or a missing key falls into the catch,
                            // which only prints the stack trace, so the user stays on this screen
                            // without a message.
                            JSONObject object = new JSONObject(response.body().toString());
                            if (object.getInt("status") == 1) {
                                ToastUtil.showToast(SetMiMa_Activity.this, object.getString("msg"));
                                // The user id is written before navigation, so it is saved by the
                                // time the next screen starts.
                                setSharedPreference(object.getJSONObject("result").getString("user_id"));  //存储一个值
                                Intent intent = null;
                                // Here is how the destination is chosen: type=2 with id="15" opens
                                // CommodityDetailsActivity with extra id "15", while type=0 or an
                                // empty id opens MainActivity with no extras.
                                if (type != 0 && id != null && !TextUtils.isEmpty(id) && !id.equals("")) {
                                    if (type == 1) {
                                        intent = new Intent(SetMiMa_Activity.this, VideoItem_Activity.class);//视频
                                    } else if (type == 2) {
                                        intent = new Intent(SetMiMa_Activity.this, CommodityDetailsActivity.class);//商城
                                    } else if (type == 3) {
                                        intent = new Intent(SetMiMa_Activity.this, DoingItem_Activity.class);//活动
                                    } else if (type == 4) {
                                        intent = new Intent(SetMiMa_Activity.this, ZhiBoDetailActivity.class);//直播
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    intent.putExtras(bundle);
                                } else {
                                    intent = new Intent(SetMiMa_Activity.this, MainActivity.class);
                                }
                                startActivity(intent);
                                // Finishing removes this screen, so pressing back on the
                                // destination does not return to password entry.
                                finish();
                            } else {
                                ToastUtil.showToast(SetMiMa_Activity.this, object.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the prompt dialog is
                        // dismissed either way.
                        promptDialog.dismissImmediately();
                    }
                });
    }

    /**
     * Saves the user id under key "user_id" in the private "user_info" preferences. commit()
     * writes synchronously, so the value is stored before the caller goes on to start the next
     * screen.
     */
    public void setSharedPreference(String user_id) {
        SharedPreferences sp = getSharedPreferences("user_info",
                this.MODE_PRIVATE);//私有数据
        SharedPreferences.Editor editor = sp.edit();//获取编辑器
        editor.putString("user_id", user_id);
        editor.commit(); //提交修改
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeatCount check means holding back opens only one dialog. Returning true consumes
        // the key, so the default handling does not close the activity behind the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            //進行判斷
            setDropOut();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void setDropOut() {
        // OK finishes the activity and Cancel only dismisses the dialog. setCancelOutside(false),
        // together with the non-cancelable dialog below, means only these two buttons can close
        // it.
        final CustomDialogFragment customDialogFragment2 = CustomDialogFragment.create(getSupportFragmentManager())
                .setTitle("还没有完成注册,是否退出?")
                .setCancelContent("取消")
                .setCancelColor(Color.BLACK)
                .setOkColor(Color.BLACK)
                .setDimAmount(0.2f)//设置灰度
                .setTag("dialog2")
                .setCancelOutside(false)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialogFragment.dismissDialogFragment();
                    }
                }).setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        CustomDialogFragment.dismissDialogFragment();
                    }
                });
        customDialogFragment2.show();
        // getDialog() can still be null right after show(), because the fragment is shown through
        // a transaction, hence the null check.
        Dialog dialog2 = customDialogFragment2.getDialog();
        if (dialog2 != null) {
            dialog2.setCancelable(false);
            dialog2.setCanceledOnTouchOutside(false);
        }
    }
}
