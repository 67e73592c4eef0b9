/*
 * Drives the home screen: it binds a banner pager, four item lists and a set of category,
 * bottom-bar and search controls, fills them from a home-data request, and routes taps to other
 * screens. Loading runs through mHandler. onCreate posts MSG_CODE once, and after that message is
 * handled each onResume and each lin_bottom_yajin tap posts it again, which reloads the home data,
 * runs the version check while isOk holds and queries a status endpoint. The home response also
 * supplies two category-id lists and a list of per-category counts (tip); onClick uses them to
 * pick a cat_id and extras for the next screen, and setNumData compares the counts with stored
 * values to show badges. Live-stream taps, the pay popup and buyVideos lead to the payment screen,
 * and two back presses within two seconds end the process.
 */
package com.solsaza.yixue;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bakerj.backgrounddarkpopupwindow.BackgroundDarkPopupWindow;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.solsaza.yixue.adapter.shouye.HomeHuoDongAdapter;
import com.solsaza.yixue.adapter.shouye.HomeMallAdapter;
import com.solsaza.yixue.adapter.shouye.HomeVideoAdapter;
import com.solsaza.yixue.adapter.shouye.LiveAdapter;
import com.solsaza.yixue.adapter.shouye.SearchAdapter;
import com.solsaza.yixue.adapter.shouye.TestLoopAdapter;
import com.solsaza.yixue.bean.home.HomeBean;
import com.solsaza.yixue.bean.zhifu.VideoBuyBean;
import com.solsaza.yixue.network.RetrofitServer;
import com.solsaza.yixue.utils.APKVersionCodeUtils;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.DeviceIdUtil;
import com.solsaza.yixue.utils.Encrypting;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.SpaceItemDecoration;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.bottomview.Order.TuiGuangActivity;
import com.solsaza.yixue.view.bottomview.OrderActivityNew;
import com.solsaza.yixue.view.bottomview.ShoucangActivity;
import com.solsaza.yixue.view.bottomview.WodeActivity;
import com.solsaza.yixue.view.huodong.HuoDong_Activity;
import com.solsaza.yixue.view.map.TeacherShangMenListActivity;
import com.solsaza.yixue.view.map.TeacherYuyueListActivity;
import com.solsaza.yixue.view.money.ZhifuActivity;
import com.solsaza.yixue.view.qidong.LoginActivity;
import com.solsaza.yixue.view.shangcheng.ShopActivity;
import com.solsaza.yixue.view.shipin.Play_History.Play_History_Activity;
import com.solsaza.yixue.view.shipin.VideoActivity;
import com.solsaza.yixue.view.zhibo.WebViewActivity;
import com.solsaza.yixue.view.zhibo.ZhiBoDetailActivity;
import com.solsaza.yixue.view.zhibo.ZhiBoWebViewActivity;
import com.solsaza.yixue.view.zhibo.ZhiboActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import com.solsaza.yixue.network.Domain;

