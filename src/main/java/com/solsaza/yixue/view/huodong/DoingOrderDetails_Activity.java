/*
 * Shows the details of one event order. It reads an "id" string extra and requests the order for
 * the current user. On status 1 it stores the result in resultBean and fills the views. The pay
 * button opens DoingOrder_Activity with the loaded order id. The cancel button sends status -2 to
 * the order-management endpoint and closes the screen once the server confirms. resultBean and
 * order_id remain null until the detail request succeeds, and the pay button is hidden when the
 * order's status is 1.
 */
package com.solsaza.yixue.view.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.huodong.DoingOrderDetailBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

public class DoingOrderDetails_Activity extends BaseActivity implements View.OnClickListener{
    private LinearLayout title_back;
    private TextView name_title,tv_detail_order,tv_detail_title,tv_detail_date,tv_detail_child,tv_detail_man,
            tv_detail_price,tv_detail_xiaDan_Date,tv_detail_name,tv_detail_phone,tv_detail_beiZhu,tv_detail_date1,
            tv_detail_staut;
    private Button btn_detail_pay, btn_detail_clean;
    private ImageView iv_detail_photo;
    private PromptDialog promptDialog;
    /**
     * String form of the loaded order id, set in initData. It is null until the details arrive and
     * is passed unchanged by the pay button.
     */
    private String order_id;
    /**
     * Result of the detail request. It is null until that request succeeds; initData needs it set,
     * and the cancel button checks it first.
     */
    private DoingOrderDetailBean.ResultBean resultBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_doing_details_);
        bringToFront();
        // initView also creates promptDialog, which the request callbacks dismiss, so it must run
        // before getBundle starts any request.
        initView();
        initEven();
        getBundle();
    }

    /**
     * Without extras no request is made and the views keep their layout defaults. If the "id" key
     * is absent, getString returns null and that null is put into the map.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            Map<String,String> map = new HashMap<String,String>();
            map.put("user_id",UserInfo.getUserId(this));
            map.put("order_id",bundle.getString("id"));
            doingOrderDetail(map);
        }
    }

    private void initEven() {
        title_back.setOnClickListener(this);
        btn_detail_pay.setOnClickListener(this);
        btn_detail_clean.setOnClickListener(this);
    }

    /**
     * Called only from the success callback after resultBean is assigned; run earlier, it would
     * dereference null.
     */
    private void initData() {
        name_title.setText("活动订单");
        // Converts the int id to a string, e.g. 42 becomes "42", for use as the pay button's
        // extra.
        order_id = resultBean.getOrder_id()+"";
        Glide.with(this).load(resultBean.getLogo()).into(iv_detail_photo);
        tv_detail_order.setText("订单号:"+resultBean.getOrder_sn());
        tv_detail_title.setText(resultBean.getTitle());
        tv_detail_date.setText("日期:"+resultBean.getStart_time()+"-"+resultBean.getEnd_time());
        // The same start–end range is shown twice: once with the "日期:" prefix and once bare.
        tv_detail_date1.setText(resultBean.getStart_time()+"-"+resultBean.getEnd_time());
        tv_detail_child.setText(resultBean.getChild_num()+"名儿童");
        tv_detail_man.setText(resultBean.getAdult_num()+"名家长");
        tv_detail_price.setText(resultBean.getZong_price()+"元");
        tv_detail_xiaDan_Date.setText(resultBean.getAdd_time());
        tv_detail_name.setText(resultBean.getOrder_name());
        tv_detail_phone.setText(resultBean.getOrder_mobile());
        tv_detail_beiZhu.setText(resultBean.getOrder_content());
        tv_detail_staut.setText(resultBean.getStatus_type());
        // Status 1 hides the pay button; any other status leaves it as the layout declares it.
        if (resultBean.getStatus() == 1)
            btn_detail_pay.setVisibility(View.GONE);
    }

    private void initView() {
        promptDialog = new PromptDialog(this);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        name_title = (TextView) findViewById(R.id.name_title);
        tv_detail_order = (TextView) findViewById(R.id.tv_detail_order);
        btn_detail_pay = (Button) findViewById(R.id.btn_detail_pay);
        iv_detail_photo = (ImageView) findViewById(R.id.iv_detail_photo);
        tv_detail_title = (TextView) findViewById(R.id.tv_detail_title);
        tv_detail_date = (TextView) findViewById(R.id.tv_detail_date);
        tv_detail_date1 = (TextView) findViewById(R.id.tv_detail_date1);
        tv_detail_child = (TextView) findViewById(R.id.tv_detail_child);
        tv_detail_man = (TextView) findViewById(R.id.tv_detail_man);
        tv_detail_price = (TextView) findViewById(R.id.tv_detail_price);
        tv_detail_xiaDan_Date= (TextView) findViewById(R.id.tv_detail_xiaDan_Date);
        tv_detail_name = (TextView) findViewById(R.id.tv_detail_name);
        tv_detail_phone = (TextView) findViewById(R.id.tv_detail_phone);
        tv_detail_beiZhu = (TextView) findViewById(R.id.tv_detail_beiZhu);
        btn_detail_clean = (Button) findViewById(R.id.btn_detail_clean);
        tv_detail_staut = (TextView) findViewById(R.id.tv_detail_staut);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.btn_detail_pay:
                // Before the details load, order_id is still null and is passed as such.
                Intent intent = new Intent(this,DoingOrder_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_id",order_id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_detail_clean:
                // Cancelling needs the loaded order id, so taps before the details arrive do
                // nothing; -2 is the status value sent to the server.
                if (resultBean != null)
                    dingDanGuanLi(resultBean.getOrder_id(),-2);
                break;
        }
    }

    private void doingOrderDetail(Map<String,String> map) {

        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.DoingOrderDetail)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body().toString();
                        LogUtils.showLargeLog("活动订单详情："+body, 3900, "活动订单详情");
                        DoingOrderDetailBean detailBean = new Gson().fromJson(body,DoingOrderDetailBean.class);
                        // Status 1 is success; any other value shows the server's msg and leaves
                        // resultBean unchanged.
                        if (detailBean.getStatus() == 1){
                            resultBean = detailBean.getResult();
                            initData();
                        }else {
                            ToastUtil.showToast(DoingOrderDetails_Activity.this,detailBean.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        promptDialog.dismissImmediately();
                    }
                });

    }
    /**
     *取消订单，删除订单
     * */
    private void dingDanGuanLi(int order_id,int status) {

        Map<String,String> map = new HashMap<String,String>();
        map.put("user_id", UserInfo.getUserId(this));
        map.put("order_id",String.valueOf(order_id));
        map.put("status",String.valueOf(status));
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.DoingOrderGuanLi)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body().toString();
                        LogUtils.showLargeLog("我的活动订单管理："+body, 3900, "我的活动订单管理");
                        try {
                            JSONObject obj = new JSONObject(body);
                            if (obj.getInt("status") == 1){
                                // Closes this screen without setting a result, returning to
                                // whatever screen opened it.
                                finish();
                            }else {
                                ToastUtil.showToast(DoingOrderDetails_Activity.this,obj.getString("msg"));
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
}
