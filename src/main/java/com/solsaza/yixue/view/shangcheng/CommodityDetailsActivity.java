/*
 * Shows one shop item's detail page. On every resume it fetches the item data and the user's cart
 * rows, then fills the carousel, title, price, stock, favourite icon, share data, an optional
 * video and a WebView description. A purchase popup is built on first use and reused after that.
 * In it the user picks one tag per spec group and a quantity, then either adds the item to the
 * cart or buys now. Buy now first sends any selected cart rows back as unselected, then adds the
 * item and opens the order screen. Fields such as storeCount, shopPrice, spec_value, spec_name and
 * goods_num are shared between the item callback, the popup builder, the tag listeners and
 * onClick, so each step reads whatever the previous step stored. The favourite and share buttons
 * ask the user to log in first when no user id is stored.
 */
package com.solsaza.yixue.view.shangcheng;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.solsaza.yixue.MainActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.shangcheng.shop.GoodsLoopAdapter;
import com.solsaza.yixue.bean.cart.CartBean;
import com.solsaza.yixue.bean.shop.GoodsDataBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.DeviceIdUtil;
import com.solsaza.yixue.utils.IsInstallUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.MyJZVideoPlayer2;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.huodong.DoingItem_Activity;
import com.solsaza.yixue.view.qidong.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pedaily.yc.ycdialoglib.dialogFragment.CustomDialogFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

/**
 * Serves as its own click listener: the page buttons and the popup controls registered in
 * showPopupWindow all arrive in onClick, which switches on the view id.
 */
