/*
 * Runs a checkout screen for several kinds of order. It reads an order type, id and price from the
 * launching intent, then gets the amount and the payment methods either from a server request or
 * from a serialized bean, and lets the user pick a method. The pay button builds a parameter map,
 * chooses a pay endpoint by type, and passes every pay response to zhifu(). zhifu() either moves
 * on at once for balance payments, hands a signed string to the Alipay SDK on a worker thread, or
 * sends a WeChat PayReq. The fields type, order_id, pay_code, price and the points values are
 * shared state: request callbacks and list clicks write them, and the pay button reads them at
 * click time. Alipay results return through mHandler, and both the back key and the title back
 * button go through a confirm dialog.
 */
package com.solsaza.yixue.view.money;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.money.YuYueZhifuAdapter;
import com.solsaza.yixue.adapter.money.ZhengShuZhifuAdapter;
import com.solsaza.yixue.adapter.money.ZhifuAdapter;
import com.solsaza.yixue.bean.YuYueBean;
import com.solsaza.yixue.bean.user_info.YouJiZhiFuBean;
import com.solsaza.yixue.bean.zhifu.VideoBuyBean;
import com.solsaza.yixue.bean.zhifu.ZhiBoPayBean;
import com.solsaza.yixue.bean.zhifu.ZhiFuFangShiBean;
import com.solsaza.yixue.bean.zhifu.ZhiFuTypeBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.IsInstallUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.bottomview.OrderActivityNew;
import com.solsaza.yixue.view.gerenzhongxin.KaoShiZhongXinActivity;
import com.solsaza.yixue.view.shangcheng.CartActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pedaily.yc.ycdialoglib.dialogFragment.CustomDialogFragment;
import com.suke.widget.SwitchButton;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

/**
 * 支付中心
 */
