/*
 * Shows a live-stream page in a WebView, offers a WeChat share button, and asks the user to pay
 * when the stream is not yet bought. onCreate reads the intent extras, builds the views and
 * requests the share data. Each onResume repeats the purchase check, and an unbought result opens
 * a darkened payment popup whose pay button calls buyVideos, which opens ZhifuActivity. The share
 * fields and mBitmap are filled by the share-data callback and read later by showShera and
 * setShapre.
 */
package com.solsaza.yixue.view.zhibo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.solsaza.yixue.network.Domain;

public class ZhiBoWebViewActivity extends BaseActivity {

    private WebView zhibo_webView;
    /**
     * The intent extras replace these values; they stay empty strings only when the intent has no
     * extras at all. A missing key inside existing extras sets the field to null instead.
     */
    private String url = "";
    private String title = "";
    private String id = "";
    private LinearLayout title_back;
    private TextView name_title;

    private ImageView iv_doing_share;     //分享

    /**
     * Set by the share-data response, and checked both to decide whether the share button is
     * visible and again in showShera before a share is built.
     */
    private String wx_share_logo = "";
    private String wx_share_url = "";
    private String wx_share_title = "";
    private String wx_share_desc = "";
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * Thumbnail loaded asynchronously from wx_share_logo. It stays null until Glide delivers it,
     * and setShapre then falls back to a bundled icon.
     */
    private Bitmap mBitmap;
    /**
     * Held so the purchase check can tell whether a payment popup is already on screen and so the
     * popup's buttons can dismiss it.
     */
    private BackgroundDarkPopupWindow mPopupWindow1;

