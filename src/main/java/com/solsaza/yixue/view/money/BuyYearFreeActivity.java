/*
 * Sells an annual fee through one of several payment methods and hands the result to
 * FukuanOkActivity. onCreate asks the server for the price and payment list for the current user,
 * and setZhiFuItem fills the list and preselects its first code into pay_code. The confirm button
 * then calls goPay, which asks the server for an order and branches on pay_code. For balance it
 * opens the success screen directly. For alipayMobile it runs PayTask on a worker thread and
 * reports back through mHandler on the main thread. For weixin it sends a PayReq and saves the
 * order to SharedPreferences. pay_code and order_id are the state shared between these callbacks,
 * and both the title back button and the hardware back key go through the same exit-confirmation
 * dialog.
 */
package com.solsaza.yixue.view.money;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.solsaza.yixue.MainActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.money.ZhifuAdapter;
import com.solsaza.yixue.bean.zhifu.BuyYearBean;
import com.solsaza.yixue.bean.zhifu.ZhiFuFangShiBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.IsInstallUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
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
 * 购买年费
 */
public class BuyYearFreeActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView_zhifu;
    private LinearLayout title_back;
    private Button bt_ok;
    private TextView order_price;
    private TextView tv_price;
    private TextView name_title;
    /**
     * Holds the most recently created instance; it is assigned in onCreate and cleared when that
     * instance is destroyed.
     */
    public static BuyYearFreeActivity instance;
    /**
     * Payment rows built by setZhiFuItem; positions match the list view's rows, so an item click's
     * position indexes straight into this list to read the chosen code.
     */
    private List<ZhiFuFangShiBean> zfList = new ArrayList<>();
    private ZhifuAdapter zhifuAdapter;
    //支付宝
    private static final int SDK_PAY_FLAG = 1001;
    //微信
    private IWXAPI msgApi;    //支付
    private PromptDialog promptDialog;
    /**
     * Order number taken from the goPay response; later passed to FukuanOkActivity as an extra or
     * saved to the user_info preferences.
     */
    private String  order_id;
    /**
     * 当前选择的支付方式
     */
    private String pay_code = "";
    /**
     * 微信支付参数
     */
    private String appid;
    private String noncestr;
    private String packageX;
    private String partnerid;
    private String prepayid;
    private String timestamp;
    private String paySign;
    private String wxNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_year_free);
        bringToFront();
        // Set before any request is sent, so instance already points here when the price request's
        // callback runs.
        instance = this;
        promptDialog = new PromptDialog(this);
        initView();
        // The first request carries only the user id; buyYearFree passes the map through
        // MapCanshuUtil.putData before sending it.
        Map<String, String> params = new HashMap<>();
        params.put("user_id",UserInfo.getUserId(this));
        buyYearFree(params);
    }

    private void buyYearFree(Map<String, String> params){
        // Only onSuccess is handled. On status 1 the price appears twice, prefixed with ¥ in
        // order_price and bare in tv_price, and the payment list is filled; any other status
        // leaves the screen unchanged.
        MapCanshuUtil.putData(params);
        OkGo.<String>get(Domain.HOST + Domain.BuyYearFree)                        // 请求方式和请求url
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(),3900,"购买年费");

                        BuyYearBean buyYearBean = new Gson().fromJson(response.body().toString(), BuyYearBean.class);

                        if(buyYearBean.getStatus()==1){
                            order_price.setText("¥"+buyYearBean.getResult().getVideo_annual_free());
                            tv_price.setText(buyYearBean.getResult().getVideo_annual_free());
                            setZhiFuItem(buyYearBean);
                        }
                    }
                });
    }

    /**
     *  付款
     */
    private void goPay(Map<String, String> params){
        // Asks the server to create the order for the chosen pay_code. The response's
        // result.pay_code differs by method: a message string for balance, a payment string for
        // Alipay, and a parameter object for WeChat. So each branch below reads it in its own way.
        MapCanshuUtil.putData(params);
        OkGo.<String>get(Domain.HOST + Domain.BuyYearFreeGoPay)                        // 请求方式和请求url
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(),3900,"购买年费支付");
                        try {
                            String result = response.body().toString();
                            JSONObject jsonObject = new JSONObject(result);
                            // A status other than 1 shows the server's msg text instead of
                            // starting any payment.
                            if(jsonObject.getInt("status")==1){
                                /**
                                 *  获取到order_id   pay_code    传下一个界面去
                                 */
                                order_id = jsonObject.getJSONObject("result").getJSONObject("order_info").getString("order_sn");
                                // Balance needs no client SDK step: the response's pay_code text
                                // is shown as a toast and the success screen opens at once with
                                // the order number, type 5 and the method code.
                                if(pay_code!=null && pay_code.equals("balance")){
                                    //余额支付
                                    ToastUtil.showToast(BuyYearFreeActivity.this,jsonObject.getJSONObject("result").getString("pay_code"));
                                    order_id = jsonObject.getJSONObject("result").getJSONObject("order_info").getString("order_sn");
                                    Intent intent = new Intent(BuyYearFreeActivity.this, FukuanOkActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("order_id",order_id);  //  订单编号
                                    bundle.putInt("type",5);   //  年费:5
                                    bundle.putString("pay_code",pay_code);
                                    intent.putExtras(bundle);
                                    BuyYearFreeActivity.this.startActivity(intent);
                                }else if(pay_code!=null && pay_code.equals("alipayMobile")){
                                    //支付宝支付
                                    final String paystr = jsonObject.getJSONObject("result").getString("pay_code");
                                    // payV2 does not return until the Alipay flow finishes, so it
                                    // runs on a new thread; its result map is posted to mHandler
                                    // so the toasts and screen change happen on the main thread.
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(BuyYearFreeActivity.this);
                                            // 调用支付接口，获取支付结果
                                            Map<String, String> result = alipay.payV2(paystr, true);
                                            // The message carries the raw result map in obj;
                                            // mHandler casts it back to Map<String, String> before
                                            // wrapping it in PayResult.
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };

                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }else if(pay_code!=null && pay_code.equals("weixin")){
                                    //微信支付
                                    JSONObject weixinjsonobject = jsonObject.getJSONObject("result").getJSONObject("pay_code");
                                    // Each getString throws JSONException when its key is missing;
                                    // the catch at the end swallows it, so no payment request is
                                    // sent and the user sees nothing.
                                    appid = weixinjsonobject.getString("appid");
                                    noncestr = weixinjsonobject.getString("noncestr");
                                    packageX = weixinjsonobject.getString("package");
                                    partnerid = weixinjsonobject.getString("partnerid");
                                    prepayid = weixinjsonobject.getString("prepayid");
                                    timestamp = weixinjsonobject.getString("timestamp");
                                    paySign = weixinjsonobject.getString("paySign");
                                    LogUtils.showLargeLog("微信的参数 :" + "   appid : " + appid + " , noncestr : " + noncestr
                                            + " , packageX : " + packageX + " , partnerid : " + partnerid + " , prepayid : " + prepayid
                                            + " , timestamp : " + timestamp + " , paySign : " + paySign, 3900, "hu");
                                    // The API object is created without an app id and then
                                    // registered with one before sendReq is called.
                                    msgApi = WXAPIFactory.createWXAPI(BuyYearFreeActivity.this, null);
                                    msgApi.registerApp("YOUR_WECHAT_APP_ID");  //微信appid
                                    PayReq request = new PayReq();
                                    request.appId = appid;
                                    request.partnerId = partnerid;
                                    request.prepayId = prepayid;
                                    request.packageValue = packageX;
                                    request.nonceStr = noncestr;
                                    request.timeStamp = timestamp;
                                    request.sign = paySign;

                                    // This call hands the request to WeChat and gives this
                                    // callback no payment result.
                                    msgApi.sendReq(request);
                                    //存储order_id
                                    SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putString("order_id", order_id);
                                    edit.putInt("type", 5);  //   年费:5
                                    edit.putString("pay_code", pay_code);
                                    // commit writes synchronously and returns only after the
                                    // values are stored.
                                    edit.commit();
                                }
                            }else{
                                ToastUtil.showToast(BuyYearFreeActivity.this,jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    private void initView() {
        listView_zhifu = (ListView) findViewById(R.id.listView_zhifu);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        order_price = (TextView) findViewById(R.id.order_price);
        tv_price = (TextView) findViewById(R.id.tv_price);
        name_title = (TextView) findViewById(R.id.name_title);
        bt_ok = (Button) findViewById(R.id.bt_ok);

        name_title.setText("购买年费");
        title_back.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The title back button and the hardware back key both open the same exit confirmation
            // instead of closing directly.
            case R.id.title_back:
                cancleZhifu();
                break;
            case R.id.bt_ok:
                // pay_code stays "" until setZhiFuItem runs, so tapping confirm before the payment
                // list has loaded only shows the prompt to choose a method.
                if(pay_code!=null && !pay_code.equals("")){
                    if (pay_code == "weixin" || pay_code.equals("weixin")){
                        //微信支付
                        boolean b1 = IsInstallUtil.checkApkExist(BuyYearFreeActivity.this, "com.tencent.mm");
                        if(b1){
                            Map<String, String> params = new HashMap<>();
                            params.put("user_id",UserInfo.getUserId(this));
                            params.put("pay_code",pay_code);
                            goPay(params);
                        }else{
                            ToastUtil.showToast(BuyYearFreeActivity.this,"没有安装微信!");
                        }
                    }else if (pay_code == "alipayMobile" || pay_code.equals("alipayMobile")){
                        /**
                         * 支付宝
                         */
                        boolean b = IsInstallUtil.checkApkExist(BuyYearFreeActivity.this, "com.eg.android.AlipayGphone");
                        if(b){
                            Map<String, String> params = new HashMap<>();
                            params.put("user_id",UserInfo.getUserId(this));
                            params.put("pay_code",pay_code);
                            goPay(params);
                        }else{
                            ToastUtil.showToast(BuyYearFreeActivity.this,"没有安装支付宝!");
                        }
                    }else if(pay_code == "balance" || pay_code.equals("balance")){
                        /**
                         *  余额支付
                         */
                        Map<String, String> params = new HashMap<>();
                        // Balance payment has no app to check and requests the order straight
                        // away.
                        params.put("user_id",UserInfo.getUserId(this));
                        params.put("pay_code",pay_code);
                        goPay(params);
                    }
                }else{
                    ToastUtil.showToast(this,"请选择支付方式");
                }
                break;
        }

    }

    /**
     * 填充支付方式列表，默认选中第一项
     */
    private void setZhiFuItem(BuyYearBean buyYearBean){
        // Copies each server payment entry into a ZhiFuFangShiBean and makes entry 0's code the
        // default pay_code. For example, entries [weixin, alipayMobile] set pay_code to "weixin",
        // and a later tap on position 1 changes it to "alipayMobile". An empty list leaves
        // pay_code as "" and installs no adapter.
        for (int i = 0; i < buyYearBean.getResult().getPaymentList().size(); i++) {
            ZhiFuFangShiBean zfbean = new ZhiFuFangShiBean();
            if(i==0){
                pay_code = buyYearBean.getResult().getPaymentList().get(i).getCode();
            }
            zfbean.setCode(buyYearBean.getResult().getPaymentList().get(i).getCode());
            zfbean.setName(buyYearBean.getResult().getPaymentList().get(i).getName());
            zfbean.setDesc(buyYearBean.getResult().getPaymentList().get(i).getDesc());
            zfbean.setIco(buyYearBean.getResult().getPaymentList().get(i).getIcon());
            zfList.add(zfbean);
        }
        // The adapter is created only when rows exist, so an empty payment list leaves the list
        // view without one.
        if(zfList!=null && zfList.size()>0){
            zhifuAdapter = new ZhifuAdapter(this, zfList);
            listView_zhifu.setAdapter(zhifuAdapter);
        }

        listView_zhifu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row as selected and redraws the list, then records its code as
                // the method that confirm will use.
                zhifuAdapter.setSelectID(position);
                zhifuAdapter.notifyDataSetChanged();
                pay_code = zfList.get(position).getCode();
            }
        });
    }

    /**
     * 重写物理键
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key is handled, so holding back opens a single dialog;
        // returning true consumes the key, so the default handling never closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            cancleZhifu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出确认对话框
     */
    private void cancleZhifu(){
        // Non-cancelable confirmation dialog; only its OK button leaves the screen, and cancel
        // just dismisses it.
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
                        // Starts MainActivity first when its static reference is null, so leaving
                        // still lands on the main screen; otherwise the activity simply finishes.
                        if(MainActivity.mainActivity==null){
                            Intent intent = new Intent(BuyYearFreeActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            finish();
                        }
                        CustomDialogFragment.dismissDialogFragment();
                    }
                });
        customDialogFragment.show();
        // When a dialog is already available, the back key and outside taps are also disabled on
        // the dialog itself, on top of setCancelOutside(false).
        Dialog dialog = customDialogFragment.getDialog();
        if(dialog != null){
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Created as a field during construction on the main thread, so it uses that thread's looper
     * and handles the worker thread's message there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    Log.i("Pay","Pay:" + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast(BuyYearFreeActivity.this,"支付成功!");
                        Intent intent = new Intent(BuyYearFreeActivity.this, FukuanOkActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id",order_id);  //  订单编号
                        bundle.putInt("type",5);  //  年费:5
                        bundle.putString("pay_code",pay_code);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast(BuyYearFreeActivity.this, "支付结果确认中");
                        } else {
                            if (resultStatus.equals("4000")){
                                Toast.makeText(BuyYearFreeActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                            }else if(resultStatus.equals("6001")){
                                Toast.makeText(BuyYearFreeActivity.this,"取消支付",Toast.LENGTH_SHORT).show();
                            }else if(resultStatus.equals("8000")){
                                Toast.makeText(BuyYearFreeActivity.this,"支付结果确认中",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(BuyYearFreeActivity.this,"支付错误",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