/**
 * The activity is its own View.OnClickListener: initData registers this instance on every tappable
 * control, and onClick dispatches on the view id, so a new control needs both a registration there
 * and a case in onClick.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private RollPagerView rollPagerView;
    private RecyclerView video_recyclerview;
    private RecyclerView huodong_recyclerview;
    private RecyclerView live_recyclerview;
    private RecyclerView mall_recyclerview;
    private LinearLayout lin_chaoshi;
    private LinearLayout lin_jiaoyv;
    private LinearLayout lin_xueke;
    private LinearLayout lin_huodong;
    private LinearLayout lin_zhibo;
    private LinearLayout lin_bottom_tuiguang;
    private LinearLayout lin_bottom_yajin;
    private LinearLayout lin_bottom_order;
    private LinearLayout lin_bottom_shoucang;
    private LinearLayout lin_bottom_wode;
    private LinearLayout lin_qiye;
    private LinearLayout lin_yangsheng;
    private LinearLayout lin_mingjia;
    private LinearLayout lin_kepu;
    private LinearLayout lin_mingshi;
    private LinearLayout lin_yuyue;
    private TextView tv_qianbu_video;
    private TextView tv_qianbu_shop;
    private TextView tv_qianbu_zhibo;
    private TextView tv_qianbu_huodong;
    private TextView tv_search;
    private ImageView watchHistory, btn_search;
    private RelativeLayout relativeLayout;
    private RelativeLayout search_toolbar;
    private EditText title_search;
    private ImageView img_search;
    /**
     * Static so the static isFastDoubleClick can keep it; it holds the uptime of the last tap that
     * was let through, and the pay popup's close handlers reset it to 0 so the next live tap is
     * not swallowed by the two-second window.
     */
    private static long lastClickTime;
    /**
     * Tracks whether the search toolbar is shown; btn_search flips it together with the toolbar's
     * visibility, so the two must stay in step.
     */
    private boolean isView = false;
    /**
     * Index of the chosen search target in names; both the editor action and the img_search tap
     * map 0 to VideoActivity with type 3, 1 to HuoDong_Activity, 2 to ZhiboActivity and 3 to
     * ShopActivity with type 2.
     */
    private int isPos = 0;
    /**
     * Holds the live list from the most recent response that had a non-empty one; the live item
     * click handlers and zbIsBuy read it by adapter position when the tap happens, not when the
     * handler was built.
     */
    private List<HomeBean.ResultBean.LivevideoBean> livevideo;
    /**
     * Labels for the four search targets shown by SearchAdapter; their order must match the isPos
     * switch cases, since the picked position is stored in isPos and the label copied into
     * tv_search.
     */
    private String[] names = new String[]{"搜视频", "搜活动", "搜直播", "搜商品"};
    private LinearLayout linearLaodong;
    private LinearLayout linearStem;
    private LinearLayout linearShengya;
    private LinearLayout linearMeiyu;
    private LinearLayout linearAll;
    private LinearLayout linearFour;
    /**
     * Search-target picker, built anew by moreFenLei on each tap of relativeLayout and dismissed
     * by the item click set up in setPopuWin.
     */
    private BackgroundDarkPopupWindow mPopupWindow;
    private int type = 1;
    /**
     * First category-id list from the home response; it stays null until a response carries it,
     * and onClick checks both null and size before reading index 0 (lin_jiaoyv) or 1 (lin_xueke).
     */
    private List<Integer> video_cateid;
    /**
     * Second category-id list; onClick reads indexes 0 to 3 and 5 to 8 for its category tiles,
     * each guarded by a size check, and shows a toast when the list is too short.
     */
    private List<Integer> video_cateid2;
    private PromptDialog promptDialog;
    private LinearLayout linLaoshi;
    private LinearLayout linJiazhang;
    private View viewJt;
    private View viewJy;
    private View viewTb;
    private View viewYx;
    private View viewZb;
    private View viewQy;
    private View viewJk;
    private View viewMj;
    private View viewTy;
    private View viewMs;
    /**
     * Starts as an empty list so every tip.size() guard in onClick fails before the first load; it
     * is then replaced by the server's count list, whose index meaning is fixed by the switch in
     * setNumData.
     */
    private List<Integer> tip = new ArrayList<>();
    /**
     * The only message code mHandler acts on; any other what value falls through and handleMessage
     * returns false.
     */
    private static final int MSG_CODE = 0;
    /**
     * Built without an explicit Looper, so it binds to the looper of the thread that constructs
     * the activity, the main thread, and each load therefore starts on the UI thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_CODE) {
                // Set when the message is handled, not when it is posted, so a resume that runs
                // before the first load has started does not queue a second one; later resumes
                // always trigger a reload.
                isOne = true;
                netWork();
                // Skips the version check once the storage permission has been denied in this
                // activity instance; isOk starts true for each new instance.
                if (isOk) {
                    getBanBen();
                }
                getStatus();
                return true;
            }
            return false;
        }
    });
    /**
     * Download address taken from the version response and passed to requestStorage; it is
     * overwritten by each successful version check.
     */
    private String downUrl;
    private static final int INSTALL_APK_REQUESTCODE = 123;
    private static final int GET_UNKNOWN_APP_SOURCES = 123;

    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static MainActivity mainActivity;
    private DownloadManager mDownloadManager;
    private long downloadId;
    /**
     * These popup views, together with the text views and layouts below, are looked up again by
     * setPopupData for each newly inflated pay popup, so they always refer to the latest one.
     */
    private ImageView popu_close, popu_imageView;
    private TextView jihuo_zhanghao, tv_content, tv_content2, video_price;
    private RelativeLayout relativeLayout1;
    /**
     * Pay popup; its close and pay handlers read this field when clicked, so showPopListView1 must
     * have assigned it before the popup can receive taps.
     */
    private BackgroundDarkPopupWindow mPopupWindow1;
    private LinearLayout ll_zhifu;
    private LinearLayout ll_rb_year;
    private LinearLayout linearlayout_year;
    /**
     * Wall-clock time of the last back press that showed the exit toast; 0 until then, so the
     * first press always shows the toast.
     */
    private long mExitTime;
    /**
     * False until the first MSG_CODE is handled; onResume only re-posts the message once this is
     * true.
     */
    private boolean isOne = false;
    /**
     * Cleared by requestStorage when storage permission is refused, which stops getBanBen from
     * running on later refreshes.
     */
    private boolean isOk = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below run in a fixed order: the layout is set before initView looks up views,
        // Retrofit is set up before anything can call getHomeData, and listeners and pager
        // settings are applied to views that already exist.
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_main);
        promptDialog = new PromptDialog(this);
        mainActivity = this;
        // Sets up RetrofitServer.requestSerives, which getHomeData uses; the OkGo requests
        // elsewhere do not depend on it.
        RetrofitServer.initRetrofit();
        // initView must come before initData and setData, since both use the fields it assigns and
        // a null field would throw.
        initView();
        initData();
        setData();
        mHandler.obtainMessage();
        // Posting rather than calling the loaders directly defers the first load until onCreate
        // has returned, so every view is already bound when the handler runs.
        mHandler.sendEmptyMessage(MSG_CODE);
    }

    //获取状态
    private void getStatus() {
        // Sends a GET to the status endpoint with whatever MapCanshuUtil.putData places in the map
        // as query parameters, the same pattern as the other OkGo calls here.
        Map<String, String> map = new HashMap<>();
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.YOUKE)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "游客");
                        try {
                            // The body is parsed and its status read; a body that is not valid
                            // JSON only prints a stack trace, and nothing on screen changes.
                            JSONObject o = new JSONObject(response.body().toString());
                            int status = o.getInt("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    private void getBanBen() {
        Map<String, String> map = new HashMap<>();
        // Sends the device id under unique_id along with the shared parameters, as a POST, unlike
        // the GET requests elsewhere.
        map.put("unique_id", DeviceIdUtil.getDeviceId(this));
        MapCanshuUtil.putData(map);
        OkGo.<String>post(Domain.HOST + Domain.BanBen)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "版本更新");
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            // Only a status of 1 goes on to read the result; any other status ends
                            // the check silently.
                            if (object.getInt("status") == 1) {
                                JSONObject result = object.getJSONObject("result");
                                int code = APKVersionCodeUtils.getVersionCode(MainActivity.this);
                                downUrl = result.getString("ApkPath");
                                // An empty AndroidVersion skips the comparison; otherwise the
                                // string is parsed as an int and compared with the installed
                                // version code.
                                if (result.getString("AndroidVersion") != null && !result.getString("AndroidVersion").equals("")) {
                                    int Version = Integer.parseInt(result.getString("AndroidVersion"));
                                    // A download starts only when the installed code is strictly
                                    // lower: installed 12 against server "13" starts it, while 13
                                    // against "13" or 14 against "13" does nothing.
                                    if (code < Version) {
                                        requestStorage(downUrl);

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    //版本升级判断

    private void requestStorage(String downUrl) {
        // Asks for both storage permissions before the APK download; the grant callback starts the
        // download and the denial callback turns off future checks.
        PermissionsUtil.requestPermission(this
                , new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        // Hands the download to AllenVersionChecker as a download-only task with a
                        // titled confirmation dialog, a progress dialog and a notification, saving
                        // the file under the app_names string resource; the listener only logs the
                        // file path when the download finishes.
                        AllenVersionChecker
                                .getInstance()
                                .downloadOnly(
                                        UIData.create()
                                                .setDownloadUrl(downUrl)
                                                .setTitle("版本更新")
                                                .setContent("检测到新版本，是否立即更新?"))
                                .setForceRedownload(true)
                                .setShowDownloadingDialog(true)
                                .setShowNotification(true)
                                .setApkName(getResources().getString(R.string.app_names))
                                .setApkDownloadListener(new APKDownloadListener() {
                                    @Override
                                    public void onDownloading(int progress) {

                                    }

                                    @Override
                                    public void onDownloadSuccess(File file) {
                                        LogUtils.showLargeLog("下载完成+" + file.getAbsolutePath(), 3900, "更新");
                                    }

                                    @Override
                                    public void onDownloadFail() {

                                    }
                                })
                                .executeMission(MainActivity.this);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                        // After a refusal, later MSG_CODE refreshes skip getBanBen, so the
                        // permission is not asked for again in this activity instance.
                        isOk = false;
                    }
                }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);
    }

    @Override
    protected void onResume() {
        // Every resume after the first handled load re-posts MSG_CODE, so returning from any
        // screen reloads the home data and rechecks the version and status.
        super.onResume();
        if (isOne) {
            mHandler.sendEmptyMessage(MSG_CODE);
        }

    }

    private void getHomeData() {
        // Builds a timestamp and its MD5 from Encrypting and passes both to the Retrofit home
        // call; this path binds views the same way netWork does but gets its body through
        // Retrofit.
        String time = Encrypting.timeSeconds();
        final Call<ResponseBody> call = RetrofitServer.requestSerives.getHomeData(time, Encrypting.md5(time));
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // The body stream can be read only once, so it is kept in s for both the log
                    // and Gson.
                    String s = response.body().string();
                    LogUtils.showLargeLog(s, 3900, "首页");
                    Gson gson = new Gson();
                    HomeBean bean = gson.fromJson(s, HomeBean.class);
                    // A status of 1 means success; any other status shows the server's msg as a
                    // toast and leaves the current screen content in place.
                    if (bean.getStatus() == 1) {
                        // Each category list is replaced only when the response carries it, so a
                        // response without it keeps the ids from the previous load for onClick.
                        if (bean.getResult().getVideo_cateid() != null) {
                            video_cateid = bean.getResult().getVideo_cateid();
                        }
                        if (bean.getResult().getVideo_cateid2() != null) {
                            video_cateid2 = bean.getResult().getVideo_cateid2();
                        }
                        // Each section gets a new adapter only when its list is non-empty; an
                        // empty or missing list leaves the section showing what the previous load
                        // put there.
                        if (bean.getResult().getBanner() != null && bean.getResult().getBanner().size() > 0) {
                            rollPagerView.setAdapter(new TestLoopAdapter(rollPagerView, MainActivity.this, bean.getResult().getBanner()));

                        }
                        if (bean.getResult().getVideo() != null && bean.getResult().getVideo().size() > 0) {
                            HomeVideoAdapter adapter = new HomeVideoAdapter(MainActivity.this, bean.getResult().getVideo());
                            video_recyclerview.setAdapter(adapter);
                        }
                        if (bean.getResult().getActivity() != null && bean.getResult().getActivity().size() > 0) {
                            HomeHuoDongAdapter homeVideoAdapter = new HomeHuoDongAdapter(MainActivity.this, bean.getResult().getActivity());
                            huodong_recyclerview.setAdapter(homeVideoAdapter);
                        }
                        if (bean.getResult().getLivevideo() != null && bean.getResult().getLivevideo().size() > 0) {
                            // Saved to the field so the click handler below, and zbIsBuy, index
                            // the list that this adapter shows.
                            livevideo = bean.getResult().getLivevideo();
                            final LiveAdapter adapter = new LiveAdapter(MainActivity.this, livevideo);
                            live_recyclerview.setAdapter(adapter);
                            adapter.isItemInfo(new LiveAdapter.IsItemInfo() {
                                @Override
                                public void isItemInfo(int pos) {
                                    // Streams whose status equals the literal "已结束" open the
                                    // detail screen without a login check; every other status
                                    // requires a logged-in user.
                                    if (livevideo.get(pos).getStatus().equals("已结束")) {
                                        Intent intent = new Intent(MainActivity.this, ZhiBoDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", livevideo.get(pos).getApi_view_index());
                                        bundle.putString("title", livevideo.get(pos).getName());
                                        bundle.putString("id", String.valueOf(livevideo.get(pos).getId()));
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else {

                                        // A null or empty user id counts as logged out and only
                                        // shows a toast, without opening the login screen.
                                        if (UserInfo.getUserId(MainActivity.this) != null && !TextUtils.isEmpty(UserInfo.getUserId(MainActivity.this))) {
                                            // The two-second guard stops a quick second tap from
                                            // opening the stream page twice.
                                            if (!isFastDoubleClick()) {

                                                Intent intent = new Intent(MainActivity.this, ZhiBoWebViewActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("url", livevideo.get(pos).getApi_view_index());
                                                bundle.putString("title", livevideo.get(pos).getName());
                                                bundle.putString("id", String.valueOf(livevideo.get(pos).getId()));
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }


                                        } else {
                                            ToastUtil.showToast(MainActivity.this, "请先登录!");

                                        }


                                    }
                                }
                            });
                        }

                        if (bean.getResult().getGoods() != null && bean.getResult().getGoods().size() > 0) {
                            HomeMallAdapter adapter = new HomeMallAdapter(MainActivity.this, bean.getResult().getGoods());
                            mall_recyclerview.setAdapter(adapter);
                        }
                        if (bean.getResult().getTip() != null && bean.getResult().getTip().size() > 0) {
                            // Stored so onClick can pass the counts on as extras, then applied to
                            // the badges at once.
                            tip = bean.getResult().getTip();
                            setNumData(bean.getResult().getTip());

                        }
                    } else {
                        ToastUtil.showToast(MainActivity.this, bean.getMsg());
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

    private void netWork() {
        Map<String, String> map = new HashMap<>();
        MapCanshuUtil.putData(map);
        // Main home loader, called for each MSG_CODE; it fetches the home data with OkGo and fills
        // every section from the parsed HomeBean.
        OkGo.<String>get(Domain.HOST + Domain.Home)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);


                    }

                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            String s = response.body().toString();
                            LogUtils.showLargeLog(s, 3900, "首页");
                            Gson gson = new Gson();
                            HomeBean bean = gson.fromJson(s, HomeBean.class);
                            // A status of 1 means success; any other status shows the server's msg
                            // as a toast and leaves current content in place.
                            if (bean.getStatus() == 1) {
                                // A category list is replaced only when present, so onClick keeps
                                // using the previous ids when a response leaves it out.
                                if (bean.getResult().getVideo_cateid() != null) {
                                    video_cateid = bean.getResult().getVideo_cateid();
                                }
                                if (bean.getResult().getVideo_cateid2() != null) {
                                    video_cateid2 = bean.getResult().getVideo_cateid2();
                                }
                                // Sections with an empty or missing list keep their previous
                                // adapter instead of being cleared.
                                if (bean.getResult().getBanner() != null && bean.getResult().getBanner().size() > 0) {
                                    rollPagerView.setAdapter(new TestLoopAdapter(rollPagerView, MainActivity.this, bean.getResult().getBanner()));

                                }
                                if (bean.getResult().getVideo() != null && bean.getResult().getVideo().size() > 0) {
                                    HomeVideoAdapter adapter = new HomeVideoAdapter(MainActivity.this, bean.getResult().getVideo());
                                    video_recyclerview.setAdapter(adapter);
                                }
                                if (bean.getResult().getActivity() != null && bean.getResult().getActivity().size() > 0) {
                                    HomeHuoDongAdapter homeVideoAdapter = new HomeHuoDongAdapter(MainActivity.this, bean.getResult().getActivity());
                                    huodong_recyclerview.setAdapter(homeVideoAdapter);
                                }
                                if (bean.getResult().getLivevideo() != null && bean.getResult().getLivevideo().size() > 0) {
                                    // Saved to the field so this adapter's click handler and
                                    // zbIsBuy read the same list the adapter shows.
                                    livevideo = bean.getResult().getLivevideo();
                                    final LiveAdapter adapter = new LiveAdapter(MainActivity.this, livevideo);
                                    live_recyclerview.setAdapter(adapter);
                                    adapter.isItemInfo(new LiveAdapter.IsItemInfo() {
                                        @Override
                                        public void isItemInfo(int pos) {
                                            // The literal status "已结束" opens the detail screen
                                            // with no login needed; other statuses need a
                                            // non-empty user id and pass the double-tap guard.
                                            if (livevideo.get(pos).getStatus().equals("已结束")) {
                                                Intent intent = new Intent(MainActivity.this, ZhiBoDetailActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("url", livevideo.get(pos).getApi_view_index());
                                                bundle.putString("title", livevideo.get(pos).getName());
                                                bundle.putString("id", String.valueOf(livevideo.get(pos).getId()));
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {

                                                if (UserInfo.getUserId(MainActivity.this) != null && !TextUtils.isEmpty(UserInfo.getUserId(MainActivity.this))) {
                                                    if (!isFastDoubleClick()) {

                                                        Intent intent = new Intent(MainActivity.this, ZhiBoWebViewActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("url", livevideo.get(pos).getApi_view_index());
                                                        bundle.putString("title", livevideo.get(pos).getName());
                                                        bundle.putString("id", String.valueOf(livevideo.get(pos).getId()));
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    }


                                                } else {
                                                    ToastUtil.showToast(MainActivity.this, "请先登录!");

                                                }


                                            }
                                        }
                                    });
                                }

                                if (bean.getResult().getGoods() != null && bean.getResult().getGoods().size() > 0) {
                                    HomeMallAdapter adapter = new HomeMallAdapter(MainActivity.this, bean.getResult().getGoods());
                                    mall_recyclerview.setAdapter(adapter);
                                }
                                if (bean.getResult().getTip() != null && bean.getResult().getTip().size() > 0) {
                                    // Saved for onClick's extras and passed at once to setNumData
                                    // to update the badges.
                                    tip = bean.getResult().getTip();
                                    setNumData(bean.getResult().getTip());

                                }
                            } else {
                                ToastUtil.showToast(MainActivity.this, bean.getMsg());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showToast(MainActivity.this, "加载失败,请稍后再试!");
                    }
                });
    }

    /**
     * Returns true when the last tap that was let through happened less than 2000 ms ago, on the
     * uptime clock, which does not change when the wall clock is set. Blocked taps do not update
     * lastClickTime: with lastClickTime 0, a tap at 10000 passes and records 10000, a tap at 11500
     * is blocked (1500 ms), and a tap at 12100 passes (2100 ms).
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.uptimeMillis();
        if ((time - lastClickTime) < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    //直播是否购买
    private void zbIsBuy(int liveid, final int pos) {

        // Asks the server whether the current user may watch the live stream with this id; ok_view
        // 1 opens the stream page, and anything else opens the pay popup showing the returned
        // price.
        OkGo.<String>get(Domain.HOST + Domain.ZhiBoIsBuy)
                .params("user_id", UserInfo.getUserId(this))
                .params("id", liveid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog("直播购买", 3900, s);
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("status") == 1) {
                                JSONObject result = object.getJSONObject("result");
                                // The result object's fields decide between opening the stream and
                                // offering payment; a missing field raises JSONException, which is
                                // only printed.
                                if (result != null) {
                                    int ok_view = result.getInt("ok_view");
                                    String price = result.getString("price");
                                    if (ok_view == 1) {
                                        Intent intent = new Intent(MainActivity.this, ZhiBoWebViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", livevideo.get(pos).getApi_view_index());
                                        bundle.putString("title", livevideo.get(pos).getName());
                                        bundle.putString("id", String.valueOf(livevideo.get(pos).getId()));
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else {
                                        // The popup layout is inflated and bound before
                                        // showPopListView1 creates the window, and the bound
                                        // handlers read mPopupWindow1 only when clicked, after the
                                        // window has been assigned.
                                        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.video_poppupwindow_fee, null);
                                        setPopupData(view, price, liveid, livevideo.get(pos).getApi_view_index(), livevideo.get(pos).getName());
                                        showPopListView1(view);
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void setPopupData(View view, String price, final int liveId, final String liveUrl, final String title) {
        // Binds the freshly inflated pay popup: it looks up its views, sets close and pay
        // handlers, and shows only the price and pay controls for a single live purchase.
        ll_zhifu = (LinearLayout) view.findViewById(R.id.ll_zhifu);
        ll_rb_year = (LinearLayout) view.findViewById(R.id.ll_rb_year);
        linearlayout_year = (LinearLayout) view.findViewById(R.id.linearlayout_year);
        popu_close = (ImageView) view.findViewById(R.id.popu_close);
        jihuo_zhanghao = (TextView) view.findViewById(R.id.jihuo_zhanghao);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
        video_price = (TextView) view.findViewById(R.id.video_price);
        relativeLayout1 = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        popu_imageView = (ImageView) view.findViewById(R.id.imageView);
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed area or the close button dismisses the popup and clears the
                // tap guard, so the user can tap a live item again at once.
                mPopupWindow1.dismiss();
                lastClickTime = 0;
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
                lastClickTime = 0;
            }
        });

        jihuo_zhanghao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay button sends the user id and the live id to buyVideos, which reopens the
                // flow on the payment screen if the order succeeds.
                Map<String, String> map = new HashMap<String, String>();
                map.put("user_id", UserInfo.getUserId(MainActivity.this));
                map.put("id", String.valueOf(liveId));
                buyVideos(map, liveId, liveUrl, title);
                // Dismissing here does not cancel the request that buyVideos has just queued; its
                // callback still runs.
                mPopupWindow1.dismiss();
            }
        });
        // Hides the yearly options and both content texts and shows the pay area, so this shared
        // layout presents only a price and a pay button.
        linearlayout_year.setVisibility(View.INVISIBLE);
        ll_rb_year.setVisibility(View.INVISIBLE);
        tv_content2.setVisibility(View.GONE);
        ll_zhifu.setVisibility(View.VISIBLE);
        tv_content.setVisibility(View.GONE);
        video_price.setText(price);
        jihuo_zhanghao.setText("立即支付");
    }

    //购买接口
    private void buyVideos(Map<String, String> map, final int liveId, final String liveUrl, final String title) {
        // Adds the shared parameters to the caller's map before the GET to the live purchase
        // endpoint, so the request carries user_id, id and those parameters.
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.BuyLive)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "购买直播");
                        VideoBuyBean bean = new Gson().fromJson(response.body().toString(), VideoBuyBean.class);
                        // Only status 1 opens the payment screen; any other status closes nothing
                        // and shows nothing.
                        if (bean.getStatus() == 1) {
                            Intent intent = new Intent(MainActivity.this, ZhifuActivity.class);
                            Bundle bundle = new Bundle();
                            // The live id is sent as order_id, together with the stream URL and
                            // title, and type 8 selects how ZhifuActivity treats the order.
                            bundle.putString("order_id", String.valueOf(liveId));
                            bundle.putString("live_url", liveUrl);
                            bundle.putString("title", title);
                            bundle.putInt("type", 8);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            mPopupWindow1.dismiss();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or failure, so the prompt dialog is always closed
                        // when the purchase request ends.
                        promptDialog.dismissImmediately();

                    }
                });
    }

    private void showPopListView1(View view) {
        // Creates a new pay popup each time and stores it in mPopupWindow1, the field the popup's
        // handlers dismiss.
        mPopupWindow1 = new BackgroundDarkPopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow1.dismiss();
        mPopupWindow1.setFocusable(true);
        mPopupWindow1.setDarkStyle(-1);
        // The overlay uses ARGB #a0000000, a semi-transparent black, laid over the whole screen.
        mPopupWindow1.setDarkColor(Color.parseColor("#a0000000"));
        mPopupWindow1.resetDarkPosition();
        mPopupWindow1.darkFillScreen();
        // img_search serves only as the anchor that supplies the window token; Gravity.CENTER with
        // zero offsets centres the popup in the window.
        mPopupWindow1.showAtLocation(img_search, Gravity.CENTER, 0, 0);




    }


    private void setNumData(List<Integer> tip) {
        // Walks the server counts by index, and for each known index shows its badge when the
        // server count is positive and greater than the count stored through UserInfo. For
        // example, tip[0] of 3 against a stored Jy of 2 shows viewJy, while tip[1] of 0 hides
        // viewJt whatever is stored. Indexes past 8 are ignored, and a shorter list leaves the
        // later badges as they were.
        for (int i = 0; i < tip.size(); i++) {
            switch (i) {
                case 0:
                    if (tip.get(0) > UserInfo.getJy(this) && tip.get(0) > 0) {
                        viewJy.setVisibility(View.VISIBLE);
                    } else {
                        viewJy.setVisibility(View.GONE);

                    }
                    break;
                case 1:
                    if (tip.get(1) > UserInfo.getjt(this) && tip.get(1) > 0) {
                        viewJt.setVisibility(View.VISIBLE);
                    } else {
                        viewJt.setVisibility(View.GONE);

                    }
                    break;
                case 2:
                    if (tip.get(2) > UserInfo.gettb(this) && tip.get(2) > 0) {
                        viewTb.setVisibility(View.VISIBLE);
                    } else {
                        viewTb.setVisibility(View.GONE);

                    }
                    break;
                case 3:
                    if (tip.get(3) > UserInfo.getyx(this) && tip.get(3) > 0) {
                        viewYx.setVisibility(View.VISIBLE);
                    } else {
                        viewYx.setVisibility(View.GONE);

                    }
                    break;
                case 4:
                    if (tip.get(4) > UserInfo.getzb(this) && tip.get(4) > 0) {
                        viewZb.setVisibility(View.VISIBLE);
                    } else {
                        viewZb.setVisibility(View.GONE);

                    }
                    break;
                case 5:
                    if (tip.get(5) > UserInfo.getqy(this) && tip.get(5) > 0) {
                        viewQy.setVisibility(View.VISIBLE);
                    } else {
                        viewQy.setVisibility(View.GONE);

                    }
                    break;
                case 6:
                    if (tip.get(6) > UserInfo.getjk(this) && tip.get(6) > 0) {
                        viewJk.setVisibility(View.VISIBLE);
                    } else {
                        viewJk.setVisibility(View.GONE);

                    }
                    break;
                case 7:
                    if (tip.get(7) > UserInfo.getmj(this) && tip.get(7) > 0) {
                        viewMj.setVisibility(View.VISIBLE);
                    } else {
                        viewMj.setVisibility(View.GONE);

                    }
                    break;
                case 8:
                    if (tip.get(8) > UserInfo.getty(this) && tip.get(8) > 0) {
                        viewTy.setVisibility(View.VISIBLE);
                    } else {
                        viewTy.setVisibility(View.GONE);

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 保存偏好设置
     *
     * @param type0
     * @param num
     */
    public void setSharedPreference(String type0, int num) {
        // Writes one int under the given key into the private user_info preferences; commit writes
        // synchronously on the calling thread, and its boolean result is ignored.
        SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(type0, num);
        editor.commit();
    }


    public void initView() {
        // Looks up every view the activity uses, so it must run after the content view is set and
        // before initData and setData touch these fields.
        rollPagerView = (RollPagerView) findViewById(R.id.rollPagerView);
        video_recyclerview = (RecyclerView) findViewById(R.id.video_recyclerview);
        huodong_recyclerview = (RecyclerView) findViewById(R.id.huodong_recyclerview);
        live_recyclerview = (RecyclerView) findViewById(R.id.live_recyclerview);
        mall_recyclerview = (RecyclerView) findViewById(R.id.mall_recyclerview);
        lin_chaoshi = (LinearLayout) findViewById(R.id.lin_chaoshi);
        lin_jiaoyv = (LinearLayout) findViewById(R.id.lin_jiaoyv);
        lin_xueke = (LinearLayout) findViewById(R.id.lin_xueke);
        lin_huodong = (LinearLayout) findViewById(R.id.lin_huodong);
        lin_zhibo = (LinearLayout) findViewById(R.id.lin_zhibo);
        lin_bottom_tuiguang = (LinearLayout) findViewById(R.id.lin_bottom_tuiguang);
        lin_bottom_yajin = (LinearLayout) findViewById(R.id.lin_bottom_yajin);
        lin_bottom_order = (LinearLayout) findViewById(R.id.lin_bottom_order);
        lin_bottom_shoucang = (LinearLayout) findViewById(R.id.lin_bottom_shoucang);
        lin_bottom_wode = (LinearLayout) findViewById(R.id.lin_bottom_wode);
        lin_qiye = (LinearLayout) findViewById(R.id.lin_qiye);
        lin_yangsheng = (LinearLayout) findViewById(R.id.lin_yangsheng);
        lin_mingjia = (LinearLayout) findViewById(R.id.lin_mingjia);
        lin_kepu = (LinearLayout) findViewById(R.id.lin_kepu);
        lin_mingshi = (LinearLayout) findViewById(R.id.lin_mingshi);
        lin_yuyue = (LinearLayout) findViewById(R.id.lin_yuyue);
        tv_qianbu_video = (TextView) findViewById(R.id.tv_qianbu_video);
        tv_qianbu_shop = (TextView) findViewById(R.id.tv_qianbu_shop);
        tv_qianbu_zhibo = (TextView) findViewById(R.id.tv_qianbu_zhibo);
        tv_qianbu_huodong = (TextView) findViewById(R.id.tv_qianbu_huodong);
        tv_search = (TextView) findViewById(R.id.tv_search);
        watchHistory = (ImageView) findViewById(R.id.watchHistory);
        btn_search = (ImageView) findViewById(R.id.btn_search);
        img_search = (ImageView) findViewById(R.id.img_search);
        search_toolbar = (RelativeLayout) findViewById(R.id.search_toolbar);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        title_search = (EditText) findViewById(R.id.title_search);
        linearLaodong = (LinearLayout) findViewById(R.id.linear_laodong);
        linearStem = (LinearLayout) findViewById(R.id.linear_stem);
        linearShengya = (LinearLayout) findViewById(R.id.linear_shengya);
        linearAll = (LinearLayout) findViewById(R.id.linear_all);
        linearMeiyu = (LinearLayout) findViewById(R.id.linear_meiyu);
        linearFour = (LinearLayout) findViewById(R.id.linear_four);
        linLaoshi = (LinearLayout) findViewById(R.id.lin_laoshi);
        linJiazhang = (LinearLayout) findViewById(R.id.lin_jiazhang);
        viewJy = findViewById(R.id.view_jy);
        viewJt = findViewById(R.id.view_jt);
        viewTb = findViewById(R.id.view_tb);
        viewYx = findViewById(R.id.view_yx);
        viewZb = findViewById(R.id.view_zb);
        viewQy = findViewById(R.id.view_qy);
        viewJk = findViewById(R.id.view_jk);
        viewMj = findViewById(R.id.view_mj);
        viewTy = findViewById(R.id.view_ty);
        viewMs = findViewById(R.id.view_ms);
        title_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for any editor action, such as the keyboard's search or done key, and
                // opens the target chosen by isPos with the typed text as keyword.
                Bundle bundle3 = new Bundle();
                Intent intent = null;
                // With isPos only ever set from positions in the four-entry names list, one of the
                // four cases always assigns intent before it is used below.
                switch (isPos) {
                    case 0:
                        intent = new Intent(MainActivity.this, VideoActivity.class);
                        bundle3.putInt("type", 3);
                        break;
                    case 1:
                        intent = new Intent(MainActivity.this, HuoDong_Activity.class);
                        break;
                    case 2:
                        intent = new Intent(MainActivity.this, ZhiboActivity.class);
                        break;
                    case 3:
                        intent = new Intent(MainActivity.this, ShopActivity.class);
                        bundle3.putInt("type", 2);
                        break;
                    default:
                        break;

                }
                // The keyword is taken as typed, so an empty field still opens the target with an
                // empty keyword.
                bundle3.putString("keyword", title_search.getText().toString());
                intent.putExtras(bundle3);
                startActivity(intent);
                // Returning false leaves the event unconsumed, so the editor's default handling
                // for the action still runs.
                return false;
            }
        });
        //词条
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Each of the three grids gets its own SpaceItemDecoration built with 10, added once here,
        // so rebinding adapters on each refresh does not add more spacing.
        SpaceItemDecoration disanfang = new SpaceItemDecoration(10);
        video_recyclerview.addItemDecoration(disanfang);
        video_recyclerview.setLayoutManager(mGridLayoutManager);

        // Vertical list for the activity section, also with its own scrolling turned off.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        huodong_recyclerview.setLayoutManager(mLinearLayoutManager);
        GridLayoutManager mGridLayoutManager2 = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        SpaceItemDecoration live_disanfang = new SpaceItemDecoration(10);
        live_recyclerview.addItemDecoration(live_disanfang);
        live_recyclerview.setLayoutManager(mGridLayoutManager2);


        GridLayoutManager mGridLayoutManager3 = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        SpaceItemDecoration mall_disanfang = new SpaceItemDecoration(10);
        mall_recyclerview.addItemDecoration(mall_disanfang);
        mall_recyclerview.setLayoutManager(mGridLayoutManager3);
    }

    public void initData() {
        // Registers this activity as click listener for every control that onClick handles; a
        // control missing here never reaches its case.
        tv_qianbu_video.setOnClickListener(this);
        tv_qianbu_shop.setOnClickListener(this);
        tv_qianbu_zhibo.setOnClickListener(this);
        tv_qianbu_huodong.setOnClickListener(this);
        lin_chaoshi.setOnClickListener(this);
        lin_jiaoyv.setOnClickListener(this);
        lin_xueke.setOnClickListener(this);
        lin_huodong.setOnClickListener(this);
        lin_zhibo.setOnClickListener(this);
        lin_bottom_tuiguang.setOnClickListener(this);
        lin_bottom_yajin.setOnClickListener(this);
        lin_bottom_order.setOnClickListener(this);
        lin_bottom_shoucang.setOnClickListener(this);
        lin_bottom_wode.setOnClickListener(this);
        watchHistory.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);
        img_search.setOnClickListener(this);
        lin_qiye.setOnClickListener(this);
        lin_yangsheng.setOnClickListener(this);
        lin_mingjia.setOnClickListener(this);
        lin_kepu.setOnClickListener(this);
        lin_mingshi.setOnClickListener(this);
        lin_yuyue.setOnClickListener(this);
        linearAll.setOnClickListener(this);
        linearLaodong.setOnClickListener(this);
        linearStem.setOnClickListener(this);
        linearShengya.setOnClickListener(this);
        linearMeiyu.setOnClickListener(this);
        linLaoshi.setOnClickListener(this);
        linJiazhang.setOnClickListener(this);
    }

    public void setData() {
        // Sets the banner's auto-play delay to 3000 and its page animation duration to 2000, and
        // uses orange and white point hints for the current page.
        rollPagerView.setPlayDelay(3000);
        rollPagerView.setAnimationDurtion(2000);
        rollPagerView.setHintView(new ColorPointHintView(this, Color.parseColor("#ffa011"), Color.WHITE));
        rollPagerView.setFocusable(true);
        rollPagerView.setFocusableInTouchMode(true);
        // Gives the banner focus both normally and in touch mode.
        rollPagerView.requestFocus();
        rollPagerView.requestFocusFromTouch();
    }

    @Override
    public void onClick(View v) {
        // Shared intent slot, used only by the cases that assign it before startActivity; the
        // other cases build their own local intents.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.relativeLayout:
                // Inflates the picker layout, fills its list with setPopuWin, then shows it with
                // moreFenLei; the list's item click dismisses mPopupWindow, which is assigned
                // before the picker can be tapped.
                final View view = LayoutInflater.from(this).inflate(R.layout.search_dialog_layout, null);
                setPopuWin(view);
                moreFenLei(view);

                break;
            case R.id.watchHistory:
                // A null or empty user id sends the user to the login screen instead of the play
                // history.
                if (UserInfo.getUserId(this) != null && !UserInfo.getUserId(this).equals("")) {
                    intent = new Intent(MainActivity.this, Play_History_Activity.class);

                } else {
                    intent = new Intent(MainActivity.this, LoginActivity.class);
                }
                startActivity(intent);


                break;
            case R.id.btn_search:
                // Each tap flips the search toolbar between shown and hidden, keeping isView in
                // step.
                if (isView == false) {
                    isView = true;
                    search_toolbar.setVisibility(View.VISIBLE);
                } else {
                    isView = false;
                    search_toolbar.setVisibility(View.GONE);
                }

                break;
            case R.id.lin_jiazhang:
                // The parent and teacher tiles share one path: a logged-in user fetches the online
                // school URL, and anyone else gets a toast and the login screen.
                if (UserInfo.getUserId(this) != null && !UserInfo.getUserId(this).equals("")) {

                    netWorkSchool();

                } else {
                    ToastUtil.showToast(this, "请先登录!");
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.lin_laoshi:
                if (UserInfo.getUserId(this) != null && !UserInfo.getUserId(this).equals("")) {
                    netWorkSchool();
                } else {
                    ToastUtil.showToast(this, "请先登录!");
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }


                break;
            case R.id.lin_jiaoyv:

                // Uses the first id of video_cateid, with type 1, and passes the count at tip
                // index 1 as jt when present, the same index setNumData uses for viewJt.
                int index = 0;
                if (video_cateid != null && video_cateid.size() > 0) {
                    Intent intent1 = new Intent(this, VideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("cat_id", video_cateid.get(index));
                    bundle.putInt("type", 1);
                    if (tip.size() > 1) {
                        bundle.putInt("jt", tip.get(1));
                    }

                    intent1.putExtras(bundle);
                    startActivity(intent1);
                } else {
                    ToastUtil.showToast(this, "开发中,敬请期待!");
                }


                break;
            case R.id.lin_qiye:

                // Uses the first id of video_cateid2, with type 4, and passes tip index 5 as qy
                // when present, matching viewQy.
                if (video_cateid2 != null && video_cateid2.size() > 0) {
                    Intent intent1 = new Intent(this, VideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("cat_id", video_cateid2.get(0));
                    bundle.putInt("type", 4);

                    if (tip.size() > 5) {
                        bundle.putInt("qy", tip.get(5));
                    }
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                } else {
                    ToastUtil.showToast(this, "开发中,敬请期待!");
                }


                break;
            case R.id.lin_zhibo: {

                // Opens the live list, passing tip index 4 as zb when the list is long enough,
                // matching viewZb.
                Intent intent1 = new Intent(this, ZhiboActivity.class);
                Bundle bundle2 = new Bundle();
                if (tip.size() > 4) {
                    bundle2.putInt("zb", tip.get(4));
                }

                intent1.putExtras(bundle2);
                startActivity(intent1);
                break;
            }
            case R.id.lin_chaoshi: {

                // Opens the shop with type 1 and passes tip index 0 as jy when present, matching
                // viewJy.
                Intent intent2 = new Intent(MainActivity.this, ShopActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                if (tip.size() > 0) {
                    bundle.putInt("jy", tip.get(0));
                }
                intent2.putExtras(bundle);
                startActivity(intent2);
                break;
            }
            case R.id.lin_xueke:
                int index1 = 1;
                // Needs at least two ids, since it reads index 1 of video_cateid with type 2, and
                // passes tip index 2 as tb, matching viewTb.
                if (video_cateid != null && video_cateid.size() > index1) {
                    Intent inte = new Intent(this, VideoActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("cat_id", video_cateid.get(index1));
                    bundle1.putInt("type", 2);
                    if (tip.size() > 2) {
                        bundle1.putInt("tb", tip.get(2));
                    }

                    inte.putExtras(bundle1);
                    startActivity(inte);
                } else {
                    ToastUtil.showToast(this, "开发中,敬请期待!");
                }


                break;
            case R.id.lin_huodong: {

                // Opens the activity list, passing tip index 3 as yx when present, matching
                // viewYx.
                Intent intent4 = new Intent(this, HuoDong_Activity.class);
                Bundle bundle1 = new Bundle();
                if (tip.size() > 3) {
                    bundle1.putInt("yx", tip.get(3));
                }

                intent4.putExtras(bundle1);
                startActivity(intent4);
                break;
            }
            case R.id.lin_mingjia:
                // Needs at least three ids, reads index 2 of video_cateid2 with type 6, and passes
                // tip index 7 as mj, matching viewMj.
                if (video_cateid2 != null && video_cateid2.size() > 2) {
                    Intent intentj = new Intent(this, VideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("cat_id", video_cateid2.get(2));
                    bundle.putInt("type", 6);
                    if (tip.size() > 7) {
                        bundle.putInt("mj", tip.get(7));
                    }
                    intentj.putExtras(bundle);
                    startActivity(intentj);
                } else {
                    ToastUtil.showToast(this, "开发中,敬请期待!");
                }


                break;
            case R.id.lin_kepu:
                // Needs at least four ids, reads index 3 of video_cateid2 with type 7, and passes
                // tip index 8 as ty, matching viewTy.
                if (video_cateid2 != null && video_cateid2.size() > 3) {
                    Intent intentk = new Intent(this, VideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("cat_id", video_cateid2.get(3));
                    bundle.putInt("type", 7);
                    if (tip.size() > 8) {
                        bundle.putInt("ty", tip.get(8));
                    }
                    intentk.putExtras(bundle);
                    startActivity(intentk);
                } else {
                    ToastUtil.showToast(this, "开发中,敬请期待!");
                }


                break;
            case R.id.lin_yuyue:
                Intent intent5 = new Intent(this, TeacherYuyueListActivity.class);
                startActivity(intent5);
                break;
            case R.id.lin_mingshi:
                Intent intent6 = new Intent(this, TeacherShangMenListActivity.class);
                startActivity(intent6);
                break;
            case R.id.lin_yangsheng:
                // Needs at least two ids, reads index 1 of video_cateid2 with type 5, and passes
                // tip index 6 as jk, matching viewJk.
                if (video_cateid2 != null && video_cateid2.size() > 1) {
                    Intent intent7 = new Intent(this, VideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("cat_id", video_cateid2.get(1));
                    bundle.putInt("type", 5);
                    if (tip.size() > 6) {
                        bundle.putInt("jk", tip.get(6));
                    }
                    intent7.putExtras(bundle);
                    startActivity(intent7);
                } else {
                    ToastUtil.showToast(this, "开发中,敬请期待!");
                }

                break;
            case R.id.linear_meiyu:
                // Needs nine ids, since it reads index 8 of video_cateid2 with type 12; this tile
                // and the other tiles in the expanded row pass no count extra.
                if (video_cateid2 != null && video_cateid2.size() > 8) {

                    Intent intent9 = new Intent(this, VideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("cat_id", video_cateid2.get(8));
                    bundle.putInt("type", 12);
                    intent9.putExtras(bundle);
                    startActivity(intent9);
                } else {
                    ToastUtil.showToast(this, "开发中,敬请期待!");
                }

                break;
            case R.id.linear_stem:
                // Reads index 6 of video_cateid2 with type 10, so the list needs at least seven
                // ids.
                if (video_cateid2 != null && video_cateid2.size() > 6) {
                    Intent intenta = new Intent(this, VideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("cat_id", video_cateid2.get(6));
                    bundle.putInt("type", 10);
                    intenta.putExtras(bundle);
                    startActivity(intenta);
                } else {
                    ToastUtil.showToast(this, "开发中,敬请期待!");
                }


                break;
            case R.id.linear_all:
                // Expands the hidden row: the expand tile hides itself and linearLaodong and
                // linearFour are shown, and nothing here collapses them again.
                linearAll.setVisibility(View.GONE);
                linearLaodong.setVisibility(View.VISIBLE);
                linearFour.setVisibility(View.VISIBLE);
                break;
            case R.id.linear_laodong:

                // Reads index 5 of video_cateid2 with type 9, so the list needs at least six ids.
                if (video_cateid2 != null && video_cateid2.size() > 5) {
                    Intent intenta = new Intent(this, VideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("cat_id", video_cateid2.get(5));
                    bundle.putInt("type", 9);
                    intenta.putExtras(bundle);
                    startActivity(intenta);
                } else {
                    ToastUtil.showToast(this, "开发中,敬请期待!");
                }


                break;
            case R.id.linear_shengya:

                // Reads index 7 of video_cateid2 with type 11, so the list needs at least eight
                // ids.
                if (video_cateid2 != null && video_cateid2.size() > 7) {
                    Intent intentb = new Intent(this, VideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("cat_id", video_cateid2.get(7));
                    bundle.putInt("type", 11);
                    intentb.putExtras(bundle);
                    startActivity(intentb);
                } else {
                    ToastUtil.showToast(this, "开发中,敬请期待!");
                }

                break;
            case R.id.tv_qianbu_video: {

                // The see-all video link opens VideoActivity with type 3 and no category, the same
                // type the video search uses.
                Intent intent11 = new Intent(this, VideoActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putInt("type", 3);
                intent11.putExtras(bundle3);
                startActivity(intent11);
                break;
            }
            case R.id.tv_qianbu_huodong:

                Intent intent12 = new Intent(this, HuoDong_Activity.class);
                startActivity(intent12);
                break;
            case R.id.tv_qianbu_zhibo:

                Intent intent13 = new Intent(this, ZhiboActivity.class);
                startActivity(intent13);
                break;
            case R.id.tv_qianbu_shop: {

                // The see-all shop link opens the shop with type 1 but no jy count, unlike the
                // shop tile.
                Intent intent14 = new Intent(MainActivity.this, ShopActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 1);
                intent14.putExtras(bundle2);
                startActivity(intent14);
                break;
            }
            case R.id.lin_bottom_yajin:
                // Posts MSG_CODE, the same refresh onCreate and onResume use: it reloads the home
                // data, runs the version check while isOk holds and queries the status endpoint.
                mHandler.obtainMessage();
                mHandler.sendEmptyMessage(MSG_CODE);
                break;
            case R.id.lin_bottom_tuiguang:
                // Logged-in users open the promotion screen, and anyone else gets a toast and the
                // login screen.
                if (UserInfo.getUserId(this) != null && !UserInfo.getUserId(this).equals("")) {

                    intent = new Intent(MainActivity.this, TuiGuangActivity.class);
                } else {
                    ToastUtil.showToast(this, "请先登录!");
                    intent = new Intent(MainActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.lin_bottom_order:
                Intent intent15 = new Intent(MainActivity.this, OrderActivityNew.class);
                startActivity(intent15);
                break;
            case R.id.lin_bottom_shoucang:
                Intent intent16 = new Intent(MainActivity.this, ShoucangActivity.class);
                startActivity(intent16);
                break;
            case R.id.lin_bottom_wode:

                Intent intent17 = new Intent(MainActivity.this, WodeActivity.class);
                startActivity(intent17);
                break;
            case R.id.img_search: {

                // Same routing by isPos as the editor action in initView, started by the search
                // icon instead of the keyboard.
                Bundle bundle3 = new Bundle();
                switch (isPos) {
                    case 0:
                        intent = new Intent(this, VideoActivity.class);
                        bundle3.putInt("type", 3);
                        break;
                    case 1:
                        intent = new Intent(this, HuoDong_Activity.class);
                        break;
                    case 2:
                        intent = new Intent(this, ZhiboActivity.class);
                        break;
                    case 3:
                        intent = new Intent(this, ShopActivity.class);
                        bundle3.putInt("type", 2);
                        break;
                    default:
                        break;

                }
                bundle3.putString("keyword", title_search.getText().toString());
                intent.putExtras(bundle3);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    private void netWorkSchool() {

        // Signs the request with a timestamp and its MD5 from Encrypting and sends the user id to
        // the online school endpoint.
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + "index.php?m=Home&c=Index&a=getOnlineSchoolUrl")
                .params("user_id", UserInfo.getUserId(this))
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s, 3900, "school");
                        try {
                            JSONObject object = new JSONObject(s);
                            // This endpoint reports success as status 200, not the 1 the other
                            // calls here check, and returns the page URL in data, which opens in
                            // WebViewActivity.
                            if (object.getInt("status") == 200) {
                                String url = object.getString("data");
                                Bundle bundle = new Bundle();
                                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                                bundle.putString("url", url);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                // Any other status shows the server's msg as a toast.
                                ToastUtil.showToast(MainActivity.this, object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setPopuWin(View pupView) {
        // Fills the picker with the four names, and an item click stores the position in isPos,
        // shows its label in tv_search and closes mPopupWindow.
        RecyclerView search_recyclerview = (RecyclerView) pupView.findViewById(R.id.search_recyclerview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        search_recyclerview.setLayoutManager(mLinearLayoutManager);
        SearchAdapter adapter = new SearchAdapter(MainActivity.this, names);
        search_recyclerview.setAdapter(adapter);
        adapter.setOnOutItemClick(new SearchAdapter.OnOutItemClick() {
            @Override
            public void onItemClick(int outPos) {
                isPos = outPos;
                tv_search.setText(names[outPos]);
                mPopupWindow.dismiss();

            }
        });
    }

    public void moreFenLei(View pupView) {
        // Creates the picker window and drops it down under relativeLayout. The dark overlay uses
        // #00000000, fully transparent, so nothing is dimmed, and the empty BitmapDrawable
        // background, with focus on, lets an outside tap dismiss the popup.
        mPopupWindow = new BackgroundDarkPopupWindow(pupView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        mPopupWindow.setDarkStyle(-1);
        mPopupWindow.setDarkColor(Color.parseColor("#00000000"));
        mPopupWindow.resetDarkPosition();
        // The overlay starts below relativeLayout, so the search bar itself stays uncovered.
        mPopupWindow.darkBelow(relativeLayout);
        mPopupWindow.showAsDropDown(relativeLayout, 0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 保存偏好设置
     *
     * @param tongbuid
     * @param jiajiaoid
     */
    public void setSharedPreference(int tongbuid, int jiajiaoid) {
        // Stores the two category ids under fixed keys in the same user_info preferences,
        // committed synchronously.
        SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("tongBu_cateid", tongbuid);
        editor.putInt("jiaoyu_cateid", jiajiaoid);
        editor.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press goes to exit and is consumed; held-key repeats
        // and all other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            exit();
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    //连按两次返回键退出
    public void exit() {
        // Two presses within 2000 ms quit. A press at 100000 ms after a last toast at 0 shows the
        // toast and records 100000; a press at 101500 (1500 ms later) quits, while one at 102500
        // (2500 ms later) only shows the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {    //System.currentTimeMillis()无论何时调用，肯定大于2000
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            // Sends the user to the home screen, finishes this activity, and then System.exit(0)
            // ends the whole process, so every other activity and pending request goes with it.
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            finish();
            System.exit(0);
        }
    }
}