    /**
     * These point into the most recently inflated payment popup and are reassigned each time
     * setPopupData runs.
     */
    private LinearLayout ll_zhifu, ll_rb_year, linearlayout_year;
    private ImageView popu_close, popu_imageView;         //支付弹窗
    private TextView jihuo_zhanghao, tv_content, tv_content2, video_price;
    private RelativeLayout relativeLayout1;
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the steps below matters: getBundle must fill url and title before initView
        // uses them, and initView must find iv_doing_share before the share-data callback changes
        // its visibility.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_bo_web_view);
        promptDialog = new PromptDialog(this);
        RetrofitServer.initRetrofit();
        bringToFront();
        getBundle();
        initView();
        // The purchase check is not started here because onResume runs right after onCreate and
        // starts it there.
        huiFangDerail(id);
    }

    /**
     * 接收数据
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getString returns null for an absent key, which is why initView tests title
            // for null as well as for empty.
            url = bundle.getString("url");
            title = bundle.getString("title");
            id = bundle.getString("id");
        } else {
            ToastUtil.showToast(this, "数据错误");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView in the reverse order of onPause, so the JavaScript timers paused
        // there run again.
        zhibo_webView.resumeTimers();
        zhibo_webView.onResume();
        // Runs on every resume, not just the first, so the purchase state is checked again after
        // returning from the payment screen.
        zbIsBuy();
    }

    /**
     * 获取分享按钮的数据
     */
    private void getSheraData(String id) {
        Call<ResponseBody> call = RetrofitServer.requestSerives.getSheraData(UserInfo.getUserId(this), id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = response.body().string();
                    LogUtils.showLargeLog("直播详情" + body, 3900, "直播详情");
                    ZhiBoSheraBean bean = new Gson().fromJson(body, ZhiBoSheraBean.class);
                    if (bean.getStatus() == 1) {
                        if (bean.getResult() != null) {
                            wx_share_desc = bean.getResult().getWx_share_desc();
                            wx_share_logo = bean.getResult().getWx_share_logo();
                            wx_share_title = bean.getResult().getWx_share_title();
                            wx_share_url = bean.getResult().getWx_share_url();
                            if (!isFinishing()) {
                                Glide.with(ZhiBoWebViewActivity.this).asBitmap()
                                        .load(wx_share_logo)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                mBitmap = resource;
                                            }
                                        });
                            }
                            if (!TextUtils.isEmpty(bean.getResult().getWx_share_url())) {
                                if ((!TextUtils.isEmpty(bean.getResult().getWx_share_logo()))) {
                                    if (!TextUtils.isEmpty(bean.getResult().getWx_share_title())) {
                                        if (!TextUtils.isEmpty(bean.getResult().getWx_share_desc())) {
                                            iv_doing_share.setVisibility(View.VISIBLE);
                                        } else {
                                            iv_doing_share.setVisibility(View.GONE);
                                        }
                                    } else {
                                        iv_doing_share.setVisibility(View.GONE);
                                    }
                                } else {
                                    iv_doing_share.setVisibility(View.GONE);
                                }
                            } else {
                                iv_doing_share.setVisibility(View.GONE);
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

    /**
     * View初始化
     */
    private void initView() {
        name_title = findViewById(R.id.name_title);
        title_back = findViewById(R.id.title_back);
        iv_doing_share = findViewById(R.id.iv_doing_share);
        zhibo_webView = findViewById(R.id.zhibo_webview);
        // A null or empty title falls back to the generic "直播" heading.
        if (title != null && !title.equals("")) {
            name_title.setText(title);
        } else {
            name_title.setText("直播");
        }
        WebViewUtil.myWebview(zhibo_webView, url);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhiBoWebViewActivity.this.finish();
            }
        });
        iv_doing_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShera();
            }
        });
    }

    /**
     * 显示分享
     */
    private void showShera() {
        // Sharing depends on this package being installed. Without it, only a toast appears and no
        // share board is built.
        boolean isWx = IsInstallUtil.checkApkExist(this, "com.tencent.mm");
        if (isWx) {
            // Repeats the four emptiness checks behind the share button's visibility, because the
            // button is visible by default until a share-data response hides it. The first empty
            // field found produces its own toast and stops the share.
            if (TextUtils.isEmpty(wx_share_url)) {
                ToastUtil.showToast(this, "分享链接为空!");
                return;
            } else {
                if (TextUtils.isEmpty(wx_share_logo)) {
                    ToastUtil.showToast(this, "分享logo为空!");
                    return;
                } else {
                    if (TextUtils.isEmpty(wx_share_title)) {
                        ToastUtil.showToast(this, "分享标题为空!");
                        return;
                    } else {
                        if (TextUtils.isEmpty(wx_share_desc)) {
                            ToastUtil.showToast(this, "分享描述为空!");
                            return;
                        } else {
                            // The ShareAction is rebuilt on each tap, so it always uses the latest
                            // share fields and whichever thumbnail has loaded by then.
                            setShapre();
                            mShareAction.open();
                        }
                    }
                }
            }
        } else {
            ToastUtil.showToast(this, "没有安装微信!");
        }
    }
    /*
    直播是否购买
     */
    private void zbIsBuy() {
        // The raw query sends only user_id and the stream id, with no time or sign parameters,
        // unlike huiFangDerail.
        GetRequest request = OkGo.<String>get(Domain.HOST + Domain.ZhiBoIsBuy)
                .params("user_id", UserInfo.getUserId(this))
                .params("id", id);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                String s = response.body().toString();
                LogUtils.showLargeLog("直播购买",3900, s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("status") == 1) {
                        // JSONObject.getJSONObject throws instead of returning null when "result"
                        // is missing. That case and a missing "ok_view" or "price" both end in the
                        // JSONException catch below, with no popup.
                        JSONObject result = jsonObject.getJSONObject("result");
                        if (result != null){
                            int ok_view = result.getInt("ok_view");
                            String price = result.getString("price");
                            // Any ok_view other than 1 counts as not bought. The popup is skipped
                            // when the activity is finishing, or when one is already showing, so
                            // repeated resumes do not stack popups.
                            if (ok_view != 1 && !isFinishing() && (mPopupWindow1 == null || !mPopupWindow1.isShowing())){
                                //加载弹窗布局
                                View inflate = LayoutInflater.from(ZhiBoWebViewActivity.this).inflate(R.layout.video_poppupwindow_fee,null);
                                // The price string from the server goes into the popup text
                                // unchanged.
                                setPopupData(inflate,price);
                                showPopListView1(inflate);

                            }
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /*
    支付基本数据
     */
    private void setPopupData(View popView,String danjia_price) {

        ll_zhifu = popView.findViewById(R.id.ll_zhifu);
        ll_rb_year = popView.findViewById(R.id.ll_rb_year);
        linearlayout_year = popView.findViewById(R.id.linearlayout_year);
        popu_close = popView.findViewById(R.id.popu_close);
        jihuo_zhanghao = popView.findViewById(R.id.jihuo_zhanghao);
        tv_content = popView.findViewById(R.id.tv_content);
        tv_content2 = popView.findViewById(R.id.tv_content2);
        video_price = popView.findViewById(R.id.video_price);
        relativeLayout1 = popView.findViewById(R.id.relativeLayout);
        popu_imageView = popView.findViewById(R.id.imageView);
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on this container close the popup without buying.
                mPopupWindow1.dismiss();
            }
        });
        popu_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        popu_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow1.dismiss();
            }
        });
        jihuo_zhanghao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only user_id and the stream id go into the map here, and buyVideos adds whatever
                // MapCanshuUtil.putData supplies.
                Map mapString = new HashMap<>();
                mapString.put("user_id", UserInfo.getUserId(ZhiBoWebViewActivity.this));
                mapString.put("id", id);

                buyVideos(mapString);
                // Dismissing here hides the popup while the buy request is still running, so a
                // failed request leaves no popup on screen.
                mPopupWindow1.dismiss();
            }
        });
        //对不同支付模式进行初始化
        linearlayout_year.setVisibility(View.INVISIBLE);
        ll_rb_year.setVisibility(View.INVISIBLE);
        tv_content2.setVisibility(View.GONE);
        ll_zhifu.setVisibility(View.VISIBLE);
        tv_content.setVisibility(View.GONE);

        video_price.setText(danjia_price);
        jihuo_zhanghao.setText("立即支付");
    }
    /*
    支付弹窗
     */
    private void showPopListView1(View contentView) {
        //设置contentView
        mPopupWindow1 = new BackgroundDarkPopupWindow(contentView
                , ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Calling dismiss on the newly built window has no visible effect because it has not been
        // shown yet.
        mPopupWindow1.dismiss();
        // A focusable PopupWindow receives key events, so the back key closes the popup instead of
        // the activity.
        mPopupWindow1.setFocusable(true);
        mPopupWindow1.setDarkStyle(-1);
        // The alpha byte a0 (160 of 255) dims the screen behind the popup to about 63% black.
        mPopupWindow1.setDarkColor(Color.parseColor("#a0000000"));
        mPopupWindow1.resetDarkPosition();
        mPopupWindow1.darkFillScreen();
        // title_back only provides the window token. Gravity.CENTER with zero offsets centres the
        // popup on the screen.
        mPopupWindow1.showAtLocation(title_back, Gravity.CENTER, 0, 0);

    }
    /*
    购买直播
     */
    private void buyVideos(Map mapString) {
        // The map is passed through MapCanshuUtil.putData before it becomes the query parameters
        // of the buy request.
        MapCanshuUtil.putData(mapString);
        GetRequest request = OkGo.<String>get(Domain.HOST + Domain.BuyLive)
                .params(mapString);
        request.execute(new StringCallback() {
            @Override
            public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                super.onStart(request);
            }


            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                LogUtils.showLargeLog(response.body().toString(), 3900, "购买直播");
                // Gson maps the body onto VideoBuyBean, and only status 1 continues to payment.
                // Any other status ends with no message to the user.
                VideoBuyBean bean = new Gson().fromJson(response.body().toString(), VideoBuyBean.class);
                if (bean.getStatus() == 1) {
                    Intent intent = new Intent(ZhiBoWebViewActivity.this, ZhifuActivity.class);
                    Bundle bundle = new Bundle();
                    // The stream id is sent as order_id, and type 8 together with live_url and
                    // title tells ZhifuActivity what is being paid for.
                    bundle.putString("order_id", String.valueOf(id));
                    bundle.putString("live_url",url);
                    bundle.putString("title",title);
                    bundle.putInt("type", 8);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    mPopupWindow1.dismiss();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure alike. No loading dialog is shown for this
                // request, so this only closes one left open elsewhere.
                promptDialog.dismissImmediately();
            }
        });

    }

    /**
     * 分享结果回调
     */
    private class CustomShareListener implements UMShareListener {
        private WeakReference<ZhiBoWebViewActivity> mActivity;

        private CustomShareListener(ZhiBoWebViewActivity activity) {
            mActivity = new WeakReference(activity);
        }

        /**
         * Nothing is shown when a share starts; the user only sees the final outcome.
         */
        public void onStart(SHARE_MEDIA platform) {
        }

        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ZhiBoWebViewActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ZhiBoWebViewActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ZhiBoWebViewActivity.this, "取消分享", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 设置分享
     */
    private void setShapre() {
        // A new listener is made on each share setup and is read by the board callback below when
        // a platform is chosen.
        mShareListener = new CustomShareListener(this);
        UMImage image;
        if (mBitmap != null) {
            image = new UMImage(this, mBitmap);
        } else {
            image = new UMImage(this, R.mipmap.tubiao);
        }
        // SCALE asks the share library to shrink the thumbnail by scaling when it must be
        // compressed.
        image.compressStyle = UMImage.CompressStyle.SCALE;
        /*分享链接*/
        final UMWeb web = new UMWeb(wx_share_url);
        web.setTitle(wx_share_title);
        web.setDescription(wx_share_desc);
        web.setThumb(image);
        // The board offers only the WeChat chat and Moments targets. Picking one starts a second
        // ShareAction for that platform, which shares the link with the listener above.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(ZhiBoWebViewActivity.this).setPlatform(share_media)
                                .withMedia(web)
                                .setCallback(mShareListener)
                                .share();

                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        zhibo_webView.onPause();
        // pauseTimers acts on every WebView in the process, not just this one, so onResume must
        // call resumeTimers again.
        zhibo_webView.pauseTimers();
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy and the field is cleared so the
        // destroyed view is not reused.
        zhibo_webView.destroy();
        zhibo_webView = null;
        super.onDestroy();
    }

    /**
     * 获取分享数据
     */
    private void huiFangDerail(String id) {
        // The signature is derived from the current time in seconds alone. Both values are sent so
        // the server can check that they belong together.
        String time = Encrypting.timeSeconds();
        GetRequest request = OkGo.<String>get(Domain.HOST + Domain.ZhiBoData)
                .params("user_id", UserInfo.getUserId(this))
                .params("id", id)
                .params("time", time)
                .params("sign", Encrypting.md5(time));
        request.execute(new StringCallback() {
            @Override
            public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                super.onStart(request);
                // The loading dialog stays up until onFinish, whether the request succeeds or
                // fails.
                promptDialog.showLoading("努力加载中", false);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                String body = response.body().toString();
                LogUtils.showLargeLog("直播详情" + body, 3900, "直播详情");
                // Status 1 with a non-null result copies all four share fields, even empty ones.
                // Any other response leaves the fields and the button as they were.
                ZhiBoSheraBean bean = new Gson().fromJson(body, ZhiBoSheraBean.class);
                if (bean.getStatus() == 1) {
                    if (bean.getResult() != null) {
                        wx_share_desc = bean.getResult().getWx_share_desc();
                        wx_share_logo = bean.getResult().getWx_share_logo();
                        wx_share_title = bean.getResult().getWx_share_title();
                        wx_share_url = bean.getResult().getWx_share_url();
                        // The isFinishing check avoids starting a Glide load for an activity that
                        // is already closing.
                        if (!isFinishing()) {
                            Glide.with(ZhiBoWebViewActivity.this).asBitmap()
                                    .load(wx_share_logo)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            // Runs later on the main thread, so a share made
                                            // before this point uses the fallback icon.
                                            mBitmap = resource;
                                        }
                                    });
                        }

                        // The button is visible only when all four fields are non-empty. For
                        // example, a URL, logo and title with an empty description still hide it.
                        if (!TextUtils.isEmpty(bean.getResult().getWx_share_url())) {
                            if ((!TextUtils.isEmpty(bean.getResult().getWx_share_logo()))) {
                                if (!TextUtils.isEmpty(bean.getResult().getWx_share_title())) {
                                    if (!TextUtils.isEmpty(bean.getResult().getWx_share_desc())) {
                                        iv_doing_share.setVisibility(View.VISIBLE);
                                    } else {
                                        iv_doing_share.setVisibility(View.GONE);
                                    }
                                } else {
                                    iv_doing_share.setVisibility(View.GONE);
                                }
                            } else {
                                iv_doing_share.setVisibility(View.GONE);
                            }
                        } else {
                            iv_doing_share.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                // A failed request hides the share button, since no share data could be read.
                iv_doing_share.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both onSuccess and onError, so the loading dialog opened in onStart
                // is always closed.
                promptDialog.dismissImmediately();
            }
        });

    }
}
