/*
 * Logs the user in with a username and password, and only allows it once the agreement checkbox is
 * ticked. A successful login stores the returned user_id and opens the next screen. The caller may
 * pass an id and a type in the intent extras. These are forwarded to the register and
 * forgot-password screens, and after login they choose which detail screen to open with that id.
 * The extras are read again on every resume, from whichever intent arrived last.
 */
package com.solsaza.yixue.view.qidong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaza.yixue.MainActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.ActivityStackManager;
import com.solsaza.yixue.utils.DeviceIdUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.view.gerenzhongxin.AboutActivity;
import com.solsaza.yixue.view.huodong.DoingItem_Activity;
import com.solsaza.yixue.view.money.BuyYearFreeActivity;
import com.solsaza.yixue.view.shangcheng.CommodityDetailsActivity;
import com.solsaza.yixue.view.shipin.VideoItem_Activity;
import com.solsaza.yixue.view.zhibo.ZhiBoDetailActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText et_username;
    private EditText et_MiMa;
    private TextView tv_zhuCe;
    private TextView tv_wangJiMiMa;
    private TextView tv_xieyi;
    private Button btn_login;
    private ImageView image_back;
    private PromptDialog promptDialog;
    private CheckBox checkXieyi;
    private TextView tv_yinsi;
    /**
     * Target content id and screen type supplied by the caller. They stay null/0 if no extras were
     * given.
     */
    private String id;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        promptDialog = new PromptDialog(this);
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extras are read in onResume, not onCreate, so that an intent delivered through
        // onNewIntent is applied before the user acts.
        getBundle();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() would keep returning the first intent and the new extras
        // would be ignored.
        setIntent(intent);
    }
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // Only non-null extras overwrite the fields, so an intent without extras keeps the
        // previous id and type.
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getInt("type");
        }
    }

    private void initEven() {
        tv_zhuCe.setOnClickListener(this);
        tv_wangJiMiMa.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        // image_back is not registered here; initView gives it its own listener.
        tv_yinsi.setOnClickListener(this);
    }

    private void initView() {
        et_username = (EditText) findViewById(R.id.et_username);
        et_MiMa = (EditText) findViewById(R.id.et_MiMa);
        tv_zhuCe = (TextView) findViewById(R.id.tv_zhuCe);
        tv_wangJiMiMa = (TextView) findViewById(R.id.tv_wangJiMiMa);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        btn_login = (Button) findViewById(R.id.btn_login);
        image_back = (ImageView) findViewById(R.id.image_back);
        checkXieyi = (CheckBox) findViewById(R.id.check_xieyi);
        tv_yinsi = (TextView) findViewById(R.id.tv_yinsi);
        //加下划线
        tv_zhuCe.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_zhuCe.getPaint().setColor(Color.WHITE);
        tv_zhuCe.setTextColor(Color.WHITE);
        tv_wangJiMiMa.setTextColor(Color.WHITE);
        tv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_xieyi.getPaint().setColor(Color.WHITE);
        tv_yinsi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_yinsi.getPaint().setColor(Color.WHITE);
        //设置Hint（默认文字）字体的颜色
        et_username.setHintTextColor(Color.WHITE);
        et_MiMa.setHintTextColor(Color.WHITE);
        // Back on the toolbar always opens MainActivity before closing this screen.
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zhuCe:
                Intent intent = new Intent(this, ZhuCeActivity.class);
                // The id/type pair is forwarded only when an id exists, so the next screen sees no
                // extras otherwise.
                if (id != null && !TextUtils.isEmpty(id) && !id.equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putInt("type", type);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
                break;
            case R.id.tv_wangJiMiMa:
                Intent intent2 = new Intent(this, ForgetPswActivity.class);
                if (id != null && !TextUtils.isEmpty(id) && !id.equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putInt("type", type);
                    intent2.putExtras(bundle);
                }
                startActivity(intent2);
                break;
            case R.id.tv_xieyi:
                // The about screen is reused, and type 2 or 3 tells it which page to show.
                Intent intent1 = new Intent(this, AboutActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case R.id.tv_yinsi:
                Intent intent3 = new Intent(this, AboutActivity.class);
                Bundle bundles = new Bundle();
                bundles.putInt("type", 3);
                intent3.putExtras(bundles);
                startActivity(intent3);
                break;
            case R.id.btn_login:
                String username = et_username.getText().toString().trim();
                // The password is trimmed, so leading or trailing spaces are never sent.
                String password = et_MiMa.getText().toString().trim();
                if (username == null || username.equals("")) {
                    ToastUtil.showToast(this, "请输入用户名");
                } else {
                    if (password == null || password.equals("")) {
                        ToastUtil.showToast(this, "请输入密码");
                    } else {
                        // The agreement checkbox is checked last, after the username and password
                        // are present.
                        if (!checkXieyi.isChecked()) {
                            ToastUtil.showToast(this, "请勾选同意用户协议");
                        } else {
                            Map map = new HashMap();
                            map.put("username", username);
                            map.put("password", password);
                            String unique_id = DeviceIdUtil.getDeviceId(this);
                            map.put("unique_id", unique_id);
                            goToLogin(map);
                        }
                    }
                }
                break;
        }
    }

    private void goToLogin(Map map) {
        MapCanshuUtil.putData(map);
        // A status other than 1 shows the server's msg. A missing result or user_id throws and is
        // only printed, so the user stays on this screen.
        OkGo.<String>post(Domain.HOST + Domain.GOTOLogin).params(map).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.showLargeLog(response.body().toString(), 3900, "登录");
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    int status = object.getInt("status");
                    if (status == 1) {//如果登录成功
                        JSONObject result = object.getJSONObject("result");
                        String user_id = result.getString("user_id");
                        ToastUtil.showToast(LoginActivity.this, "登录成功");
                        // The user_id is stored before navigating, so the next screen can already
                        // read it from "user_info".
                        setSharedPreference(user_id);//登录成功后，保存用户id

                        Intent intent = null;
                        Bundle bundle = new Bundle();
                        // Without a usable id, type 5 opens BuyYearFreeActivity and any other type
                        // opens MainActivity. With an id, types 1–4 pick the detail screen and the
                        // id is passed on. For example, type 2 with id "abc" opens
                        // CommodityDetailsActivity with id "abc".
                        if (type == 0 || id == null || TextUtils.isEmpty(id) || id.equals("")) {
                            if (type == 5) {
                                intent = new Intent(LoginActivity.this, BuyYearFreeActivity.class);

                            } else {
                                intent = new Intent(LoginActivity.this, MainActivity.class);
                            }
                        } else {
                            if (type == 1) {
                                intent = new Intent(LoginActivity.this, VideoItem_Activity.class);
                            } else if (type == 2) {
                                intent = new Intent(LoginActivity.this, CommodityDetailsActivity.class);
                            } else if (type == 3) {
                                intent = new Intent(LoginActivity.this, DoingItem_Activity.class);
                            } else if (type == 4) {
                                intent = new Intent(LoginActivity.this, ZhiBoDetailActivity.class);
                            }
                            bundle.putString("id", id);
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                        // Closes a registration screen if one was left on the stack, so Back does
                        // not return to it after login.
                        ActivityStackManager.getInstance().finishActivity(ZhuCeActivity.class);
                    } else {
                        ToastUtil.showToast(LoginActivity.this, object.getString("msg"));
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


    //保存数据到Preference中
    public void setSharedPreference(String user_id) {
        // Mode 0 is Context.MODE_PRIVATE. This writes the same "user_info"/"user_id" entry as the
        // forgot-password screen.
        SharedPreferences sp = getSharedPreferences("user_info", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("user_id", user_id);
        editor.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //这里重写返回键
        if (keyCode == event.KEYCODE_BACK) {
            // If MainActivity is not set, it is started first so that pressing Back does not leave
            // the app without a main screen. The event is then still passed on to super.
            if (MainActivity.mainActivity == null) {

                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();

            } else {
                finish();
            }


        }
        return super.onKeyDown(keyCode, event);

    }
}
