/*
 * Shows a live-stream web page in a WebView, adds an optional WeChat share button and puts a
 * purchase popup in front of the page. onCreate reads url, title and id from the intent extras,
 * builds the views and loads the page, then fetches share data with OkGo. That data's four
 * wx_share fields decide whether the share icon shows, and its logo is loaded by Glide into
 * mBitmap for the share thumbnail. Each onResume asks the server whether the user may watch; when
 * the cached user id is null or ok_view is 0, a dimmed popup offers login or payment, each of
 * which opens another activity. The WebView pauses and resumes with the activity, and onDestroy
 * closes the popup before releasing the WebView.
 */
package com.solsaza.yixue.view.zhibo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bakerj.backgrounddarkpopupwindow.BackgroundDarkPopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.zhibo.ZhiBoDetailBean;
import com.solsaza.yixue.bean.zhibo.ZhiBoSheraBean;
import com.solsaza.yixue.bean.zhifu.VideoBuyBean;
import com.solsaza.yixue.network.RetrofitServer;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.Encrypting;
import com.solsaza.yixue.utils.IsInstallUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.utils.WebViewUtil;
import com.solsaza.yixue.view.money.ZhifuActivity;
import com.solsaza.yixue.view.qidong.ZhuCeActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.solsaza.yixue.network.Domain;

public class ZhiBoWebViewActivity1 extends BaseActivity {
    private WebView zhibo_webView;
    private ImageView iv_doing_share;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private LinearLayout title_back;
    private TextView name_title;
    /**
     * url, title and id come from the intent extras in getBundle; id is the live id sent with
     * every request and passed on to the login and payment screens.
     */
    private String url = "";
    private String title = "";
    private String id = "";
    /**
     * Read once in onCreate, so a login finished in another screen is not seen by setData or the
     * popup until the activity is recreated, even though isBuy reads the id afresh on each call.
     */
    private String userId = "";
    /**
     * Filled from resultBean.getLive().getPrice() in isBuy and shown as text in the payment popup.
     */
    private String price = "";
    private ZhiBoDetailBean.ResultBean resultBean;

