/*
 * Shows one video course and lets the user play its catalog entries, like, favorite, share, buy
 * access or take its exam. Each onResume reads the "id" extra and calls getVideoData, which fills
 * the header, tags, catalog, related videos and comment fragment, and decides from price,
 * wx_shere, ok_view and iskaoshi whether to show the pay/share popup. Picking a catalog entry sets
 * catalog_id, refreshes like/comment counts and share data, then either asks the server for a
 * playable URL or opens ZuoPinListActivity for entries built from the zuopin list. Most methods
 * share the fields id, catalog_id, userId, wx_shere and ok_view. The flags isShere and isHuodongs
 * stop onResume from reloading after a share or after returning from the activity list.
 */
package com.solsaza.yixue.view.shipin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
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
import android.webkit.WebResourceRequest;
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
import cn.jzvd.JZUserAction;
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
import com.solsaza.yixue.view.huodong.ZuoPinListActivity;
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
 * One screen acts as the click listener for its own buttons and the popup's buttons, and as the
 * listener for the tab RadioGroup. Both dispatch on view id, so any new clickable id needs a case
 * in onClick or onCheckedChanged.
 */
public class VideoItem_Activity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private NestedListView muluListView;
    private MuluListAdapter muluadapter;
    private VideoMuluAdapter adapter;
    private PromptDialog promptDialog;
    private String videoUrl;
    private ShareAction mShareAction;
    /**
     * Stays empty unless the detail response carries a non-empty telphone, in which case the ke_fu
     * button dials it.
     */
    private String phoneNumber = "";
    /**
     * Only mPopupWindow is ever assigned; it is replaced by a new window on every showPopListView
     * call.
     */
    private BackgroundDarkPopupWindow mPopupWindow, mPopupWindow1;
    private ImageView ke_fu, img_back, iv_doing_share, popu_close;
    /**
     * status picks the purchase option in the popup: 1 means single-video purchase and 2 means the
     * yearly option. alone comes from the detail response, and alone == 1 hides the yearly option.
     */
    private int status = 1, alone;
    private TextView go_lookVideo, viderTeacher, videoTitie, videoAddTime, videoPrice, video_money, boFangNum, go_home, tv_pinglun_num, tv_zan_num;
    private ImageView imgShouCang, image_zan, image_shoucang;
    private List<String> labelList = new ArrayList<>();
    private RecyclerView video_mulu_recycler, video_xiangguan_recycler, tag_recycler;
    private WebView webview;
    private String id, tagBiaoqian;
    /**
     * isShouCang mirrors the favorite state last reported or toggled. isShere is set by the share
     * listener and read by onResume and shareIsOk to decide whether to reload details.
     */
    private boolean isShouCang = false, isShere = false;
    private String userId;
    private MyJZVideoPlayer jZVideoPlayer;
    private RadioGroup video_rg;
    private RadioButton video_details, video_cacalog, rb_one, rb_year, video_pinglun, video_xiangguan;
    private RelativeLayout relativeLayout;
    private ImageView popu_imageView;
    /**
     * Both lists are replaced wholesale by getVideoData; the catalog list may grow by the zuopin
     * entries prepended to it.
     */
    private List<VideoDataBean.ResultBean.XgVideoListBean> xgVideoList = new ArrayList<>();
    private List<VideoDataBean.ResultBean.VideoLogListBean> videoLogList = new ArrayList<>();
    private String danjia_price, nianfei_price;
    /**
     * isFree is computed in getVideoData. When it is true and iskaoshi is 0, the main button does
     * not start playback.
     */
    private boolean is11 = false, isFree;
    private NestedScrollView nestdview;
    /**
     * ok_view and iskaoshi come from the detail response. zan, comment and iszan come from the
     * like/comment request. catalog_id is the currently selected catalog entry and is sent with
     * likes, counts and the comment fragment.
     */
    private int ok_view, isShare = 0, iskaoshi = 0, zan = 0, comment = 0, iszan = 0, catalog_id = 0;
    private View view_details, view_cacalog, view_pinglun, view_xiangguan;
    private AppBarLayout appBarLayout;
    private TabLayout tabLayout;
    private LinearLayout linearlayout_year, ll_rb_one, ll_rb_year, ll_zhifu;
    /**
     * Created once by setViewPager the first time details load. Later loads only push ok_view and
     * catalog_id into it.
     */
    private PingJiaFragment fragment = null;
    private ViewPager viewpager;
    private TextView tv_content, jihuo_zhanghao, tv_content2, video_price, tv_nianfei1, tv_nianfei2;
    private List<Fragment> fragments = new ArrayList<>();
    private List<VideoDataBean.ResultBean.VideoZuopinListBean> videoZuopinListBeen = new ArrayList<>();
    /**
     * Set when ZuoPinListActivity is opened, so the next onResume skips one reload and then clears
     * the flag.
     */
    private boolean isHuodongs = false;
    private RelativeLayout relativeLayout_pinglun, relativeLayout_zan, relativeLayout_shoucang, relativeLayout_zhuanfa;
    /**
     * Id of the zuopin-derived catalog entry to open in ZuoPinListActivity; 0 means none has been
     * chosen yet.
     */
    private int huodongID = 0;

    /**
     * Static handle to the live screen for other code. onDestroy clears it only if it still points
     * to that same object.
     */
    public static VideoItem_Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setMyContentView and bringToFront come from BaseActivity; the layout must be set before
        // initView looks up views.
        setMyContentView(R.layout.video_layout);
        bringToFront();
        //设置访问服务器的最大重试次数(不重试)
        OkGo.getInstance().setRetryCount(0);
        // The prompt dialog is dismissed in every request's onFinish and in onPause.
        promptDialog = new PromptDialog(this);
        instance = this;
        // initView must run before initEven, because initEven attaches listeners to the views that
        // initView looks up.
        initView();
        initEven();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Runs on first start and on every return to this screen, so course data and the details web
     * page are re-fetched each time, unless a share is in progress or was just made (isShere), or
     * the user is returning from the activity list (isHuodongs, consumed here). status is reset to
     * the single-video option.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Closes any open registration screen once this one is visible again, for example after
        // registering from a redirect below.
        ActivityStackManager.getInstance().finishActivity(ZhuCeActivity.class);
        status = 1;
        if (!isShere) {
            if (!isHuodongs) {
                getBundle();
                setMyWebView();
            } else {
                isHuodongs = false;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent matters because onResume, which follows, reads the id from
        // getIntent(). Without this a reused instance would keep showing the old course.
        setIntent(intent);
    }

    /**
     * Builds the detail request from the current intent. With no extras it only shows a toast and
     * sends nothing. With extras but no "id" key, id becomes null and is sent as such.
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
            // Overwrites the same user_id already put a few lines up, so the map holds exactly two
            // keys before MapCanshuUtil adds its own.
            map.put("user_id", UserInfo.getUserId(this));
            getVideoData(map);
        } else {
            ToastUtil.showToast(this, "数据错误");
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    //视频收藏接口
    private void videoShouCang(final Map<String, String> map) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.ShouCang).params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // showLargeLog splits the body into chunks of 3900 characters under the
                        // given tag so long JSON is not cut off in logcat.
                        LogUtils.showLargeLog(response.body().toString(), 3900, "视频收藏");
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            if (jsonObject.getInt("status") == 1) {
                                if (isShouCang) {
                                    isShouCang = false;
                                    imgShouCang.setImageResource(R.drawable.shoucang);
                                    image_shoucang.setImageResource(R.drawable.shoucangpj);
                                } else {
                                    isShouCang = true;
                                    imgShouCang.setImageResource(R.drawable.keep);
                                    image_shoucang.setImageResource(R.drawable.shoucang_cur);
                                }
                                ToastUtil.showToast(VideoItem_Activity.this, jsonObject.getString("msg"));
                            } else {
                                ToastUtil.showToast(VideoItem_Activity.this, jsonObject.getString("msg"));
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
     * Share payload used by setShapre. getVideoData fills it for the course, then
     * shipinMuluFenxiang overwrites it for the selected catalog entry, so the last response to
     * arrive wins.
     */
    private String wx_share_logo, wx_share_title, wx_share_desc, wx_share_url;
    private int wx_shere;
    /**
     * Filled asynchronously by Glide. If the user shares before it arrives, setShapre falls back
     * to the app icon.
     */
    private Bitmap mBitmap;

    /**
     * Central loader for the screen. It clears isShere so later resumes reload again, then on
     * status 1 fills all header views, decides gating and the main button label, rebuilds tags,
     * catalog and related lists, and creates the comment pager once. A response with any other
     * status changes nothing on screen. A body Gson cannot map throws from onSuccess, since no
     * try/catch wraps it here.
     */
    private void getVideoData(final Map<String, String> map) {
        isShere = false;
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.VideoData).params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "视频详情");
                        Gson gson = new Gson();
                        final VideoDataBean bean = gson.fromJson(response.body().toString(), VideoDataBean.class);
                        // ok_view is written to the shared "user_info" preferences in several
                        // branches below, so other screens can read it after this one decides
                        // gating.
                        SharedPreferences preferences = getSharedPreferences("user_info", MODE_PRIVATE);
                        final SharedPreferences.Editor editor = preferences.edit();
                        if (bean.getStatus() == 1) {
                            wx_share_logo = bean.getResult().getWx_share_logo();
                            // Glide.with on a finishing activity is avoided, so the load is
                            // skipped once finish() has been called.
                            if (!isFinishing()) {
                                Glide.with(VideoItem_Activity.this)
                                        .asBitmap().load(wx_share_logo)
                                        .apply(new RequestOptions().centerCrop())
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                mBitmap = resource;
                                            }
                                        });
                            }
                            alone = bean.getResult().getAlone();
                            wx_share_title = bean.getResult().getWx_share_title();
                            wx_share_desc = bean.getResult().getWx_share_desc();
                            wx_share_url = bean.getResult().getWx_share_url();
                            wx_shere = bean.getResult().getWx_share();
                            danjia_price = bean.getResult().getPrice();
                            nianfei_price = bean.getResult().getVideo_annual_free();
                            ok_view = bean.getResult().getOk_view();
                            iskaoshi = bean.getResult().getIskaoshi();
                            //是否考试,如果是考试，就显示 我要考试
                            if (fragment != null) {
                                fragment.setOkView(ok_view);
                            }
                            if (bean.getResult().getTelphone() != null && !bean.getResult().getTelphone().equals("")) {
                                phoneNumber = "" + bean.getResult().getTelphone();
                            }
                            videoTitie.setText(bean.getResult().getVideo_name());
                            // add_time is in seconds. The L suffix makes the multiplication long,
                            // so a value such as 1500000000 becomes 1500000000000 ms instead of
                            // wrapping in int arithmetic. The date is then shown in yyyy-MM-dd
                            // form.
                            Date date = new Date(bean.getResult().getAdd_time() * 1000L);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String addTime = sdf.format(date);
                            videoAddTime.setText("发布时间:" + addTime);
                            if (bean.getResult().getAuthor() != null && !bean.getResult().getAuthor().equals("")) {
                                viderTeacher.setText(bean.getResult().getAuthor());
                            } else {
                                // Once hidden, the author view is never made visible again by a
                                // later load in this screen, even if the next course has an
                                // author.
                                viderTeacher.setVisibility(View.GONE);
                            }
                            boFangNum.setText("播放 :" + bean.getResult().getClick() + "次");
                            jZVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            jZVideoPlayer.thumbImageView.setAdjustViewBounds(true);
                            if (!isFinishing()) {
                                Glide.with(VideoItem_Activity.this)
                                        .load(bean.getResult().getThumb())
                                        .apply(new RequestOptions()
                                                .placeholder(R.drawable.jshg_mrt))
                                        .into(jZVideoPlayer.thumbImageView);
                            }
                            if (bean.getResult().getUser_collect() == 1) {
                                //被收藏
                                isShouCang = true;
                                imgShouCang.setImageResource(R.drawable.keep);
                                image_shoucang.setImageResource(R.drawable.shoucang_cur);
                            } else {
                                isShouCang = false;
                                imgShouCang.setImageResource(R.drawable.shoucang);
                                image_shoucang.setImageResource(R.drawable.shoucangpj);
                            }
                            // A missing user id sends the user to ZhuCeActivity with this course
                            // id and type 1 and finishes this screen. The rest of onSuccess still
                            // runs on the finishing activity.
                            if (userId == null || userId.equals("") || TextUtils.isEmpty(userId)) {
                                Intent intent = new Intent(VideoItem_Activity.this, ZhuCeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                bundle.putInt("type", 1);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            } else {
                                //判断提示语
                                if (danjia_price == null || danjia_price.equals("") || danjia_price.equals("0.00")) {
                                    isFree = true;
                                    // For a free course, wx_shere == 0 pops the pay/share window
                                    // at once. Any other wx_shere marks ok_view as 1 in
                                    // preferences, through the final else.
                                    if (wx_shere == 0) {
                                        View view_fee = LayoutInflater.from(VideoItem_Activity.this).inflate(R.layout.video_poppupwindow_fee, null);
                                        setPopupData(view_fee);
                                        showPopListView(view_fee);
                                    } else if (userId == null || userId.equals("") || wx_shere == 0) {
                                    } else {
                                        //不需要分享的
                                        editor.putInt("ok_view", 1);
                                        editor.commit();
                                    }
                                    videoPrice.setText("免费");
                                    video_money.setText("免费");
                                    if (iskaoshi == 1) {
                                        go_lookVideo.setText("我要考试");
                                    } else {
                                        go_lookVideo.setText("更多视频");
                                    }
                                } else {
                                    // A paid course stores the server's ok_view as-is before
                                    // choosing the popup and label by wx_shere.
                                    editor.putInt("ok_view", bean.getResult().getOk_view());
                                    editor.commit();
                                    // wx_shere == 0 shows the popup straight away. wx_shere == 1
                                    // only sets the label. Any other value makes the course count
                                    // as free when ok_view is 1, and otherwise leaves isFree
                                    // unchanged from the previous load.
                                    if (wx_shere == 0) {
                                        isFree = false;
                                        if (iskaoshi == 1) {
                                            go_lookVideo.setText("我要考试");
                                        } else {
                                            go_lookVideo.setText("我要观看");
                                        }
                                        View view_fee = LayoutInflater.from(VideoItem_Activity.this).inflate(R.layout.video_poppupwindow_fee, null);
                                        setPopupData(view_fee);
                                        showPopListView(view_fee);
                                    } else if (wx_shere == 1) {
                                        isFree = false;
                                        if (iskaoshi == 1) {
                                            go_lookVideo.setText("我要考试");
                                        } else {
                                            go_lookVideo.setText("我要观看");
                                        }

                                    } else {
                                        if (ok_view == 1) {
                                            isFree = true;
                                            if (iskaoshi == 1) {
                                                go_lookVideo.setText("我要考试");
                                            } else {
                                                go_lookVideo.setText("更多视频");
                                            }
                                        }
                                    }
                                    videoPrice.setText("¥" + danjia_price);
                                    // 正常的收费
                                    video_money.setText("¥" + danjia_price);
                                }
                            }
                            //标签
                            tagBiaoqian = bean.getResult().getTag();
                            // Tags are separated by single spaces, so "a b" gives two labels,
                            // while a double space yields an empty label between them.
                            // Arrays.asList returns a fixed-size view, so labelList must not be
                            // added to later.
                            if (tagBiaoqian != null) {
                                tag_recycler.setVisibility(View.VISIBLE);
                                labelList = Arrays.asList(tagBiaoqian.split(" "));
                                ActivityLabelAdapter videoLabelAdapter = new ActivityLabelAdapter(VideoItem_Activity.this, labelList);
                                tag_recycler.setAdapter(videoLabelAdapter);
                            } else {
                                tag_recycler.setVisibility(View.GONE);
                            }
                            //目录
                            videoZuopinListBeen = bean.getResult().getVideo_zuopin_list();
                            videoLogList = bean.getResult().getVideo_log_list();
                            // When neither list has items, nothing is selected and ok_view is
                            // forced to 0 in preferences. The catalog view then keeps its previous
                            // adapter.
                            if ((videoLogList != null && videoLogList.size() > 0) || (videoZuopinListBeen != null && videoZuopinListBeen.size() > 0)) {
                                if (videoZuopinListBeen != null && videoZuopinListBeen.size() > 0) {
                                    if (videoLogList == null) {
                                        videoLogList = new ArrayList<>();
                                    }
                                    // Walking the zuopin list backwards while inserting each copy
                                    // at index 0 keeps their original order ahead of the log
                                    // entries. For zuopin [A, B] and log [X]: B gives [B, X], then
                                    // A gives [A, B, X]. Each copy is flagged with
                                    // setHuoDong(true), which later routes a tap to
                                    // ZuoPinListActivity instead of the player.
                                    for (int i = videoZuopinListBeen.size() - 1; i >= 0; i--) {
                                        VideoDataBean.ResultBean.VideoLogListBean vlogBean = new VideoDataBean.ResultBean.VideoLogListBean();
                                        vlogBean.setId(videoZuopinListBeen.get(i).getId());
                                        vlogBean.setVideo_name(videoZuopinListBeen.get(i).getVideo_name());
                                        vlogBean.setThumb(videoZuopinListBeen.get(i).getThumb());
                                        vlogBean.setType(videoZuopinListBeen.get(i).getType());
                                        vlogBean.setTeacher(videoZuopinListBeen.get(i).getTeacher());
                                        vlogBean.setStatus(videoZuopinListBeen.get(i).getStatus());
                                        vlogBean.setHuoDong(true);
                                        videoLogList.add(0, vlogBean);
                                    }
                                }
                                // Selects the first entry by default. Its id becomes catalog_id
                                // before the like counts and share data are fetched, because both
                                // requests read it.
                                if (videoLogList.get(0).isHuoDong()) {
                                    huodongID = videoLogList.get(0).getId();
                                }
                                videoLogList.get(0).setSelect(true);
                                catalog_id = videoLogList.get(0).getId();
                                setMuluData(videoLogList, bean.getResult().getIskaoshi());
                                getShipinZanpl();
                                shipinMuluFenxiang(videoLogList.get(0).getId());
                            } else {
                                editor.putInt("ok_view", 0);
                                editor.commit();
                            }
                            //相关联的视频列表
                            xgVideoList = bean.getResult().getXg_video_list();
                            if (xgVideoList != null && xgVideoList.size() > 0) {
                                final VideoXiangGuangAdapter adapter = new VideoXiangGuangAdapter(VideoItem_Activity.this, xgVideoList);
                                video_xiangguan_recycler.setAdapter(adapter);
                                // Picking a related video switches the whole screen to that
                                // course. The player is stopped, the header is expanded, the
                                // selection is marked, and the id is written back to the intent.
                                // The web page and details are then reloaded.
                                adapter.selectItem(new VideoXiangGuangAdapter.OnSelectItem() {
                                    @Override
                                    public void onSel(int outId) {
                                        appBarLayout.setExpanded(true);
                                        JZVideoPlayer.releaseAllVideos();
                                        for (int i = 0; i < xgVideoList.size(); i++) {
                                            if (xgVideoList.get(i).getVideo_id() == outId) {
                                                xgVideoList.get(i).setSelect(true);
                                            } else {
                                                xgVideoList.get(i).setSelect(false);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                        id = outId + "";
                                        getIntent().putExtra("id", id); // onResume reloads the intent's course
                                        setMyWebView();
                                        Map<String, String> map = new HashMap<>();
                                        map.put("user_id", userId);
                                        map.put("id", id);
                                        getVideoData(map);
                                    }
                                });
                            }
                            // The comment pager is built only on the first successful load, using
                            // the id and catalog_id set above. Later courses reuse the same
                            // fragment.
                            if (fragment == null) {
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
     * Fetches comment count, like count and whether this user liked the current id/catalog_id
     * pair, and shows them. A non-1 status or a null result leaves the previous values on screen.
     */
    private void getShipinZanpl() {
        OkGo.<String>get(Domain.HOST + Domain.ShipinZanPlNum)
                .params("user_id", UserInfo.getUserId(this))
                .params("video_id", id)
                .params("catalog_id", catalog_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s, 3900, "赞评论");
                        DianZanPlBean bean = new Gson().fromJson(s, DianZanPlBean.class);
                        if (bean.getStatus() == 1) {
                            if (bean.getResult() != null) {
                                comment = bean.getResult().getComment_num();
                                zan = bean.getResult().getZan_num();
                                iszan = bean.getResult().getIs_zan();
                                tv_pinglun_num.setText(String.valueOf(comment));
                                tv_zan_num.setText(String.valueOf(zan));
                                if (iszan == 1) {
                                    image_zan.setImageResource(R.drawable.zan_cur);
                                } else {
                                    image_zan.setImageResource(R.drawable.zan);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Binds the catalog list and handles taps on it. A tap stops playback, selects the entry,
     * refreshes counts and share data for it, then gates playback. With wx_shere 0 or ok_view 0
     * the pay/share popup opens. Otherwise a zuopin entry opens ZuoPinListActivity and any other
     * entry requests its URL. Without a user id it redirects to registration.
     */
    private void setMuluData(final List<VideoDataBean.ResultBean.VideoLogListBean> videoLogList, int iskaoshi) {
        muluadapter = new MuluListAdapter(this, videoLogList, iskaoshi);
        muluListView.setAdapter(muluadapter);
        muluadapter.selectItem(new MuluListAdapter.OnSelectItem() {
            @Override
            public void onSel(final int outId) {
                appBarLayout.setExpanded(true);
                JZVideoPlayer.releaseAllVideos();
                // If no entry matches outId, status_wc stays 0 and isHuoDong stays false, so the
                // tap goes down the normal video path.
                int status_wc = 0;
                boolean isHuoDong = false;
                // catalog_id must change before getShipinZanpl and any comment-tab switch, since
                // both read the field.
                catalog_id = outId;
                for (int i = 0; i < videoLogList.size(); i++) {
                    if (videoLogList.get(i).getId() == outId) {
                        videoLogList.get(i).setSelect(true);
                        status_wc = videoLogList.get(i).getStatus();
                        isHuoDong = videoLogList.get(i).isHuoDong();
                    } else {
                        videoLogList.get(i).setSelect(false);
                    }
                }
                muluadapter.notifyDataSetChanged();
                getShipinZanpl();
                shipinMuluFenxiang(outId);
                Map<String, String> map = new HashMap<>();
                map.put("user_id", userId);
                map.put("id", outId + "");
                // Hands the player the course id, entry id and entry status before the URL is
                // fetched, so the player already knows which entry it will play.
                jZVideoPlayer.setIds(id, outId, status_wc);
                if (userId != null && !TextUtils.isEmpty(userId) && !userId.equals("")) {
                    if (wx_shere == 0 || ok_view == 0) {
                        View view_fee = LayoutInflater.from(VideoItem_Activity.this).inflate(R.layout.video_poppupwindow_fee, null);
                        setPopupData(view_fee);
                        showPopListView(view_fee);
                    } else {
                        if (isHuoDong) {
                            huodongID = outId;
                            Intent intent = new Intent(VideoItem_Activity.this, ZuoPinListActivity.class);
                            intent.putExtra("id", outId);
                            startActivity(intent);
                            // Keeps the next onResume from reloading the course and resetting the
                            // catalog selection when the user comes back from the activity list.
                            isHuodongs = true;
                        } else {
                            getVideoUrl(map, outId, status_wc);
                        }
                    }
                } else {
                    Intent intent = new Intent(VideoItem_Activity.this, ZhuCeActivity.class);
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
     * Loads share title, description, link and logo for one catalog entry. The request is signed
     * with the current time and its md5 through Encrypting. Only status 1 with a non-null result
     * replaces the share fields.
     */
    private void shipinMuluFenxiang(int outId) {
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.ShipinMuluFenxiang)
                .params("cata_log_id", outId)
                .params("user_id", userId)
                .params("video_id", id)
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s, 3900, "视频分享");
                        MuluVideoBean bean = new Gson().fromJson(s, MuluVideoBean.class);
                        if (bean.getStatus() == 1) {
                            if (bean.getResult() != null) {
                                wx_share_logo = bean.getResult().getWx_share_logo();
                                if (!isFinishing()) {
                                    // Uses the application context, so the logo request is tied to
                                    // the application rather than to this activity.
                                    Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(wx_share_logo)
                                            .apply(new RequestOptions().centerCrop())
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
                            }
                        }
                    }
                });
    }

    /**
     * Asks the server for the playable URL of one catalog entry. Status 1 with a non-empty URL
     * loads it into the player. Status -1 opens the pay/share popup instead, and any other status
     * shows the server message. The catalog_id parameter hides the field of the same name inside
     * this method.
     */
    private void getVideoUrl(Map<String, String> map, final int catalog_id, final int status_wc) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.GetVideoUrl).params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "视频Url");
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            if (jsonObject.getInt("status") == 1) {
                                int type = NetworkUtil.getNetworkType(VideoItem_Activity.this);
                                videoUrl = jsonObject.getString("result");
                                if (TextUtils.isEmpty(videoUrl)) {
                                    ToastUtil.showToast(VideoItem_Activity.this, "视频路径不存在");
                                } else {
                                    jZVideoPlayer.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                                    // Network type 1 starts playback immediately. Any other type
                                    // shows a dialog that cannot be dismissed by touching outside
                                    // or by back, and only its OK button starts the already-loaded
                                    // URL.
                                    if (type != 1) {
                                        CustomDialogFragment customDialogFragment = CustomDialogFragment.create(getSupportFragmentManager())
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
                                                        jZVideoPlayer.startVideo();
                                                    }
                                                });
                                        customDialogFragment.show();
                                        // getDialog can still be null right after show(), since
                                        // the fragment dialog is created later. In that case the
                                        // flags on the dialog are skipped and only
                                        // setCancelOutside applies.
                                        Dialog dialog = customDialogFragment.getDialog();
                                        if (dialog != null) {
                                            dialog.setCancelable(false);
                                            dialog.setCanceledOnTouchOutside(false);
                                        }
                                    } else {
                                        jZVideoPlayer.setIds(id, catalog_id, status_wc);
                                        jZVideoPlayer.startVideo();
                                    }
                                }
                            } else if (jsonObject.getInt("status") == -1) {
                                //弹出付费或者分享
                                View view_fee = LayoutInflater.from(VideoItem_Activity.this).inflate(R.layout.video_poppupwindow_fee, null);
                                setPopupData(view_fee);
                                showPopListView(view_fee);
                            } else {
                                ToastUtil.showToast(VideoItem_Activity.this, jsonObject.getString("msg"));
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

    //------------------------------------------------------------------------------------------------------------------
    //购买视频接口
    private void buyVideos(Map<String, String> map) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.BuyVideo).params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "购买视频");
                        Gson gson = new Gson();
                        VideoBuyBean bean = gson.fromJson(response.body().toString(), VideoBuyBean.class);
                        if (bean.getStatus() == 1) {
                            Intent intent = new Intent(VideoItem_Activity.this, ZhifuActivity.class);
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

    //分享成功后的接口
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
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            if (jsonObject.getInt("status") == 1) {
                                ToastUtil.showToast(VideoItem_Activity.this, jsonObject.getString("msg"));
                                if (isShere) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("user_id", userId);
                                    map.put("id", id);
                                    getVideoData(map);
                                }
                            } else {
                                ToastUtil.showToast(VideoItem_Activity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Marks every catalog entry whose id equals catalog_id with status 2 and redraws the list if
     * its adapter exists. Before any data loads the list is empty and nothing changes.
     */
    public void setMuluStatus(int catalog_id) {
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
        // The listener must be registered before setChecked, so checking the catalog tab runs
        // onCheckedChanged and applies the catalog layout as the starting tab.
        video_rg.setOnCheckedChangeListener(this);
        video_cacalog.setChecked(true);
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
        go_lookVideo = findViewById(R.id.go_lookVideo);
        videoTitie = findViewById(R.id.videoTitie);
        videoAddTime = findViewById(R.id.videoAddTime);
        viderTeacher = findViewById(R.id.viderTeacher);
        videoPrice = findViewById(R.id.videoPrice);
        video_money = findViewById(R.id.video_money);
        boFangNum = findViewById(R.id.boFangNum);
        imgShouCang = findViewById(R.id.imgShouCang);
        go_home = findViewById(R.id.go_home);
        ke_fu = findViewById(R.id.ke_fu);
        img_back = findViewById(R.id.img_back);
        iv_doing_share = findViewById(R.id.iv_doing_share);
        webview = (WebView) findViewById(R.id.webView);
        video_mulu_recycler = (RecyclerView) findViewById(R.id.video_mulu_recycler);
        muluListView = (NestedListView) findViewById(R.id.mulu_list_view);
        video_xiangguan_recycler = (RecyclerView) findViewById(R.id.video_xiangguan_recycler);
        tag_recycler = (RecyclerView) findViewById(R.id.tag_recycler);

        tv_pinglun_num = (TextView) findViewById(R.id.tv_pinglun_num);
        tv_zan_num = (TextView) findViewById(R.id.tv_zan_num);
        image_zan = (ImageView) findViewById(R.id.image_zan);
        image_shoucang = (ImageView) findViewById(R.id.image_shoucang);

        relativeLayout_pinglun = (RelativeLayout) findViewById(R.id.relativeLayout_pinglun);
        relativeLayout_zan = (RelativeLayout) findViewById(R.id.relativeLayout_zan);
        relativeLayout_shoucang = (RelativeLayout) findViewById(R.id.relativeLayout_shoucang);
        relativeLayout_zhuanfa = (RelativeLayout) findViewById(R.id.relativeLayout_zhuanfa);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        nestdview = (NestedScrollView) findViewById(R.id.nestdview);
        video_rg = (RadioGroup) findViewById(R.id.video_rg);
        video_details = (RadioButton) findViewById(R.id.video_details);
        video_cacalog = (RadioButton) findViewById(R.id.video_cacalog);
        video_pinglun = (RadioButton) findViewById(R.id.video_pinglun);
        video_xiangguan = (RadioButton) findViewById(R.id.video_xiangguan);

        view_details = findViewById(R.id.view_details);
        view_cacalog = findViewById(R.id.view_cacalog);
        view_pinglun = findViewById(R.id.view_pinglun);
        view_xiangguan = findViewById(R.id.view_xiangguan);

        // Both vertical lists disable nested scrolling so they scroll with the surrounding
        // NestedScrollView rather than on their own.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        video_mulu_recycler.setLayoutManager(mLinearLayoutManager);
        video_mulu_recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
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

        // FULLSCREEN_ORIENTATION is a static of the player library, so every player in the app
        // goes fullscreen in landscape after this line.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        jZVideoPlayer = (MyJZVideoPlayer) findViewById(R.id.jZVideoPlayer);
        jZVideoPlayer.clearFloatScreen();
        // Gives the player an empty source so its views are ready before any URL arrives. The real
        // URL is set by getVideoUrl.
        jZVideoPlayer.setUp("", JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        // Replaces the player's own start button handling. In the normal state a tap goes through
        // onStartVideo, which does login and pay gating and fetches the URL. Playing, paused and
        // completed states are toggled directly on the player and media manager. A missing data
        // source shows the no_url string instead.
        jZVideoPlayer.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jZVideoPlayer.dataSourceObjects != null && JZUtils.getCurrentFromDataSource(jZVideoPlayer.dataSourceObjects, jZVideoPlayer.currentUrlMapIndex) != null) {
                    if (jZVideoPlayer.currentState == JZVideoPlayer.CURRENT_STATE_NORMAL) {
                        onStartVideo();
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
                } else {
                    Toast.makeText(VideoItem_Activity.this, getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // An empty listener replaces whatever click handling the player installed on the
        // thumbnail, so a tap there does nothing.
        jZVideoPlayer.thumbImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
    }

    /**
     * Start path used by the play button and the main button. It resets the purchase option, then
     * applies the same gates as a catalog tap, but always for the first catalog entry. A first
     * entry built from the zuopin list opens ZuoPinListActivity with huodongID when set, otherwise
     * with that entry's id, which is then stored. Other entries request their URL. An empty
     * catalog only shows a toast.
     */
    private void onStartVideo() {
        status = 1;
        if (userId != null && !TextUtils.isEmpty(userId) && !userId.equals("")) {
            if (wx_shere == 0 || ok_view == 0) {
                View view_fee = LayoutInflater.from(VideoItem_Activity.this).inflate(R.layout.video_poppupwindow_fee, null);
                setPopupData(view_fee);
                showPopListView(view_fee);
            } else {
                if (videoLogList != null && videoLogList.size() > 0) {
                    if (videoLogList.get(0).isHuoDong()) {
                        if (huodongID != 0) {
                            Intent intent = new Intent(VideoItem_Activity.this, ZuoPinListActivity.class);
                            intent.putExtra("id", huodongID);
                            startActivity(intent);
                            isHuodongs = true;
                        } else {
                            huodongID = videoLogList.get(0).getId();
                            Intent intent = new Intent(VideoItem_Activity.this, ZuoPinListActivity.class);
                            intent.putExtra("id", videoLogList.get(0).getId());
                            startActivity(intent);
                            isHuodongs = true;
                        }
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("user_id", userId);
                        map.put("id", videoLogList.get(0).getId() + "");
                        getVideoUrl(map, videoLogList.get(0).getId(), videoLogList.get(0).getStatus());
                    }
                } else {
                    ToastUtil.showToast(VideoItem_Activity.this, "敬请期待");
                }
            }
        } else {
            Intent intent = new Intent(VideoItem_Activity.this, ZhuCeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Loads the course details page for the current id. JavaScript is on and caching is off, so
     * each resume fetches a fresh page. Every link clicked inside the page is loaded in this same
     * WebView instead of leaving the app.
     */
    private void setMyWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        webview.loadUrl(Domain.HOST + Domain.VideoWeb + id);
    }

    /**
     * Switches the four content tabs: details web page, catalog list, related list and the comment
     * pager. Each case shows one underline view and colors its label. The comment tab hides the
     * scroll container and shows the pager, and refreshes the fragment only when its static
     * catalog_id differs from the selected one.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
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
                if (fragment != null && catalog_id != PingJiaFragment.catalog_id) {
                    fragment.setCatalog_id(catalog_id, id);
                    fragment.setOkView(ok_view);
                }
                break;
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
        switch (v.getId()) {
            case R.id.img_back://返回
                // When no main screen exists, for example when this screen was opened directly,
                // back opens one first so the user does not leave the app.
                if (MainActivity.mainActivity == null) {
                    Intent mainIntent = new Intent(VideoItem_Activity.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.ke_fu:
                if (phoneNumber != null && !phoneNumber.equals("")) {
                    callPhone(phoneNumber);
                } else {
                    ToastUtil.showToast(this, "敬请期待");
                }
                break;
            case R.id.go_home:
                //回到首页
                Intent intent = new Intent(VideoItem_Activity.this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP finishes the screens above an existing main screen in
                // the task, including this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.iv_doing_share:
                // Sharing needs a logged-in user and an installed com.tencent.mm package. Without
                // login a non-cancelable dialog offers LoginActivity, passing the course id and
                // type 1.
                if (UserInfo.getUserId(this) != null && !UserInfo.getUserId(this).equals("")) {
                    boolean b = IsInstallUtil.checkApkExist(this, "com.tencent.mm");
                    if (b) {
                        setShapre();
                        mShareAction.open();
                    } else {
                        ToastUtil.showToast(this, "没有安装微信!");
                    }
                } else {
                    CustomDialogFragment customDialogFragment = CustomDialogFragment.create(getSupportFragmentManager())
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
                                    Intent intent = new Intent(VideoItem_Activity.this, LoginActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    bundle.putInt("type", 1);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    CustomDialogFragment.dismissDialogFragment();
                                }
                            });
                    customDialogFragment.show();
                    Dialog dialog = customDialogFragment.getDialog();
                    if (dialog != null) {
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }
                }
                break;
            case R.id.relativeLayout_pinglun:
                // Checking video_pinglun also fires onCheckedChanged, which applies the same
                // visibility and fragment update done by hand below.
                video_cacalog.setChecked(false);
                video_pinglun.setChecked(true);
                video_details.setChecked(false);
                video_xiangguan.setChecked(false);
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
                if (fragment != null && catalog_id != PingJiaFragment.catalog_id) {
                    fragment.setCatalog_id(catalog_id, id);
                    fragment.setOkView(ok_view);
                }
                break;

            case R.id.relativeLayout_zan:
                // iszan from the last count request picks "add" or "del". The count and icon
                // change only after the server confirms, in submitZan.
                if (iszan == 0) {
                    submitZan("add");
                } else {
                    submitZan("del");
                }
                break;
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
                    CustomDialogFragment customDialogFragment = CustomDialogFragment.create(getSupportFragmentManager())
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
                                    Intent intent = new Intent(VideoItem_Activity.this, LoginActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    bundle.putInt("type", 1);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    CustomDialogFragment.dismissDialogFragment();
                                }
                            });
                    customDialogFragment.show();
                    Dialog dialog = customDialogFragment.getDialog();
                    if (dialog != null) {
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }
                }
                break;

            case R.id.imgShouCang:
                if (userId == null || userId.equals("")) {
                    CustomDialogFragment customDialogFragment = CustomDialogFragment.create(getSupportFragmentManager())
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
                                    Intent intent = new Intent(VideoItem_Activity.this, LoginActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    bundle.putInt("type", 1);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    CustomDialogFragment.dismissDialogFragment();
                                }
                            });
                    customDialogFragment.show();
                    Dialog dialog = customDialogFragment.getDialog();
                    if (dialog != null) {
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", userId);
                    map.put("id", id);
                    map.put("type", "1");
                    videoShouCang(map);
                }
                break;
            case R.id.go_lookVideo:
                // With iskaoshi 0, a course counted as free only resets isShare here and does not
                // start playback. A non-free course goes through onStartVideo. With an exam,
                // jianceShiFouKanwan checks progress instead.
                if (iskaoshi == 0) {
                    if (isFree) {
                        isShare = 0;
                    } else {
                        onStartVideo();
                    }
                } else {
                    jianceShiFouKanwan();
                }
                break;
            case R.id.relativeLayout_shoucang:
                if (userId == null || userId.equals("")) {
                    CustomDialogFragment customDialogFragment = CustomDialogFragment.create(getSupportFragmentManager())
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
                                    Intent intent = new Intent(VideoItem_Activity.this, LoginActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    bundle.putInt("type", 1);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    CustomDialogFragment.dismissDialogFragment();
                                }
                            });
                    customDialogFragment.show();
                    Dialog dialog = customDialogFragment.getDialog();
                    if (dialog != null) {
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", userId);
                    map.put("id", id);
                    map.put("type", "1");
                    videoShouCang(map);
                }
                break;
            case R.id.popu_close:
                //取消
                mPopupWindow.dismiss();
                break;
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
            case R.id.jihuo_zhanghao:
                // Popup action button. With wx_shere 0 it opens the share board. Otherwise status
                // 1 requests a single purchase and status 2 opens the yearly purchase screen.
                // Without a user id it opens registration but, unlike the other redirects, keeps
                // this screen.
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
                    Intent intent1 = new Intent(VideoItem_Activity.this, ZhuCeActivity.class);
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

    /**
     * Sends the like or unlike for the current catalog entry. On success the local iszan flips and
     * zan moves by one, for example zan 5 with iszan 0 becomes 6 with iszan 1. A failure toasts
     * the server message.
     */
    private void submitZan(String add) {
        OkGo.<String>get(Domain.HOST + Domain.ShipinDianZan)
                .params("act", add)
                .params("catalog_id", catalog_id)
                .params("video_id", id)
                .params("user_id", UserInfo.getUserId(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 1) {
                                if (iszan == 0) {
                                    iszan = 1;
                                    image_zan.setImageResource(R.drawable.zan_cur);
                                    zan = zan + 1;
                                    tv_zan_num.setText(String.valueOf(zan));
                                } else {
                                    iszan = 0;
                                    image_zan.setImageResource(R.drawable.zan);
                                    zan = zan - 1;
                                    tv_zan_num.setText(String.valueOf(zan));
                                }
                            } else {
                                ToastUtil.showToast(VideoItem_Activity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks whether the user finished all videos of the course. Result 2 opens DatiActivity and
     * result 3 opens TianXieDataActivity, each with the course id. Any other result shows a toast.
     * A status other than 1 does nothing.
     */
    private void jianceShiFouKanwan() {
        OkGo.<String>get(Domain.HOST + Domain.JianCeShiFouKanwan)
                .params("user_id", UserInfo.getUserId(this))
                .params("video_id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s, 3900, "检测是否看完");
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 1) {
                                if (jsonObject.getInt("result") == 2) {
                                    //答题
                                    Intent intent = new Intent(VideoItem_Activity.this, DatiActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else if (jsonObject.getInt("result") == 3) {
                                    //填写资料
                                    Intent intent = new Intent(VideoItem_Activity.this, TianXieDataActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showToast(VideoItem_Activity.this, "学习完所有的视频课程后，方能参加考试。");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Inner share callback that drives isShere. Start and success set it, so the onResume after
     * the share UI closes does not reload on its own. Success also calls shareIsOk, which reloads
     * when the server accepts. Error and cancel clear it, so the next resume reloads normally.
     */
    private class CustomShareListener implements UMShareListener {
        /**
         * Holds a weak reference to the screen, but the callbacks reach the outer instance
         * directly since this is a non-static inner class.
         */
        private WeakReference<VideoItem_Activity> mActivity;

        private CustomShareListener(VideoItem_Activity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            isShere = true;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            isShare = 1;
            isShere = true;
            shareIsOk();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            isShere = false;
            ToastUtil.showToast(VideoItem_Activity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            isShere = false;
            ToastUtil.showToast(VideoItem_Activity.this, "取消分享");
        }
    }

    private UMShareListener mShareListener;

    /**
     * Builds the share board for the current share fields. Only the WEIXIN_CIRCLE target is
     * listed, and picking it starts a second ShareAction with the chosen platform and the listener
     * above. Must run before mShareAction.open().
     */
    private void setShapre() {
        mShareListener = new CustomShareListener(this);
        UMImage image = null;
        if (mBitmap != null) {
            image = new UMImage(this, mBitmap);
        } else {
            image = new UMImage(this, R.mipmap.tubiao);
        }
        // SCALE compression is applied to the thumbnail, whether it came from the downloaded logo
        // or the bundled icon.
        image.compressStyle = UMImage.CompressStyle.SCALE;
        final UMWeb web = new UMWeb(wx_share_url);
        web.setTitle(wx_share_title);
        web.setDescription(wx_share_desc);
        web.setThumb(image);
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(VideoItem_Activity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener).share();
                    }
                });
    }

    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Creates a new dimmed, focusable popup each time and stores it in mPopupWindow. Posting to
     * go_lookVideo delays showAtLocation until that view is attached, so a popup requested during
     * setup or from a network callback still finds a window to show in.
     */
    private void showPopListView(View popupView) {
        mPopupWindow = new BackgroundDarkPopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
     * Binds the popup's views into fields shared with onClick, so they always refer to the most
     * recent popup. The single-video option is preselected in both branches, and alone == 1 also
     * hides the yearly row. Logged-in users see share text for wx_shere 0 or prices for wx_shere
     * 1, and other wx_shere values keep the layout's defaults. Logged-out users see activation
     * text.
     */
    private void setPopupData(View view_fee) {
        ll_rb_one = (LinearLayout) view_fee.findViewById(R.id.ll_rb_one);
        ll_zhifu = (LinearLayout) view_fee.findViewById(R.id.ll_zhifu);
        ll_rb_one.setOnClickListener(this);
        ll_rb_year = (LinearLayout) view_fee.findViewById(R.id.ll_rb_year);
        ll_rb_year.setOnClickListener(this);
        rb_one = (RadioButton) view_fee.findViewById(R.id.rb_one);
        rb_year = (RadioButton) view_fee.findViewById(R.id.rb_year);
        linearlayout_year = (LinearLayout) view_fee.findViewById(R.id.linearlayout_year);
        popu_close = (ImageView) view_fee.findViewById(R.id.popu_close);
        jihuo_zhanghao = (TextView) view_fee.findViewById(R.id.jihuo_zhanghao);
        tv_content = (TextView) view_fee.findViewById(R.id.tv_content);
        tv_content2 = (TextView) view_fee.findViewById(R.id.tv_content2);
        video_price = (TextView) view_fee.findViewById(R.id.video_price);
        tv_nianfei1 = (TextView) view_fee.findViewById(R.id.tv_nianfei1);
        tv_nianfei2 = (TextView) view_fee.findViewById(R.id.tv_nianfei2);
        relativeLayout = view_fee.findViewById(R.id.relativeLayout);
        popu_imageView = view_fee.findViewById(R.id.imageView);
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
        // Tapping the outer area closes the popup. The empty listener on the inner image consumes
        // its taps so they do not reach the outer area.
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
        if (alone == 1) {
            linearlayout_year.setVisibility(View.INVISIBLE);
            ll_rb_year.setVisibility(View.INVISIBLE);
            status = 1;
            rb_one.setChecked(true);
            rb_year.setChecked(false);
        } else {
            status = 1;
            rb_one.setChecked(true);
            rb_year.setChecked(false);
        }
        if (userId != null && !userId.equals("")) {
            tv_content2.setVisibility(View.GONE);
            if (wx_shere == 0) {
                tv_content.setText("分享后可观看100个免费视频");
                jihuo_zhanghao.setText("立即分享");
            } else if (wx_shere == 1) {
                ll_zhifu.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.GONE);
                //付款选择：单个视频或年费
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

    //评价页
    private void setViewPager() {
        // Passes id, catalog_id and ok_view as arguments, then shows the single comment page.
        // Called only once, because getVideoData checks fragment for null first.
        fragment = new PingJiaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("catalog_id", catalog_id);
        bundle.putInt("ok_view", ok_view);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewpager.setOffscreenPageLimit(1);
    }

    /**
     * Pager adapter over a list it does not copy, so adding to fragments would change what
     * getCount reports.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> listFragment;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> listFragment) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so share callbacks reach CustomShareListener after the
        // share target returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Lets the player handle back first, for example to leave fullscreen. Only when it
        // declines does the screen go back.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player and closes the dialog, popup and share board whenever the screen
        // leaves the foreground. A returning user therefore starts from a stopped player and a
        // reloaded screen.
        JZVideoPlayer.releaseAllVideos();
        promptDialog.dismissImmediately();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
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
        // Clears the static handle only when it still points to this screen, so a newer instance
        // is not cleared by an older one being destroyed.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Back is handled here before onBackPressed: the player may consume it, otherwise the same
     * main-screen fallback as the back button runs. Volume keys adjust the music stream with the
     * system volume UI and are consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: //监控/拦截/屏蔽返回键
                if (JZVideoPlayer.backPress()) {
                    return true;
                }
                //跳转到主页面
                if (MainActivity.mainActivity == null) {
                    Intent mainIntent = new Intent(VideoItem_Activity.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                } else {
                    finish();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
