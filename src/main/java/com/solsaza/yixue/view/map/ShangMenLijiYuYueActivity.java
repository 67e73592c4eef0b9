/*
 * Collects a contact name, phone, start and end day, address and audience choice for an on-site
 * booking, checks them in a fixed order, and sends them as query parameters to the booking
 * endpoint. The course ids and teacher id come from the launching Intent in onCreate. The day
 * pickers and the option picker write into starTime, endTime and duixiangId, which the pay
 * button's handler reads at submit time. On a response with status 1 it opens ZhifuActivity with
 * the order data and closes itself; otherwise it shows a failure toast and leaves the form as it
 * was.
 */
package com.solsaza.yixue.view.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.google.gson.JsonSyntaxException;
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
 * 预约（选择讲课时间、地点、讲课对象）
 */

public class ShangMenLijiYuYueActivity extends AppCompatActivity {

    private LinearLayout title_back;
    private EditText edit_name;                 //联系人
    private EditText edit_phone;                //联系人电话
    private TextView et_jiangke_time;           //讲课时间
    private EditText et_jiangke_didian;         //讲课地点
    private TextView tv_jiangke_duixiang;       //讲课对象
    private TextView tv_liji_zhifu;             //立即支付

    private LinearLayout ll_jiangke_shijian;    //讲课时间布局
    private LinearLayout ll_jiangke_didian;     //讲课地点布局
    private LinearLayout ll_jiangke_duixiang;   //讲课对象布局

