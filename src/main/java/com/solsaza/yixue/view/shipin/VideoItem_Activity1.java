/*
 * Shows one video course: a details page in a WebView, a chapter catalog, related videos and tags,
 * plus a player and favorite, share, dial and purchase actions. Every onResume reads the course id
 * from the current Intent, loads the page and requests the course data. That callback fills the
 * views. From the price, the share mode wx_shere, the unlock flag ok_view and the login state, it
 * decides whether go_lookVideo opens the list or a fee popup appears. Playback starts only through
 * getVideoUrl, and the click handlers read the flags left by the last completed load.
 */
package com.solsaza.yixue.view.shipin;

import android.app.Activity;
import android.app.Dialog;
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
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.solsaza.yixue.adapter.shipin.VideoMuluAdapter;
import com.solsaza.yixue.adapter.shipin.video_guan_li.VideoXiangGuangAdapter;
import com.solsaza.yixue.adapter.shouye.ActivityLabelAdapter;
import com.solsaza.yixue.bean.video.VideoDataBean;
import com.solsaza.yixue.bean.zhifu.VideoBuyBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.Encrypting;
import com.solsaza.yixue.utils.IsInstallUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.MyJZVideoPlayer;
import com.solsaza.yixue.utils.NetworkUtil;
import com.solsaza.yixue.utils.SpaceItemDecoration;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

/**
 * 视频页面
 */
