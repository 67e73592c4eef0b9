/*
 * Shows the user's promotion page. On creation it sends two separate GET requests, both keyed by
 * user id and device id. The promotion request fills in distributor status, the share link data,
 * the QR code image, the fan count, the nickname and the avatar. The fan request loads a paged
 * list shown in a RecyclerView. Two tabs switch between the promotion panel and the fan list.
 * Pull-to-refresh resets page to 1 and requests both again, while load-more increments page and
 * requests fans only, and isLoad tells the fan callback whether to replace or append. The share
 * button builds a WeChat share board from the fields and mBitmap set by the promotion response,
 * and CustomShareListener reports the share result as a toast.
 */
package com.solsaza.yixue.view.bottomview.Order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.bottomview.FenSiAdapter;
import com.solsaza.yixue.bean.home.FenSiBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.DeviceIdUtil;
import com.solsaza.yixue.utils.IsInstallUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

/**
 *
 *实现分享的主页面
 *
 */
public class TuiGuangActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout title_back;
    private LinearLayout ll_tuiguang;
    /**
     * relativeLayout_fensi is the fan-tab container toggled in onClick; ll_tuiguangData holds the
     * promotion content, made visible only when the server says the user is a distributor.
     */
    private RelativeLayout relativeLayout_fensi,ll_tuiguangData;
    private TextView name_title;
    /**
     * 分享
     */
    private TextView tv_shere;
    /**
     * 推广
     */
    private TextView tv_tuiguang;
    /**
     * 粉丝
     */
    private TextView tv_fensi;
    /**
     * Created in onCreate after initView; it is dismissed when a fan request finishes and in
     * onPause.
     */
    private PromptDialog promptDialog;
    private ImageView img_erWeiMa;
    private TextView tv_username;
    private ImageView touXiang;
    private TextView tv_bushiTuiguang;
    private SmartRefreshLayout smartrefresh;
    private SmartRefreshLayout shuaxin;
    /**
     * True when the latest fan request came from load-more, so the callback appends results and
     * rolls page back on an empty or failed page; false on first load (the default) and after a
     * refresh.
     */
    private boolean isLoad;
    private RecyclerView fensi_list;
    private FenSiAdapter adapter;
    private LinearLayout ll_fensi;
    /**
     * 设置的页数
     */
    private int page=1;
    /**
     * Backing list for FenSiAdapter: page-1 results replace it, and load-more results are appended
     * to it.
     */
    private List<FenSiBean.ResultBean> moreList=new ArrayList<>();
    private TextView tv_noshere;
    /**
     * 定义分享方式监听
     */
    private UMShareListener mShareListener;

    /**
     * Share link data, assigned only in the distributor branch of the promotion response;
     * setShapre reads these fields as they are when the share button is pressed.
     */
    private String share_qrcode_logo;
    private String share_qrcode_title;
    private String share_qrcode_desc;
    private String share_qrcode_url;
    /**
     * Share thumbnail delivered asynchronously by Glide; while it is null, setShapre uses the
     * bundled icon instead.
     */
    private Bitmap mBitmap;
    /**
     * Rebuilt by setShapre on every share click, just before open() is called on it.
     */
    private ShareAction mShareAction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_guang);
        bringToFront();
        initView();
        promptDialog = new PromptDialog(this);
        //分享监听
        mShareListener = new CustomShareListener(this);
        //请求推广数据
        Map<String,String>map=new HashMap<>();
        // One map is passed to both requests and each passes it to MapCanshuUtil.putData, so
        // getFenSi receives whatever the promotion call already put there; unlike refresh and
        // load-more, no "p" page key is set on this first load.
        map.put("user_id",UserInfo.getUserId(this));
        map.put("unique_id", DeviceIdUtil.getDeviceId(this));
        getTuiguang(map);
        //请求粉丝数据
        getFenSi(map);
    }

    /**
     * 请求粉丝数据
     * @param map
     */
    private void getFenSi(Map<String,String>map)
    {
        // Extra parameters are added to the caller's map before it is sent as query parameters.
        MapCanshuUtil.putData(map);

        OkGo.<String>get(Domain.HOST + Domain.FenSi)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(),3900,"粉丝");
                        FenSiBean fenSiBean = new Gson().fromJson(response.body().toString(), FenSiBean.class);
                        // Only status 1 is treated as success; any other status rolls back a
                        // load-more page and shows the server's msg text.
                        if (fenSiBean.getStatus()==1)
                        {
                            // On page 1 the list reference is replaced before the empty check, so
                            // a page-1 response with a null result leaves moreList null until the
                            // append branch below recreates it.
                            if (page==1)
                            {
                                moreList=fenSiBean.getResult();
                            }
                            if (fenSiBean.getResult()!=null&&fenSiBean.getResult().size()>0)
                            {
                                tv_noshere.setVisibility(View.GONE);
                                ll_fensi.setVisibility(View.VISIBLE);
                                // First load or refresh: a fresh adapter is built over the new
                                // list instead of reusing the old one.
                                if (!isLoad)
                                {

                                    moreList= fenSiBean.getResult();
                                    adapter = new FenSiAdapter(TuiGuangActivity.this, moreList);
                                    fensi_list.setAdapter(adapter);
                                }
                                else
                                {
                                    // Covers moreList having been set to null by an earlier page-1
                                    // response without results.
                                    if (moreList == null) {
                                        moreList = new ArrayList<>();
                                    }
                                    // Appends the new page, then creates the adapter if none
                                    // exists yet, or otherwise notifies the existing one; e.g. 10
                                    // rows from page 1 plus 10 from page 2 give 20 rows.
                                    moreList.addAll(fenSiBean.getResult());
                                    if (adapter == null) {
                                        adapter = new FenSiAdapter(TuiGuangActivity.this, moreList);
                                        fensi_list.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                            }
                            else {
                                // An empty load-more page undoes the increment made in onLoadMore,
                                // e.g. page went from 2 to 3, page 3 was empty, so page returns to
                                // 2 and the next pull asks for 3 again.
                                if (isLoad) {
                                    page--;
                                    ToastUtil.showToast(TuiGuangActivity.this, "没有更多啦");
                                }
                                else {
                                    // An empty first page hides the list and shows the no-fans
                                    // text.
                                    ll_fensi.setVisibility(View.GONE);
                                    tv_noshere.setVisibility(View.VISIBLE);
                                }

                            }

                        }
                        else {
                            if (isLoad) {
                                page--;
                            }
                            ToastUtil.showToast(TuiGuangActivity.this,fenSiBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure rolls back a load-more page the same way but shows no
                        // toast.
                        super.onError(response);
                        if (isLoad) {
                            page--;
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
     * 请求推广数据
     * @param map
     */
    private void getTuiguang(Map<String,String>map)
    {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.TuiGuang)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(),3900,"推广");
                                try {
                                    // Parsed by hand with org.json; a missing key or wrong type
                                    // throws JSONException, which is caught at the bottom and
                                    // leaves any views already updated in place.
                                    JSONObject jsonObject = new JSONObject(response.body().toString());
                                    int status = jsonObject.getInt("status");
                                    if (status==1)
                                    {
                                        JSONObject result = jsonObject.getJSONObject("result");
                                        // is_distribut equal to 1 selects the distributor branch;
                                        // any other value shows the not-a-distributor notice
                                        // instead.
                                        int is_distribut = result.getInt("is_distribut");
                                        if (is_distribut==1)
                                        { //推广员
                                            //显示推广内容
                                            ll_tuiguangData.setVisibility(View.VISIBLE);
                                            tv_bushiTuiguang.setVisibility(View.GONE);
                                           share_qrcode_logo = result.getString("wx_share_logo");
                                            // Each Glide load is skipped once the activity is
                                            // finishing, because this callback can arrive after
                                            // the user has left the screen.
                                            if (!TuiGuangActivity.this.isFinishing()) {
                                                Glide.with(TuiGuangActivity.this).asBitmap().load(share_qrcode_logo).apply(new RequestOptions().centerCrop())
                                                        .into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                // The logo is only stored, not displayed; setShapre
                                                                // uses it as the share thumbnail.
                                                                mBitmap = resource;
                                                            }
                                                        });
                                            }
                                            share_qrcode_title = result.getString("wx_share_title");

                                            share_qrcode_desc = result.getString("wx_share_desc");
                                            share_qrcode_url = result.getString("wx_share_url");

                                            if (!TuiGuangActivity.this.isFinishing()) {
                                                // The QR code image is loaded straight into
                                                // img_erWeiMa, with a placeholder shown until it
                                                // arrives.
                                                Glide.with(TuiGuangActivity.this).load(result.getString("share_qrcode_img"))
                                                        .apply(new RequestOptions().placeholder(R.drawable.jshg_mrt))
                                                        .into(img_erWeiMa);
                                            }
                                        }
                                        else {//不是推广员
                                            tv_bushiTuiguang.setVisibility(View.VISIBLE);
                                            ll_tuiguangData.setVisibility(View.GONE);
                                        }
                                        // The contact notice, fan count, nickname and avatar are
                                        // set for distributors and non-distributors alike, since
                                        // they sit outside the branch.
                                        tv_bushiTuiguang.setText("对不起，您还不是推广员，如需获取推广资格请联系我们 "+result.getString("phone"));
                                        tv_fensi.setText("粉丝"+result.getInt("fensi")+"人");
                                        tv_username.setText(result.getString("nickname"));
                                        if (!TuiGuangActivity.this.isFinishing()) {
                                            // The avatar is loaded as a bitmap into a SimpleTarget
                                            // and set on touXiang by hand when it is ready.
                                            Glide.with(TuiGuangActivity.this).asBitmap().load(result.getString("head_pic"))
                                                    .apply(new RequestOptions().placeholder(R.drawable.morentx))
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                            touXiang.setImageBitmap(resource);
                                                        }
                                                    });
                                        }
                                    }
                                    else {
                                        // For a non-success status, the locally stored name and
                                        // avatar from UserInfo are shown instead, each only when
                                        // non-empty.
                                        if (!TextUtils.isEmpty(UserInfo.getUserName(TuiGuangActivity.this))) {
                                            tv_username.setText(UserInfo.getUserName(TuiGuangActivity.this));
                                        }
                                        if (!TextUtils.isEmpty(UserInfo.getUserHead(TuiGuangActivity.this))) {
                                            if (!TuiGuangActivity.this.isFinishing()) {
                                                Glide.with(TuiGuangActivity.this).asBitmap().load(UserInfo.getUserHead(TuiGuangActivity.this))
                                                        .apply(new RequestOptions().placeholder(R.drawable.morentx))
                                                        .into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                touXiang.setImageBitmap(resource);
                                                            }
                                                        });
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A parse failure is only printed; nothing is shown to the
                                    // user.
                                    e.printStackTrace();
                                }

                    }
                });

    }



    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        ll_tuiguang = (LinearLayout) findViewById(R.id.ll_tuiguang);
        relativeLayout_fensi = (RelativeLayout) findViewById(R.id.relativeLayout_fensi);
        ll_tuiguangData = (RelativeLayout) findViewById(R.id.ll_tuiguangData);

        name_title = (TextView) findViewById(R.id.name_title);
        tv_shere = (TextView) findViewById(R.id.tv_shere);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_bushiTuiguang = (TextView) findViewById(R.id.tv_bushiTuiguang);
        tv_tuiguang = (TextView) findViewById(R.id.tv_tuiguang);
        tv_fensi = (TextView) findViewById(R.id.tv_fensi);
        img_erWeiMa = (ImageView) findViewById(R.id.img_erWeiMa);
        touXiang = (ImageView) findViewById(R.id.touXiang);
        smartrefresh = (SmartRefreshLayout) findViewById(R.id.smartrefresh);
        shuaxin = (SmartRefreshLayout) findViewById(R.id.shuaxin);
        fensi_list = (RecyclerView) findViewById(R.id.fensi_list);
        ll_fensi = (LinearLayout) findViewById(R.id.ll_fensi);
        tv_noshere = (TextView) findViewById(R.id.tv_noshere);
        smartrefresh = (SmartRefreshLayout) findViewById(R.id.smartrefresh);
        // Only the refresh gesture is enabled on shuaxin; load-more exists only on smartrefresh.
        shuaxin.setEnableLoadMore(false);
        // Each listener is a separate MyRefresh instance, but they keep no state of their own and
        // all act on the activity's page, isLoad and request methods.
        shuaxin.setOnRefreshListener(new MyRefresh());
        smartrefresh.setOnRefreshListener(new MyRefresh());
        smartrefresh.setOnLoadMoreListener(new MyRefresh());
        name_title.setText("我的推广");
        title_back.setOnClickListener(this);
        tv_tuiguang.setOnClickListener(this);
        tv_fensi.setOnClickListener(this);
        tv_shere.setOnClickListener(this);
        // Turns off the list's own vertical scrolling.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fensi_list.setLayoutManager(mLinearLayoutManager);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_tuiguang:
                // Tab switch: the chosen tab text turns shenHong and the other turns hei, and the
                // matching container is shown while the other is hidden.
                tv_tuiguang.setTextColor(getResources().getColor(R.color.shenHong));
                tv_fensi.setTextColor(getResources().getColor(R.color.hei));
                ll_tuiguang.setVisibility(View.VISIBLE);
                relativeLayout_fensi.setVisibility(View.GONE);
                break;
            case R.id.tv_fensi:
                tv_fensi.setTextColor(getResources().getColor(R.color.shenHong));
                tv_tuiguang.setTextColor(getResources().getColor(R.color.hei));
                ll_tuiguang.setVisibility(View.GONE);
                relativeLayout_fensi.setVisibility(View.VISIBLE);
                break;
                default:
                    break;
            // Case order does not matter in a Java switch, so share clicks still reach this case
            // even though it follows default.
            case R.id.tv_shere:
                //判断是否安装微信
                boolean b = IsInstallUtil.checkApkExist(this, "com.tencent.mm");
                if (b)
                {
                    // setShapre has to run first, because it creates the mShareAction that open()
                    // is called on.
                    setShapre();
                    mShareAction.open();

                }
                else {
                    ToastUtil.showToast(this,"没有安装微信");
                }
                break;
        }
    }

    /**
     * 设置分享
     */
    private void setShapre() {

        // Falls back to the bundled icon when the logo bitmap has not arrived yet.
        UMImage umImage;
        if (mBitmap != null) {
            umImage = new UMImage(this, mBitmap);//网络图片
        } else {
            umImage = new UMImage(this, R.mipmap.tubiao);//资源文件
        }
        umImage.compressStyle=UMImage.CompressStyle.SCALE;//大小压缩
        // Final so the board callback below can share the same web object.
        final UMWeb web = new UMWeb(share_qrcode_url);
        web.setTitle(share_qrcode_title);//标题
        web.setDescription(share_qrcode_desc);//描述
        web.setThumb(umImage);
        // The board lists two targets, WeChat chat and WeChat moments; choosing one starts a
        // second ShareAction for that platform with the prepared web link and mShareListener.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                new ShareAction(TuiGuangActivity.this).setPlatform(share_media).withMedia(web).setCallback(mShareListener).share();
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so the share SDK can complete flows that return
        // through onActivityResult.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener
    {

        @Override
        public void onLoadMore(RefreshLayout refreshlayout)
        {
            // The load-more animation is ended after 1000 ms no matter how the request turns out.
            smartrefresh.finishLoadMore(1000);
            // isLoad and page are set before the request, because the async callback reads both to
            // decide whether to append and whether to roll back.
            isLoad=true;
            page++;
            Map<String,String>map=new HashMap<>();
            map.put("user_id",UserInfo.getUserId(TuiGuangActivity.this));
            map.put("unique_id", DeviceIdUtil.getDeviceId(TuiGuangActivity.this));
            // The page number is sent as the "p" parameter, e.g. the second load-more after a
            // refresh sends p=3.
            map.put("p",page+"");
            //请求粉丝数据
            getFenSi(map);

        }
        @Override
        public void onRefresh(RefreshLayout refreshlayout)
        {
            // Both layouts are finished because this listener handles refresh on either of them.
            smartrefresh.finishRefresh(1000);
            shuaxin.finishRefresh(1000);
            // A refresh returns to replace mode and page 1, so the callback rebuilds the adapter.
            isLoad=false;
            page=1;
            Map<String,String>map=new HashMap<>();
            map.put("user_id",UserInfo.getUserId(TuiGuangActivity.this));
            map.put("unique_id", DeviceIdUtil.getDeviceId(TuiGuangActivity.this));
            // This map, including "p", also goes to the promotion request below.
            map.put("p",page+"");
            //请求粉丝数据
            getFenSi(map);
            //请求推广数据
            getTuiguang(map);
        }
    }
    /**
     * 自定义回调显示
     * */
    private class CustomShareListener implements UMShareListener {

        /**
         * Held weakly so the listener does not keep the activity alive; get() returns null once
         * the activity has been collected.
         */
        private WeakReference<TuiGuangActivity> mActivity;

        private CustomShareListener(TuiGuangActivity activity) {
            mActivity = new WeakReference(activity);
        }

        /**
         * Nothing is shown when a share starts; only the final outcome produces a toast.
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功
            Toast.makeText(mActivity.get(),"分享成功",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享错误
            Toast.makeText(mActivity.get(),"分享失败",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //取消分享
            Toast.makeText(mActivity.get(),"取消分享",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only calls the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the dialog when the activity is paused.
        promptDialog.dismissImmediately();
    }
}