    private String ids="";
    /**
     * Start and end days as formatted by the pickers with "yyyy年MM月dd日". An empty string means not
     * chosen yet and blocks submission.
     */
    private String starTime="";
    private String endTime="";
    private ArrayList<String> users = new ArrayList<>();
    /**
     * 1-based position of the chosen audience in users, sent to the server as is. 0 means nothing
     * has been picked.
     */
    private int duixiangId=0;
    /**
     * Read from the "id" extra, 0 when the extra is absent, and sent unchanged as teacher_id.
     */
    private int teacher_id=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liji_yu_yue);

        // If the extra is missing, ids becomes null. The pay handler's TextUtils.isEmpty check
        // treats null and empty alike, so booking is refused with the course prompt.
        ids=getIntent().getStringExtra("ids");
        teacher_id=getIntent().getIntExtra("id",0);

        title_back = findViewById(R.id.title_back);
        edit_name = findViewById(R.id.edit_name);
        edit_phone = findViewById(R.id.edit_phone);
        et_jiangke_time = findViewById(R.id.et_jiangke_time);
        et_jiangke_didian = findViewById(R.id.et_jiangke_didian);
        tv_jiangke_duixiang = findViewById(R.id.tv_jiangke_duixiang);
        tv_liji_zhifu = findViewById(R.id.tv_liji_zhifu);

        ll_jiangke_shijian = findViewById(R.id.ll_jiangke_shijian);
        ll_jiangke_didian = findViewById(R.id.ll_jiangke_didian);
        ll_jiangke_duixiang = findViewById(R.id.ll_jiangke_duixiang);

        // Order matters here: the picker position plus one becomes the duixiang value submitted,
        // so inserting or reordering entries changes the ids the server receives.
        users.add("校长");
        users.add("园长");
        users.add("学生");
        users.add("家长");
        users.add("管理者");
        users.add("班主任");
        users.add("综合");


        initView();
    }

    private void initView() {

        //返回
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //选择讲课对象
        ll_jiangke_duixiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes any soft keyboard left open by the name, phone or address fields before
                // the options picker appears.
                hideKeyboard();
                showDuixiang();
            }
        });
        //立即支付
        tv_liji_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = edit_name.getText().toString().trim();
                String phone = edit_phone.getText().toString().trim();
                String shijian = et_jiangke_time.getText().toString().trim();
                String address = et_jiangke_didian.getText().toString().trim();
                // The checks run in this order and only the first failing one shows a toast.
                // Nothing is sent unless every check passes.
                if (UserInfo.getUserId(ShangMenLijiYuYueActivity.this).equals("")){
                    ToastUtil.showToast(ShangMenLijiYuYueActivity.this, "请先登录!");
                }else if (TextUtils.isEmpty(ids)){
                    ToastUtil.showToast(ShangMenLijiYuYueActivity.this, "请选择课程!");
                }else if (TextUtils.isEmpty(userName)){
                    ToastUtil.showToast(ShangMenLijiYuYueActivity.this, "请输入联系人姓名!");
                }else if (phone.length()<11){
                    ToastUtil.showToast(ShangMenLijiYuYueActivity.this, "请检查联系人电话!");
                }else if (TextUtils.isEmpty(starTime)){
                    ToastUtil.showToast(ShangMenLijiYuYueActivity.this, "请选择讲课开始时间!");
                }else if (TextUtils.isEmpty(endTime)){
                    ToastUtil.showToast(ShangMenLijiYuYueActivity.this, "请选择讲课结束时间!");
                }else if (endTime.compareTo(starTime) < 0){
                    ToastUtil.showToast(ShangMenLijiYuYueActivity.this, "结束时间不能早于开始时间!");
                }else if (TextUtils.isEmpty(address)){
                    ToastUtil.showToast(ShangMenLijiYuYueActivity.this, "请输入讲课地点!");
                }else if (duixiangId<=0){
                    ToastUtil.showToast(ShangMenLijiYuYueActivity.this, "请选择讲课对象!");
                }else {
                    HttpParams httpprams = new HttpParams();
                    httpprams.put("user_id", UserInfo.getUserId(ShangMenLijiYuYueActivity.this));
                    httpprams.put("video_id", ids);
                    httpprams.put("teacher_id", teacher_id);
                    httpprams.put("name", userName);
                    httpprams.put("mobile", phone);
                    // The time is sent as one "start - end" string, the same text shown in the
                    // time field.
                    httpprams.put("time", starTime+" - "+endTime);
                    httpprams.put("address", address);
                    httpprams.put("duixiang", duixiangId);
                    submit(httpprams);
                }
            }
        });
        //选择讲课时间
        ll_jiangke_shijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap. Each time button opens its picker and then
                // dismisses the dialog, so the pickers outlive it.
                final SelectDialog dialog = new SelectDialog(ShangMenLijiYuYueActivity.this);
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

    /**
     * Sends the parameters as a GET request to Domain.HOST plus the booking path, and parses the
     * response body in onSuccess.
     */
    private void submit(HttpParams httpprams) {
        OkGo.<String>get(Domain.HOST + Domain.ShangMenKechengYuYue). //
                params(httpprams). //
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s,3900, "老师预约");
                        YuYueBean bean;
                        // Malformed JSON is caught and turned into null, so it ends in the same
                        // failure toast as a status other than 1.
                        try {
                            bean = new Gson().fromJson(s,YuYueBean.class);
                        } catch (JsonSyntaxException e) {
                            bean = null;
                        }
                        if (bean == null || bean.getStatus()!=1){
                            ToastUtil.showToast(ShangMenLijiYuYueActivity.this, "预约失败!");
                        }else {
                            // Passes the order id, the whole result object and the order amount,
                            // with type 11, to the payment screen. The following finish() removes
                            // this form, so going back from payment does not return to it.
                            Intent intent = new Intent(ShangMenLijiYuYueActivity.this, ZhifuActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id",bean.getResult().getOrder_id());
                            bundle.putSerializable("yuyuebean", bean.getResult());
                            bundle.putSerializable("price", bean.getResult().getOrder_amount());
                            bundle.putInt("type",11);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    private void showDuixiang(){
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the chosen row's index in users, because users is the only list
                // handed to setPicker.
                String tx = users.get(options1).toString();
                tv_jiangke_duixiang.setText(tx);
                // For example, picking the first row stores 1 and picking the seventh stores 7,
                // which keeps every real choice above the `<= 0` check.
                duixiangId=options1+1;
            }
        })
                .build();
        pvOptions.setPicker(users);
        pvOptions.show();
    }

    private void selectStartTime() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The format keeps only the date, matching setType, which shows year, month and day and
        // hides hour, minute and second.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // The range starts at the current moment, so earlier days cannot be picked, and no upper
        // bound is passed. On selection the field shows the start joined to the current endTime,
        // giving "start - " while no end is set.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                starTime=simpleDateFormat.format(date);
                et_jiangke_time.setText(starTime+" - "+endTime);
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("请选择起始时间")
                .setRangDate(startDate,null)
                .isCyclic(false)
                .setLabel("年","月","日","时","分","秒")
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    /**
     * The end picker uses the same lower bound and does not take the chosen start into account.
     * The requirement that the end not be earlier than the start is enforced only when the form is
     * submitted.
     */
    private void selectEndTime() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        final SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy年MM月dd日");
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                endTime=simpleDateFormat1.format(date);
                // When no start is chosen yet, the field shows " - end" rather than a blank start
                // joined with the separator.
                if (TextUtils.isEmpty(starTime)){
                    et_jiangke_time.setText(" - "+endTime);
                }else {
                    et_jiangke_time.setText(starTime+" - "+endTime);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("请选择结束时间")
                .isCyclic(false)//是否循环滚动
                .setRangDate(startDate,null)
                .setLabel("年","月","日","时","分","秒")
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    /**
     * 隐藏虚拟键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active. The decor view's window
        // token is used so it closes no matter which field had focus.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

}