public class CommodityDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back, img_fenxiang, img_shouCang;
    private Button bt_buynow, bt_addcart;
    private RollPagerView rollPagerView;
    private LinearLayout llBottom, ll_callPhone, ll_gohome;
    private WebView mWebView;
    private TextView tv_title, tv_content, tv_price, shop_price;
    private PopupWindow mPopupWindow;
    private TextView tv_jian, tv_num, tv_add, store_count;
    /**
     * Quantity shown in the popup. It starts at 1; tv_add raises it only while it is below
     * storeCount, tv_jian lowers it only from 2 or more, and a spec tag with no stock sets it to
     * 0.
     */
    private int goods_num = 1;
    /**
     * Stock limit for the quantity. The item response sets it first; the matching spec price entry
     * then overwrites it when the popup is built and when a tag is tapped.
     */
    private int storeCount = 0;
    /**
     * Item id read from the intent extras. It is sent with the item, favourite and cart requests
     * and appended to the WebView URL; it starts as an empty string so getBuilde has a value to
     * compare when the intent carries no extras.
     */
    private String id = "";
    /**
     * Price text for the popup: the item price, replaced by the price of the first spec entry
     * whose key matches.
     */
    private String shopPrice = "";
    /**
     * Image URL loaded into the popup thumbnail, taken from the item's original_img.
     */
    private String shopUrl = "";
    private ScrollView scroll_view;
    /**
     * Last parsed item response. createViews reads its spec groups, and returns no spec view while
     * this is still null.
     */
    private GoodsDataBean bean;
    /**
     * Spec groups, each with selectable items. The list is replaced only when the response holds a
     * non-empty list; otherwise it keeps its current contents.
     */
    private List<GoodsDataBean.ResultBean.FilterSpecBean> filter_spec = new ArrayList<>();
    /**
     * Price and stock per spec key. Keys are compared with spec item ids converted to strings.
     */
    private List<GoodsDataBean.ResultBean.SpecGoodsPriceBean> spec_goods_price = new ArrayList<>();
    /**
     * Id of the chosen spec item. Together with spec_name it forms goods_spec as name + "_" + id,
     * e.g. name "Red" with id 12 gives "Red_12".
     */
    private String spec_value;
    private String spec_name;
    /**
     * URL of the share image, also loaded as the video thumbnail.
     */
    private String wx_share_logo;
    /**
     * Share thumbnail, filled when the Glide bitmap load completes. It is null before that, and
     * setShapre then falls back to R.mipmap.tubiao.
     */
    private Bitmap mBitmap;
    private String wx_share_title;
    private String wx_share_desc;
    private String wx_share_url;
    /**
     * Favourite state. It selects the img_shouCang icon and flips after each successful favourite
     * request.
     */
    private boolean isShouCang = false;
    /**
     * Number for the dial button. It stays empty when the response has no telephone, and the
     * button then shows a toast instead of dialling.
     */
    private String phoneNumber = "";
    /**
     * Set by isAllSelect when any cart row has selected == 1. It decides whether buy-now first
     * sends the cart rows back with selected set to 0.
     */
    private boolean isSelect;
    /**
     * Cart rows from the last getCartList call with type 0. cancleSelect serialises these rows.
     */
    private List<CartBean.ResultBean.CartListBean> cartList = new ArrayList<>();
    /**
     * Share callbacks, recreated by setShapre on each share tap.
     */
    private UMShareListener mShareListener;
    /**
     * Share board built by setShapre and opened right after it.
     */
    private ShareAction mShareAction;
    private RelativeLayout relativeLayoutVideo;
    private MyJZVideoPlayer2 jZVideoPlayer;
    //是否点击的直接购买
    private boolean isBuy = false;
    private Button btnGotoHuodong;
    private PromptDialog promptDialog;
    /**
     * The item's video_url value, sent as the "id" parameter to fetch a playable URL. When empty,
     * the video block is hidden and getVideoUrl sends nothing.
     */
    private String ccVideoId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setMyContentView(R.layout.activity_commodity_details);
        bringToFront();
        // 初始化控件
        promptDialog = new PromptDialog(this);
        // The player, the activity button and the video container are looked up before getBuilde,
        // which may show btnGotoHuodong, and before initData, which attaches a listener to that
        // button.
        jZVideoPlayer = (MyJZVideoPlayer2) findViewById(R.id.jZVideoPlayer);
        btnGotoHuodong = (Button) findViewById(R.id.btn_goto_huodong);
        relativeLayoutVideo = (RelativeLayout) findViewById(R.id.relativeLayout_video);
        //初始化视频
        initVideoData();
        // Reads the id from the extras before initData and onResume. The first item request is
        // sent in onResume, which runs after onCreate.
        getBuilde();
        // Must run before initData, because initData attaches listeners to the views found here.
        initView();
        // 初始化方法
        initData();
    }


    /**
     * Finds the page views that the item callback later writes into.
     */
    public void initView() {
        rollPagerView = (RollPagerView) findViewById(R.id.rollPagerView);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_fenxiang = (ImageView) findViewById(R.id.img_fenxiang);
        img_shouCang = (ImageView) findViewById(R.id.img_shouCang);
        bt_buynow = (Button) findViewById(R.id.bt_buynow);
        bt_addcart = (Button) findViewById(R.id.bt_addcart);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        ll_callPhone = (LinearLayout) findViewById(R.id.ll_callPhone);
        ll_gohome = (LinearLayout) findViewById(R.id.ll_gohome);
        mWebView = (WebView) findViewById(R.id.mWebView);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_price = (TextView) findViewById(R.id.tv_price);
        shop_price = (TextView) findViewById(R.id.shop_price);

    }

    /**
     * Registers this activity for the page clicks and configures the banner carousel.
     */
    public void initData() {
        bt_buynow.setOnClickListener(this);
        bt_addcart.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_fenxiang.setOnClickListener(this);
        img_shouCang.setOnClickListener(this);
        ll_callPhone.setOnClickListener(this);
        ll_gohome.setOnClickListener(this);
        ll_gohome.setOnClickListener(this);
        btnGotoHuodong.setOnClickListener(this);
        //设置播放时间间隔
        rollPagerView.setPlayDelay(3000);
        //设置切换动画时长
        rollPagerView.setAnimationDurtion(2000);
        //设置圆点指示器颜色
        rollPagerView.setHintView(new ColorPointHintView(this, getResources().getColor(R.color.color_FFA011), Color.WHITE));
        // Makes the carousel focusable, including in touch mode, and requests focus for it.
        rollPagerView.setFocusable(true);
        rollPagerView.setFocusableInTouchMode(true);
        rollPagerView.requestFocus();
        rollPagerView.requestFocusFromTouch();
    }


    /**
     * Prepares the player with an empty source and replaces its start-button handling, so the
     * first tap fetches the real video URL before playback.
     */
    private void initVideoData() {
        //设置横屏幕或者竖屏幕
        JZVideoPlayer.FULLSCREEN_ORIENTATION = 0;
        // Looks the player up again and stores it in the same field onCreate assigned.
        jZVideoPlayer = (MyJZVideoPlayer2) findViewById(R.id.jZVideoPlayer);
        //清空全屏和小窗口的播放
        jZVideoPlayer.clearFloatScreen();
        //设置空的视频源
        jZVideoPlayer.setUp("", JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        //设置开始按钮点击事件
        jZVideoPlayer.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a toast and stops when the player has no data source list or no entry at
                // currentUrlMapIndex.
                if (jZVideoPlayer.dataSourceObjects == null || JZUtils.getCurrentFromDataSource(jZVideoPlayer.dataSourceObjects, jZVideoPlayer.currentUrlMapIndex) == null) {
                    Toast.makeText(CommodityDetailsActivity.this, getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                    return;
                }
                // In the normal state, getVideoUrl is called. Playback of the fetched URL starts
                // in its success callback, after setUp is given that URL.
                if (jZVideoPlayer.currentState == JZVideoPlayer.CURRENT_STATE_NORMAL) {
                    //请求视频数据
                    getVideoUrl();
                    jZVideoPlayer.onEvent(JZUserAction.ON_CLICK_START_ICON);
                } else if (jZVideoPlayer.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                    jZVideoPlayer.onEvent(JZUserAction.ON_CLICK_PAUSE);
                    JZMediaManager.pause();
                    jZVideoPlayer.onStatePause();
                } else if (jZVideoPlayer.currentState == JZVideoPlayer.CURRENT_STATE_PAUSE) {
                    jZVideoPlayer.onEvent(JZUserAction.ON_CLICK_RESUME);
                    JZMediaManager.start();
                    jZVideoPlayer.onStatePlaying();
                } else if (jZVideoPlayer.currentState == JZVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                    jZVideoPlayer.onEvent(JZUserAction.ON_CLICK_START_AUTO_COMPLETE);
                    jZVideoPlayer.startVideo();
                }
            }
        });
        // An empty handler, so taps on the thumbnail image do nothing.
        jZVideoPlayer.thumbImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Stores the new intent so getBuilde reads its id and isBuy. The item request then goes out in
     * onResume, which follows onNewIntent when the activity is brought back.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getBuilde();
    }

    /**
     * Fetches the item and the cart again on every resume. Returning from the login or order
     * screens therefore refreshes the favourite state, stock and cart rows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Map map = new HashMap();
        map.put("id", id);
        map.put("unique_id", DeviceIdUtil.getDeviceId(this));
        map.put("user_id", UserInfo.getUserId(this));
        getGoodData(map);

        Map map1 = new HashMap();
        map1.put("unique_id", DeviceIdUtil.getDeviceId(this));
        map1.put("user_id", UserInfo.getUserId(this));
        // Type 0 only stores the returned rows in cartList.
        getCartList(map1, 0);
    }

    /**
     * Copies id and isBuy from the extras; when there are no extras, both keep their current
     * values.
     */
    private void getBuilde() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            isBuy = bundle.getBoolean("isBuy");
        }
        // The activity entry button is made visible only when id equals the literal "154".
        if (id.equals("154")) { //该商品显示活动入口
            btnGotoHuodong.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Passes the map through MapCanshuUtil.putData and sends it as query parameters. The reply is
     * parsed with Gson; status 1 fills the page, and any other status shows the returned msg.
     */
    private void getGoodData(Map map) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.GetGoodData)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends
                            Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "商品详情");
                        bean = new Gson().fromJson(response.body().toString(), GoodsDataBean.class);
                        if (bean.getStatus() == 1) {
                            //视频地址
                            if (bean.getResult().getGoods().getVideo_url() != null && !TextUtils.isEmpty(bean.getResult().getGoods().getVideo_url())) {
                                ccVideoId = bean.getResult().getGoods().getVideo_url();
                                relativeLayoutVideo.setVisibility(View.VISIBLE);
                                // Glide loads are skipped once the activity is finishing, since
                                // this reply can arrive after the user leaves the page.
                                if (!isFinishing()) {
                                    Glide.with(CommodityDetailsActivity.this)
                                            .load(bean.getResult().getWx_share_logo())
                                            .apply(new RequestOptions()
                                                    .placeholder(R.drawable.jshg_mrt))
                                            .into(jZVideoPlayer.thumbImageView);
                                }
                            } else {
                                ccVideoId = "";
                                relativeLayoutVideo.setVisibility(View.GONE);
                            }
                            wx_share_logo = bean.getResult().getWx_share_logo();
                            if (!isFinishing()) {
                                // Loads the share logo as a centre-cropped bitmap into mBitmap. A
                                // share made before this completes uses the fallback thumbnail.
                                Glide.with(CommodityDetailsActivity.this)
                                        .asBitmap()
                                        .load(wx_share_logo)
                                        .apply(new RequestOptions()
                                                .centerCrop()
                                        )
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                mBitmap = resource;
                                            }
                                        });
                            }
                            wx_share_title = bean.getResult().getWx_share_title();
                            wx_share_desc = bean.getResult().getWx_share_desc();
                            wx_share_url = bean.getResult().getWx_share_url();
                            // phoneNumber is overwritten only when the response holds a non-empty
                            // telephone, so an earlier value stays otherwise.
                            if (bean.getResult().getTelphone() != null && !bean.getResult().getTelphone().equals("")) {
                                phoneNumber = bean.getResult().getTelphone() + "";
                            }
                            // is_collect == 1 marks the item as a favourite; any other value shows
                            // the unfavoured icon.
                            if (bean.getResult().getIs_collect() == 1) {
                                isShouCang = true;
                                img_shouCang.setImageResource(R.drawable.keep);
                            } else {
                                isShouCang = false;
                                img_shouCang.setImageResource(R.drawable.shoucang);
                            }

                            // The carousel adapter is set only when the image list is non-empty.
                            if (bean.getResult().getGoods_images_list() != null && bean.getResult().getGoods_images_list().size() > 0) {
                                rollPagerView.setAdapter(new GoodsLoopAdapter(rollPagerView, CommodityDetailsActivity.this, bean.getResult().getGoods_images_list()));
                            }
                            // Prices are shown with a ¥ prefix, and storeCount seeds the quantity
                            // limit before any spec entry overrides it.
                            if (bean.getResult().getGoods() != null) {
                                tv_title.setText(bean.getResult().getGoods().getGoods_name());
                                tv_content.setText(bean.getResult().getGoods().getGoods_remark());
                                tv_price.setText("¥" + bean.getResult().getGoods().getShop_price());
                                shopPrice = bean.getResult().getGoods().getShop_price();
                                shop_price.setText("¥" + bean.getResult().getGoods().getShop_price());
                                storeCount = bean.getResult().getGoods().getStore_count();
                                shopUrl = bean.getResult().getGoods().getOriginal_img();
                                storeCount = bean.getResult().getGoods().getStore_count();
                            }
                            if (bean.getResult().getFilter_spec() != null && bean.getResult().getFilter_spec().size() > 0) {
                                filter_spec = bean.getResult().getFilter_spec();
                            }
                            if (bean.getResult().getSpec_goods_price() != null && bean.getResult().getSpec_goods_price().size() > 0) {
                                spec_goods_price = bean.getResult().getSpec_goods_price();
                            }
                            //如果是点击的直接购买
                            if (isBuy) {
                                isBuy = false;
                                initPopupWindow();
                                mPopupWindow.showAtLocation(llBottom, Gravity.BOTTOM, 0, 0);
                            }
                            // Configures and loads the WebView after each successful fetch, so
                            // every resume reloads the description page.
                            setMyWebView();
                        } else {
                            ToastUtil.showToast(CommodityDetailsActivity.this, bean.getMsg());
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
     * Toggles the favourite by sending type "3" with the user id and item id. On status 1 it flips
     * the icon and flag locally, shows msg, then fetches the item again so is_collect from the
     * server decides the final icon.
     */
    private void goodsShouCang(Map map) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.ShouCang)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends
                            Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "商品收藏");
                        // Any exception, including malformed JSON, is printed, and the favourite
                        // state stays as it was.
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            if (jsonObject.getInt("status") == 1) {
                                if (isShouCang) {
                                    isShouCang = false;
                                    img_shouCang.setImageResource(R.drawable.shoucang);
                                } else {
                                    isShouCang = true;
                                    img_shouCang.setImageResource(R.drawable.keep);
                                }
                                ToastUtil.showToast(CommodityDetailsActivity.this, jsonObject.getString("msg"));
                                Map map = new HashMap();
                                map.put("id", id);
                                map.put("unique_id", DeviceIdUtil.getDeviceId(CommodityDetailsActivity.this));
                                map.put("user_id", UserInfo.getUserId(CommodityDetailsActivity.this));
                                getGoodData(map);
                            } else {
                                ToastUtil.showToast(CommodityDetailsActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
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
     * Sends the add-to-cart request. On status 1 the popup is dismissed, then type 1 shows the
     * server msg and type 2 opens XiadingdanActivity. Both callers act from the popup, so
     * mPopupWindow already exists here.
     */
    private void addShopCart(Map map, final int type) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.AddCart)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends
                            Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "加入购物车");
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            if (jsonObject.getInt("status") == 1) {
                                mPopupWindow.dismiss();
                                if (type == 1) {//加入购物车
                                    ToastUtil.showToast(CommodityDetailsActivity.this, jsonObject.getString("msg"));
                                } else if (type == 2) {//立即购买
                                    Intent intent = new Intent(CommodityDetailsActivity.this, XiadingdanActivity.class);
                                    startActivity(intent);
                                    mPopupWindow.dismiss();
                                }
                            } else {
                                ToastUtil.showToast(CommodityDetailsActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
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
     * @param map  接口参数
     * @param type 0 简单赋值 1立即购买前反选
     */
    private void getCartList(Map map, final int type) {
        // Type 0 stores the cart rows. Type 1 is the second step of buy-now: once the cart reply
        // arrives, it rebuilds the buy-now request from the current fields and sends it with type
        // 2. From cancleSelect, the map also carries cart_form_data.
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.CartList)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends
                            Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "购物车列表");
                        // A local CartBean that hides the item bean field, so the item data stays
                        // untouched.
                        CartBean bean = new Gson().fromJson(response.body().toString(), CartBean.class);
                        if (bean.getStatus() == 1) {
                            if (type == 0) {
                                cartList = bean.getResult().getCartList();
                            } else if (type == 1) {
                                Map map = new HashMap();
                                map.put("goods_id", id);
                                map.put("goods_num", goods_num + "");
                                // Buy-now paths send to_catr "1"; the plain add-to-cart path sends
                                // "0".
                                map.put("to_catr", "1");
                                // Same spec rule as the popup buttons: when the item has spec
                                // groups but no spec_value, it shows a toast and sends nothing.
                                if (filter_spec != null && filter_spec.size() > 0) {
                                    if (spec_value == null || spec_value.equals("")) {
                                        ToastUtil.showToast(CommodityDetailsActivity.this, "请选择商品规格");
                                        return;
                                    }
                                    map.put("goods_spec", spec_name + "_" + spec_value);
                                }
                                map.put("unique_id", DeviceIdUtil.getDeviceId(CommodityDetailsActivity.this));
                                map.put("user_id", UserInfo.getUserId(CommodityDetailsActivity.this));
                                addShopCart(map, 2);
                            }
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
     * 购买全部反选
     */
    public void cancleSelect() {
        // Builds cart_form_data as a JSON array with one object per cart row, each marked
        // unselected, e.g. [{"cartID":5,"goodsNum":2,"selected":0}]. It also sets each local row
        // to 0, then sends everything through getCartList with type 1, so the add request goes out
        // only after that reply.
        JSONArray jsonArray = new JSONArray();
        Map map = new HashMap();
        map.put("unique_id", DeviceIdUtil.getDeviceId(this));
        map.put("user_id", UserInfo.getUserId(this));
        for (int i = 0; i < cartList.size(); i++) {
            cartList.get(i).setSelected(0);
            JSONObject jsonObject = new JSONObject();
            try {
                // A JSONException here skips only this row's object; the loop goes on with the
                // next row.
                jsonObject.put("cartID", cartList.get(i).getId());
                jsonObject.put("goodsNum", cartList.get(i).getGoods_num());
                jsonObject.put("selected", cartList.get(i).getSelected());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        map.put("cart_form_data", jsonArray.toString());
        LogUtils.showLargeLog("反选:" + jsonArray.toString(), 3900, "购物车操作数据");
        getCartList(map, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_shouCang:
                // With no stored user id, a non-cancelable dialog offers login. OK opens
                // LoginActivity with the item id and type 2.
                if (UserInfo.getUserId(this) == null || UserInfo.getUserId(this).equals("")) {
                    final CustomDialogFragment customDialogFragment2 = CustomDialogFragment.create(getSupportFragmentManager())
                            .setTitle("是否去登录?")
                            .setCancelContent("取消")
                            .setCancelColor(0xff000000)
                            .setOkColor(0xff000000)
                            .setDimAmount(0.2f)
                            .setTag("dialog2")
                            .setCancelOutside(false)
                            .setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CustomDialogFragment.dismissDialogFragment();
                                }
                            }).setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(CommodityDetailsActivity.this, LoginActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    bundle.putInt("type", 2);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    CustomDialogFragment.dismissDialogFragment();
                                }
                            });
                    customDialogFragment2.show();
                    // getDialog may return null right after show; the cancelable flags are set
                    // only when the dialog already exists.
                    Dialog dialog = customDialogFragment2.getDialog();
                    if (dialog != null) {
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }
                } else {
                    Map map = new HashMap();
                    map.put("user_id", UserInfo.getUserId(this));
                    map.put("id", id);
                    // Favourite requests use type "3", together with the user id and item id.
                    map.put("type", "3");
                    goodsShouCang(map);
                }
                break;
            case R.id.img_back:
                // When MainActivity.mainActivity is null, MainActivity is started before this page
                // finishes, so there is a screen to return to.
                if (MainActivity.mainActivity == null) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.img_fenxiang:
                if (UserInfo.getUserId(this) == null || UserInfo.getUserId(this).equals("")) {
                    final CustomDialogFragment customDialogFragment2 = CustomDialogFragment.create(getSupportFragmentManager())
                            .setTitle("是否去登录?")
                            .setCancelContent("取消")
                            .setCancelColor(0xff000000)
                            .setOkColor(0xff000000)
                            .setDimAmount(0.2f)
                            .setTag("dialog2")
                            .setCancelOutside(false)
                            .setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CustomDialogFragment.dismissDialogFragment();
                                }
                            }).setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(CommodityDetailsActivity.this, LoginActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    bundle.putInt("type", 2);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    CustomDialogFragment.dismissDialogFragment();
                                }
                            });
                    customDialogFragment2.show();
                    Dialog dialog = customDialogFragment2.getDialog();
                    if (dialog != null) {
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }
                } else {
                    // Sharing opens only when the "com.tencent.mm" package is installed. setShapre
                    // rebuilds the share content on every tap, using whichever mBitmap is loaded
                    // at that moment.
                    boolean isOk = IsInstallUtil.checkApkExist(this, "com.tencent.mm");
                    if (isOk) {
                        setShapre();
                        mShareAction.open();
                    } else {
                        ToastUtil.showToast(this, "没有安装微信!");
                    }
                }
                break;
            case R.id.btn_goto_huodong:
                // Opens DoingItem_Activity with the fixed id "59", whatever item is shown.
                Intent intent = new Intent(this, DoingItem_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", "59");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_gohome:
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_callPhone:
                // An empty number shows a toast instead of opening the dialer.
                if (phoneNumber == null || phoneNumber.equals("")) {
                    ToastUtil.showToast(this, "敬请期待");
                } else {
                    callPhone(phoneNumber);
                }

                break;
            case R.id.bt_addcart:
                // Both bottom buttons open the same popup; the choice between adding and buying is
                // made inside it with join_shopping_cart or go_shopping.
                initPopupWindow();
                mPopupWindow.showAtLocation(llBottom, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.bt_buynow:
                initPopupWindow();
                mPopupWindow.showAtLocation(llBottom, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_add:
                // Adds one only while below stock, e.g. storeCount 3 with goods_num 3 shows the
                // over-stock toast and leaves the count at 3.
                if (goods_num < storeCount) {
                    goods_num++;
                    tv_num.setText(goods_num + "");
                } else {
                    ToastUtil.showToast(this, "购买数量超过最大库存量");
                }
                scroll_view.setBackgroundColor(Color.WHITE);
                break;
            case R.id.tv_jian:
                // Subtracts one only from 2 or more; at 1 the display is set to 1 again.
                if (goods_num >= 2) {
                    goods_num--;
                    tv_num.setText(goods_num + "");
                } else {
                    tv_num.setText(1 + "");
                }
                scroll_view.setBackgroundColor(Color.WHITE);
                break;
            case R.id.join_shopping_cart:
                // Checks the spec selection before checking login. A logged-out user is sent to
                // LoginActivity with the item id and type 2; otherwise the add request goes out
                // with type 1.
                Map map = new HashMap();
                map.put("goods_id", id);
                map.put("goods_num", goods_num + "");
                map.put("unique_id", DeviceIdUtil.getDeviceId(this));
                map.put("to_catr", "0");
                if (filter_spec != null && filter_spec.size() > 0) {
                    if (spec_value == null || spec_value.equals("")) {
                        ToastUtil.showToast(this, "请选择商品规格");
                        return;
                    }
                    map.put("goods_spec", spec_name + "_" + spec_value);
                }
                if (UserInfo.getUserId(this) == null || UserInfo.getUserId(this).equals("")) {
                    ToastUtil.showToast(this, "请先登录");
                    Intent intent2 = new Intent(this, LoginActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("id", id);
                    bundle2.putInt("type", 2);
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                } else {
                    map.put("user_id", UserInfo.getUserId(this));
                    addShopCart(map, 1);
                }
                break;
            case R.id.go_shopping:
                // isAllSelect runs first so isSelect reflects the stored cart rows before choosing
                // a path.
                isAllSelect(cartList); //判断是否有选中商品
                Map map1 = new HashMap();
                map1.put("goods_id", id);
                map1.put("goods_num", goods_num + "");
                map1.put("to_catr", "1");
                if (filter_spec != null && filter_spec.size() > 0) {
                    if (spec_value == null || spec_value.equals("")) {
                        ToastUtil.showToast(this, "请选择商品规格");
                        return;
                    }
                    map1.put("goods_spec", spec_name + "_" + spec_value);
                }
                map1.put("unique_id", DeviceIdUtil.getDeviceId(this));
                if (UserInfo.getUserId(this) == null || UserInfo.getUserId(this).equals("")) {
                    ToastUtil.showToast(this, "请先登录");
                    Intent intent2 = new Intent(this, LoginActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("id", id);
                    bundle2.putInt("type", 2);
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                } else {
                    map1.put("user_id", UserInfo.getUserId(this));
                    // When any cart row is selected, cancleSelect starts the two-step chain, and
                    // getCartList rebuilds the add request from the same fields. Otherwise map1
                    // goes straight to addShopCart with type 2.
                    if (isSelect) {
                        cancleSelect();

                    } else { //直接请求加入购物车
                        addShopCart(map1, 2);
                    }
                }

                break;
            case R.id.goods_details_close:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets isSelect to true at the first row with selected == 1 and stops there. An empty list, or
     * one with no selected rows, leaves the flag as it was.
     */
    public void isAllSelect(List<CartBean.ResultBean.CartListBean> cartList) {
        for (int i = 0; i < cartList.size(); i++) {
            if (cartList.get(i).getSelected() == 1) {
                isSelect = true;
                break;
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Builds the popup only on first use. Later calls dismiss the existing popup and the caller
     * shows it again, so the views, spec tags and default spec from the first build are reused.
     */
    private void initPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        } else {
            showPopupWindow();
        }
    }

    /**
     * Inflates the full-screen purchase popup, fills the price, stock and thumbnail, sets a
     * default spec, adds the spec tag rows, and registers this activity for the popup clicks.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_goods_details, null);
        // 创建PopupWindow对象
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        // 设置允许在外点击消失
        mPopupWindow.setOutsideTouchable(true);
        // 设置背景以支持外部点击消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout ll_null = (LinearLayout) view.findViewById(R.id.goods_top_layoy);
        ImageView iv_close = (ImageView) view.findViewById(R.id.goods_details_close);
        TextView joinCar = (TextView) view.findViewById(R.id.join_shopping_cart);
        ImageView spec_img = (ImageView) view.findViewById(R.id.spec_img);
        // Same finishing guard as in the item callback, before loading shopUrl into the popup
        // thumbnail.
        if (!isFinishing()) {
            Glide.with(this)
                    .load(shopUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.jshg_mrt))
                    .into(spec_img);
        }
        TextView tv_go = (TextView) view.findViewById(R.id.go_shopping);
        TextView tv_spec_goods_price = (TextView) view.findViewById(R.id.tv_spec_goods_price);
        tv_jian = (TextView) view.findViewById(R.id.tv_jian);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_add = (TextView) view.findViewById(R.id.tv_add);
        store_count = (TextView) view.findViewById(R.id.store_count);
        scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);
        // Picks the price entry whose key equals the first item id of the first spec group, e.g.
        // item id 12 matches key "12", and copies its stock and price. This assumes filter_spec
        // has at least one group with one item whenever spec_goods_price is non-empty.
        for (int i = 0; i < spec_goods_price.size(); i++) {
            String item_id = filter_spec.get(0).getItem().get(0).getItem_id() + "";
            if (item_id == spec_goods_price.get(i).getKey() || item_id.equals(spec_goods_price.get(i).getKey())) {
                storeCount = spec_goods_price.get(i).getStore_count();
                shopPrice = spec_goods_price.get(i).getPrice() + "";
            }
        }
        tv_spec_goods_price.setText("¥" + shopPrice);
        store_count.setText(storeCount + "");
        // Uses the first item of the first group as the default spec, matching the first tag that
        // createViews marks as selected, so the spec check passes without a tap.
        if (spec_goods_price != null && spec_goods_price.size() > 0) {
            spec_value = filter_spec.get(0).getItem().get(0).getItem_id() + "";
            spec_name = filter_spec.get(0).getItem().get(0).getItem() + "";
        }
        // createViews returns null when the item data or its spec list is null, and then nothing
        // is added. A ScrollView holds a single child, and this runs only once because
        // initPopupWindow reuses the popup.
        View specView = createViews(bean, tv_spec_goods_price);
        if (specView != null) {
            scroll_view.addView(specView);
        }
        // The goods_top_layoy id has no case in onClick, so taps on it fall through to the default
        // branch.
        ll_null.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        joinCar.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        tv_jian.setOnClickListener(this);
        tv_add.setOnClickListener(this);
    }

    @Nullable
    private View createViews(GoodsDataBean bean, TextView tv_spec_goods_price) {
        LinearLayout guiGeLinearLayout = new LinearLayout(this);
        guiGeLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        if (bean == null || bean.getResult().getFilter_spec() == null) {
            guiGeLinearLayout = null;
        } else {
            for (GoodsDataBean.ResultBean.FilterSpecBean filterSpecBean : bean.getResult().getFilter_spec()) {
                TextView tvTitle = new TextView(this);
                tvTitle.setText(filterSpecBean.getName());
                tvTitle.setBackgroundColor(Color.WHITE);
                tvTitle.setTextColor(getResources().getColor(R.color.color_333333));
                tvTitle.setPadding(0, 0, 0, 0);
                // Each title is 30dp high, with margins of 10dp top, 10dp right and 5dp left,
                // converted with dp2px.
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp2px(30));
                p.topMargin = dp2px(10);
                p.rightMargin = dp2px(10);
                p.leftMargin = dp2px(5);
                guiGeLinearLayout.addView(tvTitle, p);
                final TagFlowLayout mFlowLayout = new TagFlowLayout(this);
                mFlowLayout.setBackgroundColor(Color.WHITE);
                mFlowLayout.setMaxSelectCount(1);
                List<GoodsDataBean.ResultBean.FilterSpecBean.ItemBean> filter_specs = filterSpecBean.getItem();
                // Inflates sp_gui_ge for each spec item without attaching it to the layout, and
                // shows the item name.
                TagAdapter<GoodsDataBean.ResultBean.FilterSpecBean.ItemBean> mAdapter = new TagAdapter<GoodsDataBean.ResultBean.FilterSpecBean.ItemBean>(filter_specs) {
                    @Override
                    public View getView(FlowLayout parent, int position, GoodsDataBean.ResultBean.FilterSpecBean.ItemBean itemBean) {
                        LayoutInflater mInflater = LayoutInflater.from(CommodityDetailsActivity.this);
                        TextView tv = (TextView) mInflater.inflate(R.layout.sp_gui_ge,
                                mFlowLayout, false);
                        tv.setText(itemBean.getItem());
                        return tv;
                    }
                };
                mFlowLayout.setAdapter(mAdapter);
                // Marks the first tag of every group as selected.
                mAdapter.setSelectedList(0);
                mAdapter.notifyDataChanged();
                guiGeLinearLayout.addView(mFlowLayout);
                mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        String key_item = filter_specs.get(position).getItem_id() + "";
                        for (int i = 0; i < spec_goods_price.size(); i++) {
                            String key = spec_goods_price.get(i).getKey();
                            if (key == key_item || key.equals(key_item)) {
                                String price = spec_goods_price.get(i).getPrice();
                                storeCount = spec_goods_price.get(i).getStore_count();
                                spec_value = key_item;
                                spec_name = filter_specs.get(position).getItem();
                                tv_spec_goods_price.setText("¥" + price);
                                if (storeCount <= 0) {
                                    ToastUtil.showToast(CommodityDetailsActivity.this, "商品库存不足");
                                    goods_num = 0;
                                } else {
                                    goods_num = 1;
                                }
                                store_count.setText(storeCount + "");
                                tv_num.setText(goods_num + "");
                            }
                        }
                        return true;
                    }
                });
                mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {

                    }
                });
            }
        }
        return guiGeLinearLayout;
    }

    /**
     * Converts dp to pixels by screen density and adds 0.5 so the int cast rounds to nearest. For
     * example, 30dp at density 2.75 gives 82.5 + 0.5 = 83.0, which becomes 83.
     */
    private int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Configures the WebView for zoom, JavaScript, DOM storage and caching, then loads the
     * description page from Domain.HOST + Domain.GetGoodDataWeb + id.
     */
    private void setMyWebView() {
        // 得到设置属性
        WebSettings webSettins = mWebView.getSettings();
        webSettins.setSupportZoom(true); // 支持缩放
        webSettins.setSupportMultipleWindows(true);
        webSettins.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettins.setDisplayZoomControls(true); // 显示原生的缩放控件
        webSettins.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webSettins.setUseWideViewPort(true);
        webSettins.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettins.setJavaScriptEnabled(true); // 支持js
        webSettins.setAppCacheEnabled(true);
        webSettins.setDomStorageEnabled(true);
        webSettins.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettins.setAllowFileAccess(true);
        webSettins.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettins.setLoadsImagesAutomatically(true);
        webSettins.setDefaultTextEncodingName("utf-8");
        webSettins.setBlockNetworkImage(false);
        //允许混合内容
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettins.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时取消加载
                handler.cancel();
            }

            // Loads every link in this same WebView; returning true tells the platform the host
            // handled the URL, so it is not passed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使用WebView加载显示url
                view.loadUrl(url);
                return true;
            }
        });

        mWebView.loadUrl(Domain.HOST + Domain.GetGoodDataWeb + id);
        LogUtils.showLargeLog(Domain.HOST + Domain.GetGoodDataWeb + id, 3900, "地址");
    }

    /**
     * Dismisses the prompt dialog and releases every player, so playback stops on leave. On
     * return, the start button is back in the normal state and fetches the URL again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        promptDialog.dismissImmediately();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a web share with the stored URL, title, description and thumbnail, and offers
     * SHARE_MEDIA.WEIXIN and WEIXIN_CIRCLE on the share board. Picking one sends the share through
     * a new ShareAction with mShareListener.
     */
    private void setShapre() {
        mShareListener = new CustomShareListener(this);
        UMImage thumb;
        if (mBitmap != null) {
            thumb = new UMImage(this, mBitmap);
        } else {
            thumb = new UMImage(this, R.mipmap.tubiao);
        }
        thumb.compressStyle = UMImage.CompressStyle.SCALE;
        UMWeb web = new UMWeb(wx_share_url);
        web.setTitle(wx_share_title);//标题
        web.setDescription(wx_share_desc);//描述
        web.setThumb(thumb);  //缩略图
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(CommodityDetailsActivity.this).setPlatform(share_media)
                                .withMedia(web)
                                .setCallback(mShareListener)
                                .share();
                    }
                });
    }

    private void getVideoUrl() {
        // With an empty ccVideoId no request is sent, so the tap has no effect beyond the start
        // event already sent to the player.
        if (!TextUtils.isEmpty(ccVideoId)) {
            OkGo.<String>get(Domain.HOST + Domain.GoodsGetVideoUrl)
                    .params("id", ccVideoId)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends
                                Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtils.showLargeLog(response.body().toString(), 3900, "视频Url");
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                // Status 1 carries the playable URL in result. An empty URL shows
                                // a toast; otherwise the player gets that source and starts.
                                if (jsonObject.getInt("status") == 1) {
                                    String videoUrl = jsonObject.getString("result");
                                    if (TextUtils.isEmpty(videoUrl)) {
                                        ToastUtil.showToast(CommodityDetailsActivity.this, "视频路径不存在");
                                    } else {
                                        jZVideoPlayer.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                                        jZVideoPlayer.startVideo();
                                    }
                                } else {
                                    ToastUtil.showToast(CommodityDetailsActivity.this, jsonObject.getString("msg"));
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

    /**
     * Holds the activity through a WeakReference and shows a toast for success, failure or cancel.
     */
    private class CustomShareListener implements UMShareListener {
        private WeakReference<CommodityDetailsActivity> mActivity;

        private CustomShareListener(CommodityDetailsActivity activity) {
            mActivity = new WeakReference(activity);
        }


        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(mActivity.get(), "分享成功", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mActivity.get(), "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), "取消分享", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Passes activity results on to UMShareAPI so its share callbacks can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Back first lets the player consume the key, e.g. to leave full screen. Otherwise it
        // applies the same MainActivity check as img_back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (JZVideoPlayer.backPress()) {
                return true;
            }
            if (MainActivity.mainActivity == null) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                finish();
            }
        }
        // Volume keys adjust the music stream with the system volume UI shown, and return true so
        // the key goes no further.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            //增大音量
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            //减小音量
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        }
        // Any other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Lets the player consume back first; otherwise the default back behaviour runs.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