    /**
     * The four share fields start empty and are overwritten by the share-data responses; the share
     * icon and showShera both require all four to be non-empty.
     */
    private String wx_share_logo = "";
    private String wx_share_url = "";
    private String wx_share_title = "";
    private String wx_share_desc = "";
    private PromptDialog promptDialog;
    /**
     * Set asynchronously when Glide finishes loading wx_share_logo; it stays null until then, and
     * setShapre falls back to a bundled icon.
     */
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_bo_web_view);
        promptDialog = new PromptDialog(this);
        //初始化Retrofit网络请求
        RetrofitServer.initRetrofit();
        userId = UserInfo.getUserId(ZhiBoWebViewActivity1.this);
        bringToFront();
        // getBundle has to come before huiFangDerail because it sets the id that the request
        // sends.
        getBundle();
        huiFangDerail(id);
    }

    private void getBundle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("url");
            title = extras.getString("title");
            id = extras.getString("id");
            // initView runs only in this branch, so with no extras the views are never looked up
            // and the page is never loaded.
            initView();
            Log.d("直播", "url:" + url);
        } else {
            ToastUtil.showToast(this, "数据错误");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        zhibo_webView.resumeTimers();
        zhibo_webView.onResume();

        // Runs on every resume, not just once, so the purchase state is checked again when the
        // user comes back from the login or payment screen, and the popup reappears if viewing is
        // still not allowed.
        isBuy(id);
    }

    /**
     * Retrofit version of the share-data request. It parses the same ZhiBoSheraBean and applies
     * the same field and icon rules as huiFangDerail; an IOException from reading the body is only
     * printed, and a failure leaves the fields as they were.
     */
    private void getSheraData(String id) {
        Call<ResponseBody> call = RetrofitServer.requestSerives.getSheraData(UserInfo.getUserId(this), id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();
                    LogUtils.showLargeLog("直播详情" + json, 3900, "直播详情");
                    ZhiBoSheraBean bean = new Gson().fromJson(json, ZhiBoSheraBean.class);
                    if (bean.getStatus() == 1) {
                        if (bean.getResult() != null) {
                            wx_share_desc = bean.getResult().getWx_share_desc();
                            wx_share_logo = bean.getResult().getWx_share_logo();
                            wx_share_title = bean.getResult().getWx_share_title();
                            wx_share_url = bean.getResult().getWx_share_url();

                            // Glide.with rejects an activity that is being destroyed, so the
                            // bitmap load is skipped once the activity is finishing.
                            if (!ZhiBoWebViewActivity1.this.isFinishing()) {
                                //链接网络获取bitmap
                                Glide.with(ZhiBoWebViewActivity1.this).asBitmap()
                                        .load(wx_share_logo).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        mBitmap = resource;
                                    }
                                });
                            }

                            // The share icon shows only when url, logo, title and desc are all
                            // non-empty; the first empty one hides it, e.g. a response with an
                            // empty logo gives GONE even if the rest are filled.
                            if (TextUtils.isEmpty(bean.getResult().getWx_share_url())) {
                                iv_doing_share.setVisibility(View.GONE);
                            } else if (TextUtils.isEmpty(bean.getResult().getWx_share_logo())) {
                                iv_doing_share.setVisibility(View.GONE);
                            } else if (TextUtils.isEmpty(bean.getResult().getWx_share_title())) {
                                iv_doing_share.setVisibility(View.GONE);
                            } else if (TextUtils.isEmpty(bean.getResult().getWx_share_desc())) {
                                iv_doing_share.setVisibility(View.GONE);
                            } else {
                                iv_doing_share.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void initView() {
        name_title = (TextView) findViewById(R.id.name_title);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        iv_doing_share = findViewById(R.id.iv_doing_share);
        zhibo_webView = (WebView) findViewById(R.id.zhibo_webview);

        // A null or empty title from the extras falls back to the fixed label "直播".
        if (title != null && !title.equals("")) {
            name_title.setText(title);
        } else {
            name_title.setText("直播");
        }

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhiBoWebViewActivity1.this.finish();
            }
        });

        iv_doing_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShera();
            }
        });
        // WebViewUtil.myWebview sets up the WebView with the url from the extras.
        WebViewUtil.myWebview(zhibo_webView, url);
    }

    /**
     * The WeChat package is checked before the fields because sharing only offers WeChat targets.
     * The field checks run in the same order as the icon rules, so the toast names the first empty
     * field.
     */
    private void showShera() {
        boolean isInstall = IsInstallUtil.checkApkExist(this, "com.tencent.mm");
        if (isInstall) {
            if (TextUtils.isEmpty(wx_share_url)) {
                ToastUtil.showToast(this, "分享链接为空!");
            } else if (TextUtils.isEmpty(wx_share_logo)) {
                ToastUtil.showToast(this, "分享logo为空!");
            } else if (TextUtils.isEmpty(wx_share_title)) {
                ToastUtil.showToast(this, "分享标题为空!");
            } else if (TextUtils.isEmpty(wx_share_desc)) {
                ToastUtil.showToast(this, "分享描述为空!");
            } else {
                // setShapre has to build mShareAction before open() is called, and it rebuilds it
                // on every tap so it picks up the latest share fields and bitmap.
                setShapre();
                mShareAction.open();
            }
        } else {
            ToastUtil.showToast(this, "没有安装微信!");
        }

    }

    /**
     * Builds the share board with two targets, WeChat chat and WeChat Moments. Picking one sends a
     * new ShareAction for that platform with the web page as the media and mShareListener as the
     * callback.
     */
    private void setShapre() {
        mShareListener = new CustomShareListener(this);

        UMImage umImage;
        // Uses the downloaded logo if Glide has delivered it by now, otherwise the app's bundled
        // mipmap icon, so a share started before the logo loads still has a thumbnail.
        if (mBitmap != null) {
            umImage = new UMImage(this, mBitmap);
        } else {
            umImage = new UMImage(this, R.mipmap.tubiao);
        }

        umImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        UMWeb web = new UMWeb(wx_share_url);
        web.setTitle(wx_share_title);//标题
        web.setDescription(wx_share_desc);//描述
        web.setThumb(umImage);  //缩略图
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(ZhiBoWebViewActivity1.this).setPlatform(share_media)
                                .withMedia(web)
                                .setCallback(mShareListener)
                                .share();
                    }
                });
    }

    /**
     * Share callbacks that only report the outcome to the user with a long toast on the outer
     * activity; onStart does nothing.
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<ZhiBoWebViewActivity1> mActivity;

        private CustomShareListener(ZhiBoWebViewActivity1 activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ZhiBoWebViewActivity1.this, "分享成功", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ZhiBoWebViewActivity1.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ZhiBoWebViewActivity1.this, "取消分享", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // WebView.pauseTimers is process-wide and pauses JavaScript timers for every WebView in
        // the app, so it must be matched by resumeTimers in onResume.
        zhibo_webView.onPause();
        zhibo_webView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        // A popup still showing when the activity goes away would leak its window, so it is
        // dismissed before the WebView is destroyed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // destroy releases the WebView's native resources; the field is then nulled, so no
        // lifecycle method may touch it after this point.
        zhibo_webView.destroy();
        zhibo_webView = null;
        super.onDestroy();


    }

    /**
     * Loads the share data through OkGo from Domain.ZhiBoData. time and sign are both derived from
     * the same timestamp value, so they have to be computed once and sent together. A loading
     * dialog covers the request from onStart until onFinish.
     */
    private void huiFangDerail(String id) {
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.ZhiBoData)
                .params("user_id", UserInfo.getUserId(this))
                .params("id", id)
                .params("time", time).
                params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        promptDialog.showLoading("努力加载中", false);
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            String s = response.body().toString();
                            LogUtils.showLargeLog("直播详情" + s, 3900, "直播详情");
                            // The body is parsed as ZhiBoSheraBean; only status 1 with a non-null
                            // result updates the share fields and the icon.
                            ZhiBoSheraBean bean = new Gson().fromJson(s, ZhiBoSheraBean.class);
                            if (bean.getStatus() == 1) {
                                if (bean.getResult() != null) {
                                    wx_share_desc = bean.getResult().getWx_share_desc();
                                    wx_share_logo = bean.getResult().getWx_share_logo();
                                    wx_share_title = bean.getResult().getWx_share_title();
                                    wx_share_url = bean.getResult().getWx_share_url();

                                    if (!ZhiBoWebViewActivity1.this.isFinishing()) {
                                        //链接网络获取bitmap
                                        Glide.with(ZhiBoWebViewActivity1.this).asBitmap()
                                                .load(wx_share_logo).into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                mBitmap = resource;
                                            }
                                        });
                                    }

                                    if (TextUtils.isEmpty(bean.getResult().getWx_share_url())) {
                                        iv_doing_share.setVisibility(View.GONE);
                                    } else if (TextUtils.isEmpty(bean.getResult().getWx_share_logo())) {
                                        iv_doing_share.setVisibility(View.GONE);
                                    } else if (TextUtils.isEmpty(bean.getResult().getWx_share_title())) {
                                        iv_doing_share.setVisibility(View.GONE);
                                    } else if (TextUtils.isEmpty(bean.getResult().getWx_share_desc())) {
                                        iv_doing_share.setVisibility(View.GONE);
                                    } else {
                                        iv_doing_share.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        // On a request error the share icon is hidden, because no share data is
                        // available to send.
                        iv_doing_share.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the loading dialog is
                        // always closed.
                        promptDialog.dismissImmediately();
                    }
                });
    }

    /*****************
     *  观看视频的popupWindow
     *****************/

    private LinearLayout ll_zhifu, ll_rb_year, linearlayout_year;
    private ImageView popu_close;
    private TextView jihuo_zhanghao, tv_content, tv_content2, video_price;
    /**
     * Rebuilt in each showPopListView call; onDestroy and the popup's buttons dismiss whichever
     * instance is current.
     */
    private BackgroundDarkPopupWindow mPopupWindow;
    private RelativeLayout relativeLayout;
    private ImageView popu_imageView;

    /**
     * Asks Domain.HuiFangDetail whether the user may view this live. It reads the user id fresh
     * for the request and signs it the same way as huiFangDerail. On status 1 it stores the result
     * and price and calls setData; any other status shows the server's msg as a toast.
     */
    private void isBuy(String id) {
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.HuiFangDetail)
                .params("user_id", UserInfo.getUserId(this)).
                params("id", id)
                .params("time", time).
                params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            String json = response.body().toString();
                            LogUtils.showLargeLog("购买详情" + json, 3900, "购买详情");
                            ZhiBoDetailBean zhiBoDetailBean = new Gson().fromJson(json, ZhiBoDetailBean.class);
                            if (zhiBoDetailBean.getStatus() == 1) {
                                resultBean = zhiBoDetailBean.getResult();
                                price = resultBean.getLive().getPrice();
                                setData();
                            } else {
                                ToastUtil.showToast(ZhiBoWebViewActivity1.this, zhiBoDetailBean.getMsg());
                            }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This request never shows the loading dialog, but dismissing it here is
                        // harmless and also closes one left open by huiFangDerail.
                        promptDialog.dismissImmediately();
                    }
                });
    }

    private void setData() {

        // As written, the popup opens when userId is null or the server's ok_view is 0; an empty
        // but non-null userId with ok_view 1 shows nothing.
        if ((userId == null && TextUtils.isEmpty(userId)) || resultBean.getOk_view() == 0) {
            //show
            //contentView初始化
            View contentView = LayoutInflater.from(this).inflate(R.layout.video_poppupwindow_fee, null);
            setPopupData(contentView);
            showPopListView(contentView);
        }
    }

    /**
     * Binds the freshly inflated popup layout and sets it up in one of two modes, chosen by the
     * cached userId: logged out (activation prompt and login button) or logged in (price and pay
     * button).
     */
    private void setPopupData(View view) {
        ll_zhifu = (LinearLayout) view.findViewById(R.id.ll_zhifu);
        ll_rb_year = (LinearLayout) view.findViewById(R.id.ll_rb_year);
        linearlayout_year = (LinearLayout) view.findViewById(R.id.linearlayout_year);
        popu_close = (ImageView) view.findViewById(R.id.popu_close);
        jihuo_zhanghao = (TextView) view.findViewById(R.id.jihuo_zhanghao);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
        video_price = (TextView) view.findViewById(R.id.video_price);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        popu_imageView = (ImageView) view.findViewById(R.id.imageView);
        // The close button is made invisible, so the popup can't be closed from here; the only way
        // out is the action button, which dismisses it after starting another activity.
        popu_close.setVisibility(View.INVISIBLE);
        // Giving the image a listener makes it clickable, so taps on it are consumed and do
        // nothing.
        popu_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                return;
            }
        });
        popu_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        jihuo_zhanghao.setOnClickListener(new View.OnClickListener() { //点击去支付
            @Override
            public void onClick(View v) {
                // Without a user id the button opens ZhuCeActivity with this live id and type 4.
                // Otherwise it opens ZhifuActivity with the live id as order_id and type 8. Either
                // way the popup is closed, and onResume checks again on return.
                if (userId == null || userId.equals("")) { //去登录
                    Intent intent = new Intent(ZhiBoWebViewActivity1.this, ZhuCeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putInt("type", 4);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                } else { //去支付
                    Map<String, String> bMap = new HashMap<String, String>();
                    bMap.put("user_id", userId);
                    bMap.put("id", id);
                    Intent intent = new Intent(ZhiBoWebViewActivity1.this, ZhifuActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", id);
                    bundle.putInt("type", 8);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                }

            }
        });
        // The yearly option rows are always hidden in this popup, whichever mode is chosen.
        linearlayout_year.setVisibility(View.INVISIBLE);
        ll_rb_year.setVisibility(View.INVISIBLE);

        if (userId == null || userId.equals("")) { //去登录
            tv_content2.setVisibility(View.VISIBLE);
            tv_content.setText(getText(R.string.video_tishi_jihuo));
            tv_content2.setText(getText(R.string.video_tishi_content));
            jihuo_zhanghao.setText("激活账号");
        } else { //去支付
            // Logged-in mode hides both prompt texts and shows the payment row with the price
            // taken from isBuy.
            tv_content2.setVisibility(View.GONE);
            ll_zhifu.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
            video_price.setText(price);
            jihuo_zhanghao.setText("立即支付");
        }
    }

    /**
     * Shows the popup centred over the screen on the title view. It returns early if the activity
     * is finishing, because a window can't be attached to it then. Any popup already showing is
     * dismissed first, so repeated onResume checks replace the popup instead of stacking copies.
     */
    private void showPopListView(View view) {
        if (isFinishing()) {
            return;
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // 创建弹窗,view为弹窗内容
        mPopupWindow = new BackgroundDarkPopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置焦点
        mPopupWindow.setFocusable(false);
        mPopupWindow.setDarkStyle(-1);
        // The dim colour is ARGB with alpha 0xA0 (160 of 255) over black, i.e. a mostly opaque
        // dark overlay behind the popup.
        mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
        mPopupWindow.resetDarkPosition();
        mPopupWindow.darkFillScreen();

        // 居中显示弹窗
        mPopupWindow.showAtLocation(name_title, Gravity.CENTER, 0, 0);
    }

    /**
     * Sends the purchase request to Domain.BuyLive with the caller's map after
     * MapCanshuUtil.putData has processed it. On status 1 it opens ZhifuActivity with the same
     * order_id and type 8 extras as the popup's pay button; other statuses do nothing.
     */
    private void buyVideos(Map<String, String> map) {
        MapCanshuUtil.putData(map);
        //直播购买
        OkGo.<String>get(Domain.HOST + Domain.BuyLive)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "购买直播");
                        // The body is read twice, once for the log and once for parsing, and the
                        // parsed status alone decides whether the payment screen opens.
                        VideoBuyBean dataBean = new Gson().fromJson(response.body().toString(), VideoBuyBean.class);
                        if (dataBean.getStatus() == 1) {
                            Intent intent = new Intent(ZhiBoWebViewActivity1.this, ZhifuActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", id);
                            bundle.putInt("type", 8);
                            intent.putExtras(bundle);
                            startActivity(intent);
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