public class VideoItem_Activity1 extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Set in onCreate to the newest instance. onDestroy clears it only when it still points to
     * this one, so destroying an older page does not wipe a newer page's reference.
     */
    public static VideoItem_Activity1 instance;
    private RecyclerView video_mulu_recycler;
    private TextView boFangNum;
    private ImageView imgShouCang;
    private RadioGroup video_rg;
    private AppBarLayout appBarLayout;
    private View view_details, view_cacalog, view_xiangguan;
    private RecyclerView video_xiangguan_recycler;
    private WebView webview;
    /**
     * Customer-service number copied from the course data. It stays empty when the response has
     * none, and the ke_fu button then only shows a toast instead of opening the dialer.
     */
    private String phoneNumber = "";
    private TextView videoTitie;
    private TextView videoAddTime, go_lookVideo;
    private TextView viderTeacher;
    private TextView videoPrice, video_money, go_home;
    private RadioButton video_details, video_cacalog, video_xiangguan;
    private ImageView iv_doing_share, img_back;
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    private ImageView ke_fu;
    /**
     * Current course id. getBundle sets it from the Intent extras, and picking a related video
     * replaces it. The web page URL, favorite, purchase, share report and the login and
     * registration extras all use it.
     */
    private String id;
    /**
     * Purchase choice in the fee popup: 1 buys the single video, 2 opens the annual plan. It is
     * reset to 1 on every onResume and every onStartVideo, so each newly shown popup starts from
     * the single-video choice.
     */
    private int status = 1;
    private RecyclerView tag_recycler;
    /**
     * Fee popup, which shows either a price or a share or activation prompt. Each showPopListView
     * call builds a new window and overwrites this reference.
     */
    private BackgroundDarkPopupWindow mPopupWindow;
    /**
     * Promotional popup built by showShuang11. getVideoData may dismiss it, and so does a
     * successful share.
     */
    private BackgroundDarkPopupWindow mPopupWindow1;
    private List<String> labelList = new ArrayList<>();
    /**
     * Mirrors the server's favorite state. It is set from user_collect on load and flipped locally
     * after each successful favorite request; the icon follows it: keep when true, shoucang when
     * false.
     */
    private boolean isShouCang = false;
    /**
     * onResume reads this flag before reloading the Intent's course. getVideoData and a successful
     * share set it to true, and shareIsOk reloads the data only when it is false.
     */
    private boolean isShere = true;
    /**
     * Related videos from the last load. The selection callback marks the tapped entry by matching
     * getVideo_id.
     */
    private List<VideoDataBean.ResultBean.XgVideoListBean> xgVideoList = new ArrayList<>();
    /**
     * Catalog entries of the current course. Index 0 is pre-selected and is the entry onStartVideo
     * plays; the catalog selection callback matches entries by getId.
     */
    private List<VideoDataBean.ResultBean.VideoLogListBean> videoLogList = new ArrayList<>();
    //视频播放界面
    private MyJZVideoPlayer jZVideoPlayer;
    private LinearLayout ll_zhifu, ll_rb_one, ll_rb_year;
    private RadioButton rb_one, rb_year;
    private ImageView popu_close, popu_imageView;
    private TextView jihuo_zhanghao;
    private TextView tv_content, tv_content2, video_price, tv_nianfei1, tv_nianfei2;
    /**
     * Share card fields and the two price strings shown in the fee popup. All are copied from the
     * last successful getVideoData response.
     */
    private String wx_share_title, wx_share_desc, wx_share_url, wx_share_logo, danjia_price, nianfei_price;
    private VideoMuluAdapter adapter;
    /**
     * userId is read again from UserInfo on every onResume. Throughout this class, a null or empty
     * value means the user is not logged in.
     */
    private String tagBiaoqian, userId, videoUrl;
    /**
     * isFree picks the go_lookVideo action: open VideoActivity, or run the gated start. is11 is
     * true once the promotional popup has been shown, and it keeps getVideoData from showing the
     * fee popup until it is cleared.
     */
    private boolean isFree, is11 = false;
    private PromptDialog promptDialog;
    /**
     * Share thumbnail, loaded asynchronously by Glide. It stays null until the load completes, and
     * setShapre then falls back to the app icon.
     */
    private Bitmap mBitmap;
    private RelativeLayout relativeLayout;
    /**
     * Both values are copied from the response. onStartVideo and the catalog callback fetch a
     * stream only when wx_shere is not 0 and ok_view is not 0; setPopupData uses wx_shere to
     * choose between the share text and the payment text.
     */
    private int ok_view, wx_shere;
    /**
     * A successful share sets this to 1, and opening the free list from go_lookVideo sets it back
     * to 0. showShuang11 shows the promotion only while it is 0.
     */
    private int isShare = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.video_layout);
        this.bringToFront();
        // Sets retries on the shared OkGo instance to zero. Every later request made through that
        // instance, not only this page's, then fails on the first error.
        OkGo.getInstance().setRetryCount(0);
        // Created before any request is sent, because each request callback's onFinish dismisses
        // it.
        promptDialog = new PromptDialog(this);
        instance =this;
        // initView must run before initEven, which attaches listeners to the views that initView
        // looks up.
        initView();
        initEven();
    }

    /**
     * Shows the promotional popup only inside a hard-coded month-and-day window, and only while no
     * share has succeeded (isShare == 0). It is called from every onResume, so the popup can
     * reappear on each return to the page. showPopListView1 sets is11, which keeps the fee popup
     * in getVideoData hidden.
     */
    private void showShuang11() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to compare with ordinary month numbers:
        // January gives 0 + 1 = 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (year == 2019 && month == 11 && isShare == 0 && day <= 13) {
            View view = LayoutInflater.from(VideoItem_Activity1.this).inflate(R.layout.video_poppupwindow_1111, null);
            setPopupData1(view);
            showPopListView1(view);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before getBundle, so is11 is already set when the asynchronous data callback
        // decides whether to show the fee popup.
        showShuang11();
        // Any earlier choice of the annual option in a fee popup is discarded on return to the
        // page.
        status = 1;
        if (isShere) {
            // getBundle sets id synchronously before setMyWebView builds the page URL from it. In
            // the reverse order the page would load for the previous id, or for "null" on the
            // first entry.
            getBundle();
            setMyWebView();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in the next onResume would still return the first Intent,
        // so a reused page would reload the old course.
        setIntent(intent);
    }

    /**
     * Reads the course id from the current Intent and requests the course data with it and the
     * freshly read user id.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        Map<String, String> map1 = new HashMap<>();
        // Read again on every resume, so a login completed in LoginActivity or ZhuCeActivity takes
        // effect on return.
        userId = UserInfo.getUserId(this);
        map1.put("user_id", userId);
        if (bundle != null) {
            id = bundle.getString("id");
            Log.d("hao", "id:" + id);
            map1.put("id", id);
            getVideoData(map1);
        } else {
            ToastUtil.showToast(VideoItem_Activity1.this, "数据错误");
        }
    }

    /**
     * 视频收藏接口
     *
     * @param map
     */
    private void videoShouCang(Map<String, String> map) {
        // Every request in this class passes its map through MapCanshuUtil.putData first, except
        // shareIsOk, which builds and signs its own parameters.
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.ShouCang)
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
                            JSONObject object = new JSONObject(response.body().toString());
                            if (object.getInt("status") == 1) {//成功1，失败0
                                if (isShouCang) {
                                    isShouCang = false;
                                    imgShouCang.setImageResource(R.drawable.shoucang);
                                } else {
                                    isShouCang = true;
                                    imgShouCang.setImageResource(R.drawable.keep);
                                }
                                // The server's msg is shown for both outcomes; only the icon and
                                // flag depend on the status.
                                ToastUtil.showToast(VideoItem_Activity1.this, object.getString("msg"));

                            } else {
                                ToastUtil.showToast(VideoItem_Activity1.this, object.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after either success or error, so the prompt closes
                        // in both cases.
                        promptDialog.dismissImmediately();
                    }
                });

    }


    /**
     * 视频播放数据接口
     *
     * @param map
     */
    private void getVideoData(Map<String, String> map) {
        isShere = true;
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.VideoData)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "视频详情");
                        // The Gson parse is not inside a try block, so a body that is not valid
                        // JSON throws out of onSuccess.
                        VideoDataBean bean = new Gson().fromJson(response.body().toString(), VideoDataBean.class);
                        SharedPreferences sp = getSharedPreferences("user_info", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        if (bean.getStatus() == 1) {
                            wx_share_logo = bean.getResult().getWx_share_logo();
                            // Loads the share logo into mBitmap in the background. The rest of the
                            // callback does not wait, so a share started before the load finishes
                            // uses the fallback icon.
                            Glide.with(VideoItem_Activity1.this)
                                    .asBitmap()
                                    .load(wx_share_logo)
                                    .apply(new RequestOptions().centerCrop())
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            mBitmap = resource;
                                        }
                                    });
                            wx_share_title = bean.getResult().getWx_share_title();
                            wx_share_desc = bean.getResult().getWx_share_desc();
                            wx_share_url = bean.getResult().getWx_share_url();
                            // These are copied before any popup is built, because setPopupData,
                            // called later in this callback, reads wx_shere and both prices.
                            wx_shere = bean.getResult().getWx_share();
                            danjia_price = bean.getResult().getPrice();
                            nianfei_price = bean.getResult().getVideo_annual_free();
                            ok_view = bean.getResult().getOk_view();//0是没有看过   1是看过
                            // A missing or empty number keeps the previous value rather than
                            // clearing it.
                            if (bean.getResult().getTelphone() != null && !bean.getResult().getTelphone().equals("")) {
                                phoneNumber = "" + bean.getResult().getTelphone();
                            }
                            videoTitie.setText(bean.getResult().getVideo_name());
                            // add_time is in seconds. Multiplying by the long literal 1000L turns
                            // it into the milliseconds Date expects and does the math in long
                            // arithmetic; for example, 86400 becomes 86400000.
                            Date date = new Date(bean.getResult().getAdd_time() * 1000L);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String addTime = sdf.format(date);
                            videoAddTime.setText("发布时间:" + addTime);
                            if (bean.getResult().getAuthor() != null && !bean.getResult().getAuthor().equals("")) {
                                viderTeacher.setText(bean.getResult().getAuthor());
                            } else {
                                viderTeacher.setVisibility(View.GONE);
                            }
                            boFangNum.setText("播放 :" + bean.getResult().getClick() + "次");
                            jZVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            jZVideoPlayer.thumbImageView.setAdjustViewBounds(true);
                            Glide.with(VideoItem_Activity1.this)
                                    .load(bean.getResult().getThumb())
                                    .apply(new RequestOptions().placeholder(R.drawable.jshg_mrt))
                                    .into(jZVideoPlayer.thumbImageView);
                            // user_collect 1 gives the keep icon and isShouCang true; any other
                            // value gives shoucang.
                            if (bean.getResult().getUser_collect() == 1) {
                                isShouCang = true;
                                imgShouCang.setImageResource(R.drawable.keep);
                            } else {
                                isShouCang = false;
                                imgShouCang.setImageResource(R.drawable.shoucang);
                            }
                            // Only null, an empty string or the exact text "0.00" count as free.
                            // Any other string, such as "0" or "9.90", takes the paid branch.
                            if (danjia_price != null && !danjia_price.equals("") && !danjia_price.equals("0.00")) {  //收费
                                // Stores the server's ok_view in user_info. The free branch and
                                // the empty-catalog case below write the same key.
                                editor.putInt("ok_view", bean.getResult().getOk_view());
                                editor.commit();
                                // In share mode 0 this branch ignores ok_view and leaves isFree
                                // false. For a logged-in user, a promotional popup opened by
                                // onResume is closed and is11 is cleared, so the fee popup can
                                // show.
                                if (wx_shere == 0) {  //同步分享
                                    isFree = false;
                                    go_lookVideo.setText("我要观看");
                                    if (!TextUtils.isEmpty(userId)) {
                                        if (mPopupWindow1 != null) {
                                            mPopupWindow1.dismiss();
                                            is11 = false;
                                        }
                                    }
                                    // For a logged-out user is11 keeps the value set by
                                    // showPopListView1, so the fee popup is skipped while the
                                    // promotion is up.
                                    if (!is11) {
                                        View view = LayoutInflater.from(VideoItem_Activity1.this).inflate(R.layout.video_poppupwindow_fee, null);
                                        setPopupData(view);
                                        showPopListView(view);
                                    }
                                } else if (!is11 && ok_view == 0 && wx_shere == 1) {//不同步
                                    isFree = false;
                                    go_lookVideo.setText("我要观看");
                                    View view = LayoutInflater.from(VideoItem_Activity1.this).inflate(R.layout.video_poppupwindow_fee, null);
                                    setPopupData(view);
                                    showPopListView(view);
                                } else if (ok_view == 1) {
                                    isFree = true;
                                    go_lookVideo.setText("更多视频");
                                }
                                videoPrice.setText("¥" + danjia_price);
                                video_money.setText("¥" + danjia_price);
                            } else {
                                isFree =true;
                                // Logged out: the popup appears only after the promotion's cut-off
                                // day within the same hard-coded month, and only if the promotion
                                // has not been shown.
                                if (TextUtils.isEmpty(userId)) {
                                    Calendar calendar = Calendar.getInstance();
                                    int year = calendar.get(Calendar.YEAR);
                                    int month = calendar.get(Calendar.MONTH) + 1;
                                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                                    if (year == 2019 && month == 11 && day > 13) {
                                        if (!is11) {
                                            View view = LayoutInflater.from(VideoItem_Activity1.this).inflate(R.layout.video_poppupwindow_fee, null);
                                            setPopupData(view);
                                            showPopListView(view);
                                        }
                                    }
                                } else if (!TextUtils.isEmpty(userId)) {
                                    // Logged in with share mode 0: the promotion is closed and the
                                    // share prompt is shown without checking is11.
                                    if (wx_shere == 0) {
                                        if (mPopupWindow1 != null) {
                                            mPopupWindow1.dismiss();
                                        }
                                        View view = LayoutInflater.from(VideoItem_Activity1.this).inflate(R.layout.video_poppupwindow_fee, null);
                                        setPopupData(view);
                                        showPopListView(view);
                                    } else {
                                        // Any other share mode stores 1 under ok_view in
                                        // user_info. The in-memory ok_view field is not changed
                                        // here.
                                        if (userId != null && !userId.equals("")) {
                                            editor.putInt("ok_view", 1);
                                            editor.commit();
                                        }
                                    }
                                }
                                videoPrice.setText("免费");
                                video_money.setText("免费");
                                go_lookVideo.setText("更多视频");
                            }
                            // A null tag hides the tag row. Tags are split on single spaces, so "a
                            // b" gives ["a", "b"], and a double space yields an empty tag between
                            // its neighbours.
                            tagBiaoqian = bean.getResult().getTag();
                            if (tagBiaoqian != null) {
                                tag_recycler.setVisibility(View.VISIBLE);
                                // Arrays.asList returns a fixed-size list backed by the split
                                // array, so adding to or removing from labelList later would
                                // throw.
                                labelList = Arrays.asList(tagBiaoqian.split(" "));
                                ActivityLabelAdapter videoLabelAdapter = new ActivityLabelAdapter(VideoItem_Activity1.this, labelList);
                                tag_recycler.setAdapter(videoLabelAdapter);
                            } else {
                                tag_recycler.setVisibility(View.GONE);
                            }
                            videoLogList = bean.getResult().getVideo_log_list();
                            if (videoLogList != null && videoLogList.size() > 0) {
                                // Index 0 is marked selected before the adapter is built, and the
                                // adapter also receives 0 as its start index.
                                videoLogList.get(0).setSelect(true);
                                adapter = new VideoMuluAdapter(VideoItem_Activity1.this, videoLogList, 0);
                                video_mulu_recycler.setAdapter(adapter);
                                // Tapping a catalog entry stops every player and selects only the
                                // entry whose getId equals outId. It then fetches that entry's
                                // stream when logged in with wx_shere not 0 and ok_view not 0;
                                // otherwise it shows the fee popup. Expanding the app bar brings
                                // the player back into view.
                                adapter.selectItem(new VideoMuluAdapter.OnSelectItem() {
                                    @Override
                                    public void onSel(int outId) {
                                        appBarLayout.setExpanded(true);
                                        JZVideoPlayer.releaseAllVideos();
                                        // A linear scan over the list: with unique ids exactly one
                                        // entry stays selected, and none does if outId matches
                                        // nothing.
                                        for (int i = 0; i < videoLogList.size(); i++) {
                                            if (videoLogList.get(i).getId() == outId) {
                                                videoLogList.get(i).setSelect(true);
                                            } else {
                                                videoLogList.get(i).setSelect(false);
                                            }
                                        }
                                        // Refreshes the whole list so the previous selection's
                                        // highlight is cleared as well.
                                        adapter.notifyDataSetChanged();
                                        Map<String, String> map = new HashMap<>();
                                        map.put("user_id", userId);
                                        map.put("id", outId + "");
                                        // userId and the mode flags are read when the tap happens,
                                        // not when the list was built, so a reload in between
                                        // changes the outcome.
                                        if (userId != null && !TextUtils.isEmpty(userId) && !userId.equals("")) {
                                            if (wx_shere != 0) {
                                                if (ok_view != 0) {
                                                    getVideoUrl(map);
                                                } else {
                                                    View view = LayoutInflater.from(VideoItem_Activity1.this).inflate(R.layout.video_poppupwindow_fee, null);
                                                    setPopupData(view);
                                                    showPopListView(view);
                                                }
                                            } else {
                                                View view = LayoutInflater.from(VideoItem_Activity1.this).inflate(R.layout.video_poppupwindow_fee, null);
                                                setPopupData(view);
                                                showPopListView(view);
                                            }
                                        } else {
                                            View view = LayoutInflater.from(VideoItem_Activity1.this).inflate(R.layout.video_poppupwindow_fee, null);
                                            setPopupData(view);
                                            showPopListView(view);
                                        }


                                    }
                                });
                            } else {
                                // A null or empty catalog stores 0 under ok_view in user_info,
                                // overwriting whatever the paid branch above wrote in this same
                                // callback.
                                editor.putInt("ok_view", 0);
                                editor.commit();
                            }

                            // A null or empty related list leaves the previously set adapter in
                            // place.
                            xgVideoList = bean.getResult().getXg_video_list();
                            if (xgVideoList != null && xgVideoList.size() > 0) {
                                VideoXiangGuangAdapter adapter1 = new VideoXiangGuangAdapter(VideoItem_Activity1.this, xgVideoList);
                                video_xiangguan_recycler.setAdapter(adapter1);
                                // Picking a related video makes it the current course: id and the
                                // Intent extra are updated, then the whole course data is
                                // reloaded. The web page is not reloaded here; it follows on the
                                // next onResume.
                                adapter1.selectItem(new VideoXiangGuangAdapter.OnSelectItem() {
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
                                        adapter1.notifyDataSetChanged();
                                        Map<String, String> map = new HashMap<>();
                                        map.put("user_id", userId);
                                        map.put("id", outId + "");
                                        id = outId + "";
                                        getIntent().putExtra("id", id); // onResume reloads the intent's course

                                        // The reload replaces xgVideoList with a new list, so the
                                        // selection flags set just above last only until the new
                                        // response arrives.
                                        getVideoData(map);

                                    }
                                });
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
     * 视频播放地址接口
     *
     * @param map
     */
    private void getVideoUrl(Map<String, String> map) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.GetVideoUrl)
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
                            if (object.getInt("status") == 1) {
                                int type = NetworkUtil.getNetworkType(VideoItem_Activity1.this);
                                // getString throws JSONException when result is missing. The catch
                                // below handles it and only logs it.
                                videoUrl = object.getString("result");
                                if (TextUtils.isEmpty(videoUrl)) {
                                    ToastUtil.showToast(VideoItem_Activity1.this, "视频路径不存在");
                                } else {
                                    // The source is set before the dialog appears, so the OK
                                    // button only has to call startVideo.
                                    jZVideoPlayer.setUp(videoUrl, 0, "");
                                    // Type 1 is the only value that skips the confirmation; the
                                    // dialog text treats every other value as a non-Wi-Fi network.
                                    if (type != 1) {
                                        CustomDialogFragment customDialogFragment2 = CustomDialogFragment.create(getSupportFragmentManager())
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
                                                    public void onClick(View view) {
                                                        // Cancel only closes the dialog. The source stays
                                                        // set up, so a later tap on the start button can
                                                        // still play it.
                                                        CustomDialogFragment.dismissDialogFragment();
                                                    }
                                                })
                                                .setOkListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        CustomDialogFragment.dismissDialogFragment();
                                                        jZVideoPlayer.startVideo();
                                                    }
                                                });
                                        customDialogFragment2.show();
                                        // The dialog may not exist yet right after show, so the
                                        // non-cancelable flags are applied only when getDialog
                                        // returns one.
                                        Dialog dialog = customDialogFragment2.getDialog();
                                        if (dialog != null) {
                                            dialog.setCancelable(false);
                                            dialog.setCanceledOnTouchOutside(false);
                                        }
                                    } else {
                                        jZVideoPlayer.startVideo();
                                    }
                                }
                            } else {
                                // On a non-1 status the server message is shown and the player
                                // keeps its previous source.
                                ToastUtil.showToast(VideoItem_Activity1.this, object.getString("msg"));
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
     * 购买视频接口
     *
     * @param map
     */
    private void buyVideos(Map<String, String> map) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.BuyVideo)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "购买视频");
                        // Gson parse errors are not caught here, unlike the JSONObject parsing in
                        // the favorite and URL callbacks.
                        VideoBuyBean bean = new Gson().fromJson(response.body().toString(), VideoBuyBean.class);
                        if (bean.getStatus() == 1) {
                            Intent intent = new Intent(VideoItem_Activity1.this, ZhifuActivity.class);
                            Bundle bundle = new Bundle();
                            // The current course id, not a value from the purchase response, is
                            // passed as order_id.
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

    //视频分享完成调用接口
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
                            if (object.getInt("status") == 1) {
                                ToastUtil.showToast(VideoItem_Activity1.this, object.getString("msg"));
                                if (!isShere) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("user_id", userId);
                                    map.put("id", id);
                                    getVideoData(map);
                                }
                            } else {
                                ToastUtil.showToast(VideoItem_Activity1.this, object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Wires the page's click and tab listeners once, after initView has found the views.
     */
    private void initEven() {
        video_rg.setOnCheckedChangeListener(this);
        // setChecked runs after the group listener is attached, so onCheckedChanged can apply the
        // details tab's visibility and colors. In the other order the listener would miss this
        // change.
        video_details.setChecked(true);
        go_lookVideo.setOnClickListener(this);
        ke_fu.setOnClickListener(this);
        go_home.setOnClickListener(this);
        imgShouCang.setOnClickListener(this);
        img_back.setOnClickListener(this);
        iv_doing_share.setOnClickListener(this);
    }

    /**
     * Looks up the views, sets up the list layouts and prepares the player. It runs once, from
     * onCreate.
     */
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
        webview = findViewById(R.id.webView);
        video_mulu_recycler = findViewById(R.id.video_mulu_recycler);
        video_xiangguan_recycler = findViewById(R.id.video_xiangguan_recycler);
        tag_recycler = findViewById(R.id.tag_recycler);
        video_rg = findViewById(R.id.video_rg);
        video_details = findViewById(R.id.video_details);
        video_cacalog = findViewById(R.id.video_cacalog);
        video_xiangguan = findViewById(R.id.video_xiangguan);
        view_details = findViewById(R.id.view_details);
        view_cacalog = findViewById(R.id.view_cacalog);
        view_xiangguan = findViewById(R.id.view_xiangguan);
        // The catalog and related lists are vertical with dividers. The tag row is horizontal,
        // with SpaceItemDecoration(10) between chips.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        video_mulu_recycler.setLayoutManager(mLinearLayoutManager);
        video_mulu_recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        LinearLayoutManager mLinearLayoutManager2 = new LinearLayoutManager(this);
        mLinearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        video_xiangguan_recycler.setLayoutManager(mLinearLayoutManager2);
        video_xiangguan_recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        LinearLayoutManager mLinearLayoutManager3 = new LinearLayoutManager(this);
        mLinearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        tag_recycler.setLayoutManager(mLinearLayoutManager3);
        tag_recycler.addItemDecoration(new SpaceItemDecoration(10));
        //初始化视频管理器界面数据
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        jZVideoPlayer = findViewById(R.id.jZVideoPlayer);
        jZVideoPlayer.clearFloatScreen();
        // The player starts with an empty source; only getVideoUrl sets a real address.
        jZVideoPlayer.setUp("", 0, "");
        // Replaces the player's own start-button handling. With no current data source entry it
        // only shows a toast. Otherwise it branches on currentState: state 0 goes through
        // onStartVideo before the event is reported, 3 pauses, 5 resumes and 6 calls startVideo
        // again. Any other state does nothing.
        jZVideoPlayer.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jZVideoPlayer.dataSourceObjects != null && JZUtils.getCurrentFromDataSource(jZVideoPlayer.dataSourceObjects, jZVideoPlayer.currentUrlMapIndex) != null) {
                    if (jZVideoPlayer.currentState == 0) {//原始状态，即 还没开始播放
                        // State 0 does not start playback here; playback begins only when
                        // getVideoUrl succeeds.
                        onStartVideo();
                        jZVideoPlayer.onEvent(0);
                    } else if (jZVideoPlayer.currentState == 3) {  //正在播放
                        jZVideoPlayer.onEvent(3);
                        JZMediaManager.pause();
                        jZVideoPlayer.onStatePause();
                    } else if (jZVideoPlayer.currentState == 5) {//暂停状态
                        jZVideoPlayer.onEvent(4);
                        JZMediaManager.start();
                        jZVideoPlayer.onStatePlaying();
                    } else if (jZVideoPlayer.currentState == 6) {
                        jZVideoPlayer.onEvent(2);
                        jZVideoPlayer.startVideo();
                    }
                } else {
                    Toast.makeText(VideoItem_Activity1.this, getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // An empty listener replaces any listener the player set on the thumbnail, so tapping the
        // thumbnail does nothing.
        jZVideoPlayer.thumbImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        appBarLayout = findViewById(R.id.appBarLayout);
    }

    /**
     * Access check shared by the start button and go_lookVideo. Only a logged-in user with
     * wx_shere not 0 and ok_view not 0 gets a stream; every other case shows the fee popup. An
     * empty or missing catalog shows a toast instead of a stream.
     */
    private void onStartVideo() {
        // Resets the purchase choice so the popup shown below starts from the single-video option.
        status = 1;
        if (userId != null && !TextUtils.isEmpty(userId) && !userId.equals("")) {//已登录
            if (wx_shere != 0) {//不同步分享
                if (ok_view != 0) {//看过
                    if (videoLogList != null && videoLogList.size() > 0) {
                        Map<String, String> map = new HashMap<>();
                        map.put("user_id", userId);
                        // The stream is requested with the first catalog entry's id, not the
                        // course id held in id, whichever entry is currently selected.
                        map.put("id", videoLogList.get(0).getId() + "");
                        getVideoUrl(map);
                    } else {
                        ToastUtil.showToast(VideoItem_Activity1.this, "敬请期待");
                    }
                } else { //未看过
                    View view = LayoutInflater.from(VideoItem_Activity1.this).inflate(R.layout.video_poppupwindow_fee, null);
                    setPopupData(view);
                    showPopListView(view);
                }
            } else {
                View view = LayoutInflater.from(VideoItem_Activity1.this).inflate(R.layout.video_poppupwindow_fee, null);
                setPopupData(view);
                showPopListView(view);
            }
        } else { //未登录
            View view = LayoutInflater.from(VideoItem_Activity1.this).inflate(R.layout.video_poppupwindow_fee, null);
            setPopupData(view);
            showPopListView(view);
        }

    }

    /**
     * Builds and shows the promotional popup. The dim color #a0000000 is ARGB: black with alpha
     * 0xa0, which is 160 of 255, about 63 percent. is11 is set immediately, before the posted show
     * runs.
     */
    private void showPopListView1(View view) {
        mPopupWindow1 = new BackgroundDarkPopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow1.setFocusable(true);
        mPopupWindow1.setDarkStyle(-1);
        mPopupWindow1.setDarkColor(Color.parseColor("#a0000000"));
        mPopupWindow1.resetDarkPosition();
        mPopupWindow1.darkFillScreen();
        is11=true;
        // showAtLocation is posted to go_lookVideo's queue so it runs after that view is attached
        // and has a window token. Called directly during onResume, it could run before the window
        // exists.
        findViewById(R.id.go_lookVideo).post(new Runnable() {
            @Override
            public void run() {
                mPopupWindow1.showAtLocation(go_lookVideo, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * Wires the promotional popup. Tapping the image opens the annual plan for a logged-in user;
     * otherwise it opens registration with the course id and type 1. Both paths, and the close
     * button, dismiss the popup.
     */
    private void setPopupData1(View view) {
        ImageView image11 = view.findViewById(R.id.imageView);
        ImageView imageClode = view.findViewById(R.id.popu_close);
        image11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the cached userId field, which is read again on each onResume.
                if (userId != null && !userId.equals("")) {
                    Intent intent = new Intent(VideoItem_Activity1.this, BuyYearFreeActivity.class);
                    startActivity(intent);
                    mPopupWindow1.dismiss();
                } else {
                    Intent intent = new Intent(VideoItem_Activity1.this, ZhuCeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    mPopupWindow1.dismiss();
                }

            }
        });
        imageClode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow1.dismiss();
            }
        });

    }

    /**
     * Configures the details WebView and loads the course page. It is called on every resume, so
     * the page reloads each time the activity returns to the foreground.
     */
    private void setMyWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //缩放操作
        webSettings.setSupportZoom(true); // 支持缩放，是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件

        //其他细节操作
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // Every link loads inside this WebView, because the method calls loadUrl itself and
        // returns true, so navigation never passes to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The course id is appended as is; a null id becomes the text "null".
        webview.loadUrl(Domain.HOST + Domain.VideoWeb + id);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        switch (i) {
            case R.id.video_details:
                view_details.setVisibility(View.VISIBLE);
                view_cacalog.setVisibility(View.INVISIBLE);
                view_xiangguan.setVisibility(View.INVISIBLE);
                video_details.setTextColor(getResources().getColor(R.color.titleColor));
                video_cacalog.setTextColor(getResources().getColor(R.color.hei));
                video_xiangguan.setTextColor(getResources().getColor(R.color.hei));
                webview.setVisibility(View.VISIBLE);
                video_mulu_recycler.setVisibility(View.GONE);
                video_xiangguan_recycler.setVisibility(View.GONE);
                break;
            case R.id.video_cacalog:
                view_details.setVisibility(View.INVISIBLE);
                view_xiangguan.setVisibility(View.INVISIBLE);
                view_cacalog.setVisibility(View.VISIBLE);
                video_details.setTextColor(getResources().getColor(R.color.hei));
                video_xiangguan.setTextColor(getResources().getColor(R.color.hei));
                video_cacalog.setTextColor(getResources().getColor(R.color.titleColor));
                webview.setVisibility(View.GONE);
                video_xiangguan_recycler.setVisibility(View.GONE);
                video_mulu_recycler.setVisibility(View.VISIBLE);
                break;
            case R.id.video_xiangguan:
                view_details.setVisibility(View.INVISIBLE);
                view_cacalog.setVisibility(View.INVISIBLE);
                view_xiangguan.setVisibility(View.VISIBLE);
                video_details.setTextColor(getResources().getColor(R.color.hei));
                video_cacalog.setTextColor(getResources().getColor(R.color.hei));
                video_xiangguan.setTextColor(getResources().getColor(R.color.titleColor));
                webview.setVisibility(View.GONE);
                video_mulu_recycler.setVisibility(View.GONE);
                video_xiangguan_recycler.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ke_fu:
                // Without a number from the course data, the button only shows a toast and the
                // dialer is not opened.
                if (phoneNumber != null && !phoneNumber.equals("")) {
                    callPhone(phoneNumber);
                } else {
                    ToastUtil.showToast(this, "敬请期待");
                }

                break;
            case R.id.go_home: {
                // If MainActivity is already in the task, CLEAR_TOP brings it back and finishes
                // the activities above it, this page included.
                Intent intent = new Intent(VideoItem_Activity1.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
            case R.id.iv_doing_share:
                // Reads the login state from UserInfo on each tap instead of using the cached
                // userId field.
                if (UserInfo.getUserId(VideoItem_Activity1.this) == null || UserInfo.getUserId(VideoItem_Activity1.this).equals("")) {
                    // Not logged in: a non-cancelable confirmation whose OK button opens
                    // LoginActivity with the course id and type 1.
                    CustomDialogFragment customDialogFragment2 = CustomDialogFragment.create(getSupportFragmentManager())
                            .setTitle("是否去登录?")
                            .setCancelContent("取消")
                            .setCancelColor(Color.BLACK)
                            .setOkColor(Color.BLACK)
                            .setDimAmount(0.2f)
                            .setTag("dialog2")
                            .setCancelOutside(false)
                            .setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    CustomDialogFragment.dismissDialogFragment();
                                }
                            })
                            .setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(VideoItem_Activity1.this, LoginActivity.class);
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
                } else {
                    // Sharing needs the app with package com.tencent.mm installed. The share
                    // action is rebuilt on every tap, so it uses the latest share fields and
                    // mBitmap.
                    boolean b = IsInstallUtil.checkApkExist(this, "com.tencent.mm");
                    if (b) {
                        setShapre();
                        mShareAction.open();
                    } else {
                        ToastUtil.showToast(VideoItem_Activity1.this, "没有安装微信!");
                    }
                }
                break;
            case R.id.imgShouCang:
                // Favorite uses the cached userId and sends type "1" with the course id.
                if (userId != null && !userId.equals("")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", userId);
                    map.put("id", id);
                    map.put("type", "1");
                    videoShouCang(map);
                } else {
                    // Same login prompt as the share button, leading to LoginActivity with the
                    // course id and type 1.
                    CustomDialogFragment customDialogFragment2 = CustomDialogFragment.create(getSupportFragmentManager())
                            .setTitle("是否去登录?")
                            .setCancelContent("取消")
                            .setCancelColor(Color.BLACK)
                            .setOkColor(Color.BLACK)
                            .setDimAmount(0.2f)
                            .setTag("dialog2")
                            .setCancelOutside(false)
                            .setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    CustomDialogFragment.dismissDialogFragment();
                                }
                            })
                            .setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(VideoItem_Activity1.this, LoginActivity.class);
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
                // isFree comes from the last data load. When true, the button opens VideoActivity
                // with type 3 and resets isShare, so the promotion can show again. Otherwise it
                // runs the same access check as the player's start button.
                if (isFree) {
                    isShare = 0;
                    Intent intent2 = new Intent(VideoItem_Activity1.this, VideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                } else {
                    onStartVideo();
                }
                break;
            case R.id.popu_close:
                mPopupWindow.dismiss();
                break;
            // The two rows work as a radio pair by hand: status records the choice for
            // jihuo_zhanghao, and the other button is unchecked explicitly.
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
            // Main popup action. Logged in with wx_shere 0, it shares. Logged in otherwise, status
            // 1 buys the single video and status 2 opens the annual plan; any other status does
            // nothing and leaves the popup open. Logged out, it opens registration with the course
            // id and type 1.
            case R.id.jihuo_zhanghao:
                if (userId != null && !userId.equals("")) {
                    if (wx_shere == 0) { //分享跳弹出微信
                        boolean b = IsInstallUtil.checkApkExist(this, "com.tencent.mm");
                        if (b) {
                            setShapre();
                            // The popup closes only after the share board opens; if the app is
                            // missing, the popup stays up behind the toast.
                            mShareAction.open();
                            mPopupWindow.dismiss();
                        } else {
                            ToastUtil.showToast(VideoItem_Activity1.this, "没有安装微信");
                        }
                    } else { //支付跳支付页面
                        if (status == 1) {  //单片购买
                            Map<String, String> map = new HashMap<>();
                            map.put("user_id", userId);
                            map.put("id", id);
                            // The popup closes at once while the purchase request is still
                            // running; the payment page opens from that request's callback.
                            buyVideos(map);
                            mPopupWindow.dismiss();
                        } else if (status == 2) {  //开通年费包月
                            Intent intent = new Intent(VideoItem_Activity1.this, BuyYearFreeActivity.class);
                            startActivity(intent);
                            mPopupWindow.dismiss();
                        }
                    }
                } else {
                    Intent intent = new Intent(VideoItem_Activity1.this, ZhuCeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the share action for the current course and must run before mShareAction.open(). The
     * board lists only WEIXIN_CIRCLE. Picking it sends a new ShareAction that carries the web
     * card, with mShareListener as the callback.
     */
    private void setShapre() {
        mShareListener = new CustomShareListener(this);
        UMImage image;
        // Falls back to the app icon while the logo download is still running or has not produced
        // a bitmap.
        if (mBitmap != null) {
            image = new UMImage(this, mBitmap);
        } else {
            image = new UMImage(this, R.mipmap.tubiao);
        }
        image.compressStyle = UMImage.CompressStyle.SCALE;
        UMWeb web = new UMWeb(wx_share_url);
        web.setTitle(wx_share_title);
        web.setDescription(wx_share_desc);
        web.setThumb(image);
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // web is captured when the board is built, while mShareListener is read from the
                // field when the platform is picked.
                new ShareAction(VideoItem_Activity1.this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
            }
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so the user still confirms the
     * call and no call permission is needed.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 点击显示 PopWindow
     *
     * @param view
     */
    private void showPopListView(View view) {
        mPopupWindow = new BackgroundDarkPopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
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
     * Binds the fee popup's views into fields, so they always refer to the most recently inflated
     * popup, then fills the text by login state and wx_shere. Logged out shows activation text.
     * Logged in with 0 shows a share prompt, and logged in with 1 shows the payment rows with both
     * prices. Any other wx_shere keeps the layout's default text.
     */
    private void setPopupData(View view) {
        ll_rb_one = view.findViewById(R.id.ll_rb_one);
        ll_zhifu = view.findViewById(R.id.ll_zhifu);
        ll_rb_one.setOnClickListener(this);
        ll_rb_year = view.findViewById(R.id.ll_rb_year);
        ll_rb_year.setOnClickListener(this);
        rb_one = view.findViewById(R.id.rb_one);
        rb_year = view.findViewById(R.id.rb_year);
        popu_close = view.findViewById(R.id.popu_close);
        jihuo_zhanghao = view.findViewById(R.id.jihuo_zhanghao);
        tv_content = view.findViewById(R.id.tv_content);
        tv_content2 = view.findViewById(R.id.tv_content2);
        video_price = view.findViewById(R.id.video_price);
        tv_nianfei1 = view.findViewById(R.id.tv_nianfei1);
        tv_nianfei2 = view.findViewById(R.id.tv_nianfei2);
        relativeLayout = view.findViewById(R.id.relativeLayout);
        popu_imageView = view.findViewById(R.id.imageView);
        // A tap on the outer layout, outside the popup's image, closes the popup.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // The image sits inside relativeLayout. Giving it a click listener, even an empty one,
        // makes it consume taps, so they never reach the outer layout's dismiss handler.
        popu_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //底下这个控件不要响应
            }
        });
        // Both buttons go to this activity's onClick, where their ids pick the action.
        popu_close.setOnClickListener(this);
        jihuo_zhanghao.setOnClickListener(this);
        if (userId != null && !userId.equals("")) {//已登录
            tv_content2.setVisibility(View.GONE);
            if (wx_shere == 0) { //同步
                tv_content.setText("分享后可观看100个免费视频");
                jihuo_zhanghao.setText("立即分享");
            } else if (wx_shere == 1) { //不同步
                ll_zhifu.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.GONE);
                video_price.setText(danjia_price);
                tv_nianfei1.setText(nianfei_price);
                tv_nianfei2.setText(nianfei_price);
                jihuo_zhanghao.setText("立即支付");
            }
        } else { //未登录
            tv_content2.setVisibility(View.VISIBLE);
            tv_content.setText("您的账号尚未激活，请先激活！");
            tv_content2.setText("激活并分享朋友圈可观看100个免费视频");
            jihuo_zhanghao.setText("激活账号");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI, so the share library can deliver the outcome to
        // mShareListener after the user returns from the share target.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the press itself, and the page then stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
        promptDialog.dismissImmediately();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (mPopupWindow1 != null && mPopupWindow1.isShowing()) {
            mPopupWindow1.dismiss();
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
        // A newer instance may already have replaced the static reference; clearing it only when
        // it still equals this keeps that newer one.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Share result callback. Its methods read and change the activity's fields and popups
     * directly.
     */
    private class CustomShareListener implements UMShareListener {
        private WeakReference<VideoItem_Activity1> mActivity;

        private CustomShareListener(VideoItem_Activity1 activity) {
            mActivity = new WeakReference(activity);
        }

        public void onStart(SHARE_MEDIA share_media) {
        }

        /**
         * On success it closes the promotion and sets isShare to 1, which hides the promotion on
         * later resumes. It then sets isShere and reports the share to the server through
         * shareIsOk.
         */
        public void onResult(SHARE_MEDIA platform) {
            if (mPopupWindow1 != null) {
                mPopupWindow1.dismiss();
            }
            isShare = 1;
            isShere = true;
            shareIsOk();
        }

        /**
         * Failure only shows a toast; the popups and flags stay as they were, so the user can try
         * again.
         */
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(VideoItem_Activity1.this, "分享失败");
        }

        /**
         * Cancelling also changes no state, so isShare stays 0 and the promotion can still appear
         * on the next resume.
         */
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(VideoItem_Activity1.this, "取消分享");
        }


    }
}
