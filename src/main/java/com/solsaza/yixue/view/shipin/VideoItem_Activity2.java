/*
 * Shows one video course: on every resume it reads the course id from the intent, fetches the
 * course details, fills the header, price, thumbnail, tags, catalog list and related list, and
 * decides from the server flags wx_shere, ok_view and the price whether the user may play or must
 * first share or pay through a popup. Picking a catalog entry updates catalog_id, refreshes the
 * like and comment counts and the share text for that entry, then asks for a play URL and starts
 * the player. The fields id, userId, catalog_id, wx_shere, ok_view and isShere are shared by the
 * click handlers and the asynchronous request callbacks, so each request reads whatever values
 * they hold when it is sent. initView must run before initEven, and the comment fragment is
 * created once, after the first successful detail load.
 */
package com.solsaza.yixue.view.shipin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bakerj.backgrounddarkpopupwindow.BackgroundDarkPopupWindow;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.solsaza.yixue.MainActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.MuluListAdapter;
import com.solsaza.yixue.adapter.shipin.VideoMuluAdapter;
import com.solsaza.yixue.adapter.shipin.video_guan_li.VideoXiangGuangAdapter;
import com.solsaza.yixue.adapter.shouye.ActivityLabelAdapter;
import com.solsaza.yixue.bean.video.DianZanPlBean;
import com.solsaza.yixue.bean.video.MuluVideoBean;
import com.solsaza.yixue.bean.video.VideoDataBean;
import com.solsaza.yixue.bean.zhifu.VideoBuyBean;
import com.solsaza.yixue.fragment.my_doing_fragment.PingJiaFragment;
import com.solsaza.yixue.utils.ActivityStackManager;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.Encrypting;
import com.solsaza.yixue.utils.IsInstallUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.MyJZVideoPlayer;
import com.solsaza.yixue.utils.NestedListView;
import com.solsaza.yixue.utils.NetworkUtil;
import com.solsaza.yixue.utils.SpaceItemDecoration;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.gerenzhongxin.DatiActivity;
import com.solsaza.yixue.view.gerenzhongxin.TianXieDataActivity;
import com.solsaza.yixue.view.money.BuyYearFreeActivity;
import com.solsaza.yixue.view.money.ZhifuActivity;
import com.solsaza.yixue.view.qidong.LoginActivity;
import com.solsaza.yixue.view.qidong.ZhuCeActivity;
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

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

/**
 * Acts as its own click listener for the page and for every popup it inflates, and as the
 * checked-change listener for the four-tab RadioGroup, so all clicks are dispatched by view id in
 * onClick.
 */