public class ZhifuActivity extends BaseActivity {
    /**
     * Static handle to the most recently created screen; onCreate sets it, and onDestroy clears it
     * only while it still refers to this object.
     */
    public static ZhifuActivity instance;
    private TextView title_name;
    private LinearLayout title_back;
    private TextView order_price;
    private TextView tv_heji;
    private RelativeLayout rl_shipin,jifen_relative;
    private ImageView shipin_pic;
    private TextView tv_title;
    private TextView tv_jifen_num,tv_bili;
    private SwitchButton sc_select;
    /**
     * Multiplies the price in the points formula of the switch listener; buyVideos fills it from
     * point_rate.
     */
    private int bili;//积分比例
    /**
     * Compared with userJiFen. When it is larger, buyVideos hides the points row and the switch
     * listener subtracts the user's points instead of showing ¥0.00.
     */
    private int shiyongJifen;//最大使用积分
    private int userJiFen;//用户积分
    /**
     * Also sent as use_pay_points. When it is 1, the pay button skips method dispatch and calls
     * goToVideoZhifu for any type.
     */
    private int isyong=0;//是否使用积分 0否 1 使用
    /**
     * Kept as the server's string and parsed with Double.parseDouble only when the points switch
     * turns on; only buyVideos and getZhiFu set it.
     */
    private String price;//商品的价格
    private Button bt_ok;
    private ListView listView_zhifu;
    /**
     * Backing list of ZhifuAdapter. The three list builders only append to it, and item clicks
     * read the code at the clicked position from it.
     */
    private List<ZhiFuFangShiBean> zfList = new ArrayList<ZhiFuFangShiBean>();
    private ZhifuAdapter zhifuAdapter;
    private YuYueZhifuAdapter yuyueAdapeter;
    private ZhengShuZhifuAdapter zhengshuZhifu;
    /**
     * Price string from the extras, shown directly for types 9, 10 and 11 instead of being
     * fetched.
     */
    private String orderPrice;//支付
    /**
     * Starts as the id from the extras. getZhiFu and zhifu() overwrite it with the server's
     * order_sn, so the result screens and the saved preferences get that number.
     */
    private String order_id;
    /**
     * Chooses both the loading request in onCreate and the pay endpoint in the pay button; it
     * stays 0 if the extra is missing, which matches no branch.
     */
    private int type;
    /**
     * Relative paths joined to Domain.HOST. buyVideos loads BuyUrl and goToVideoZhifu posts to
     * GoPayUrl, and onCreate sets different paths for type 2 than for types 7 and 8.
     */
    private String GoPayUrl;
    private String BuyUrl;
    private PromptDialog promptDialog;
    /**
     * Code of the selected payment method; zhifu() and the pay button act on "balance",
     * "alipayMobile" and "weixin". It is set to the first listed method when a list is built and
     * replaced on each item click.
     */
    private String pay_code;
    private String liveUrl;
    private String livetitle;
    /**
     * Serialized beans from the extras that carry the payment list: resultBean for type 9 and
     * yuyueBean for types 10 and 11.
     */
    private YouJiZhiFuBean.ResultBean resultBean;
    private YuYueBean.ResultBean yuyueBean;
    /**
     * Message.what value that routes the Alipay result from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * WeChat pay fields copied out of the response's pay_code object in zhifu() before they fill a
     * PayReq.
     */
    private String appid,noncestr,packageX,partnerid,prepayid,timestamp,paySign;
    private IWXAPI msgApi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_zhifu);
        bringToFront();
        // Sets the retry count on the shared OkGo instance, so it applies to every later request
        // made through OkGo, not just this screen's.
        OkGo.getInstance().setRetryCount(0);
        instance=this;
        // A cart screen that is still open is closed here, so going back from checkout does not
        // land on it.
        if(CartActivity.instance!=null){
            CartActivity.instance.finish();
        }
        Bundle  bundle= getIntent().getExtras();
        promptDialog=new PromptDialog(this);
        // Views and listeners are wired before the extras are read. The listeners read type and
        // pay_code only when the user acts, and by then onCreate has set them.
        initView();
        initData();
        if(bundle!=null){
            type=bundle.getInt("type");//支付类型 1 购买商店商品的 2 购买我的视频   3 申请直播支付 4 去领取优惠券支付
            order_id=bundle.getString("order_id");
            liveUrl=bundle.getString("live_url");//视频流地址
            livetitle=bundle.getString("title");
            orderPrice=bundle.getString("price");
            // getSerializable returns null when the key is absent; setZhifuType and setYuYueType
            // check for null before using the bean.
            resultBean = (YouJiZhiFuBean.ResultBean) bundle.getSerializable("bean");
            yuyueBean = (YuYueBean.ResultBean) bundle.getSerializable("yuyuebean");

            // Every request carries user_id. The other keys depend on type, and
            // MapCanshuUtil.putData adds more keys inside each request method.
            Map<String, String> map = new HashMap<>();
            map.put("user_id", UserInfo.getUserId(this));
            // Types 1 and 4 send orderNo, and only type 4 adds isBatch 0 here; the pay button
            // later sends isBatch 1 for type 1.
            if(type==1||type==4){//商城购物或
                map.put("orderNo", order_id);
                if(type==4){
                    map.put("isBatch", "0");
                }
                getZhiFu(map);
            }else if(type==2){//购买视频接口
                // Types 2, 7 and 8 share buyVideos and goToVideoZhifu and differ only in these two
                // paths. The video and points rows are shown before the response arrives, and
                // buyVideos may hide the points row again.
                BuyUrl="index.php?m=Home&c=Video&a=buyVideo";
                GoPayUrl="index.php?m=Home&c=Payment&a=getVideoPayCode";
                rl_shipin.setVisibility(View.VISIBLE);

                jifen_relative.setVisibility(View.VISIBLE);

                map.put("id",order_id);
                buyVideos(map);
            }else if(type==3) {//申请直播接口
                // Type 3 keys the order by order_id instead of orderNo or id.
                map.put("order_id", order_id);
                shenqingZhiFuPay(map);
            }else if(type==7||type==8){//购买异学直播接口
                BuyUrl="index.php?m=Home&c=Live&a=buyLive";
                GoPayUrl="index.php?m=Home&c=Payment&a=getLivePayCode";
                rl_shipin.setVisibility(View.VISIBLE);

                jifen_relative.setVisibility(View.VISIBLE);

                map.put("id",order_id);
                buyVideos(map);
            }else if(type==9){//购买证书
                // Types 9 to 11 make no loading request: the price comes from the extras and the
                // payment list from the serialized bean.
                order_price.setText("¥"+orderPrice);
                tv_heji.setText("¥"+orderPrice);
                GoPayUrl="index.php/Home/Payment/getZhengshuCode";
                setZhifuType();
            }else if(type==10||type==11){//预约支付, 11名师预约
                order_price.setText("¥"+orderPrice);
                tv_heji.setText("¥"+orderPrice);
                GoPayUrl="index.php/Home/Payment/getYuyueCode";
                setYuYueType();
            }

        }else{
            // Without extras nothing is loaded and type stays 0, so the pay button matches no
            // type.
            ToastUtil.showToast(ZhifuActivity.this, "数据错误");
        }
    }
    /**
     *
     * 预约
     */
    private void setYuYueType() {
        // The first payment code becomes the default, so paying works without a click. The click
        // listener is attached even when the list is empty; with no adapter set, no row can be
        // clicked.
        if(yuyueBean!=null){
            if(yuyueBean.getPaymentList()!=null){
                if(yuyueBean.getPaymentList().size()>0){
                    pay_code = yuyueBean.getPaymentList().get(0).getCode();
                    yuyueAdapeter = new YuYueZhifuAdapter(this,yuyueBean.getPaymentList());
                    listView_zhifu.setAdapter(yuyueAdapeter);
                }
            }
            listView_zhifu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    yuyueAdapeter.setSelectID(position);
                    yuyueAdapeter.notifyDataSetChanged();
                    pay_code = yuyueBean.getPaymentList().get(position).getCode();
                }
            });
        }
    }
    /**
     * 证书
     */
    private void setZhifuType() {
        // Works like setYuYueType, but over resultBean and ZhengShuZhifuAdapter. The adapter keeps
        // the highlighted row, and pay_code is read again from the bean at the clicked position.
        if(resultBean!=null){
            if(resultBean.getPaymentList()!=null){
                if(resultBean.getPaymentList().size()>0){
                    pay_code = resultBean.getPaymentList().get(0).getCode();
                    zhengshuZhifu = new ZhengShuZhifuAdapter(this,resultBean.getPaymentList());
                    listView_zhifu.setAdapter(zhengshuZhifu);
                }
            }
            listView_zhifu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    zhengshuZhifu.setSelectID(position);
                    zhengshuZhifu.notifyDataSetChanged();
                    pay_code = resultBean.getPaymentList().get(position).getCode();
                }
            });
        }
    }

    /**
     *
     * 直播支付
     * @param map
     */
    private void shenqingZhiFuPay(Map<String, String> map){
        MapCanshuUtil.putData(map);
        // Loads the type 3 order. On success the amount comes from result.order.order_amount, and
        // setView2 builds the method list; any other status shows the server's msg.
        OkGo.<String>get(Domain.HOST + Domain.ShenQingZhiBoPay)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(),3900,"直播支付");
                        ZhiBoPayBean  bean=new Gson().fromJson(response.body().toString(),ZhiBoPayBean.class);
                        // This endpoint reports success as status 2, while buyVideos treats status
                        // 1 as success.
                        if(bean.getStatus()==2){
                            order_price.setText("¥"+bean.getResult().getOrder().getOrder_amount()+"");
                            tv_heji.setText("¥"+bean.getResult().getOrder().getOrder_amount()+"");
                            setView2(bean);
                        }else{
                            ToastUtil.showToast(ZhifuActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success or failure, so the prompt dialog is
                        // dismissed even when the request fails.
                        promptDialog.dismissImmediately();
                    }
                });
    }

    /**
     * Sends the type 3 pay request and passes the raw body to zhifu(), which reads status and
     * pay_code; this callback has no onFinish.
     */
    private void goZhiBoZhiFu(Map<String, String> map){
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.ShenQingZhiBoGoPay)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(),3900,"直播去支付");
                        String s=response.body().toString();
                        zhifu(s);
                    }
                });
    }

    /**
     * 购买视频
     * @param map
     */
    private void buyVideos(Map<String, String> map){
        MapCanshuUtil.putData(map);
        // Loads the item, the user's points and the payment methods from BuyUrl, which onCreate
        // sets before this call.
        OkGo.<String>get(Domain.HOST+BuyUrl)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(),3900,"购买视频");
                        VideoBuyBean  bean=new Gson().fromJson(response.body().toString(),VideoBuyBean.class);
                        // With status 1 the video block can still be null. Then price, total,
                        // thumbnail and title stay unset, while the points and the method list are
                        // still filled.
                        if(bean.getStatus()==1){
                            if(bean.getResult().getVideo()!=null){
                                tv_heji.setText("¥"+bean.getResult().getVideo().getPrice());
                            }
                            // The user's points are shown whether or not the video block is
                            // present.
                            tv_jifen_num.setText(bean.getResult().getUser_point()+"");

                            bili=bean.getResult().getPoint_rate();
                            shiyongJifen=bean.getResult().getUse_max_point();
                            userJiFen=bean.getResult().getUser_point();

                            // Hides the points row when the maximum usable points exceed the
                            // user's points; for example, use_max_point 500 with user_point 300
                            // hides it.
                            if(shiyongJifen>userJiFen){
                                jifen_relative.setVisibility(View.GONE);
                            }

                            if(bean.getResult().getVideo()!=null){
                                price=bean.getResult().getVideo().getPrice();
                            }
                            tv_bili.setText(bili+"");
                            if(bean.getResult().getVideo()!=null){
                                order_price.setText("¥"+bean.getResult().getVideo().getPrice());

                                // Glide shows the placeholder drawable until the thumbnail loads
                                // into shipin_pic.
                                Glide.with(ZhifuActivity.this)
                                        .load(bean.getResult().getVideo().getThumb())
                                        .apply(new RequestOptions()
                                                .placeholder(R.drawable.jshg_mrt))
                                        .into(shipin_pic);
                                tv_title.setText(bean.getResult().getVideo().getVideo_name());
                            }
                            setZhiFuItem(bean);
                        }else{
                            ToastUtil.showToast(ZhifuActivity.this, bean.getMsg());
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
     * Pay request for types 2, 7 and 8, and for any type when points are switched on. It posts to
     * GoPayUrl and hands the body to zhifu().
     */
    private void goToVideoZhifu(Map<String, String> map){
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST+GoPayUrl)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(),3900,"去支付");
                        String s = response.body().toString();
                        zhifu(s);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        promptDialog.dismissImmediately();
                    }
                });
    }

    /**
     * Loads a shop or coupon order (types 1 and 4). Status 1 stores order_sn, opens
     * FukuanOkActivity with isok true and closes this screen. Status 2 fills the amount and the
     * method list. Any other status, or JSON that does not parse, leaves the screen unfilled with
     * no message.
     */
    private void getZhiFu(Map<String, String> map){
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.SubmitIsOk)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(),3900,"下单完成页面");
                        try {
                            JSONObject object=new JSONObject(response.body().toString());
                            if(object.getInt("status")==1){
                                order_id = object.getJSONObject("result").getString("order_sn");
                                Intent intent=new Intent(ZhifuActivity.this,FukuanOkActivity.class);
                                Bundle  bundle=new Bundle();
                                bundle.putBoolean("isok",true);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }else if(object.getInt("status")==2){
                                ZhiFuTypeBean bean=new Gson().fromJson(response.body().toString(),ZhiFuTypeBean.class);
                                if(bean.getStatus()==2){
                                    order_price.setText("¥"+bean.getResult().getOrder_amount()+"");
                                    tv_heji.setText("¥"+bean.getResult().getOrder_amount()+"");
                                    // Stored for the points switch, which parses it as a number.
                                    price=bean.getResult().getOrder_amount();
                                    setView(bean);
                                }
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

    /**
     * Pay request for types 1 and 4, carrying orderNo, isBatch and pay_code; the body goes to
     * zhifu().
     */
    private void goToShopZhiFu(Map<String, String> map){
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.BuyShopGoPay)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(),3900,"商品去支付");
                        String s=response.body().toString();
                        zhifu(s);
                    }
                });
    }
    /**
     * 去支付
     * @param s
     */
    private void zhifu(String s) {
        try {
            // Every pay endpoint's body ends here. Status 1 starts the chosen method, status 2
            // goes straight to a result screen, any other status shows msg, and any exception
            // while reading the fields shows 支付失败.
            JSONObject  object=new JSONObject(s);
            if(object.getInt("status")==1){
                // In a status 1 body the order number sits under result.order_info; a status 2
                // body has it directly under result.
                order_id = object.getJSONObject("result").getJSONObject("order_info").getString("order_sn");
                // Balance needs no SDK call, so the screen moves on at once. Type 9 opens the exam
                // centre screen; every other type shows result.pay_code as a toast and opens
                // FukuanOkActivity.
                if(pay_code=="balance"||pay_code.equals("balance")){
                    if(type==9){
                        Intent intent = new Intent(ZhifuActivity.this,KaoShiZhongXinActivity.class);
                        startActivity(intent);
                    }else{
                        ToastUtil.showToast(ZhifuActivity.this,object.getJSONObject("result").getString("pay_code"));
                        order_id = object.getJSONObject("result").getJSONObject("order_info").getString("order_sn");
                        Intent intent=new Intent(ZhifuActivity.this,FukuanOkActivity.class);
                        Bundle  bundle=new Bundle();
                        bundle.putString("order_id", order_id);
                        bundle.putInt("type",type);//类型 1 商城去支付   2 购买我的视频
                        bundle.putString("pay_code", pay_code);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    // finish() runs on both balance paths.
                    this.finish();
                }else if(pay_code!=null&&pay_code.equals("alipayMobile")){
                    // For Alipay, result.pay_code is an order string that is handed to PayTask
                    // unchanged.
                    final   String paystr=object.getJSONObject("result").getString("pay_code");
                    // PayTask.payV2 blocks until the user leaves Alipay, so it runs on a new
                    // thread and posts its result map to mHandler, which handles it on the main
                    // thread. The second argument asks the SDK to show its own loading view.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(ZhifuActivity.this);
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
                }else if(pay_code!=null&&pay_code.equals("weixin")){
                    // For WeChat, result.pay_code is an object rather than a string. A missing
                    // field makes getString throw, which lands in the catch and its 支付失败 toast.
                    JSONObject   wxresult= object.getJSONObject("result").getJSONObject("pay_code");
                    appid = wxresult.getString("appid");
                    noncestr = wxresult.getString("noncestr");
                    packageX = wxresult.getString("package");
                    partnerid = wxresult.getString("partnerid");
                    prepayid = wxresult.getString("prepayid");
                    timestamp = wxresult.getString("timestamp");
                    paySign = wxresult.getString("paySign");

                    // The WeChat API object is created and registered on each payment, before
                    // sendReq.
                    msgApi = WXAPIFactory.createWXAPI(this, null);
                    msgApi.registerApp( "YOUR_WECHAT_APP_ID");

                    final PayReq request = new PayReq();
                    request.appId  = appid;
                    request.partnerId  = partnerid;//商家id
                    request.prepayId  = prepayid;//预支付交易会话ID
                    request.packageValue = packageX;//扩展字段
                    request.nonceStr = noncestr;//随机字符串
                    request.timeStamp = timestamp;//时间戳
                    request.sign = paySign;//签名
                    msgApi.sendReq(request);
                    // No WeChat result comes back through mHandler. Instead, the order number,
                    // type, method, live URL and title are saved to the user_info preferences,
                    // where they outlive this screen.
                    SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("order_id", order_id);
                    editor.putInt("type", type);
                    editor.putString("pay_code", pay_code);
                    editor.putString("liveUrl", liveUrl);
                    editor.putString("title", livetitle);
                    // commit() writes the preferences synchronously, before this method returns.
                    editor.commit();
                }

            }else if(object.getInt("status")==2){
                // Status 2 makes no SDK call. It uses the same split as the balance case: type 9
                // opens the exam centre, and the other types open the result screen, which here
                // also gets liveUrl and title.
                if(type==9){
                    Intent intent = new Intent(ZhifuActivity.this,KaoShiZhongXinActivity.class);
                    startActivity(intent);
                }else{
                    order_id = object.getJSONObject("result").getString("order_sn");
                    Intent intent=new Intent(ZhifuActivity.this,FukuanOkActivity.class);
                    Bundle  bundle=new Bundle();
                    bundle.putString("order_id", order_id);
                    bundle.putInt("type",type);//类型 1 商城去支付   2 购买我的视频
                    bundle.putString("pay_code", pay_code);
                    bundle.putString("liveUrl", liveUrl);
                    bundle.putString("title", livetitle);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                this.finish();
            }else{
                ToastUtil.showToast(ZhifuActivity.this,object.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(ZhifuActivity.this, "支付失败");
        }
    }

    /**
     * Looks up every view the callbacks use and binds the points switch. It must run after
     * setMyContentView, or the lookups find nothing.
     */
    private void initView(){
        listView_zhifu = (ListView) findViewById(R.id.listView_zhifu);
        title_back=(LinearLayout)findViewById(R.id.title_back);
        title_name=(TextView)findViewById(R.id.name_title);
        order_price=(TextView)findViewById(R.id.order_price);
        tv_heji=(TextView)findViewById(R.id.tv_heji);
        rl_shipin=(RelativeLayout)findViewById(R.id.rl_shipin);
        jifen_relative=(RelativeLayout)findViewById(R.id.jifen_relative);

        shipin_pic=(ImageView)findViewById(R.id.shipin_pic);
        bt_ok=(Button)findViewById(R.id.bt_ok);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_jifen_num = (TextView) findViewById(R.id.tv_jifen_num);
        tv_bili = (TextView) findViewById(R.id.tv_bili);
        sc_select = (SwitchButton) findViewById(R.id.sc_select);

        sc_select.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // When points are on and the maximum usable exceeds the user's points, the total
                // is (price × bili − userJiFen) / 100. For example, price 12.5, bili 100 and 300
                // points give (1250 − 300) / 100 = 9.5, shown as ¥9.5. Otherwise ¥0.00 is shown.
                if(isChecked){
                    isyong=1;
                   if(shiyongJifen>userJiFen) {
                       tv_heji.setText("¥" + (Double.parseDouble(price) * bili - userJiFen) / 100 + "");
                   }else{
                       tv_heji.setText("¥0.00");
                   }
                }else{
                    // Turning points off restores the price string exactly as stored.
                    isyong=0;
                    tv_heji.setText("¥"+price);
                }
            }
        });

    }
    /**
     * Sets the title and wires the back button and the pay button; the pay button reads type,
     * order_id, pay_code and isyong at click time.
     */
    private void initData(){
        title_name.setText("支付中心");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleZhifu();
            }
        });

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh map is built on each click, so keys from an earlier attempt do not carry
                // over.
                Map<String, String> map = new HashMap<>();
                map.put("user_id", UserInfo.getUserId(ZhifuActivity.this));
                // With points on, every type goes to goToVideoZhifu with video_id, use_pay_points
                // 1 and pay_code.
                if(isyong==1){//使用积分的去支付接口/积分抵扣.
                    if(type==1||type==4){//商城或领取优惠券
                    }else if(type==2||type==7||type==8){//购买视频接口或异学直播

                    }
                    map.put("video_id",order_id);
                    map.put("use_pay_points",isyong+"");
                    map.put("pay_code",pay_code);
                    goToVideoZhifu(map);
                }else {//支付分类
                    // If no code is selected, a toast asks the user to pick a method.
                    if (pay_code != null && !pay_code.equals("")) {
                        // The Alipay and WeChat branches first check that the app's package is
                        // installed; balance skips that check. Within each branch the type picks
                        // the endpoint: 1 and 4 send orderNo with isBatch 1 or 0; 2, 7 and 8 send
                        // video_id with use_pay_points 0; 3, 9, 10 and 11 send order_id.
                        if (pay_code == "alipayMobile" || pay_code.equals("alipayMobile")) {
                            boolean b = IsInstallUtil.checkApkExist(ZhifuActivity.this, "com.eg.android.AlipayGphone");
                            if (b) {
                                if (type == 1 || type == 4) {//商城或领取优惠券
                                    map.put("orderNo", order_id);
                                    if (type == 1) {
                                        map.put("isBatch", "1");
                                    } else if (type == 4) {
                                        map.put("isBatch", "0");
                                    }
                                    map.put("pay_code", pay_code);
                                    goToShopZhiFu(map);
                                } else if (type == 2 || type == 7 || type == 8) {//购买视频接口或异学直播
                                    map.put("video_id", order_id);
                                    map.put("use_pay_points", isyong + "");
                                    map.put("pay_code", pay_code);
                                    goToVideoZhifu(map);
                                } else if (type == 3) {
                                    map.put("order_id", order_id);
                                    map.put("pay_code", pay_code);
                                    goZhiBoZhiFu(map);
                                } else if (type == 9) {
                                    map.put("order_id", order_id);
                                    map.put("pay_code", pay_code);
                                    gotoZhengshuZhifu(map);
                                } else if (type == 10) {
                                    map.put("order_id", order_id);
                                    map.put("pay_code", pay_code);
                                    gotoYuYueZhifu(map);
                                } else if (type == 11) {
                                    map.put("order_id", order_id);
                                    map.put("pay_code", pay_code);
                                    gotoMingShiYuYueZhifu(map);
                                }
                            }else{
                                ToastUtil.showToast(ZhifuActivity.this, "没有安装支付宝!");
                            }
                        } else if (pay_code == "weixin" || pay_code.equals("weixin")) {
                            // Uses the same type dispatch as the Alipay branch, gated on the
                            // WeChat package being installed.
                            boolean b = IsInstallUtil.checkApkExist(ZhifuActivity.this, "com.tencent.mm");
                            if (b) {
                                if (type == 1 || type == 4) {//商城或领取优惠券
                                    map.put("orderNo", order_id);
                                    if (type == 1) {
                                        map.put("isBatch", "1");
                                    } else if (type == 4) {
                                        map.put("isBatch", "0");
                                    }
                                    map.put("pay_code", pay_code);
                                    goToShopZhiFu(map);
                                } else if (type == 2 || type == 7 || type == 8) {//购买视频接口或异学直播
                                    map.put("video_id", order_id);
                                    map.put("use_pay_points", isyong + "");
                                    map.put("pay_code", pay_code);
                                    goToVideoZhifu(map);
                                } else if (type == 3) {
                                    map.put("order_id", order_id);
                                    map.put("pay_code", pay_code);
                                    goZhiBoZhiFu(map);
                                } else if (type == 9) {
                                    map.put("order_id", order_id);
                                    map.put("pay_code", pay_code);
                                    gotoZhengshuZhifu(map);
                                } else if (type == 10) {
                                    map.put("order_id", order_id);
                                    map.put("pay_code", pay_code);
                                    gotoYuYueZhifu(map);
                                } else if (type == 11) {
                                    map.put("order_id", order_id);
                                    map.put("pay_code", pay_code);
                                    gotoMingShiYuYueZhifu(map);
                                }
                            }else{
                                ToastUtil.showToast(ZhifuActivity.this, "没有安装微信!");
                            }
                        } else if (pay_code == "balance" || pay_code.equals("balance")) {
                            // Balance uses the same dispatch without an install check.
                            if (type == 1 || type == 4) {//商城或领取优惠券
                                map.put("orderNo", order_id);
                                if (type == 1) {
                                    map.put("isBatch", "1");
                                } else if (type == 4) {
                                    map.put("isBatch", "0");
                                }
                                map.put("pay_code", pay_code);
                                goToShopZhiFu(map);
                            } else if (type == 2 || type == 7 || type == 8) {//购买视频接口或异学直播
                                map.put("video_id", order_id);
                                map.put("use_pay_points", isyong + "");
                                map.put("pay_code", pay_code);
                                goToVideoZhifu(map);
                            } else if (type == 3) {
                                map.put("order_id", order_id);
                                map.put("pay_code", pay_code);
                                goZhiBoZhiFu(map);
                            } else if (type == 9) {
                                map.put("order_id", order_id);
                                map.put("pay_code", pay_code);
                                gotoZhengshuZhifu(map);
                            } else if (type == 10) {
                                map.put("order_id", order_id);
                                map.put("pay_code", pay_code);
                                gotoYuYueZhifu(map);
                            } else if (type == 11) {
                                map.put("order_id", order_id);
                                map.put("pay_code", pay_code);
                                gotoMingShiYuYueZhifu(map);
                            }
                        }
                    } else {
                        ToastUtil.showToast(ZhifuActivity.this, "请选择支付方式");
                    }
                }
            }
        });
    }

    /**
     * 证书支付
     * @param map
     */
    private void gotoZhengshuZhifu(Map<String, String> map) {
        // Type 9 pay request; like every pay call, the body goes to zhifu().
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.ZhengshuZhifu)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s=response.body().toString();
                        LogUtils.showLargeLog(s,3900,"证书支付");
                        zhifu(s);
                    }
                });
    }

    /**
     * 预约支付
     * @param map
     */
    private void gotoYuYueZhifu(Map<String, String> map) {
        // Type 10 pay request to Domain.PayYuYue.
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.PayYuYue)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    String s=response.body().toString();
                    LogUtils.showLargeLog(s,3900,"预约支付");
                    zhifu(s);
                    }
                });
    }

    /**
     * 名师预约支付
     * @param map
     */
    private void gotoMingShiYuYueZhifu(Map<String, String> map) {
        // Type 11 pay request; only the endpoint differs from type 10.
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.MingShiPayYuYue)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s=response.body().toString();
                        LogUtils.showLargeLog(s,3900,"名师预约支付");
                        zhifu(s);
                    }
                });
    }

    //设置支付方式
    private void setZhiFuItem(VideoBuyBean bean){
        // Copies each server payment entry into a ZhiFuFangShiBean in zfList and makes the first
        // code the default. An empty list leaves pay_code unchanged and sets no adapter.
        for (int i = 0; i <bean.getResult().getPaymentList().size() ; i++) {
            if(i==0){
                pay_code=bean.getResult().getPaymentList().get(i).getCode();
            }
            ZhiFuFangShiBean  zfbean=new ZhiFuFangShiBean();
            zfbean.setCode(bean.getResult().getPaymentList().get(i).getCode());
            zfbean.setName(bean.getResult().getPaymentList().get(i).getName());
            zfbean.setDesc(bean.getResult().getPaymentList().get(i).getDesc());
            zfbean.setIco(bean.getResult().getPaymentList().get(i).getIco());
            zfList.add(zfbean);
        }
        if(zfList!=null&&zfList.size()>0){
            zhifuAdapter = new ZhifuAdapter(this,zfList);
            listView_zhifu.setAdapter(zhifuAdapter);
        }
        // A click moves the highlight and takes pay_code from zfList at the same position, which
        // lines up with the rows because the adapter is built from zfList.
        listView_zhifu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    zhifuAdapter.setSelectID(position);
                    zhifuAdapter.notifyDataSetChanged();
                    pay_code=zfList.get(position).getCode();
            }
        });
    }

    /**
     * Same steps as setZhiFuItem, applied to the type 3 response bean.
     */
    private void setView2(ZhiBoPayBean  bean){
        for (int i = 0; i <bean.getResult().getPaymentList().size() ; i++) {
            if(i==0){
                pay_code=bean.getResult().getPaymentList().get(i).getCode();
            }
            ZhiFuFangShiBean  zfbean=new ZhiFuFangShiBean();
            zfbean.setCode(bean.getResult().getPaymentList().get(i).getCode());
            zfbean.setName(bean.getResult().getPaymentList().get(i).getName());
            zfbean.setDesc(bean.getResult().getPaymentList().get(i).getDesc());
            zfbean.setIco(bean.getResult().getPaymentList().get(i).getIco());
            zfList.add(zfbean);
        }
        if(zfList!=null&&zfList.size()>0){
            zhifuAdapter = new ZhifuAdapter(this,zfList);
            listView_zhifu.setAdapter(zhifuAdapter);
        }
        listView_zhifu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                zhifuAdapter.setSelectID(position);
                zhifuAdapter.notifyDataSetChanged();
                pay_code=zfList.get(position).getCode();
            }
        });
    }
    /**
     * Same steps as setZhiFuItem, applied to the shop order response from getZhiFu.
     */
    private void setView(ZhiFuTypeBean  bean){
        for (int i = 0; i <bean.getResult().getPaymentList().size() ; i++) {
            if(i==0){
                pay_code=bean.getResult().getPaymentList().get(i).getCode();
            }
            ZhiFuFangShiBean  zfbean=new ZhiFuFangShiBean();
            zfbean.setCode(bean.getResult().getPaymentList().get(i).getCode());
            zfbean.setName(bean.getResult().getPaymentList().get(i).getName());
            zfbean.setDesc(bean.getResult().getPaymentList().get(i).getDesc());
            zfbean.setIco(bean.getResult().getPaymentList().get(i).getIco());
            zfList.add(zfbean);
        }
        if(zfList!=null&&zfList.size()>0){
            zhifuAdapter = new ZhifuAdapter(this,zfList);
            listView_zhifu.setAdapter(zhifuAdapter);
        }
        listView_zhifu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                zhifuAdapter.setSelectID(position);
                zhifuAdapter.notifyDataSetChanged();
                pay_code=zfList.get(position).getCode();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) opens the leave dialog, and returning true
        // stops the default finish; other keys fall through to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            cancleZhifu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks before leaving an unpaid checkout. Cancel only closes the dialog. OK sends type 1 to
     * OrderActivityNew with isok true and a type 2 extra, and closes this screen for every type.
     */
    private void cancleZhifu(){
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
                        if(type==1){
                            Intent intent=new Intent(ZhifuActivity.this, OrderActivityNew.class);
                            Bundle  bundle=new Bundle();
                            bundle.putBoolean("isok",true);
                            bundle.putInt("type",2);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }else{
                            finish();
                        }
                        CustomDialogFragment.dismissDialogFragment();
                    }
                });
        customDialogFragment.show();

        // show() commits the fragment asynchronously, so getDialog() can still return null at this
        // point; the null check avoids a crash in that case.
        Dialog dialog = customDialogFragment.getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the prompt dialog whenever the screen leaves the foreground, for example while
        // Alipay or WeChat is open.
        promptDialog.dismissImmediately();
    }
    /**
     * Created on the main thread together with the activity, so handleMessage runs there and may
     * update views and start activities; the only message it handles is SDK_PAY_FLAG from the
     * Alipay thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2; PayResult reads the status and the
                    // result text from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    Log.i("Pay", "Pay:" + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if(type==9){
                            // On success, type 9 opens the exam centre. Every other type shows a
                            // toast and opens FukuanOkActivity with the order, method, liveUrl and
                            // title, and this screen then closes.
                            Intent intent = new Intent(ZhifuActivity.this,KaoShiZhongXinActivity.class);
                            startActivity(intent);
                        }else{
                            ToastUtil.showToast(ZhifuActivity.this, "支付成功!");
                            Intent intent=new Intent(ZhifuActivity.this,FukuanOkActivity.class);
                            Bundle  bundle=new Bundle();
                            bundle.putString("order_id", order_id);
                            bundle.putInt("type",type);//类型 1 商城去支付   2 购买我的视频
                            bundle.putString("pay_code", pay_code);
                            bundle.putString("liveUrl", liveUrl);
                                bundle.putString("title", livetitle);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Status 8000 keeps the screen open and only shows a toast.
                            ToastUtil.showToast(ZhifuActivity.this, "支付结果确认中");
                        }else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            if (resultStatus.equals("8000")) {
                                Toast.makeText(ZhifuActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            }else{
                                // Other failures: type 2 opens the order list with a type 2 extra
                                // and closes; types 3, 10 and 11 just close; the remaining types
                                // stay open with their method list.
                                if(type==2){
                                    Intent intent=new Intent(ZhifuActivity.this,OrderActivityNew.class);
                                    Bundle  bundle=new Bundle();
                                    bundle.putInt("type",2);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();
                                }else if(type==3||type==10||type==11){
                                    finish();
                                }
                            }

                            // A toast then names the code: 4000 shows 支付失败, 6001 shows 取消支付, and
                            // any other code shows 支付错误.
                            if (resultStatus.equals("4000")) {
                                Toast.makeText(ZhifuActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }else if (resultStatus.equals("6001")) {
                                Toast.makeText(ZhifuActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(ZhifuActivity.this, "支付错误", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if it still refers to this screen, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }
}
