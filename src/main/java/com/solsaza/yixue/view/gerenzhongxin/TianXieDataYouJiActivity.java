/*
 * Shows a server-supplied web page beside address, name and phone fields, and submits those fields
 * before handing off to ZhifuActivity. onCreate binds views, reads id, zs_id and type from the
 * extras, adjusts visibility for type 1 and then calls getZhengshu. That request fills the price
 * label, the WebView and the stored address fields, and may set zs_id and kuaidiDanahao. The
 * submit click checks the three inputs and passes them, with id and zs_id, to submitData. On
 * success, submitData opens ZhifuActivity and closes this screen. The fields id, zs_id, price and
 * kuaidiDanahao are shared between the network callbacks and the click handler.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.user_info.YouJiZhiFuBean;
import com.solsaza.yixue.bean.wode.ZhengShuBean;
import com.solsaza.yixue.utils.Encrypting;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.PhoneNumberIsOk;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.money.ZhifuActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;
import com.solsaza.yixue.network.Domain;

public class TianXieDataYouJiActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    LinearLayout titleBack;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.edit_userphone)
    EditText editUserphone;
    @BindView(R.id.tv_renzhentian)
    TextView tvRenzhentian;
    @BindView(R.id.youji_price)
    TextView youjiPrice;
    @BindView(R.id.tv_btn_tijiao)
    TextView tvBtnTijiao;
    @BindView(R.id.nestd)
    NestedScrollView nestd;
    @BindView(R.id.tv_kuaididan)
    TextView tvKuaididan;
    @BindView(R.id.linear_kuaidi)
    RelativeLayout linearKuaidi;
    @BindView(R.id.name_title)
    TextView nameTitle;
    /**
     * Sent as video_id in the fetch and in the submit map.
     */
    private String id = "";
    /**
     * Comes from the extras when present; the fetch only fills it when it is still empty.
     */
    private String zs_id = "";
    /**
     * Order amount from the fetch, later forwarded to ZhifuActivity under the key "price"; stays
     * "" until the fetch succeeds.
     */
    private String price = "";
    /**
     * Tracking number from the fetch; empty until one is returned, and while empty a tap on
     * tvKuaididan does nothing.
     */
    private String kuaidiDanahao = "";
    /**
     * 1 switches the screen to the tracking panel; 0, also the result for a missing extra, keeps
     * the submit form.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tian_xie_data_you_ji);
        ButterKnife.bind(this);
        // getString returns null for a missing key, so id and zs_id can become null even though
        // they start as "".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            id = bundle.getString("id");
            zs_id = bundle.getString("zs_id");
            type = bundle.getInt("type");
        }
        // Only type 1 changes visibility here; any other value leaves the layout's own defaults.
        if (type == 1){
            tvRenzhentian.setVisibility(View.GONE);
            youjiPrice.setVisibility(View.GONE);
            tvBtnTijiao.setVisibility(View.GONE);
            linearKuaidi.setVisibility(View.VISIBLE);

        }
        // Runs for both types, so the page and any stored address load either way.
        getZhengshu();
    }

    private void getZhengshu() {
        // The same timestamp string is sent as time and hashed for sign, so both must come from
        // this one call.
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.Zhengshu)
                .params("user_id", UserInfo.getUserId(this))
                .params("video_id", id)
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    public void onSuccess(Response<String> response) {
                        String data = response.body().toString();
                        LogUtils.showLargeLog(data,3900,"证书");
                        ZhengShuBean bean = new Gson().fromJson(data, ZhengShuBean.class);
                        // Status 1 means success; any other status only shows the server's msg and
                        // leaves the screen unchanged.
                        if (bean.getStatus() == 1){
                            // An id passed in the extras wins over the one in the response.
                            if (TextUtils.isEmpty(zs_id))
                                zs_id = String.valueOf(bean.getResult().getZs_id());
                            price = bean.getResult().getOrder_amount();
                            // The freight label only changes when an amount is present; otherwise
                            // the layout's text stays.
                            if (price != null && !TextUtils.isEmpty(price))
                                youjiPrice.setText("运费:¥" + price);
                            // The page loads whether or not zs_order is present.
                            setMyWebView(bean.getResult().getZs_h5());
                            // Without zs_order, the inputs, the tracking text and kuaidiDanahao
                            // all keep their earlier values.
                            if (bean.getResult().getZs_order() != null){
                                editAddress.setText((bean.getResult().getZs_order().getAddress() != null && !TextUtils.isEmpty(bean.getResult().getZs_order().getAddress()))
                                        ?bean.getResult().getZs_order().getAddress():"");
                                editUsername.setText((bean.getResult().getZs_order().getName() != null && !TextUtils.isEmpty(bean.getResult().getZs_order().getName()))
                                        ?bean.getResult().getZs_order().getName():"");
                                editUserphone.setText((bean.getResult().getZs_order().getMobile() != null && !TextUtils.isEmpty(bean.getResult().getZs_order().getMobile()))
                                        ?bean.getResult().getZs_order().getMobile():"");
                                // A non-empty express number is stored so tvKuaididan can copy it;
                                // otherwise a waiting message is shown instead.
                                if (bean.getResult().getZs_order().getExpress() != null && !TextUtils.isEmpty(bean.getResult().getZs_order().getExpress())){
                                    kuaidiDanahao = bean.getResult().getZs_order().getExpress();
                                    tvKuaididan.setText("纸质版证书已邮寄,快递单号:" + bean.getResult().getZs_order().getExpress());
                                }else{
                                    tvKuaididan.setText("制证中,稍后更新物流单号,敬请关注!");
                                }
                            }
                        }else{
                            ToastUtil.showToast(TianXieDataYouJiActivity.this,bean.getMsg());
                        }
                    }

                });
    }

    @OnClick({R.id.title_back, R.id.tv_kuaididan,R.id.tv_btn_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_kuaididan:
                // With no number stored, the tap is ignored without a toast.
                if (kuaidiDanahao != null&&!TextUtils.isEmpty(kuaidiDanahao)){
                    ClipboardManager cmb2 = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip carries no label, only the tracking number as plain text.
                    ClipData clipData = ClipData.newPlainText(null, kuaidiDanahao);
                    cmb2.setPrimaryClip(clipData);
                    ToastUtil.showToast(TianXieDataYouJiActivity.this,"单号已复制到剪切板!");
                }
                break;
            case R.id.tv_btn_tijiao:
                String address = editAddress.getText().toString();
                String username = editUsername.getText().toString();
                String phone = editUserphone.getText().toString();
                // Checks run in order: address, then name, then phone. The first one that fails
                // shows its own toast, and nothing is sent. The phone must also pass
                // PhoneNumberIsOk.isMobileNO, not just be non-empty.
                if (address != null && !TextUtils.isEmpty(address)){
                    if (username != null && !TextUtils.isEmpty(username)){
                        if (phone != null && PhoneNumberIsOk.isMobileNO(phone)){
                            // The keys become the request's parameter names in submitData.
                            Map map = new HashMap<>();
                            map.put("video_id",id);
                            map.put("user_id",UserInfo.getUserId(this));
                            map.put("address",address);
                            map.put("name",username);
                            map.put("mobile",phone);
                            map.put("zs_id",zs_id);
                            // Runs after every user value is in the map and before submitData
                            // sends it.
                            MapCanshuUtil.putData(map);

                            submitData(map);

                        }else{
                            ToastUtil.showToast(TianXieDataYouJiActivity.this,"请输入收货人手机号");
                        }
                    }else{
                        ToastUtil.showToast(TianXieDataYouJiActivity.this,"请输入收货人姓名");
                    }
                }else{
                    ToastUtil.showToast(TianXieDataYouJiActivity.this,"请输入收货地址");
                }

                break;
        }
    }

    private void submitData(Map map) {

        // Every map entry goes out as a query parameter of a GET.
        OkGo.<String>get(Domain.HOST + Domain.ShenQingYouJi)
                .params(map)
                .execute(new StringCallback() {
                    public void onSuccess(Response<String> response) {
                        String data = response.body().toString();
                        LogUtils.showLargeLog(data,3900,"邮寄");
                        YouJiZhiFuBean bean = new Gson().fromJson(data, YouJiZhiFuBean.class);
                        // On status 1 the order id, the whole result object, the price from the
                        // earlier fetch and the fixed type 9 are bundled for ZhifuActivity.
                        if (bean.getStatus() == 1){
                            Intent intent = new Intent(TianXieDataYouJiActivity.this, ZhifuActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id",bean.getResult().getOrder_id());
                            bundle.putSerializable("bean", bean.getResult());
                            bundle.putSerializable("price",price);
                            bundle.putInt("type",9);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Finishing means going back from the payment screen does not return
                            // to this form.
                            finish();
                        }else {
                            ToastUtil.showToast(TianXieDataYouJiActivity.this,bean.getMsg());
                        }

                    }

                });
    }

    /**
     * 设置webView
     */
    private void setMyWebView(String h5) {

        // All settings are applied before the client is set and the page loads, so the first load
        // already uses them.
        final WebSettings webSettings = webView.getSettings();
        // 设置WebView支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置webView 贴入页面宽度
        webSettings.setUseWideViewPort(true);
        //设置webView  将图片调整到适合webView大小
        webSettings.setLoadWithOverviewMode(true);
        //设置webView 支持缩放
        webSettings.setSupportZoom(true);
        //设置webView 布局比例
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置内置的缩放控件 若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        // 设置在WebView内部是否允许访问文件
        webSettings.setAllowFileAccess(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置使用支持通过JS打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置WebView自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置WebView编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置在从一个网页跳到另一个网页时，目标页面还是在当前的WebView中显示结果
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //加载新的链接时，要继续在webView中显示
                view.loadUrl(url);
                // Returning true tells the WebView the app handled the URL, which it did by
                // loading it into this same view.
                return true;
            }
        });
        // h5 comes straight from the fetch response and is loaded each time a fetch succeeds.
        webView.loadUrl(h5);

    }
}