public class VideoItem_Activity2 extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private TextView go_lookVideo;
    private TextView videoTitie;
    private TextView videoAddTime;
    private TextView viderTeacher;
    private TextView videoPrice;
    private TextView video_money;

    private ImageView imgShouCang;
    private TextView go_home;
    private ImageView ke_fu;
    private ImageView iv_doing_share;
    private WebView webview;
    private ImageView img_back;
    //popup
    private ImageView popu_close;
    private LinearLayout linearlayout_year;
    private LinearLayout ll_rb_one;
    private LinearLayout ll_zhifu;
    private RadioButton rb_one;
    private LinearLayout ll_rb_year;
    private RadioButton rb_year;
    private TextView jihuo_zhanghao;
    private TextView tv_content;
    private TextView tv_content2;
    private TextView video_price;
    private TextView tv_nianfei1;
    private TextView tv_nianfei2;
    private RelativeLayout relativeLayout;
    private ImageView popu_imageView;

    private MyJZVideoPlayer jZVideoPlayer;
    private RecyclerView video_mulu_recycler;
    private NestedListView muluListView;
    private RecyclerView video_xiangguan_recycler;
    private MuluListAdapter muluadapter;

    private VideoMuluAdapter adapter;
    private PromptDialog promptDialog;
    private BackgroundDarkPopupWindow mPopupWindow;
    private BackgroundDarkPopupWindow mPopupWindow1;
    private String videoUrl;
    private String phoneNumber = "";
    private String wx_share_logo;
    private String wx_share_title;
    private String wx_share_desc;
    private String wx_share_url;
    private Bitmap mBitmap;
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    private String danjia_price;
    private String nianfei_price;
    private TextView boFangNum;
    private RecyclerView tag_recycler;
    /**
     * Purchase choice in the popup: 1 means the single-course option and 2 means the annual
     * option. onResume and onStartVideo reset it to 1, setPopupData then sets it from alone, and
     * the jihuo_zhanghao click reads it to pick buyVideos or BuyYearFreeActivity.
     */
    private int status = 1;
    private String userId;
    /**
     * Course id taken from the intent extra "id". It is replaced when a related video is chosen
     * and is sent with every request and appended to the web page URL.
     */
    private String id;
    /**
     * Server value read in setPopupData. A value of 1 hides the annual option and preselects the
     * single one; any other value hides the single option and preselects the annual one.
     */
    private int alone;
    private List<String> labelList = new ArrayList<>();
    /**
     * Mirrors the server's user_collect after each detail load and is flipped after every
     * successful toggle request, so both bookmark icons are chosen from it.
     */
    private boolean isShouCang = false;
    /**
     * Server access flag. Playback from the catalog, the start button or the main button requests
     * a URL only when both this and wx_shere are nonzero; otherwise the purchase popup is shown.
     */
    private int ok_view;
    /**
     * Set during the detail load. When it is true and the course has no exam, the main button only
     * resets isShare instead of calling onStartVideo.
     */
    private boolean isFree;
    private String tagBiaoqian;
    /**
     * True from the moment a share starts until it fails or is cancelled. onResume skips the
     * reload while it is true, so coming back from the share app does not reload the page;
     * getVideoData clears it, and shareIsOk reloads only while it is still set.
     */
    private boolean isShere = false;
    /**
     * Server flag that picks the popup's mode: 0 makes the popup offer sharing, 1 makes it offer
     * payment with the single and annual prices.
     */
    private int wx_shere;
    private List<VideoDataBean.ResultBean.XgVideoListBean> xgVideoList = new ArrayList<>();
    private List<VideoDataBean.ResultBean.VideoLogListBean> videoLogList = new ArrayList<>();
    private boolean is11 = false;
    /**
     * Set to 1 when a share succeeds and back to 0 by the main button on a free course.
     */
    private int isShare = 0;
    /**
     * When it is 1, the main button shows the exam label and runs the completion check instead of
     * starting playback.
     */
    private int iskaoshi = 0;

    /**
     * Static handle to the running page, set in onCreate. onDestroy clears it only if it still
     * refers to this instance, so a newer page is not cleared by an older one being destroyed.
     */
    public static VideoItem_Activity2 instance;
    //底部点赞评论收藏分享
    private RelativeLayout relativeLayout_pinglun;
    private RelativeLayout relativeLayout_shoucang;
    private RelativeLayout relativeLayout_zan;
    private TextView tv_pinglun_num;
    private TextView tv_zan_num;
    private ImageView image_shoucang;
    private ImageView image_zan;
    private RelativeLayout relativeLayout_zhuanfa;

    //appbarLayout
    private AppBarLayout appBarLayout;
    //评价
    private int zan = 0;
    private int comment = 0;
    private int iszan = 0;
    //多选按钮
    private RadioGroup video_rg;
    private RadioButton video_details;
    private RadioButton video_cacalog;
    private RadioButton video_pinglun;
    private RadioButton video_xiangguan;
    private ViewPager viewpager;
    private View view_details;
    private View view_cacalog;
    private View view_pinglun;
    private View view_xiangguan;
    private TabLayout tabLayout;
    //nestdView
    private NestedScrollView nestdview;
    //当前选中的目录id
    private int catalog_id=0;
    //listviewpager
    private List<Fragment> fragments=new ArrayList<>();
    /**
     * Receives share results. The callbacks reach the activity through the inner class's outer
     * instance; the weak reference field is stored but not read.
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<VideoItem_Activity2> mActivity;


        private CustomShareListener(VideoItem_Activity2 activity2) {

            mActivity = new WeakReference<VideoItem_Activity2>(activity2);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

            // Marks the share as in progress so that the onResume that follows the return from the
            // share app does not reload the details.
            isShere = true;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A finished share is reported to the server. shareIsOk then reloads the details while
            // isShere is still true, which picks up any access the share has unlocked.
            isShare=1;
            isShere = true;
            shareIsOk();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Clearing the flag lets the next onResume reload the page normally.
            isShere = false;
            ToastUtil.showToast(VideoItem_Activity2.this,"分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            isShere = false;
            ToastUtil.showToast(VideoItem_Activity2.this,"取消分享");
        }
    }

    /**
     * Comment fragment. It is created once by setViewPager after the first successful detail load;
     * later loads and tab switches only push ok_view and catalog_id into it.
     */
    private PingJiaFragment fragment=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.video_layout);
        bringToFront();
        // Sets the retry count on the shared OkGo instance, so a failed request made through it is
        // not retried.
        OkGo.getInstance().setRetryCount(0);
        promptDialog = new PromptDialog(this);


            instance = this;

        // Views must be looked up before initEven attaches listeners to them and checks the
        // catalog tab.
        initView();
        initEven();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        // Runs on every return to the page. It asks the stack manager to finish ZhuCeActivity,
        // resets the purchase choice, and reloads the details and web page unless a share is in
        // progress. Reloading here is what refreshes prices and access flags after payment or
        // login.
        super.onResume();
        ActivityStackManager.getInstance().finishActivity(ZhuCeActivity.class);
        status = 1;
        if (!isShere) {
            getBundle();
            setMyWebView();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }


    /**
     * Builds the detail request from the current intent. With no extras it only shows a toast and
     * sends nothing; if the "id" extra is absent, the map carries a null id.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        Map<String, String> map = new HashMap<>();
        userId = UserInfo.getUserId(this);
        map.put("user_id", userId);
        if (bundle != null) {
            id = bundle.getString("id");
            Log.d("hao", "id:" + id);
            map.put("id", id);
            map.put("user_id", UserInfo.getUserId(this));
            getVideoData(map);
        } else {
            ToastUtil.showToast(this, "数据错误");
        }
    }

    /**
     * Toggles the bookmark on the server. On status 1 it flips isShouCang locally rather than
     * reading the new state back, and updates both the header icon and the bottom-bar icon so they
     * stay in step. Any other status only shows the server's msg, and parse errors are only
     * printed.
     */
    private void videoShouCang(Map<String, String> map) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.ShouCang)//得到数据
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "视频收藏");
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                if (isShouCang) {
                                    isShouCang = false;
                                    imgShouCang.setImageResource(R.drawable.shoucang);
                                    image_shoucang.setImageResource(R.drawable.shoucangpj);
                                } else {
                                    isShouCang = true;
                                    imgShouCang.setImageResource(R.drawable.keep);
                                    image_shoucang.setImageResource(R.drawable.shoucang_cur);
                                }
                                ToastUtil.showToast(VideoItem_Activity2.this, jsonObject.getString("msg"));
                            } else {
                                ToastUtil.showToast(VideoItem_Activity2.this, jsonObject.getString("msg"));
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
     * Main loader for the page. It clears isShere first, so that after a share-triggered reload
     * the next onResume reloads again. Only status 1 changes anything; for any other status the
     * views keep their previous content and only the prompt dialog is dismissed.
     */
    private void getVideoData(final Map<String, String> map) {
        isShere = false;
        MapCanshuUtil.putData(map);

        OkGo.<String>get(Domain.HOST + Domain.VideoData)//得到数据
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {

                        LogUtils.showLargeLog(response.body().toString(), 3900, "视频详情");
                        final VideoDataBean videoDataBean = new Gson().fromJson(response.body().toString(), VideoDataBean.class);
                        final SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
                        final SharedPreferences.Editor edit = sp.edit();
                        if (videoDataBean.getStatus() == 1) {


                                wx_share_logo=videoDataBean.getResult().getWx_share_logo();
                                // The share logo loads asynchronously. Until it arrives mBitmap
                                // holds the previous bitmap or null, and setShapre falls back to a
                                // bundled icon when it is null.
                                Glide.with(VideoItem_Activity2.this).asBitmap()
                                        .load(wx_share_logo).apply(new RequestOptions().centerCrop()).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        mBitmap = resource;
                                    }
                                });
                                alone = videoDataBean.getResult().getAlone();
                                wx_share_title = videoDataBean.getResult().getWx_share_title();
                                wx_share_desc = videoDataBean.getResult().getWx_share_desc();
                                wx_share_url = videoDataBean.getResult().getWx_share_url();
                                wx_shere = videoDataBean.getResult().getWx_share();
                                danjia_price = videoDataBean.getResult().getPrice();
                                nianfei_price = videoDataBean.getResult().getVideo_annual_free();
                                ok_view = videoDataBean.getResult().getOk_view();
                                iskaoshi = videoDataBean.getResult().getIskaoshi();
                            // On a reload the fragment already exists, so it receives the new
                            // access flag here instead of through its arguments.
                            if(fragment!=null){
                                fragment.setOkView(ok_view);//传当前fragment的看视频的值
                            }

                                // The phone number is replaced only when the server sends a
                                // non-empty one; otherwise the previous number, initially an empty
                                // string, is kept for the ke_fu button.
                                if (videoDataBean.getResult().getTelphone() != null && !videoDataBean.getResult().getTelphone().equals("")) {
                                    phoneNumber = "" + videoDataBean.getResult().getTelphone();
                                }
                                videoTitie.setText(videoDataBean.getResult().getVideo_name());
                                // add_time is in seconds. Multiplying by the long 1000L gives
                                // milliseconds without int overflow, for example 1,500,000,000 s
                                // becomes 1,500,000,000,000 ms, and the date is then formatted in
                                // the device's default time zone.
                                Date date = new Date(videoDataBean.getResult().getAdd_time() * 1000L);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                String addTime = sdf.format(date);
                                videoAddTime.setText("发布时间:" + addTime);
                                if (videoDataBean.getResult().getAuthor() != null && !videoDataBean.getResult().getAuthor().equals("")) {
                                    viderTeacher.setText(videoDataBean.getResult().getAuthor());
                                } else {
                                    viderTeacher.setVisibility(View.GONE);
                                }

                                boFangNum.setText("播放 :" + videoDataBean.getResult().getClick() + "次");
                                jZVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                jZVideoPlayer.thumbImageView.setAdjustViewBounds(true);
                                Glide.with(VideoItem_Activity2.this).load(videoDataBean.getResult().getThumb())
                                        .apply(new RequestOptions().placeholder(R.drawable.jshg_mrt)).into(jZVideoPlayer.thumbImageView);
                                // Both bookmark icons are set from the server's value, so they
                                // agree with isShouCang after every load.
                                if (videoDataBean.getResult().getUser_collect() == 1) {
                                    isShouCang = true;
                                    imgShouCang.setImageResource(R.drawable.keep);
                                    image_shoucang.setImageResource(R.drawable.shoucang_cur);
                                } else {
                                    isShouCang = false;
                                    imgShouCang.setImageResource(R.drawable.shoucang);
                                    image_shoucang.setImageResource(R.drawable.shoucangpj);
                                }
                                // Everything that gates access runs only for a logged-in user; the
                                // else branch sends the user to ZhuCeActivity and closes this
                                // page.
                                if (userId != null && !userId.equals("") && !TextUtils.isEmpty(userId)) {
                                    // Paid course test. The price is compared as text, so only a
                                    // null price, an empty string or exactly "0.00" counts as
                                    // free; for example "19.90" takes this branch.
                                    if (danjia_price != null && !danjia_price.equals("") && !danjia_price.equals("0.00")) {
                                        // Stores the server's ok_view under "ok_view" in the
                                        // "user_info" preferences; commit writes synchronously.
                                        edit.putInt("ok_view", videoDataBean.getResult().getOk_view());
                                        edit.commit();
                                        // Three access cases. With wx_shere 0 the popup opens
                                        // whatever ok_view is. With ok_view 0 and wx_shere 1 the
                                        // popup also opens. With ok_view 1 access is free. Any
                                        // other combination, such as wx_shere 2 with ok_view 0,
                                        // matches none of them and leaves isFree and the button
                                        // text as they were.
                                        if (wx_shere == 0) {
                                            isFree = false;
                                            if (iskaoshi == 1) {
                                                go_lookVideo.setText("我要考试");
                                            } else {
                                                go_lookVideo.setText("我要观看");
                                            }
                                            View view_popup = LayoutInflater.from(VideoItem_Activity2.this).inflate(R.layout.video_poppupwindow_fee, null);
                                            setPopupData(view_popup);
                                            showPopListView(view_popup);
                                        } else if (ok_view == 0 && wx_shere == 1) {
                                            isFree = false;
                                            if (iskaoshi == 1) {
                                                go_lookVideo.setText("我要考试");
                                            } else {
                                                go_lookVideo.setText("我要观看");
                                            }
                                            View view_popup = LayoutInflater.from(VideoItem_Activity2.this).inflate(R.layout.video_poppupwindow_fee, null);
                                            setPopupData(view_popup);
                                            showPopListView(view_popup);
                                        } else if (ok_view == 1) {
                                            isFree = true;
                                            if (iskaoshi == 1) {
                                                go_lookVideo.setText("我要考试");
                                            } else {
                                                go_lookVideo.setText("更多视频");
                                            }

                                        }
                                        // The price is shown in two places, the header and a
                                        // second price view.
                                        videoPrice.setText("¥" + danjia_price);
                                        video_money.setText("¥" + danjia_price);

                                    } else {
                                        // Free course. With wx_shere 0 the popup still opens, and
                                        // in that mode it asks the user to share. Otherwise
                                        // "ok_view" is stored as 1 in preferences, although the
                                        // ok_view field keeps the server's value.
                                        isFree = true;
                                        if (wx_shere == 0) {
                                            View view_popup = LayoutInflater.from(VideoItem_Activity2.this).inflate(R.layout.video_poppupwindow_fee, null);
                                            setPopupData(view_popup);
                                            showPopListView(view_popup);
                                        } else if (userId != null && !userId.equals("") && wx_shere != 0) {
                                            edit.putInt("ok_view", 1);
                                            edit.commit();
                                        }
                                        videoPrice.setText("免费");
                                        video_money.setText("免费");

                                        if (iskaoshi == 1) {
                                            go_lookVideo.setText("我要考试");
                                        } else {
                                            go_lookVideo.setText("更多视频");
                                        }

                                    }
                                } else {
                                    // A user without an id is sent to ZhuCeActivity with this
                                    // course id and type 1, and the page closes. The header and
                                    // price were filled before this point.
                                    Intent intent = new Intent(VideoItem_Activity2.this, ZhuCeActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    bundle.putInt("type", 1);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();
                                }
                                // Tags are split on single spaces, so "a b  c" gives a, b, an
                                // empty entry and c. A null tag string hides the tag row.
                                tagBiaoqian = videoDataBean.getResult().getTag();
                                if(tagBiaoqian!=null){
                                    tag_recycler.setVisibility(View.VISIBLE);
                                    labelList= Arrays.asList(tagBiaoqian.split(" "));
                                    ActivityLabelAdapter videoLabelAdapter = new ActivityLabelAdapter(VideoItem_Activity2.this,labelList);
                                    tag_recycler.setAdapter(videoLabelAdapter);
                                }else{
                                    tag_recycler.setVisibility(View.GONE);
                                }
                                // A non-empty catalog gets its first entry selected, catalog_id
                                // set to that entry's id, and the counts and share text loaded for
                                // it. A null or empty catalog stores 0 under "ok_view" and leaves
                                // catalog_id and the counts from the previous load.
                                videoLogList = videoDataBean.getResult().getVideo_log_list();
                                if (videoLogList != null && videoLogList.size() > 0) {
                                    //默认选中第一个目录
                                    videoLogList.get(0).setSelect(true);
                                    catalog_id=videoLogList.get(0).getId();
                                    setMuluData(videoLogList, videoDataBean.getResult().getIskaoshi());
                                    getShipinZanpl();
                                    shipinMuluFenxiang(videoLogList.get(0).getId());
                                }
                                else{
                                    edit.putInt("ok_view", 0);
                                    edit.commit();
                                }

                                xgVideoList = videoDataBean.getResult().getXg_video_list();
                                if (xgVideoList != null && xgVideoList.size() > 0) {
                                    // A new adapter is created on every load, so the selection
                                    // callback below captures this load's list.
                                    final VideoXiangGuangAdapter adapterXiangguan = new VideoXiangGuangAdapter(VideoItem_Activity2.this, xgVideoList);
                                    video_xiangguan_recycler.setAdapter(adapterXiangguan);


                                    adapterXiangguan.selectItem(new VideoXiangGuangAdapter.OnSelectItem(){
                                        @Override
                                        public void onSel(int outId) {
                                            //相关视频
                                            appBarLayout.setExpanded(true);
                                            JZVideoPlayer.releaseAllVideos();
                                            for (int i = 0; i < xgVideoList.size(); i++) {
                                                if (xgVideoList.get(i).getVideo_id() == outId) {
                                                    xgVideoList.get(i).setSelect(true);
                                                } else {
                                                    xgVideoList.get(i).setSelect(false);
                                                }
                                            }
                                            adapterXiangguan.notifyDataSetChanged();
                                            id = outId + "";
                                            // Writing the id back into the intent means later
                                            // onResume reloads fetch the chosen course rather than
                                            // the one the page was opened with.
                                            getIntent().putExtra("id", id); // onResume reloads the intent's course
                                            Map<String, String> map = new HashMap<>();
                                            map.put("user_id", userId);
                                            map.put("id", outId + "");
                                            getVideoData(map);
                                        }
                                    });
                                }
                                // The comment fragment is created only on the first successful
                                // load; later loads reuse it.
                                if (fragment==null){
                                    setViewPager();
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
     * Loads like and comment counts for the pair id and catalog_id, reading the user id from
     * UserInfo instead of the cached field. A null result or a status other than 1 leaves the
     * previous counts and icon showing.
     */
    private void getShipinZanpl() {
        OkGo.<String>get(Domain.HOST + Domain.ShipinZanPlNum)
                .params("user_id", UserInfo.getUserId(this))
                .params("video_id", id)
                .params("catalog_id",catalog_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s,3900,"赞评论");
                        DianZanPlBean dianZanPlBean = new Gson().fromJson(s, DianZanPlBean.class);
                        if(dianZanPlBean.getStatus()==1){
                            if(dianZanPlBean.getResult()!=null){
                                comment=dianZanPlBean.getResult().getComment_num();
                                zan=dianZanPlBean.getResult().getZan_num();
                                iszan=dianZanPlBean.getResult().getIs_zan();
                                tv_pinglun_num.setText(String.valueOf(comment));
                                tv_zan_num.setText(String.valueOf(zan));
                                if(iszan==1){
                                    image_zan.setImageResource(R.drawable.zan_cur);
                                }else{
                                    image_zan.setImageResource(R.drawable.zan);
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Binds the catalog list. On a tap the chosen entry becomes the only selected one and its
     * status becomes status_wc, which stays 0 if no entry matches. catalog_id is updated before
     * the counts and share requests so that they use the new entry.
     */
    private void setMuluData(final List<VideoDataBean.ResultBean.VideoLogListBean> videoLogList, int iskaoshi) {
        muluadapter = new MuluListAdapter(this, videoLogList,iskaoshi);
        muluListView.setAdapter(muluadapter);

        muluadapter.selectItem(new MuluListAdapter.OnSelectItem(){
            @Override
            public void onSel(int outId) {
                //目录列表
                appBarLayout.setExpanded(true);
                JZVideoPlayer.releaseAllVideos();
                int status_wc=0;
                catalog_id=outId;
                for (int i = 0; i < videoLogList.size(); i++) {
                    if (videoLogList.get(i).getId() == outId) {
                        videoLogList.get(i).setSelect(true);
                        status_wc = videoLogList.get(i).getStatus();
                    } else {
                        videoLogList.get(i).setSelect(false);
                    }
                }
                muluadapter.notifyDataSetChanged();
                getShipinZanpl();
                shipinMuluFenxiang(outId);
                final Map<String, String> map = new HashMap<>();
                map.put("user_id", userId);
                map.put("id", outId + "");

                // The player is given the course id, entry id and entry status before any URL
                // request, so it already carries the ids when playback starts.
                jZVideoPlayer.setIds(id, outId, status_wc);
                // Same access rule as the start button. Logged in with wx_shere and ok_view both
                // nonzero fetches the URL, logged in otherwise opens the purchase popup, and a
                // user without an id is sent to registration.
                if (userId != null && !TextUtils.isEmpty(userId) && !userId.equals("")) {
                    if (wx_shere != 0 && ok_view != 0) {
                        getVideoUrl(map, outId, status_wc);
                    } else {
                        View view_popup = LayoutInflater.from(VideoItem_Activity2.this).inflate(R.layout.video_poppupwindow_fee, null);
                        setPopupData(view_popup);
                        showPopListView(view_popup);
                    }

                } else {
                    Intent intent = new Intent(VideoItem_Activity2.this, ZhuCeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
    /**
     * Fetches share text and logo for one catalog entry and overwrites the wx_share fields. A
     * later share therefore describes the selected entry, not the course as a whole. The request
     * is signed with md5 of the current time string sent alongside it.
     */
    private void shipinMuluFenxiang(int outId) {
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.ShipinMuluFenxiang)
                .params("cata_log_id",outId)
                .params("user_id",userId)
                .params("video_id",id)
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s,3900,"视频分享");
                        MuluVideoBean muluVideoBean = new Gson().fromJson(s, MuluVideoBean.class);
                        if(muluVideoBean.getStatus()==1){
                            if(muluVideoBean.getResult()!=null){
                                wx_share_logo=muluVideoBean.getResult().getWx_share_logo();
                                Glide.with(VideoItem_Activity2.this).asBitmap()
                                        .load(wx_share_logo).apply(new RequestOptions().centerCrop()).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        mBitmap = resource;
                                    }
                                });
                                wx_share_title = muluVideoBean.getResult().getWx_share_title();
                                wx_share_desc = muluVideoBean.getResult().getWx_share_desc();
                                wx_share_url = muluVideoBean.getResult().getWx_share_url();
                            }

                        }
                    }
                });

    }




    /**
     * The catalog_id and status_wc parameters shadow the fields, so the player receives the values
     * that were current when the request was made. On status 1, "result" is the play URL; an empty
     * URL only shows a toast.
     */
    private void getVideoUrl(Map<String, String> map, final int catalog_id, final int status_wc) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.GetVideoUrl)//得到数据
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {

                        LogUtils.showLargeLog(response.body().toString(), 3900, "视频Url");
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            int status = object.getInt("status");
                            if (status == 1) {
                                int networkType = NetworkUtil.getNetworkType(VideoItem_Activity2.this);
                                videoUrl = object.getString("result");
                                if(TextUtils.isEmpty(videoUrl)){
                                    ToastUtil.showToast(VideoItem_Activity2.this,"视频路径不存在");
                                }else{
                                    // The URL is set on the player before either start path, so
                                    // both the dialog's OK button and the direct start play it.
                                    jZVideoPlayer.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                                    // Any network type other than 1 shows the confirmation dialog,
                                    // whose text warns about a non-Wi-Fi network; the video starts
                                    // only from its OK button. Type 1 starts playback at once.
                                    if (networkType != 1) {
                                        final CustomDialogFragment customDialogFragment2 = CustomDialogFragment.create(getSupportFragmentManager())
                                                .setTitle("温馨提示")
                                                .setContent("监测到您当前正在使用非wifi网络播放视频,是否继续播放?")
                                                .setCancelContent("取消播放")
                                                .setOkContent("继续播放")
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
                                                        CustomDialogFragment.dismissDialogFragment();
                                                        jZVideoPlayer.setIds(id, catalog_id, status_wc);
                                                        jZVideoPlayer.startVideo();

                                                    }
                                                });
                                        customDialogFragment2.show();
                                        // The dialog may not exist yet right after show, so it is
                                        // made non-cancelable only when getDialog returns one;
                                        // setCancelOutside(false) is also set on the builder.
                                        Dialog dialog = customDialogFragment2.getDialog();
                                        if (dialog != null) {
                                            dialog.setCancelable(false);
                                            dialog.setCanceledOnTouchOutside(false);
                                        }
                                    } else {
                                        jZVideoPlayer.setIds(id, catalog_id, status_wc);
                                        jZVideoPlayer.startVideo();
                                    }
                                }

                            } else {
                                ToastUtil.showToast(VideoItem_Activity2.this, object.getString("msg"));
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
     * Creates a purchase on the server. On status 1 it opens ZhifuActivity with the course id
     * under "order_id" and type 2; any other status does nothing visible.
     */
    private void buyVideos(Map<String, String> map) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.BuyVideo)//得到数据
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "购买视频");
                        final VideoBuyBean videoBuyBean = new Gson().fromJson(response.body().toString(), VideoBuyBean.class);
                        if (videoBuyBean.getStatus() == 1) {
                            Intent intent = new Intent(VideoItem_Activity2.this, ZhifuActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", id);
                            bundle.putInt("type", 2);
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

    /**
     * Reports a finished share with a time-signed request. On status 1 it shows the server's msg
     * and, while isShere is still true, reloads the details so that access unlocked by the share
     * takes effect; getVideoData then clears the flag.
     */
    private void shareIsOk() {
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.ShareIsOk)
                .params("user_id", userId)
                .params("video_id", id)
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        LogUtils.showLargeLog(response.body().toString(), 3900, "分享");
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            int status = object.getInt("status");
                            if (status == 1) {
                                ToastUtil.showToast(VideoItem_Activity2.this, object.getString("msg"));
                                if (isShere) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("user_id", userId);
                                    map.put("id", id);
                                    getVideoData(map);
                                }

                            } else {
                                ToastUtil.showToast(VideoItem_Activity2.this, object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    //完成视频测试
    public void setMuluStatus(int catalog_id) {
        // Public, so other classes can mark an entry done. Every entry whose id matches gets
        // status 2, which is the value later passed to the player as status_wc.
        for (int i = 0; i < videoLogList.size(); i++) {
            if (catalog_id == videoLogList.get(i).getId()) {
                videoLogList.get(i).setStatus(2);
            }
        }

        if (muluadapter != null) {
            muluadapter.notifyDataSetChanged();
        }
    }





    private void initEven() {

        // The listener is attached before the catalog tab is checked, so onCheckedChanged runs
        // once at startup and shows the catalog list.
        video_rg.setOnCheckedChangeListener(this);
        video_cacalog.setChecked(true);




        //点击
        go_lookVideo.setOnClickListener(this);
        ke_fu.setOnClickListener(this);
        go_home.setOnClickListener(this);
        imgShouCang.setOnClickListener(this);
        img_back.setOnClickListener(this);
        iv_doing_share.setOnClickListener(this);

        relativeLayout_pinglun.setOnClickListener(this);
        relativeLayout_zan.setOnClickListener(this);
        relativeLayout_shoucang.setOnClickListener(this);
        relativeLayout_zhuanfa.setOnClickListener(this);

    }

    private void initView() {
        go_lookVideo = (TextView) findViewById(R.id.go_lookVideo);
        videoTitie = (TextView) findViewById(R.id.videoTitie);
        videoAddTime = (TextView) findViewById(R.id.videoAddTime);
        viderTeacher = (TextView) findViewById(R.id.viderTeacher);
        videoPrice = (TextView) findViewById(R.id.videoPrice);
        video_money = (TextView) findViewById(R.id.video_money);
        boFangNum = (TextView) findViewById(R.id.boFangNum);

        imgShouCang = (ImageView) findViewById(R.id.imgShouCang);
        go_home = (TextView) findViewById(R.id.go_home);
        ke_fu = (ImageView) findViewById(R.id.ke_fu);
        img_back = (ImageView) findViewById(R.id.img_back);
        iv_doing_share = (ImageView) findViewById(R.id.iv_doing_share);
        webview = (WebView) findViewById(R.id.webView);
        video_mulu_recycler = (RecyclerView) findViewById(R.id.video_mulu_recycler);
        muluListView = (NestedListView) findViewById(R.id.mulu_list_view);
        video_xiangguan_recycler = (RecyclerView) findViewById(R.id.video_xiangguan_recycler);
        tag_recycler = findViewById(R.id.tag_recycler);
        //底部
        tv_pinglun_num = findViewById(R.id.tv_pinglun_num);
        tv_zan_num = findViewById(R.id.tv_zan_num);
        image_zan = findViewById(R.id.image_zan);
        image_shoucang = findViewById(R.id.image_shoucang);
        //底部
        relativeLayout_pinglun = findViewById(R.id.relativeLayout_pinglun);
        relativeLayout_zan = findViewById(R.id.relativeLayout_zan);
        relativeLayout_shoucang = findViewById(R.id.relativeLayout_shoucang);
        relativeLayout_zhuanfa = findViewById(R.id.relativeLayout_zhuanfa);
        //多选
        viewpager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);
        //nestdView
        nestdview = findViewById(R.id.nestdview);

        video_rg = (RadioGroup) findViewById(R.id.video_rg);
        video_details = (RadioButton) findViewById(R.id.video_details);
        video_cacalog = (RadioButton) findViewById(R.id.video_cacalog);
        video_pinglun = (RadioButton) findViewById(R.id.video_pinglun);
        video_xiangguan = (RadioButton) findViewById(R.id.video_xiangguan);

        view_details = findViewById(R.id.view_details);
        view_cacalog = findViewById(R.id.view_cacalog);
        view_pinglun = findViewById(R.id.view_pinglun);
        view_xiangguan = findViewById(R.id.view_xiangguan);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        video_mulu_recycler.setLayoutManager(mLinearLayoutManager);
        video_mulu_recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Turning off nested scrolling lets these lists scroll together with the surrounding
        // NestedScrollView instead of on their own.
        video_mulu_recycler.setNestedScrollingEnabled(false);

        LinearLayoutManager mLinearLayoutManager2 = new LinearLayoutManager(this);
        mLinearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        video_xiangguan_recycler.setLayoutManager(mLinearLayoutManager2);
        video_xiangguan_recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        video_xiangguan_recycler.setNestedScrollingEnabled(false);

        LinearLayoutManager mLinearLayoutManager3 = new LinearLayoutManager(this);
        mLinearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        tag_recycler.setLayoutManager(mLinearLayoutManager3);
        tag_recycler.addItemDecoration(new SpaceItemDecoration(10));

        //视频播放
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//横向全屏
        jZVideoPlayer = (MyJZVideoPlayer) findViewById(R.id.jZVideoPlayer);
        jZVideoPlayer.clearFloatScreen();
        // Gives the player a data source before any real URL is known; the start button handler
        // below checks the data source before it branches.
        jZVideoPlayer.setUp("", JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");

        //自定义播放按钮
        jZVideoPlayer.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (jZVideoPlayer.dataSourceObjects != null && JZUtils.getCurrentFromDataSource(jZVideoPlayer.dataSourceObjects, jZVideoPlayer.currentUrlMapIndex) != null) {
                    if (jZVideoPlayer.currentState == JZVideoPlayer.CURRENT_STATE_NORMAL) {
                        onStartVideo();
                        jZVideoPlayer.onEvent(JZVideoPlayer.CURRENT_STATE_NORMAL);
                    } else if (jZVideoPlayer.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                        jZVideoPlayer.onEvent(JZVideoPlayer.CURRENT_STATE_PLAYING);
                        JZMediaManager.pause();
                        jZVideoPlayer.onStatePause();
                    } else if (jZVideoPlayer.currentState == JZVideoPlayer.CURRENT_STATE_PAUSE) {
                        jZVideoPlayer.onEvent(4);
                        JZMediaManager.start();
                        jZVideoPlayer.onStatePlaying();
                    } else if (jZVideoPlayer.currentState == JZVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                        jZVideoPlayer.onEvent(2);
                        jZVideoPlayer.startVideo();
                    }
                } else {
                    Toast.makeText(VideoItem_Activity2.this, getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The empty listener replaces any click handler on the thumbnail, so tapping it does
        // nothing.
        jZVideoPlayer.thumbImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
    }

    /**
     * Plays the selected catalog entry if access allows. The loop finds the index of catalog_id:
     * for ids 11, 12, 13 and catalog_id 12, sel becomes 1. If no id matches, sel stays 0 and the
     * first entry plays; if ids repeat, the last match wins. An empty catalog only shows a toast.
     */
    private void onStartVideo() {
        status = 1;
        if (userId != null && !TextUtils.isEmpty(userId) && !userId.equals("")) {
            if (wx_shere != 0 && ok_view != 0) {
                if(videoLogList!=null&&videoLogList.size()>0){
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", userId);
                    int sel = 0;
                    for (int i = 0; i < videoLogList.size(); i++) {
                        if (videoLogList.get(i).getId() == catalog_id) {
                            sel = i;
                        }
                    }
                    map.put("id", videoLogList.get(sel).getId() + "");
                    getVideoUrl(map, videoLogList.get(sel).getId(), videoLogList.get(sel).getStatus());
                }else{
                    ToastUtil.showToast(VideoItem_Activity2.this,"敬请期待");
                }

            } else {
                View view_popup = LayoutInflater.from(VideoItem_Activity2.this).inflate(R.layout.video_poppupwindow_fee, null);
                setPopupData(view_popup);
                showPopListView(view_popup);
            }
        } else {
            Intent intent = new Intent(VideoItem_Activity2.this, ZhuCeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Runs on every resume that reloads, so the details page always shows the current id. The id
     * is appended directly to HOST plus VideoWeb, and links are loaded inside the same WebView
     * rather than handed to another app.
     */
    private void setMyWebView() {
        WebSettings webSettings = webview.getSettings();
        //加载JavaScript
        webSettings.setJavaScriptEnabled(true);
        //适配任意屏幕大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放，隐藏缩放图标
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //设置不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置允许访问本地文件
        webSettings.setAllowFileAccess(true);
        //设置可在webView中打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置默认编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //在webView中打开新网页
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.loadUrl(Domain.HOST + Domain.VideoWeb + id);
    }

    //实现选项的改变
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {

            //目录
            case R.id.video_cacalog:
                view_details.setVisibility(View.INVISIBLE);
                view_xiangguan.setVisibility(View.INVISIBLE);
                view_pinglun.setVisibility(View.INVISIBLE);
                view_cacalog.setVisibility(View.VISIBLE);

                video_details.setTextColor(getResources().getColor(R.color.hei));
                video_xiangguan.setTextColor(getResources().getColor(R.color.hei));
                video_pinglun.setTextColor(getResources().getColor(R.color.hei));
                video_cacalog.setTextColor(getResources().getColor(R.color.titleColor));

                webview.setVisibility(View.GONE);
                video_xiangguan_recycler.setVisibility(View.GONE);
                video_mulu_recycler.setVisibility(View.VISIBLE);
                muluListView.setVisibility(View.VISIBLE);
                viewpager.setVisibility(View.GONE);
                nestdview.setVisibility(View.VISIBLE);

                break;
            //评论
            case R.id.video_pinglun:

                view_pinglun.setVisibility(View.VISIBLE);
                view_details.setVisibility(View.INVISIBLE);
                view_cacalog.setVisibility(View.INVISIBLE);
                view_xiangguan.setVisibility(View.INVISIBLE);
                video_pinglun.setTextColor(getResources().getColor(R.color.titleColor));
                video_details.setTextColor(getResources().getColor(R.color.hei));
                video_cacalog.setTextColor(getResources().getColor(R.color.hei));
                video_xiangguan.setTextColor(getResources().getColor(R.color.hei));
                viewpager.setVisibility(View.VISIBLE);
                nestdview.setVisibility(View.INVISIBLE);

                // The fragment receives catalog_id and ok_view only when its catalog id differs
                // from the page's, so switching back to the same entry does not reload it.
                if(fragment!=null){
                    if(catalog_id!=fragment.catalog_id){
                        //传ID
                        fragment.setCatalog_id(catalog_id,id);
                        fragment.setOkView(ok_view);
                    }
                }
                break;
            //详情
            case R.id.video_details:
                view_details.setVisibility(View.VISIBLE);
                view_cacalog.setVisibility(View.INVISIBLE);
                view_xiangguan.setVisibility(View.INVISIBLE);
                view_pinglun.setVisibility(View.INVISIBLE);
                video_details.setTextColor(getResources().getColor(R.color.titleColor));
                video_cacalog.setTextColor(getResources().getColor(R.color.hei));
                video_pinglun.setTextColor(getResources().getColor(R.color.hei));
                video_xiangguan.setTextColor(getResources().getColor(R.color.hei));

                webview.setVisibility(View.VISIBLE);
                video_mulu_recycler.setVisibility(View.GONE);
                muluListView.setVisibility(View.GONE);
                video_xiangguan_recycler.setVisibility(View.GONE);
                viewpager.setVisibility(View.GONE);
                nestdview.setVisibility(View.VISIBLE);

                break;
            //相关视频
            case R.id.video_xiangguan:
                view_details.setVisibility(View.INVISIBLE);
                view_cacalog.setVisibility(View.INVISIBLE);
                view_pinglun.setVisibility(View.INVISIBLE);
                view_xiangguan.setVisibility(View.VISIBLE);

                video_details.setTextColor(getResources().getColor(R.color.hei));
                video_cacalog.setTextColor(getResources().getColor(R.color.hei));
                video_pinglun.setTextColor(getResources().getColor(R.color.hei));
                video_xiangguan.setTextColor(getResources().getColor(R.color.titleColor));

                webview.setVisibility(View.GONE);
                video_mulu_recycler.setVisibility(View.GONE);
                muluListView.setVisibility(View.GONE);
                video_xiangguan_recycler.setVisibility(View.VISIBLE);
                viewpager.setVisibility(View.GONE);
                nestdview.setVisibility(View.VISIBLE);

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles page views and popup views alike; the popup views are registered in setPopupData
        // each time a popup is inflated.
        switch (v.getId()) {
            case R.id.img_back:
                // When no MainActivity instance is recorded, one is started before this page
                // closes.
                if (MainActivity.mainActivity == null) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.ke_fu:
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; the call
                // itself is left to the user.
                if (phoneNumber != null && !phoneNumber.equals("")) {
                    callPhone(phoneNumber);
                } else {
                    ToastUtil.showToast(this, "敬请期待");
                }

                break;
            case R.id.go_home:
                Intent intent = new Intent(this, MainActivity.class);
                // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
                // activities above it are finished.
                intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.iv_doing_share:
                // Sharing requires a user id, which is read fresh from UserInfo here, and the
                // installed package "com.tencent.mm". setShapre must run before open because it
                // builds mShareAction.
                if (UserInfo.getUserId(this) != null && !UserInfo.getUserId(this).equals("")) {
                    boolean b = IsInstallUtil.checkApkExist(this, "com.tencent.mm");
                    if (b) {
                        setShapre();
                        mShareAction.open();
                    } else {
                        ToastUtil.showToast(this, "没有安装微信!");
                    }
                } else {

                    // Without a user id, a non-cancelable dialog offers LoginActivity with this
                    // course id and type 1; cancelling only closes the dialog.
                    final CustomDialogFragment customDialogFragment2 = CustomDialogFragment.create(getSupportFragmentManager())
                            .setTitle("是否去登录?")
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
                                    Intent intent = new Intent(VideoItem_Activity2.this, LoginActivity.class);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    bundle.putInt("type", 1);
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
                }
                break;
            //评论
            case R.id.relativeLayout_pinglun:
                // Checking video_pinglun also fires onCheckedChanged for the comment tab, which
                // applies the same indicator, color and fragment updates.
                video_cacalog.setChecked(false);
                video_pinglun.setChecked(true);
                video_details.setChecked(false);
                video_xiangguan.setChecked(false);
                //设置滑动条位置
                view_pinglun.setVisibility(View.VISIBLE);
                view_details.setVisibility(View.INVISIBLE);
                view_cacalog.setVisibility(View.INVISIBLE);
                view_xiangguan.setVisibility(View.INVISIBLE);
                video_pinglun.setTextColor(getResources().getColor(R.color.titleColor));
                video_details.setTextColor(getResources().getColor(R.color.hei));
                video_cacalog.setTextColor(getResources().getColor(R.color.hei));
                video_xiangguan.setTextColor(getResources().getColor(R.color.hei));

                viewpager.setVisibility(View.VISIBLE);
                //设置隐藏nestView
                nestdview.setVisibility(View.INVISIBLE);
                if(fragment!=null){
                    if(catalog_id!=fragment.catalog_id){
                        //传ID
                        fragment.setCatalog_id(catalog_id,id);
                        fragment.setOkView(ok_view);
                    }
                }
                break;
            //点赞
            case R.id.relativeLayout_zan:
                // The act value follows the local like state: "add" when not yet liked, "del"
                // otherwise. submitZan flips that state only on success.
                if(iszan==0) {
                    submitZan("add");
                }else{
                    submitZan("del");
                }
                break;

            //转发
            case R.id.relativeLayout_zhuanfa:
                if (UserInfo.getUserId(this) != null && !UserInfo.getUserId(this).equals("")) {
                    boolean b = IsInstallUtil.checkApkExist(this, "com.tencent.mm");
                    if (b) {
                        setShapre();
                        mShareAction.open();
                    } else {
                        ToastUtil.showToast(this, "没有安装微信!");
                    }
                } else {

                    final CustomDialogFragment customDialogFragment2 = CustomDialogFragment.create(getSupportFragmentManager())
                            .setTitle("是否去登录?")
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
                                    Intent intent = new Intent(VideoItem_Activity2.this, LoginActivity.class);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    bundle.putInt("type", 1);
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
                }
                break;

            //收藏
            case R.id.imgShouCang:
                // Toggles the bookmark with type "1" using the cached userId; the bottom-bar
                // bookmark case below sends the same request.
                if (userId != null && !userId.equals("")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", userId);
                    map.put("id", id);
                    map.put("type", "1");
                    //视频详情页收藏视频功能
                    videoShouCang(map);
                } else {

                    final CustomDialogFragment customDialogFragment2 = CustomDialogFragment.create(getSupportFragmentManager())
                            .setTitle("是否去登录?")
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
                                    Intent intent = new Intent(VideoItem_Activity2.this, LoginActivity.class);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    bundle.putInt("type", 1);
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

                }

                break;

            case R.id.go_lookVideo:
                // For a course without an exam, a paid course goes through onStartVideo and a free
                // one only resets isShare. For an exam course the server is asked whether every
                // video has been watched.
                if (iskaoshi == 0) {
                    if (isFree) {
                        isShare = 0;
                    } else {
                        onStartVideo();
                    }
                }else {
                    jianceShiFouKanwan();
                }
                break;
            case R.id.relativeLayout_shoucang:
                if (userId != null && !userId.equals("")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", userId);
                    map.put("id", id);
                    map.put("type", "1");
                    //视频详情页收藏视频功能
                    videoShouCang(map);
                } else {

                    final CustomDialogFragment customDialogFragment2 = CustomDialogFragment.create(getSupportFragmentManager())
                            .setTitle("是否去登录?")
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
                                    Intent intent = new Intent(VideoItem_Activity2.this, LoginActivity.class);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    bundle.putInt("type", 1);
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

                }
                break;
            case R.id.popu_close:
                mPopupWindow.dismiss();
                break;
            // Tapping either row, not only its radio button, sets the purchase choice and keeps
            // the two buttons mutually exclusive.
            case R.id.ll_rb_one:
                status = 1;
                rb_one.setChecked(true);
                rb_year.setChecked(false);
                break;
            case R.id.ll_rb_year:
                status = 2;
                rb_year.setChecked(true);
                rb_one.setChecked(false);
                break;

            //弹窗点击执行
            case R.id.jihuo_zhanghao:
                // Popup action. For a logged-in user, wx_shere 0 opens the share board, status 1
                // creates a single purchase and status 2 opens the annual purchase screen; a user
                // without an id is sent to registration. The popup is closed in each case except
                // when the package check fails.
                if (userId != null && !userId.equals("")) {
                    if (wx_shere == 0) {

                        boolean b = IsInstallUtil.checkApkExist(this, "com.tencent.mm");
                        if (b) {
                            setShapre();
                            mShareAction.open();
                            mPopupWindow.dismiss();
                        } else {
                            ToastUtil.showToast(this, "没有安装微信");
                        }

                    } else {
                        if (status == 1) {
                            Map<String, String> map = new HashMap<>();
                            map.put("user_id", userId);
                            map.put("id", id);
                            buyVideos(map);
                            mPopupWindow.dismiss();
                        } else if (status == 2) {
                            Intent intent1 = new Intent(this, BuyYearFreeActivity.class);
                            startActivity(intent1);
                            mPopupWindow.dismiss();
                        }
                    }
                } else {
                    Intent intent1 = new Intent(this, ZhuCeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putInt("type", 1);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    mPopupWindow.dismiss();
                }

                break;
        }
    }
    //点赞
    private void submitZan(String add) {
        OkGo.<String>get(Domain.HOST + Domain.ShipinDianZan)//得到数据
                .params("act",add)
                .params("catalog_id",catalog_id)
                .params("video_id",id)
                .params("user_id", UserInfo.getUserId(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if(jsonObject.getInt("status")==1){
                                if(iszan==0){iszan=1;
                                    image_zan.setImageResource(R.drawable.zan_cur);
                                    zan=zan+1;
                                    tv_zan_num.setText(String.valueOf(zan));

                                }else {
                                    iszan=0;
                                    image_zan.setImageResource(R.drawable.zan);
                                    zan=zan-1;
                                    tv_zan_num.setText(String.valueOf( zan));
                                }
                            }else{
                                ToastUtil.showToast(VideoItem_Activity2.this,jsonObject.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks whether the user may take the exam. A result of 2 opens DatiActivity and 3 opens
     * TianXieDataActivity, both with the course id; any other result shows a toast asking the user
     * to finish all videos first. A status other than 1 does nothing.
     */
    private  void jianceShiFouKanwan(){
        OkGo.<String>get(Domain.HOST + Domain.JianCeShiFouKanwan)
                .params("user_id",UserInfo.getUserId(this))
                .params("video_id",id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s,3900,"检测是否看完");
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if(jsonObject.getInt("status")==1){
                                if(jsonObject.getInt("result")==2){
                                    Intent intent = new Intent(VideoItem_Activity2.this, DatiActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id",id);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }else if(jsonObject.getInt("result")==3){
                                    Intent intent = new Intent(VideoItem_Activity2.this, TianXieDataActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id",id);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }else{
                                    ToastUtil.showToast(VideoItem_Activity2.this,"学习完所有的视频课程后，方能参加考试。");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the share from the current wx_share fields, so it reflects the last detail or catalog
     * share response. The cached logo is used when it has loaded, otherwise a bundled icon. The
     * board offers one platform, and choosing it sends a new ShareAction whose callbacks drive
     * isShere and shareIsOk.
     */
    private void setShapre() {
        mShareListener = new VideoItem_Activity2.CustomShareListener(this);
        UMImage image;
        if (mBitmap != null) {
            image = new UMImage(this, mBitmap);
        } else {
            image = new UMImage(this, R.mipmap.tubiao);//本地图片
        }
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图

        UMWeb web = new UMWeb(wx_share_url);
        web.setTitle(wx_share_title);//标题
        web.setThumb(image);  //缩略图

        web.setDescription(wx_share_desc);//描述


        mShareAction = new ShareAction(VideoItem_Activity2.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(VideoItem_Activity2.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener).share();
                    }
                });
    }

    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }


    //购买视频popupWindow弹窗
    private void showPopListView(View contentView) {
        mPopupWindow = new BackgroundDarkPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setFocusable(true);

        mPopupWindow.setDarkStyle(-1);
        mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
        mPopupWindow.resetDarkPosition();
        mPopupWindow.darkFillScreen();

        findViewById(R.id.go_lookVideo).post(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.showAtLocation(go_lookVideo, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * Re-binds every popup field to the newly inflated view, so the click handlers always refer to
     * the visible popup. The option rows follow alone, and the texts follow login state and
     * wx_shere; a wx_shere other than 0 or 1 leaves the layout's default texts.
     */
    private void setPopupData(View view) {
        //popu设置
        ll_rb_one = (LinearLayout) view.findViewById(R.id.ll_rb_one);
        ll_zhifu = (LinearLayout) view.findViewById(R.id.ll_zhifu);
        ll_rb_one.setOnClickListener(this);
        ll_rb_year = (LinearLayout) view.findViewById(R.id.ll_rb_year);
        ll_rb_year.setOnClickListener(this);
        rb_one = (RadioButton) view.findViewById(R.id.rb_one);
        rb_year = (RadioButton) view.findViewById(R.id.rb_year);
        linearlayout_year = (LinearLayout) view.findViewById(R.id.linearlayout_year);
        popu_close = (ImageView) view.findViewById(R.id.popu_close);
        jihuo_zhanghao = (TextView) view.findViewById(R.id.jihuo_zhanghao);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
        video_price = (TextView) view.findViewById(R.id.video_price);
        tv_nianfei1 = (TextView) view.findViewById(R.id.tv_nianfei1);
        tv_nianfei2 = (TextView) view.findViewById(R.id.tv_nianfei2);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        popu_imageView = (ImageView) view.findViewById(R.id.imageView);


        rb_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = 1;
                rb_one.setChecked(true);
                rb_year.setChecked(false);
            }
        });
        rb_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = 2;
                rb_year.setChecked(true);
                rb_one.setChecked(false);
            }
        });
        // Tapping the outer layout closes the popup, while the empty listener on the inner image
        // consumes taps so they do not close it.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        popu_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        popu_close.setOnClickListener(this);
        jihuo_zhanghao.setOnClickListener(this);

        //默认选中单年开通
        if (alone == 1) {
            linearlayout_year.setVisibility(View.INVISIBLE);
            ll_rb_year.setVisibility(View.INVISIBLE);
            status = 1;
            rb_one.setChecked(true);
            rb_year.setChecked(false);
        } else {
            ll_rb_one.setVisibility(View.GONE);
            status = 2;
            rb_year.setChecked(true);
            rb_one.setChecked(false);
        }

        if (userId != null && !userId.equals("")) {
            tv_content2.setVisibility(View.GONE);
            if (wx_shere == 0) {
                tv_content.setText("分享后可观看100个免费视频");
                jihuo_zhanghao.setText("立即分享");
            } else if (wx_shere == 1) {
                ll_zhifu.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.GONE);
                video_price.setText(danjia_price);
                tv_nianfei1.setText(nianfei_price);
                tv_nianfei2.setText(nianfei_price);
                jihuo_zhanghao.setText("立即支付");
            }
        } else {
            tv_content2.setVisibility(View.VISIBLE);
            tv_content.setText(getText(R.string.video_tishi_jihuo));
            tv_content2.setText(getText(R.string.video_tishi_content));
            jihuo_zhanghao.setText("激活账号");
        }
    }


    //底部fragmnetViewPager
    private void setViewPager() {
        fragment=new PingJiaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        bundle.putInt("catalog_id",catalog_id);
        bundle.putInt("ok_view",ok_view);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewpager.setOffscreenPageLimit(1);
    }

    /**
     * Pages over the list it is given, holding the same list object as fragments rather than a
     * copy.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter{
        List<Fragment> listFragment;
        public MyFragmentPagerAdapter(FragmentManager fm,List<Fragment> listFragment) {
            super(fm);
            this.listFragment = listFragment;
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }


        @Override
        public int getCount() {
            return listFragment.size();
        }
    }

    //以下为友盟分享代码
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI so the share library receives the results of the
        // activities it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, for example to leave full screen, the activity
        // stays open.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //这里记得销毁必须
        JZVideoPlayer.releaseAllVideos();
        promptDialog.dismissImmediately();
        if (mPopupWindow!=null&&mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
        if (mShareAction != null) {
            mShareAction.close();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        JZVideoPlayer.releaseAllVideos();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes first to the player. If the player does not consume it, the page
        // behaves like the back arrow, starting MainActivity when none is recorded, and the key is
        // still passed to the superclass.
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
        return super.onKeyDown(keyCode, event);
    }
}
