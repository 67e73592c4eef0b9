/*
 * Shows one event's detail page. onCreate reads the event id from the launching Intent's extras
 * and sends it, with the user id, to the detail endpoint. The response fills the carousel, the
 * texts, the collect icon, the share fields and a horizontal row of time slots. Fields set by that
 * response (status, timeId, phoneNumber, diqu, lat, lng, the share fields and mBitmap) are what
 * onClick reads later, so the buttons work on their initial values until it arrives. Sharing opens
 * a WeChat share board, and CustomShareListener reports each finished share back to the server.
 */
package com.solsaza.yixue.view.huodong;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.solsaza.yixue.MainActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.huodong.HuoDongTimeAdapter;
import com.solsaza.yixue.adapter.huodong.LunBoLoopAdapter;
import com.solsaza.yixue.bean.huodong.HuoDongDataBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.IsInstallUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.map.HuoDongMapActivity;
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

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

public class DoingItem_Activity extends BaseActivity implements View.OnClickListener {
    private View view_xian;
    private TextView tv_time;
    private TextView tv_title;
    private TextView tv_jieshao;
    private RollPagerView doing_RollPagerView;
    private ImageView iv_doing_back;
    private ImageView iv_doing_share;
    private RelativeLayout listview_layout;
    private RecyclerView doing_ListView;
    private TextView tv_age;
    private TextView tv_peiyang;
    private TextView tv_address;
    private TextView tv_phone;
    private RelativeLayout ll_address;
    private WebView doing_WebView;
    private TextView go_baoMing;
    private TextView doing_money;
    private TextView doing_price;
    private TextView parent_num;
    private TextView child_num;
    private PromptDialog promptDialog;
    /**
     * Event id from the extras. It is sent with every request and appended to the WebView URL;
     * since "id + """ is used, a null id becomes the text "null".
     */
    private String id;
    /**
     * Id of the chosen time slot, where 0 means none is chosen. Sign-up will not proceed while it
     * is 0. It is set to the first slot's id when the detail loads and follows later picks in the
     * slot list.
     */
    private int timeId = 0;
    /**
     * 1 lets sign-up go ahead. It is set to 0 only when the detail's status text equals "活动已结束",
     * and nothing sets it back to 1.
     */
    private int status = 1;
    private String diqu;//地区
    private TextView huodong_status;

    /**
     * Share title, thumbnail URL, summary and link all come from the detail response. The link
     * starts as an empty string rather than null, so a share started before the response builds
     * its card from empty text.
     */
    private String wx_share_title;
    private String wx_share_logo;
    private String wx_share_desc;
    private String wx_share_url = "";

    /**
     * Thumbnail that Glide decodes from wx_share_logo. It stays null until that load finishes;
     * setShapre then uses the app icon resource instead.
     */
    private Bitmap mBitmap;
    private String lat;//纬度
    private String lng;//经度
    /**
     * Starts empty, so both dial buttons show a toast until the detail supplies a non-empty
     * telephone.
     */
    private String phoneNumber = "";//电话号码
    private LinearLayout ll_telephone;//电话
    private TextView go_home;//回家
    private ImageView ke_fu;//客服

    /**
     * Starts from the server's collect flag (collect == 1) and is flipped locally after each
     * successful collect request, so the icon matches it.
     */
    private boolean isShouCang = false;
    private ImageView img_shouCang;


