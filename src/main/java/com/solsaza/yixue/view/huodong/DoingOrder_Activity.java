/*
 * Shows an activity-registration order and lets the user pay for it. onCreate reads order_id from
 * the intent and calls selZhiFu, which fills the title, date and price views and builds the
 * payment-method list; the first method becomes the default pay_code, and a list tap replaces it.
 * Submit checks pay_code, plus an installed WeChat or Alipay app where needed, then goPay asks the
 * server to start payment and branches on status and pay_code. Balance and status 2 open
 * FukuanOkActivity; Alipay runs PayTask on a worker thread and posts to mHandler; WeChat sends a
 * PayReq and saves order data to SharedPreferences. Cancelling from the back dialog, or a failed
 * Alipay result, closes BaoMing_Activity.instance and opens MyDoing_Activity with type 2.
 */
package com.solsaza.yixue.view.huodong;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.money.ZhifuAdapter;
import com.solsaza.yixue.bean.huodong.BaoMingZhiFuBean;
import com.solsaza.yixue.bean.zhifu.ZhiFuFangShiBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.IsInstallUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.gerenzhongxin.MyDoing_Activity;
import com.solsaza.yixue.view.money.FukuanOkActivity;
import com.solsaza.yixue.view.money.PayResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pedaily.yc.ycdialoglib.dialogFragment.CustomDialogFragment;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

/**
 * 报名支付界面
 */

