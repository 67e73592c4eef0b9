/*
 * Runs the sign-up screen for an event. It takes an int "timeId" extra and requests the event's
 * details for the current user, then shows the title, dates and per-person child and adult prices.
 * It recomputes the total to pay whenever either counter changes. On submit it checks the contact
 * fields and posts the sign-up; if the server answers status 1, it opens DoingOrder_Activity with
 * the returned order id. The unit prices, head counts, title and id are fields: the load response
 * and the counters write them, and the submit handler reads them.
 */
package com.solsaza.yixue.view.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.huodong.HuoDongBaoMingBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.PhoneNumberIsOk;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.utils.addSubView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

public class BaoMing_Activity extends BaseActivity implements View.OnClickListener{
    private LinearLayout title_back;
    private TextView name_title,baoMing_theme,baoMing_date,tv_baoMing_pay,tv_baoMing_submit,
            tv_child_money,tv_man_money;
    private ImageView baoMing_bg;
    /**
     * Child and adult unit prices, parsed from the detail response; they stay 0 until that request
     * succeeds. sum holds the last computed total.
     */
    private double cDan,mDan,sum;
    /**
     * Both counts start at 1, so the first total shown after loading is one child plus one adult.
     * id is the "timeId" extra, sent both when loading and when submitting.
     */
    private int childInt=1,manInt=1,id;
    /**
     * Event title from the detail response; it is null until that succeeds and is sent as "title"
     * on submit.
     */
    private String title;
    private addSubView add_sub_child,add_sub_man;
    private EditText et_baoMing_shenfenzheng,et_baoMing_phone,et_baoMing_mane,et_baoMing_xueli,et_baoMing_youxiang;
    private PromptDialog promptDialog;
    /**
     * Static handle to the live screen. onDestroy clears it only if it still points to this
     * object, so destroying an older instance cannot wipe a newer one.
     */
    public static BaoMing_Activity instance = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_bao_ming_);
        bringToFront();
        instance = this;
        promptDialog = new PromptDialog(this);
        Bundle bundle = getIntent().getExtras();
        // Views must be bound before listeners are attached and before the request starts, because
        // both dereference the view fields.
        initView();
        initData();
        initEven();
        Map<String,String> map = new HashMap<String,String>();
        // Without extras no request is made, so the prices stay 0 and the title stays null.
        if (bundle!= null){
            // Bundle.getInt returns 0 when the key is absent, so a missing "timeId" is sent as
            // "0".
            id = bundle.getInt("timeId");
            map.put("user_id", UserInfo.getUserId(this));
            map.put("activity_data_id",id+"");
            getBaoMing(map);
        }else {
            ToastUtil.showToast(this,"数据错误");
        }
    }

    /**
     * Sends user_id and activity_data_id as query parameters, after MapCanshuUtil.putData has been
     * applied to the same map.
     */
    private void getBaoMing(Map<String,String> map) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.HuoDongBaoMing)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "活动报名");
                        Gson gson = new Gson();
                        HuoDongBaoMingBean huoDongBaoMingBean = gson.fromJson(response.body().toString(),HuoDongBaoMingBean.class);
                        // Status 1 means success; any other value shows the server's msg and
                        // leaves the prices at their previous values.
                        if (huoDongBaoMingBean.getStatus() == 1){
                            title = huoDongBaoMingBean.getResult().getActivity().getTitle();
                            baoMing_theme.setText(title);
                            baoMing_date.setText("活动日期:"+huoDongBaoMingBean.getResult().getActivity_data().getStart_time()
                                    +"-"+huoDongBaoMingBean.getResult().getActivity_data().getEnd_time());
                            tv_child_money.setText("¥"+huoDongBaoMingBean.getResult().getActivity_data().getChild_price()+"/人");
                            tv_man_money.setText("¥"+huoDongBaoMingBean.getResult().getActivity_data().getAdult_price()+"/人");
                            // The prices are shown as raw strings but parsed here for arithmetic;
                            // a non-numeric price makes Double.parseDouble throw
                            // NumberFormatException.
                            cDan = Double.parseDouble(huoDongBaoMingBean.getResult().getActivity_data().getChild_price());
                            mDan = Double.parseDouble(huoDongBaoMingBean.getResult().getActivity_data().getAdult_price());
                            // Recomputes right away with the current counts, so the pay label
                            // shows a total before any counter is touched.
                            child(childInt,manInt);
                        }else {
                            ToastUtil.showToast(BaoMing_Activity.this,huoDongBaoMingBean.getMsg());
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or failure alike, so the dialog is cleared either
                        // way.
                        promptDialog.dismissImmediately();
                    }
                });

    }
    /*
     * 保存报名信息
     * */
    private void baocunBaoMing(Map<String,String> map) {

        MapCanshuUtil.putData(map);
        OkGo.<String>post(Domain.HOST + Domain.BaoCunBaoMing)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "保存活动报名");
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            // getInt throws JSONException when "status" is missing, which lands in
                            // the catch below.
                            if (jsonObject.getInt("status") == 1){
                                Intent intent = new Intent(BaoMing_Activity.this,DoingOrder_Activity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("order_id",jsonObject.getString("result"));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else {
                                ToastUtil.showToast(BaoMing_Activity.this,jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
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

    private void initData() {
        name_title.setText("活动报名");
    }

    private void initEven() {
        title_back.setOnClickListener(this);
        tv_baoMing_submit.setOnClickListener(this);
        tv_baoMing_pay.setOnClickListener(this);
        add_sub_child.setOnAddSubClickListener(new addSubView.OnAddSubClickListener() {
            @Override
            public void onNumberChange(int value) {
                // Each counter stores its new value and then recomputes with both counts, so the
                // total always reflects the latest value of each.
                childInt = value;

                child(childInt,manInt);
            }
        });
        add_sub_man.setOnAddSubClickListener(new addSubView.OnAddSubClickListener() {
            @Override
            public void onNumberChange(int value) {
                manInt = value;

                child(childInt,manInt);
            }
        });

    }

    /**
     * Computes total = childInt*cDan + manInt*mDan, rounds it half-up to two places, then formats
     * it. Example: 2 children at 35.5 and 1 adult at 60 gives 71 + 60 = 131, shown as "支付¥131.00".
     * The parameters shadow the fields of the same name.
     */
    private void child(int childInt, int manInt) {

        sum = childInt*cDan+manInt*mDan;
        // The pattern always prints exactly two decimals and at least one integer digit, e.g. 0.5
        // becomes "0.50".
        DecimalFormat df = new DecimalFormat("########0.00");
        tv_baoMing_pay.setText("支付¥"+df.format(round(sum,2)));

    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        name_title = (TextView) findViewById(R.id.name_title);
        baoMing_theme = (TextView) findViewById(R.id.baoMing_theme);
        baoMing_date = (TextView) findViewById(R.id.baoMing_date);
        baoMing_bg = (ImageView) findViewById(R.id.baoMing_bg);
        tv_baoMing_pay = (TextView) findViewById(R.id.tv_baoMing_pay);
        tv_baoMing_submit = (TextView) findViewById(R.id.tv_baoMing_submit);
        et_baoMing_shenfenzheng = (EditText) findViewById(R.id.et_baoMing_shenfenzheng);
        et_baoMing_phone = (EditText) findViewById(R.id.et_baoMing_phone);
        et_baoMing_mane = (EditText) findViewById(R.id.et_baoMing_mane);
        tv_child_money = (TextView) findViewById(R.id.tv_child_money);
        tv_man_money = (TextView) findViewById(R.id.tv_man_menoy);
        et_baoMing_xueli = (EditText) findViewById(R.id.et_baoMing_xueli);
        et_baoMing_youxiang = (EditText) findViewById(R.id.et_baoMing_youxiang);
        add_sub_child = (addSubView) findViewById(R.id.add_sub_child);
        add_sub_man = (addSubView) findViewById(R.id.add_sub_man);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_baoMing_submit:
                String name = et_baoMing_mane.getText().toString().trim();
                String phone = et_baoMing_phone.getText().toString().trim();
                String id_card = et_baoMing_shenfenzheng.getText().toString().trim();
                String email = et_baoMing_youxiang.getText().toString().trim();
                String xueli = et_baoMing_xueli.getText().toString().trim();
                if (childInt+manInt < 1){
                    ToastUtil.showToast(this,"至少需要一人参加活动");
                    return;
                }
                if (name == null || TextUtils.isEmpty(name) || name.equals("")){
                    ToastUtil.showToast(this,"请输入联系人姓名");
                    return;
                }else if (!PhoneNumberIsOk.isMobileNO(phone)){
                    ToastUtil.showToast(this,"请检查您的联系电话");
                    return;
                }else if (id_card.length()!=18){
                    ToastUtil.showToast(this,"请检查联系人身份证号码");
                    return;
                }else if (TextUtils.isEmpty(email)){
                    ToastUtil.showToast(this,"请输入联系人邮箱");
                    return;
                }else if (TextUtils.isEmpty(xueli)){
                    ToastUtil.showToast(this,"请输入联系人学历");
                    return;
                }else {
                    Map<String,String> map = new HashMap<String,String>();
                    map.put("user_id",UserInfo.getUserId(this));
                    map.put("child_num",childInt+"");
                    map.put("adult_num",manInt+"");
                    // The prices are sent as Java double strings, e.g. 60 becomes "60.0" and 35.5
                    // stays "35.5".
                    map.put("child_price",cDan+"");
                    map.put("adult_price",mDan+"");
                    // If the detail load failed, title is still null and is put into the map as
                    // null.
                    map.put("title",title);
                    map.put("id",id+"");
                    map.put("name",name);
                    map.put("mobile",phone);
                    map.put("id_card",id_card);
                    map.put("email",email);
                    map.put("xueli",xueli);
                    baocunBaoMing(map);
                }


                break;

            case R.id.tv_baoMing_pay:
                break;
        }
    }

    /**
     * 将数值四舍五入保留scale位小数，v为空时按0处理。
     *
     * @param v
     *            需要处理的数值
     * @param scale
     *            表示需要精确到小数点以后几位。
     * @return 四舍五入后的结果
     */
    public double round(Double v,int scale) {
        // A negative scale is rejected before any arithmetic takes place.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1;
        if (v == null){
            b1 = new BigDecimal("0.00");
        }else{
            b1 = new BigDecimal(Double.toString(v));
        }

        BigDecimal b2 = new BigDecimal("1");
        // Dividing by one leaves the value unchanged and only applies the scale with HALF_UP, e.g.
        // 131.005 becomes 131.01.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