    /**
     * Order matters here. initView must bind the views before initData and initEven use them, and
     * the share listener must exist before any share can start. The detail request is sent only
     * when extras exist. setMyWebView runs last because its URL ends with id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_doing_item_);
        bringToFront();

        promptDialog = new PromptDialog(this);
        mShareListener = new CustomShareListener(this);

        initView();//界面控件初始化
        initData();//数据
        initEven();//事件

        Bundle bundle = getIntent().getExtras();//获得从上一个界面传来的数据
        // The user id goes in even when it is null or empty, so logged-out users also load the
        // detail.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserInfo.getUserId(this));
        if (bundle != null) {
            id = bundle.getString("id");
            map.put("id", id);
            getHuoDongData(map);
        }
        setMyWebView();

    }

    /**
     * 用新传入的Intent替换当前Intent
     */

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * 获取活动详情
     */
    private void getHuoDongData(Map<String, String> parms) {
        MapCanshuUtil.putData(parms);
        OkGo.<String>get(Domain.HOST + Domain.HuoDongData)
                .params(parms)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "活动详情");
                        final HuoDongDataBean bean = new Gson().fromJson(response.body().toString(), HuoDongDataBean.class);
                        if (bean.getStatus() == 1) {
                            //轮播图
                            if (bean.getResult().getInfo().getImg() != null && bean.getResult().getInfo().getImg().size() > 0) {
                                doing_RollPagerView.setAdapter(new LunBoLoopAdapter(doing_RollPagerView, DoingItem_Activity.this, bean.getResult().getInfo().getImg()));//设置适配器

                            }

                            // Appending "" makes both counts strings before they reach setText.
                            child_num.setText(bean.getResult().getChild_sum() + "");//获取儿童人数
                            parent_num.setText(bean.getResult().getAdult_sum() + "");//获取家长人数

                            tv_title.setText(bean.getResult().getInfo().getTitle());//获取活动的标题
                            // An introduction that is null or empty hides its view entirely
                            // instead of leaving a blank line.
                            if (bean.getResult().getInfo().getJianjie() != null && !bean.getResult().getInfo().getJianjie().equals("")) {
                                tv_jieshao.setText(bean.getResult().getInfo().getJianjie());//简介
                            } else {
                                tv_jieshao.setVisibility(View.GONE);
                            }
                            // For a price of 99, the summary view shows "¥99起" and the bar view
                            // shows "¥99".
                            doing_price.setText("¥" + bean.getResult().getInfo().getPrice() + "起");
                            doing_money.setText("¥" + bean.getResult().getInfo().getPrice());//获取活动需要的钱
                            huodong_status.setText(bean.getResult().getInfo().getStatus());//报名状态
                            lat = bean.getResult().getInfo().getZuobiao_lat();//获取活动的纬度
                            lng = bean.getResult().getInfo().getZuobiao_lng();//获取活动的经度
                            // The ended check compares the status text exactly. Any other wording
                            // keeps status at 1, so sign-up stays open.
                            if (bean.getResult().getInfo().getStatus().equals("活动已结束"))//如果活动已经结束，就不能报名
                            {
                                status = 0;//不能报名
                                go_baoMing.setText("报名结束");
                            }

                            // The number is stored only when it is non-empty, so the dial buttons
                            // keep showing their toast otherwise.
                            if (bean.getResult().getInfo().getTelephone() != null && !bean.getResult().getInfo().getTelephone().equals("")) {
                                phoneNumber = "" + bean.getResult().getInfo().getTelephone();
                            }
                            // Only 1 counts as collected. Any other value shows the not-collected
                            // icon and resets the flag.
                            if (bean.getResult().getCollect() == 1) {
                                isShouCang = true;

                                img_shouCang.setImageResource(R.drawable.keep);
                            } else {
                                isShouCang = false;
                                img_shouCang.setImageResource(R.drawable.shoucang);
                            }


                            tv_age.setText(bean.getResult().getInfo().getAge());//活动年龄
                            tv_time.setText(bean.getResult().getInfo().getDatetime()); //活动时间
                            tv_phone.setText(bean.getResult().getInfo().getTelephone()); //活动的电话
                            tv_address.setText(bean.getResult().getInfo().getDiqu()); //活动地址
                            // diqu keeps the address string for the map screen. The map click
                            // itself is decided by the text shown in tv_address.
                            diqu = bean.getResult().getInfo().getDiqu(); //活动地址
                            tv_peiyang.setText(bean.getResult().getInfo().getNotice()); //活动培养

                            wx_share_logo = bean.getResult().getWx_share_logo();
                            // The image load is skipped once the activity is finishing. The bitmap
                            // arrives later in onResourceReady, so a share started before then
                            // uses the fallback icon.
                            if (!isFinishing())
                                Glide.with(DoingItem_Activity.this).asBitmap().load(wx_share_logo).apply(new RequestOptions().centerCrop()).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        mBitmap = resource;
                                    }
                                });
                            wx_share_title = bean.getResult().getWx_share_title();//分享标题
                            wx_share_desc = bean.getResult().getWx_share_desc();//分享摘要
                            wx_share_url = bean.getResult().getWx_share_url();//分享连接

                            // When slots exist, the first is preselected so timeId is non-zero and
                            // sign-up can go straight through. When there are none, the list and
                            // its divider are hidden and timeId stays 0.
                            if (bean.getResult().getInfo_data() != null && bean.getResult().getInfo_data().size() > 0) {
                                listview_layout.setVisibility(View.VISIBLE);
                                view_xian.setVisibility(View.VISIBLE);
                                timeId = bean.getResult().getInfo_data().get(0).getId();
                                bean.getResult().getInfo_data().get(0).setSelect(true);
                                final HuoDongTimeAdapter adapter = new HuoDongTimeAdapter(DoingItem_Activity.this, bean.getResult().getInfo_data());
                                doing_ListView.setAdapter(adapter);

                                // Keeps a single slot selected. For outPos 1 in a list of three,
                                // item 1 is marked and its id stored in timeId, items 0 and 2 are
                                // cleared, and the adapter then redraws every row.
                                adapter.onSelect(new HuoDongTimeAdapter.ISelectItem() {
                                    @Override
                                    public void selctItem(int outPos) {
                                        for (int i = 0; i < bean.getResult().getInfo_data().size(); i++) {
                                            if (i == outPos) {
                                                timeId = bean.getResult().getInfo_data().get(i).getId();
                                                bean.getResult().getInfo_data().get(i).setSelect(true);
                                            } else {
                                                bean.getResult().getInfo_data().get(i).setSelect(false);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                view_xian.setVisibility(View.GONE);
                                listview_layout.setVisibility(View.GONE);
                            }

                        }
                    }

                    // Runs after both success and error, so the prompt dialog is closed either
                    // way.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        promptDialog.dismissImmediately();
                    }
                });

    }


    /**
     * 活动收藏
     */
    private void huoDongShouCang(Map<String, String> parms) {
        MapCanshuUtil.putData(parms);

        OkGo.<String>get(Domain.HOST + Domain.ShouCang)
                .params(parms)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "活动收藏");

                        JSONObject object = null;
                        try {
                            object = new JSONObject(response.body().toString());
                            if (object.getInt("status") == 1) {

                                ToastUtil.showToast(DoingItem_Activity.this, object.getString("msg"));
                                if (isShouCang) {
                                    isShouCang = false;
                                    img_shouCang.setImageResource(R.drawable.shoucang);
                                } else {
                                    isShouCang = true;
                                    img_shouCang.setImageResource(R.drawable.keep);
                                }

                            } else {
                                ToastUtil.showToast(DoingItem_Activity.this, object.getString("msg"));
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
     * 分享成功后通知服务器
     */
    private void setShereIsOk(Map<String, String> parms) {
        MapCanshuUtil.putData(parms);
        OkGo.<String>get(Domain.HOST + Domain.HuoDongShare)
                .params(parms)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "活动分享");
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response.body().toString());
                            if (object.getInt("status") != -1) {

                                ToastUtil.showToast(DoingItem_Activity.this, object.getString("msg"));
                            } else {
                                ToastUtil.showToast(DoingItem_Activity.this, object.getString("msg"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }


    /**
     * 初始化数据
     */
    private void initData() {
        doing_RollPagerView.setPlayDelay(3000);
        doing_RollPagerView.setAnimationDurtion(2000);
        doing_RollPagerView.setHintView(new ColorPointHintView(DoingItem_Activity.this, R.color.huang, Color.WHITE));
        doing_RollPagerView.setFocusable(true);
        doing_RollPagerView.setFocusableInTouchMode(true);
        doing_RollPagerView.requestFocus();
        doing_RollPagerView.requestFocusFromTouch();


    }

    /**
     * 初始化事件
     */
    private void initEven() {
        iv_doing_back.setOnClickListener(this);
        iv_doing_share.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_telephone.setOnClickListener(this);
        go_baoMing.setOnClickListener(this);
        go_home.setOnClickListener(this);
        ke_fu.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        img_shouCang.setOnClickListener(this);

    }

    /**
     * 初始化控件
     */
    private void initView() {
        doing_RollPagerView = (RollPagerView) findViewById(R.id.doing_RollPagerView);
        iv_doing_back = (ImageView) findViewById(R.id.iv_doing_back);
        iv_doing_share = (ImageView) findViewById(R.id.iv_doing_share);
        img_shouCang = (ImageView) findViewById(R.id.img_shouCang);

        doing_ListView = (RecyclerView) findViewById(R.id.doing_ListView);
        doing_WebView = (WebView) findViewById(R.id.doing_WebView);
        go_baoMing = (TextView) findViewById(R.id.go_baoMing);
        doing_money = (TextView) findViewById(R.id.doing_money);


        parent_num = (TextView) findViewById(R.id.parent_num);
        child_num = (TextView) findViewById(R.id.child_num);
        doing_price = (TextView) findViewById(R.id.doing_price);
        huodong_status = (TextView) findViewById(R.id.huodong_status);

        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_peiyang = (TextView) findViewById(R.id.tv_peiyang);
        tv_jieshao = (TextView) findViewById(R.id.tv_jieshao);
        view_xian = findViewById(R.id.view_xian);

        ll_telephone = (LinearLayout) findViewById(R.id.ll_telephone);
        listview_layout = (RelativeLayout) findViewById(R.id.listview_layout);
        ll_address = (RelativeLayout) findViewById(R.id.ll_address);
        go_home = (TextView) findViewById(R.id.go_home);
        ke_fu = (ImageView) findViewById(R.id.ke_fu);
        // A horizontal manager lays the time slots out as a single scrolling row.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);//横向排列
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        doing_ListView.setLayoutManager(mLinearLayoutManager);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_shouCang://收藏
                // A null or empty user id counts as logged out. The user is then asked to log in
                // instead of sending the collect request.
                if (UserInfo.getUserId(this) == null || UserInfo.getUserId(this).equals("")) {
                    CustomDialogFragment customDialogFragment = CustomDialogFragment.create(getSupportFragmentManager())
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
                            })
                            .setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(DoingItem_Activity.this, LoginActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The login screen receives this event's id and type 3 in its
                                    // extras.
                                    bundle.putString("id", id + "");
                                    bundle.putInt("type", 3);//传一个活动分享过来的参数
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                    customDialogFragment.show();
                    // A DialogFragment creates its dialog only when its transaction runs, so
                    // getDialog can still be null here. In that case the non-cancelable flags are
                    // not applied, and only setCancelOutside covers outside touches.
                    Dialog dialog = customDialogFragment.getDialog();
                    if (dialog != null) {
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", UserInfo.getUserId(this));
                    map.put("id", id + "");
                    // The collect request carries user_id, id and type "2", and its result drives
                    // the icon flip.
                    map.put("type", "2");//活动收藏
                    huoDongShouCang(map);
                }
                break;
            case R.id.ll_telephone://咨询电话
                // Both this row and the service icon dial the same number taken from the detail.
                if (phoneNumber != null && !phoneNumber.equals("")) {
                    callPhone(phoneNumber);
                } else {
                    ToastUtil.showToast(DoingItem_Activity.this, "暂无客服电话");
                }
                break;
            case R.id.ll_address://定位
                // The check reads the shown address text, so the map screen opens only after the
                // detail has filled in a non-empty address. lat and lng are passed on as the
                // strings received, and can still be null.
                if (tv_address.getText() == null || TextUtils.isEmpty(tv_address.getText())) {
                    ToastUtil.showToast(DoingItem_Activity.this, "暂无活动定位");
                } else {
                    Intent intent1 = new Intent(this, HuoDongMapActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("diqu", diqu);
                    bundle1.putString("lat", lat);
                    bundle1.putString("lng", lng);
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                }
                break;
            case R.id.go_baoMing://去报名
                // Sign-up passes three gates in order: the event has not ended, the user is logged
                // in, and a slot is chosen. Only timeId is handed to BaoMing_Activity.
                if (status == 1) {
                    if (UserInfo.getUserId(this) == null || UserInfo.getUserId(this).equals("")) {
                        ToastUtil.showToast(DoingItem_Activity.this, "请先登录!");
                        Intent intent = new Intent(this, LoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id + "");
                        bundle.putInt("type", 3);//传一个活动分享过来的参数
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        if (timeId != 0) {
                            Intent intent = new Intent(this, BaoMing_Activity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("timeId", timeId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(DoingItem_Activity.this, "请选择活动时间!");
                        }
                    }
                } else {
                    ToastUtil.showToast(DoingItem_Activity.this, "活动已结束");
                }

                break;
            case R.id.ke_fu://客服中心
                if (phoneNumber != null && !phoneNumber.equals("")) {
                    callPhone(phoneNumber);
                } else {
                    ToastUtil.showToast(DoingItem_Activity.this, "暂无客服电话");
                }

                break;
            case R.id.go_home://回家
                // Starts MainActivity with no flags and leaves this screen in place.
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                break;

            case R.id.iv_doing_back://退出
                finish();
                break;
            case R.id.iv_doing_share://分享
                // Sharing also requires login, using the same dialog as collecting. Here, the OK
                // button also dismisses the dialog after starting login.
                if (UserInfo.getUserId(this) == null || UserInfo.getUserId(this).equals("")) {

                    CustomDialogFragment customDialogFragment = CustomDialogFragment.create(getSupportFragmentManager())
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
                            })
                            .setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent1 = new Intent(DoingItem_Activity.this, LoginActivity.class);
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("id", id + "");
                                    bundle1.putInt("type", 3);//传一个活动分享过来的参数
                                    intent1.putExtras(bundle1);
                                    startActivity(intent1);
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
                    // The share board opens only when the check for the WeChat package
                    // "com.tencent.mm" passes. setShapre rebuilds mShareAction from the current
                    // share fields each time, so it must run before open.
                    boolean b = IsInstallUtil.checkApkExist(this, "com.tencent.mm");
                    if (b) {
                        setShapre();
                        mShareAction.open();
                    } else {
                        ToastUtil.showToast(DoingItem_Activity.this, "没有安装微信!");
                    }
                }
                break;
        }
    }

    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user places the call. The number is joined to "tel:" as it is, without escaping.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 设置WebView控件属性
     */
    private void setMyWebView() {
        // The page is laid out to the screen width with pinch zoom but no zoom buttons. JavaScript
        // may open windows, and file access is off.
        WebSettings webSetting = doing_WebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);//隐藏缩放控件
        // LOAD_CACHE_ELSE_NETWORK shows any cached copy, even an expired one, and goes to the
        // network only when nothing is cached. An updated page can therefore stay hidden behind
        // the cache.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSetting.setAllowFileAccess(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        doing_WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String scheme = url == null ? null : Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // The page URL is the fixed host and path with the event id appended directly.
        doing_WebView.loadUrl(Domain.HOST + Domain.HuoDongWebView + id);
    }

    /**
     * Built by setShapre and opened immediately afterward in onClick. It stays null until the
     * first share attempt.
     */
    private ShareAction mShareAction;//分享面板

    /**
     * Builds a link card from the share fields, using mBitmap as the thumbnail or the app icon
     * when it is not loaded yet, with SCALE compression. The board offers WeChat chat and Moments.
     * Picking one starts a new ShareAction for that platform with mShareListener as its callback.
     */
    private void setShapre() {
        UMImage thumb;
        if (mBitmap != null) {
            thumb = new UMImage(this, mBitmap);
        } else {
            thumb = new UMImage(this, R.mipmap.tubiao);
        }
        thumb.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩

        final UMWeb web = new UMWeb(wx_share_url);
        web.setTitle(wx_share_title);//标题
        web.setDescription(wx_share_desc);//描述
        web.setThumb(thumb);  //缩略图


        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        new ShareAction(DoingItem_Activity.this).setPlatform(share_media).withMedia(web)
                                .setCallback(mShareListener)
                                .share();

                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        promptDialog.dismissImmediately();

    }

    /**
     * 自定义分享回调
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<DoingItem_Activity> mActivity;

        private CustomShareListener(DoingItem_Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", UserInfo.getUserId(DoingItem_Activity.this));
            map.put("id", id + "");
            setShereIsOk(map);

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
     * Created in onCreate, before any click can start a share, and passed to every share started
     * from the board.
     */
    private UMShareListener mShareListener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