public class DoingOrder_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * 活动主题
     */
    private TextView baoMing_theme;
    /**
     * 活动时间
     */
    private TextView baoMing_date;

    /**
     * 订单价格
     */
    private TextView order_price;
    /**
     * 支付和
     */
    private TextView tv_heJi;
    /**
     * 返回
     */
    private LinearLayout title_back;
    /**
     * 页面标题
     */
    private TextView name_title;
    /**
     * 列表项
     */
    private ListView listView_zhifu;
    /**
     * 提交订单
     */
    private TextView tv_submit;
    /**
     * 支付方式的list集合
     */
    private List<ZhiFuFangShiBean> zfList = new ArrayList<>();
    /**
     * 支付方式适配器
     */
    private ZhifuAdapter zhifuAdapter;
    /**
     * 自定义提示框
     */
    private PromptDialog promptDialog;
    /**
     * 可用积分的多少
     */
    private int keYongJifen;
    /**
     * 上个界面传过来的订单号
     */
    private String order_id;
    /**
     * 支付宝支付结果消息标记
     */
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * 支付方式code
     */
    private String pay_code;
    /**
     * 商户号
     */
    private String partnerid;
    /**
     * 应用ID
     */
    private String appid;
    /**
     * 随机字符串
     */
    private String noncestr;
    /**
     * 扩展字段
     */
    private String packageX;
    /**
     * 微信生成的预支付回话标识
     */
    private String prepayid;
    /**
     * 时间戳
     */
    private String timestamp;
    /**
     * 签名
     */
    private String paySign;
    /**
     * IWXAPI 是第三方app和微信通信的openapi接口
     */
    private IWXAPI msgApi;
    /**
     * 微信号
     */
    private String wxNumber;
    /**
     * 全局
     */
    public static DoingOrder_Activity instance;

    /**
     * initView runs before selZhiFu because the request callback writes into the views found
     * there. Without that order the callback would dereference null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_doing_order_);

        //把自己的界面带到前端来
        bringToFront();
        // The static reference lets other screens reach the live page. onDestroy clears it only
        // while it still points to this object.
        instance=this;
        //接收上个界面传过来的值
        Bundle b=getIntent().getExtras();
        //自定义提示框
        promptDialog = new PromptDialog(this);
        //初始化控件
        initView();
        //初始化数据
        initData();
        //初始化监听事件
        initEven();
        // With no extras, no request is sent and pay_code stays null. A later submit then only
        // shows "请选择支付方式".
        if(b!=null){
            order_id = b.getString("order_id");
            // This raw map carries user_id and order_id. selZhiFu passes it through
            // MapCanshuUtil.putData before it is sent.
            Map map = new HashMap();
            map.put("user_id", UserInfo.getUserId(this));
            map.put("order_id",order_id);
            selZhiFu(map);
        }else{
            ToastUtil.showToast(this,"数据错误");
        }
    }


    /**
     * 查询活动订单支付
     * @param   map 请求参数
     */
    private void selZhiFu(Map map) {
        // The map is handed to MapCanshuUtil.putData before being sent as the GET query
        // parameters. goPay follows the same pattern.
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.BaoCunBaoMingGoPay).params(map).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.showLargeLog(response.body().toString(),3900,"活动报名支付");
                BaoMingZhiFuBean baoMingZhiFuBean = new Gson().fromJson(response.body().toString(), BaoMingZhiFuBean.class);
                // Only status 1 fills the page. Any other status shows the server's msg and leaves
                // the list empty, so pay_code stays null.
                if (baoMingZhiFuBean.getStatus()==1){
                    //设置活动主题
                    if (baoMingZhiFuBean.getResult().getActivity()!=null){
                        baoMing_theme.setText(baoMingZhiFuBean.getResult().getActivity().getTitle());
                        baoMing_date.setText("活动日期:"+baoMingZhiFuBean.getResult().getActivity_data().getStart_time()+"-"+baoMingZhiFuBean.getResult().getActivity_data().getEnd_time());
                    }
                    //可用积分赋值
                    keYongJifen = baoMingZhiFuBean.getResult().getUse_max_point();
                    // The order price and the payable total both show the same zong_price. This
                    // class subtracts no points from either.
                    order_price.setText("￥"+baoMingZhiFuBean.getResult().getOrder_info().getZong_price());
                    tv_heJi.setText("￥"+baoMingZhiFuBean.getResult().getOrder_info().getZong_price());
                    //设置支付项
                    setZhiFuItem(baoMingZhiFuBean);
                }else{
                    ToastUtil.showToast(DoingOrder_Activity.this,baoMingZhiFuBean.getMsg());
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and error, so the prompt dialog is dismissed
                // either way.
                promptDialog.dismissImmediately();
            }
        });
    }


    /**
     * 发起报名支付
     * @param map 请求参数
     */
    private void goPay(Map map) {
        MapCanshuUtil.putData(map);
        // Same request pattern as selZhiFu, but against SelectPay. The map carries user_id,
        // order_id and pay_code built in onClick.
        OkGo.<String>get(Domain.HOST + Domain.SelectPay).params(map).execute(new StringCallback() {


            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.showLargeLog(response.body().toString(),3900,"报名支付");

                // A missing key, a wrong type or unparsable JSON anywhere below jumps to the
                // catch, which shows "支付错误".
                try {
                    String s  = response.body().toString();
                    JSONObject jsonObject1 = new JSONObject(s);
                    if (jsonObject1.getInt("status")==1){
                        // order_id is replaced by the server's order_sn. Every later use
                        // (FukuanOkActivity, the Alipay handler, SharedPreferences and a repeated
                        // submit) sends this value instead of the intent's id.
                        order_id = jsonObject1.getJSONObject("result").getJSONObject("order_info").getString("order_sn");
                        // The branch follows the locally chosen pay_code, not the response.
                        // result.pay_code holds a different shape per branch: a text shown as a
                        // toast for balance, an order string for Alipay, and an object for WeChat.
                        if(pay_code != null&&pay_code.equals("balance")){
                            ToastUtil.showToast(DoingOrder_Activity.this,jsonObject1.getJSONObject("result").getString("pay_code"));
                            order_id = jsonObject1.getJSONObject("result").getJSONObject("order_info").getString("order_sn");
                            Intent intent = new Intent(DoingOrder_Activity.this,FukuanOkActivity.class);
                            Bundle b = new Bundle();

                            b.putString("order_id",order_id);
                            b.putInt("type",6);
                            b.putString("pay_code",pay_code);
                            intent.putExtras(b);
                            startActivity(intent);
                        }else if(pay_code != null&&pay_code.equals("alipayMobile")){
                            // final lets the anonymous Runnable capture the Alipay order string.
                            final String paystr = jsonObject1.getJSONObject("result").getString("pay_code");
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // payV2 blocks until the Alipay flow ends, so it runs on a
                                    // separate thread. Its result map is sent through mHandler so
                                    // the UI work happens on the main thread.
                                    PayTask alipay = new PayTask(DoingOrder_Activity.this);
                                    Map<String, String> result = alipay.payV2(paystr, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }else if(pay_code != null&&pay_code.equals("weixin")){
                            // For WeChat, result.pay_code is an object with the seven fields
                            // copied into PayReq. A missing field throws into the catch before
                            // anything is sent.
                            JSONObject weixinB = jsonObject1.getJSONObject("result").getJSONObject("pay_code");
                            //	微信分配的公众账号ID
                            appid = weixinB.getString("appid");
                            noncestr = weixinB.getString("noncestr");
                            //扩展字段
                            packageX = weixinB.getString("package");
                            partnerid = weixinB.getString("partnerid");
                            //微信生成的预支付回话标识
                            prepayid = weixinB.getString("prepayid");
                            //	时间戳
                            timestamp = weixinB.getString("timestamp");
                            //签名
                            paySign = weixinB.getString("paySign");

                            LogUtils.showLargeLog("微信的参数 :   appid : "+appid+" , noncestr : "+noncestr+" , packageX : "+packageX+" , partnerid : "+partnerid+" , prepayid : "+prepayid+" , timestamp : "+timestamp+" , paySign : "+paySign,3900,"hu");
                            // 注册app的id(需要先申请，再填写)
                            msgApi = WXAPIFactory.createWXAPI(DoingOrder_Activity.this, null);
                            msgApi.registerApp("YOUR_WECHAT_APP_ID");
                            PayReq request = new PayReq();
                            request.appId =appid ;
                            request.partnerId = partnerid;
                            request.prepayId= prepayid;
                            request.packageValue = packageX;
                            request.nonceStr= noncestr;
                            request.timeStamp= timestamp;
                            request.sign= paySign;
                            //直接找微信支付
                            msgApi.sendReq(request);
                            SharedPreferences sp = getSharedPreferences("user_info",MODE_PRIVATE);
                            SharedPreferences.Editor editor=sp.edit();
                            editor.putString("order_id",order_id);
                            editor.putInt("type",6);
                            editor.putString("pay_code",pay_code);
                            // commit writes synchronously, so order_id, type 6 and pay_code are
                            // stored before this callback returns.
                            editor.commit();
                        }
                    }else  if(jsonObject1.getInt("status")==2){
                        Intent intent = new Intent(DoingOrder_Activity.this,FukuanOkActivity.class);
                        Bundle b = new Bundle();
                        b.putString("order_id",jsonObject1.getJSONObject("result").getString("order_sn"));
                        b.putInt("type",6);
                        b.putString("pay_code",jsonObject1.getJSONObject("result").getString("pay_code"));
                        intent.putExtras(b);
                        startActivity(intent);
                    }else {
                        // Any other status shows the server's msg and stays on the page, so the
                        // user can submit again.
                        ToastUtil.showToast(DoingOrder_Activity.this, jsonObject1.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(DoingOrder_Activity.this, "支付错误");
                }
            }
        });
    }



    /**
     * 设置支付项
     *
     * @param consumeBean
     */
    private void setZhiFuItem(BaoMingZhiFuBean consumeBean) {

        // Example: a list of [balance, alipayMobile] makes pay_code "balance" and adds two rows.
        // An empty list leaves pay_code null.
        for (int i = 0; i < consumeBean.getResult().getPaymentList().size(); i++) {
            if (i == 0)
                pay_code = consumeBean.getResult().getPaymentList().get(i).getCode();
            ZhiFuFangShiBean zhifuB = new ZhiFuFangShiBean();
            zhifuB.setCode(consumeBean.getResult().getPaymentList().get(i).getCode());
            zhifuB.setName(consumeBean.getResult().getPaymentList().get(i).getName());
            zhifuB.setDesc(consumeBean.getResult().getPaymentList().get(i).getDesc());
            zhifuB.setIco(consumeBean.getResult().getPaymentList().get(i).getIco());
            // zfList is never cleared here, so each call appends to what is already there.
            zfList.add(zhifuB);
        }
        // zfList is created at construction and is never null. The adapter is only set when there
        // is at least one entry, so zhifuAdapter stays null on an empty list.
        if (zfList != null && zfList.size() > 0) {

            zhifuAdapter = new ZhifuAdapter(this, zfList);
            listView_zhifu.setAdapter(zhifuAdapter);
        }
        // A tap marks the row in the adapter, redraws it, and makes that row's code the pay_code
        // that onClick will send.
        listView_zhifu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                zhifuAdapter.setSelectID(position);
                zhifuAdapter.notifyDataSetChanged();
                pay_code = zfList.get(position).getCode();
            }
        });
    }


    /**
     * 初始化监听事件
     */
    private void initEven() {
        title_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        name_title.setText("提交订单");


    }

    /**
     * 初始化控件
     */
    private void initView() {
        title_back = findViewById(R.id.title_back);
        name_title = findViewById(R.id.name_title);
        baoMing_theme = findViewById(R.id.baoMing_theme);
        baoMing_date = findViewById(R.id.baoMing_date);
        order_price = findViewById(R.id.order_price);
        tv_heJi = findViewById(R.id.tv_heJi);
        listView_zhifu = findViewById(R.id.listView_zhifu);
        tv_submit = findViewById(R.id.tv_submit);


    }

    @Override
    public void onClick(View v) {
        // Switch on the clicked view's id: back closes the page, submit starts payment.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.tv_submit:

                //支付方式为空,点击支付按钮不能进行跳转则进行提醒
                if (pay_code != null && !pay_code.equals("")) {
                    // The == test only matches the same String object; equals is what decides the
                    // branch.
                    if (pay_code == "weixin" || pay_code.equals("weixin")) {
                        // The package check runs before any server call, so no payment order is
                        // requested when WeChat is missing.
                        boolean install = IsInstallUtil.checkApkExist(DoingOrder_Activity.this, "com.tencent.mm");

                        if (install) {
                            Map goPayMap = new HashMap();
                            goPayMap.put("user_id", UserInfo.getUserId(DoingOrder_Activity.this));
                            goPayMap.put("order_id", order_id);
                            goPayMap.put("pay_code", pay_code);
                            goPay(goPayMap);

                        } else {
                            ToastUtil.showToast(DoingOrder_Activity.this, "没有安装微信!");
                        }
                    } else if (pay_code == "alipayMobile" || pay_code.equals("alipayMobile")) {
                        // Same check for the Alipay app before requesting an Alipay order string.
                        boolean install = IsInstallUtil.checkApkExist(DoingOrder_Activity.this, "com.eg.android.AlipayGphone");
                        if (install) {
                            Map goPayMap = new HashMap();
                            goPayMap.put("user_id", UserInfo.getUserId(DoingOrder_Activity.this));
                            goPayMap.put("order_id", order_id);
                            goPayMap.put("pay_code", pay_code);
                            goPay(goPayMap);
                        } else {
                            ToastUtil.showToast(DoingOrder_Activity.this, "没有安装支付宝!");
                        }
                    } else if (pay_code == "balance" || pay_code.equals("balance")) {
                            Map goPayMap = new HashMap();
                            goPayMap.put("user_id", UserInfo.getUserId(DoingOrder_Activity.this));
                            goPayMap.put("order_id", order_id);
                            goPayMap.put("pay_code", pay_code);
                            goPay(goPayMap);
                    }
                } else {
                    ToastUtil.showToast(DoingOrder_Activity.this, "请选择支付方式");

                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // The guard keeps a destroyed page from clearing a newer page's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is taken, not auto-repeats. Returning true consumes it, so the
        // page closes only through the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

            //询问是否放弃支付并退出
            cancleZhifu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void cancleZhifu() {

        // The dialog cannot be dismissed by touching outside it. Cancel only closes the dialog; OK
        // leaves the payment flow.
        CustomDialogFragment customDialogFragment = CustomDialogFragment.create(getSupportFragmentManager())
                .setTitle("支付未完成是否退出?")
                .setCancelContent("取消")
                .setCancelColor(Color.BLACK)
                .setOkColor(Color.BLACK)
                .setDimAmount(0.2f)
                .setTag("dialog2")
                .setCancelOutside(false)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialogFragment.dismissDialogFragment();

                    }
                })
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK closes the registration page through its static reference, opens
                        // MyDoing_Activity with type 2, then finishes this page.
                        if(BaoMing_Activity.instance!=null){
                            //关闭报名页面
                            BaoMing_Activity.instance.finish();
                        }
                        Intent toMyDoing = new Intent(DoingOrder_Activity.this,MyDoing_Activity.class);
                        Bundle b3 = new Bundle();
                        b3.putInt("type",2);
                        toMyDoing.putExtras(b3);
                        startActivity(toMyDoing);
                        finish();
                        CustomDialogFragment.dismissDialogFragment();

                    }
                });
        customDialogFragment.show();
        // getDialog can still be null right after show, hence the null check before making the
        // dialog non-cancelable.
        Dialog dialog = customDialogFragment.getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }


    }

    /**
     * 支付宝支付
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    Log.i("Pay", "Pay:" + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        ToastUtil.showToast(DoingOrder_Activity.this,"支付成功!");
                        Intent intent = new Intent(DoingOrder_Activity.this,FukuanOkActivity.class);
                        Bundle b = new Bundle();

                        b.putString("order_id",order_id);
                        b.putInt("type",6);
                        b.putString("pay_code",pay_code);
                        intent.putExtras(b);
                        startActivity(intent);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // "8000" only shows a toast and stays on the page, leaving the final
                        // result to be confirmed later.
                        ToastUtil.showToast(DoingOrder_Activity.this,"支付结果确认中");
                    } else if (resultStatus.equals("8000")) {
                        Toast.makeText(DoingOrder_Activity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // Every other status, such as "4000" or "6001", leaves for
                        // MyDoing_Activity with type 2 like the back dialog does, then shows a
                        // toast for that code.
                        if(BaoMing_Activity.instance!=null){
                            //关闭报名页面
                            BaoMing_Activity.instance.finish();
                        }
                        Intent toMyDoing = new Intent(DoingOrder_Activity.this,MyDoing_Activity.class);
                        Bundle b3 = new Bundle();
                        b3.putInt("type",2);
                        toMyDoing.putExtras(b3);
                        startActivity(toMyDoing);
                        finish();

                        if (resultStatus.equals("4000")) {
                            Toast.makeText(DoingOrder_Activity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        } else if (resultStatus.equals("6001")) {
                            Toast.makeText(DoingOrder_Activity.this, "取消支付", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(DoingOrder_Activity.this, "支付错误", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }

        ;
    };


}
