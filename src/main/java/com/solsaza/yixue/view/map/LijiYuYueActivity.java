/*
 * Collects a course booking: contact name and phone, a start day and an end day, a place and an
 * audience type, then submits them and opens the payment screen for the created order. The "ids"
 * extra names the chosen course and the "id" extra names the teacher. Start and end days come from
 * two date pickers opened through a SelectDialog and are kept as formatted strings in starTime and
 * endTime, and the audience picker sets duixiangId. The pay button validates the fields in a fixed
 * order and calls submit only when all of them pass.
 */
package com.solsaza.yixue.view.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.YuYueBean;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.utils.dialog.SelectDialog;
import com.solsaza.yixue.view.money.ZhifuActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import com.solsaza.yixue.network.Domain;

/**
 * 立即预约
 */
public class LijiYuYueActivity extends AppCompatActivity {
    private LinearLayout title_back;
    private EditText edit_name;
    private EditText edit_phone;
    private TextView et_jiangke_time;
    private EditText et_jiangke_didian;
    private TextView tv_jiangke_duixiang;
    private TextView tv_liji_zhifu;
    //选择课程时间
    private LinearLayout ll_jiangke_shijian;
    //选择地点
    private LinearLayout ll_jiangke_didian;
    //选择对象
    private LinearLayout ll_jiangke_duixiang;
    /**
     * Course id text from the "ids" extra, sent as video_id; if it is empty, submission is
     * blocked.
     */
    private String ids = "";
    /**
     * Both hold "yyyy年MM月dd日" text, or stay empty until a day is picked; the pay handler compares
     * them as strings.
     */
    private String starTime = "";
    private String endTime = "";
    /**
     * Audience labels in picker order; each label's position plus one is the id sent as duixiang,
     * so reordering the list changes the ids.
     */
    private ArrayList<String> users = new ArrayList<>();
    /**
     * 0 means nothing has been picked; the picker only produces values from 1 to 7.
     */
    private int duixiangId = 0;//预约对象ID
    private int teacher_id = 0;//预约老师ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liji_yu_yue);
        ids = getIntent().getStringExtra("ids");
        // teacher_id defaults to 0 when the "id" extra is absent and is sent without a check.
        teacher_id = getIntent().getIntExtra("id", 0);
        initView();
    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        et_jiangke_time = (TextView) findViewById(R.id.et_jiangke_time);
        et_jiangke_didian = (EditText) findViewById(R.id.et_jiangke_didian);
        tv_jiangke_duixiang = (TextView) findViewById(R.id.tv_jiangke_duixiang);
        tv_liji_zhifu = (TextView) findViewById(R.id.tv_liji_zhifu);
        ll_jiangke_shijian = (LinearLayout) findViewById(R.id.ll_jiangke_shijian);
        ll_jiangke_didian = (LinearLayout) findViewById(R.id.ll_jiangke_didian);
        ll_jiangke_duixiang = (LinearLayout) findViewById(R.id.ll_jiangke_duixiang);
        users.add("校长");
        users.add("园长");
        users.add("学生");
        users.add("家长");
        users.add("管理者");
        users.add("班主任");
        users.add("综合");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_jiangke_duixiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDuixiang();
            }
        });
        tv_liji_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edit_name.getText().toString().trim();
                String phone = edit_phone.getText().toString().trim();
                String time = et_jiangke_time.getText().toString().trim();
                String diqu = et_jiangke_didian.getText().toString().trim();

                // The checks run only when a user id is stored; otherwise a login prompt appears.
                // Each nested check stops at the first failing field and shows its own toast, so
                // at most one message appears per tap.
                if (!UserInfo.getUserId(LijiYuYueActivity.this).equals("")) {
                    if (TextUtils.isEmpty(ids)) {
                        ToastUtil.showToast(LijiYuYueActivity.this, "请选择课程!");
                    } else {
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.showToast(LijiYuYueActivity.this, "请输入联系人姓名!");
                        } else {
                            // Only the length is checked: any input of 11 or more characters
                            // passes.
                            if (phone.length() < 11) {
                                ToastUtil.showToast(LijiYuYueActivity.this, "请检查联系人电话!");
                            } else {
                                if (TextUtils.isEmpty(starTime)) {
                                    ToastUtil.showToast(LijiYuYueActivity.this, "请选择讲课开始时间!");
                                } else {
                                    if (TextUtils.isEmpty(endTime)) {
                                        ToastUtil.showToast(LijiYuYueActivity.this, "请选择讲课结束时间!");
                                    } else if (endTime.compareTo(starTime) < 0) {
                                        ToastUtil.showToast(LijiYuYueActivity.this, "结束时间不能早于开始时间!");
                                    } else {
                                        if (TextUtils.isEmpty(diqu)) {
                                            ToastUtil.showToast(LijiYuYueActivity.this, "请输入讲课地点!");
                                        } else {
                                            if (duixiangId <= 0) {
                                                ToastUtil.showToast(LijiYuYueActivity.this, "请选择讲课对象!");
                                            } else {
                                                // OkGo sends these fields as query parameters on the
                                                // GET request made in submit.
                                                HttpParams params = new HttpParams();
                                                params.put("user_id", UserInfo.getUserId(LijiYuYueActivity.this));
                                                params.put("video_id", ids);
                                                params.put("teacher_id", teacher_id);
                                                params.put("name", name);
                                                params.put("mobile", phone);
                                                // Sent as one "start - end" string, the same text
                                                // shown in et_jiangke_time.
                                                params.put("time", starTime + " - " + endTime);
                                                params.put("address", diqu);
                                                params.put("duixiang", duixiangId);
                                                submit(params);
                                            }
                                        }
                                    }
                                }
                            }


                        }
                    }
                } else {
                    ToastUtil.showToast(LijiYuYueActivity.this, "请先登录!");
                }

            }
        });
        ll_jiangke_shijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap; each time button opens its picker and
                // dismisses the dialog, and cancel only dismisses it.
                final SelectDialog dialog = new SelectDialog(LijiYuYueActivity.this);
                dialog.show();
                dialog.btnStartTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectStartTime();
                        dialog.dismiss();
                    }
                });
                dialog.btnEndTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectEndTime();
                        dialog.dismiss();
                    }
                });
                dialog.tvBtnCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }


    private void submit(HttpParams params) {
        // Sent as a GET carrying all booking fields. On status 1, ZhifuActivity receives order_id,
        // the whole result, its order_amount and type 10, and this screen finishes so that back
        // does not return to the filled form.
        OkGo.<String>get(Domain.HOST + Domain.KechengYuYue)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A body that does not parse as YuYueBean makes Gson throw; with status 1,
                        // getResult() must be non-null before the order fields can be read.
                        String body = response.body().toString();
                        LogUtils.showLargeLog(body, 3900, "课程预约");
                        YuYueBean bean = new Gson().fromJson(body, YuYueBean.class);
                        if (bean.getStatus() == 1) {
                            Intent intent = new Intent(LijiYuYueActivity.this, ZhifuActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", bean.getResult().getOrder_id());
                            bundle.putSerializable("yuyuebean", bean.getResult());
                            bundle.putSerializable("price", bean.getResult().getOrder_amount());
                            bundle.putInt("type", 10);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.showToast(LijiYuYueActivity.this, "预约失败，请重试!");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network or HTTP failures show the same message as a reply with a status
                        // other than 1.
                        ToastUtil.showToast(LijiYuYueActivity.this, "预约失败，请重试!");
                    }
                });
    }

    private void showDuixiang() {

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = users.get(options1).toString();
                tv_jiangke_duixiang.setText(tx);
                // Index 0 (校长) becomes 1 and index 6 (综合) becomes 7, which keeps 0 free for "not
                // chosen".
                duixiangId = options1 + 1;
            }
        }).build();

        pvOptions.setPicker(users);//一级选择器
        pvOptions.show();
    }

    /**
     * 选择开始时间
     */
    private void selectStartTime() {
        //date大于当前时间
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Same pattern as selectEndTime, so the two strings compare correctly in the pay handler.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // Only the year, month and day columns are shown, and the range starts at the current time
        // with no upper bound, so past days cannot be picked.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The text is rebuilt from both fields; before an end day is picked it reads as
                // the start day followed by " - ".
                starTime = simpleDateFormat.format(date);
                et_jiangke_time.setText(starTime + " - " + endTime);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("请选择起始时间")
                .setRangDate(startDate, null)
                .isCyclic(false)
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        pvTime.show();
    }

    /**
     * 选择结束时间
     */
    private void selectEndTime() {
        //date大于当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // Uses the same range as the start picker and does not look at starTime, so an end day
        // before the start is caught only by the pay handler's check.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                endTime = simpleDateFormat.format(date);
                // Without a start day the text begins with " - ", so the end day still appears in
                // its usual place.
                if (TextUtils.isEmpty(starTime)) {
                    et_jiangke_time.setText(" - " + endTime);
                } else {
                    et_jiangke_time.setText(starTime + " - " + endTime);
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("请选择结束时间")
                .isCyclic(false)
                .setRangDate(startDate, null)
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        pvTime.show();
    }

}
