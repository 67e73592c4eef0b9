/*
 * Collects a live-stream application (topic, presenter, phone, remark, and start and end times
 * picked on a time wheel) and submits it as a GET request. onClick checks the fields in a fixed
 * order and shows a toast for the first one that fails. Only when every check passes does it build
 * a parameter map and hand it to lijishenqing. If the response has status 2, the code opens
 * ZhifuActivity with the returned order id. Any other status shows the server's msg text, and the
 * prompt dialog is dismissed once the request finishes.
 */
package com.solsaza.yixue.view.zhibo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.PhoneNumberIsOk;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.money.ZhifuActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

/**
 * 会员申请直播
 */
public class ShenQingZhiBoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout title_back, ll_jieshu, ll_kaishi;
    private TextView tv_kaishi_time, tv_jieshu_time, tv_liji_shenqing, name_title;
    private EditText edit_title, edit_name, edit_phone, edit_beizhu;
    private PromptDialog promptDialog;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_qing_zhi_bo);
        bringToFront();
        promptDialog = new PromptDialog(this);
        //初始化软件盘
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
    }


    /**
     * Passes the map to MapCanshuUtil.putData before sending it as query parameters, so anything
     * that call adds is sent along with the request.
     */
    private void lijishenqing(Map map) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.ShenQingZhiBo)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "立即申请");
                        try {
                            // A malformed body, or a missing "status", "result" or "msg" key,
                            // throws JSONException; that exception is only printed below, so the
                            // user gets no message in that case.
                            JSONObject jobj = new JSONObject(response.body().toString());
                            // Status 2 leads to the payment screen: the "result" string is passed
                            // as order_id, together with type 3. Every other status only shows a
                            // toast.
                            if (jobj.getInt("status") == 2) {
                                //去支付
                                Intent intent = new Intent(ShenQingZhiBoActivity.this, ZhifuActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("order_id", jobj.getString("result"));
                                bundle.putInt("type", 3);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(ShenQingZhiBoActivity.this, jobj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the dialog is dismissed
                        // whatever the outcome.
                        promptDialog.dismissImmediately();
                    }
                });
    }

    private void initView() {
        name_title = findViewById(R.id.name_title);
        name_title.setText("会员申请直播");
        tv_kaishi_time = findViewById(R.id.tv_kaishi_time);
        tv_jieshu_time = findViewById(R.id.tv_jieshu_time);
        tv_liji_shenqing = findViewById(R.id.tv_liji_shenqing);
        edit_title = findViewById(R.id.edit_title);
        edit_name = findViewById(R.id.edit_name);
        edit_phone = findViewById(R.id.edit_phone);
        edit_beizhu = findViewById(R.id.edit_beizhu);
        ll_jieshu = findViewById(R.id.ll_jieshu);
        ll_kaishi = findViewById(R.id.ll_kaishi);
        title_back = findViewById(R.id.title_back);
        tv_liji_shenqing.setOnClickListener(this);
        title_back.setOnClickListener(this);
        ll_jieshu.setOnClickListener(this);
        ll_kaishi.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Created once per click and captured by both picker callbacks, which write the chosen
        // date as year-month-day followed by a 24-hour hour:minute:second time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_kaishi:
                //隐藏软键盘
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // The six true flags turn on the year, month, day, hour, minute and second wheels,
                // matching the fields of the sdf pattern.
                TimePickerView pvTime = new TimePickerBuilder(ShenQingZhiBoActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        tv_kaishi_time.setText(sdf.format(date));
                    }
                }).setType(new boolean[]{true, true, true, true, true, true})
                        .setTitleText("请选择开始时间")
                        .build();
                // Each time it opens, the picker starts at the current moment, not at a time
                // chosen earlier.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
            case R.id.ll_jieshu:
                //隐藏软键盘
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                TimePickerView pvTime2 = new TimePickerBuilder(ShenQingZhiBoActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_jieshu_time.setText(sdf.format(date));
                    }
                }).setType(new boolean[]{true, true, true, true, true, true})
                        .setTitleText("请选择结束时间")
                        .build();
                pvTime2.setDate(Calendar.getInstance());
                pvTime2.show();
                break;
            case R.id.tv_liji_shenqing:
                String title = edit_title.getText().toString().trim();
                String name = edit_name.getText().toString().trim();
                String phone = edit_phone.getText().toString().trim();
                String start_time = tv_kaishi_time.getText().toString();
                String end_time = tv_jieshu_time.getText().toString();
                // Both bounds are inclusive and apply to the trimmed text. A 3-character topic
                // fails, 4 to 60 characters pass, and the presenter name must be 2 to 6
                // characters.
                if (title.length() < 4 || title.length() > 60) {
                    ToastUtil.showToast(ShenQingZhiBoActivity.this, "直播主题至少4个字符，最多60个字符");
                    break;
                } else if (name.length() < 2 || name.length() > 6) {
                    ToastUtil.showToast(ShenQingZhiBoActivity.this, "主讲人至少2个字符，最多6个字符");
                    break;
                } else if (start_time == null || TextUtils.isEmpty(start_time) || start_time.equals("")) {
                    ToastUtil.showToast(ShenQingZhiBoActivity.this, "请选择开始时间");
                    break;
                } else if (end_time == null || TextUtils.isEmpty(end_time) || end_time.equals("")) {
                    ToastUtil.showToast(ShenQingZhiBoActivity.this, "请选择结束时间");
                    break;
                } else if (!PhoneNumberIsOk.isMobileNO(phone)) {
                    ToastUtil.showToast(ShenQingZhiBoActivity.this, "请检查联系电话");
                    break;
                } else {
                    //参数
                    Map map = new HashMap();
                    map.put("user_id", UserInfo.getUserId(ShenQingZhiBoActivity.this));
                    map.put("title", title);
                    map.put("auth", name);
                    map.put("start_time", start_time);
                    map.put("end_time", end_time);
                    map.put("telphone", phone);
                    map.put("remark", edit_beizhu.getText().toString());
                    map.put("act", "save");
                    lijishenqing(map);
                }
                break;
            default:
                break;
        }
    }
}
