/*
 * Lists live broadcasts from the server in a paged RecyclerView, with keyword search, three status
 * tabs, a category drop-down and a bottom navigation bar. Every filter action resets the shared
 * paging state (page, isLoad, liveStatus, catid) and then calls getZhiBoList. The callback of
 * getZhiBoList either rebuilds the adapter for a first page or appends to moreList for a later
 * page, and it rolls page back when a load-more fails or returns nothing. Pull-to-refresh and
 * load-more rebuild their query from the current search text, liveStatus and catid, so those
 * fields must match what the screen shows. The category tree is taken from server responses until
 * the user first picks a category; after that the drop-down edits it in place, adding or removing
 * a synthetic "全部分类" entry at index 0.
 */
package com.solsaza.yixue.view.zhibo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.yixue.MainActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.zhibo.ZhiBoList_FenLeiAdapter;
import com.solsaza.yixue.adapter.zhibo.ZhiboListAdapter;
import com.solsaza.yixue.bean.zhibo.ZhiBoListBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.FixedPopupWindow;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.bottomview.Order.TuiGuangActivity;
import com.solsaza.yixue.view.bottomview.OrderActivityNew;
import com.solsaza.yixue.view.bottomview.ShoucangActivity;
import com.solsaza.yixue.view.bottomview.WodeActivity;
import com.solsaza.yixue.view.qidong.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zwy.kutils.widget.loadingdialog.DialogUIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;
import com.solsaza.yixue.network.Domain;

/**
 * Its own clicks all go through the single onClick switch, registered in initData; list paging
 * goes through the MyRefresh listeners.
 */
public class ZhiboActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout title_back;
    private TextView title_name;
    private LinearLayout ll_quanbu;
    private TextView tv_zhiboZhong;
    private LinearLayout linearlayout2;
    private TextView tv_yijieshu;
    private TextView tv_yure;
    private ImageView shenqing_zhibo;
    private RecyclerView listView_zhibo;
    /**
     * Rows shown by the list adapter. A first-page response replaces this reference and rebuilds
     * the adapter around it. A load-more appends to the same list object the adapter already
     * holds, because page is above 1 then and the reference is left alone.
     */
    private List<ZhiBoListBean.ResultBean.LiveListBean> moreList = new ArrayList<>();
    private ZhiboListAdapter adapter;
    private EditText title_search;
    private ImageView img_search;
    private InputMethodManager imm;
    /**
     * Set to true when the search field gains focus. The ll_quanbu click reads it to hide the
     * keyboard and delay the popup by 100 ms, then clears it.
     */
    private boolean isShow;
    private SmartRefreshLayout smartrefresh;
    private TextView no_more;
    private RelativeLayout relativeLayout;
    private LinearLayout lin_bottom_order, lin_bottom_tuiguang, lin_bottom_yajin, lin_bottom_shoucang, lin_bottom_wode;
    private TextView tv_fenlei;
    private View view1;
    private FixedPopupWindow mPopupWindow;
    /**
     * Status filter of the selected tab ("1", "2" or "3"), or null after a search. Refresh and
     * load-more send it again, but treat null, empty and "0" as no filter.
     */
    private String liveStatus;
    private PromptDialog promptDialog;
    /**
     * 1-based page number sent as "p". Load-more increments it before the request, and the
     * callback decrements it again when that request fails or comes back empty.
     */
    private int page = 1;
    /**
     * Category id chosen in the drop-down, as a string. Tabs and searches set it to null; choosing
     * the injected entry sets it to "0", which is still sent on later refreshes.
     */
    private String catid;
    /**
     * True only while the latest request came from load-more. It decides between appending and
     * rebuilding the adapter, and whether page is rolled back.
     */
    private boolean isLoad = false;
    /**
     * Category tree passed by reference to the drop-down adapter, so the insertions and removals
     * made in setPopuWin show up the next time the popup is built.
     */
    private List<ZhiBoListBean.ResultBean.LiveCategoryTreeBean> allFenlei = new ArrayList<>();
    private Dialog dialogLoging;
    /**
     * Stays 1 until the first category choice. While it is 1, each successful response overwrites
     * allFenlei; after that the locally edited tree is kept.
     */
    private int first = 1;
    private int time;
    /**
     * Static, so every instance of this activity shares the same double-click window.
     */
    private static long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_zhibo);
        bringToFront();
        // The loading dialog appears before any request; onFinish of the first request dismisses
        // it.
        dialogLoging = DialogUIUtils.showLoadingHorizontal(this, "加载中,请稍等", true, true, true).show();
        promptDialog = new PromptDialog(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        Bundle bundle = getIntent().getExtras();
        initData();
        setData();
        Map<String, String> map = new HashMap<>();
        // With extras present, the keyword becomes both the search box text and the "q" parameter.
        // Without extras, the first page is requested with an empty map.
        if (bundle != null) {
            title_search.setText(bundle.getString("keyword"));
            map.put("q", bundle.getString("keyword"));
            // Bundle.getInt returns 0 when "zb" is absent, so the preference is written only when
            // a positive value was passed.
            time = bundle.getInt("zb");
            if (time > 0) {
                setSharedPreference("zb", time);
            }
            getZhiBoList(map);
        } else {
            getZhiBoList(map);
        }
    }

    /**
     * Writes one int into the private "user_info" preferences file; commit() saves synchronously
     * on the calling thread.
     */
    public void setSharedPreference(String type, int num) {
        SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        //实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sp.edit();
        //用putInt的方法保存数据
        editor.putInt(type, num);
        //提交当前数据
        editor.commit();
    }

    //获取直播列表
    private void getZhiBoList(Map<String, String> map) {
        // The caller's map goes through MapCanshuUtil.putData, and the same map object is then
        // sent as the GET query parameters.
        MapCanshuUtil.putData(map);
        ((GetRequest) OkGo.get(Domain.HOST + Domain.ZhiBoList)
                .params(map))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "直播列表");
                        // The body is mapped onto ZhiBoListBean; only status 1 is treated as list
                        // data.
                        ZhiBoListBean bean = new Gson().fromJson(response.body().toString(), ZhiBoListBean.class);
                        if (bean.getStatus() == 1) {
                            // The tree is taken only while first == 1 and the server sent at least
                            // one category. Once a category has been picked, the edited tree with
                            // its injected entry survives later responses.
                            if (bean.getResult().getLive_category_tree() != null && (bean.getResult().getLive_category_tree().size() > 0 && first == 1)) {
                                allFenlei = bean.getResult().getLive_category_tree();
                            }
                            // Any page-1 response replaces the reference, even an empty one, so a
                            // filter that finds nothing leaves moreList empty.
                            if (page == 1) {
                                moreList = bean.getResult().getLive_list();
                            }
                            if (bean.getResult().getLive_list() != null && bean.getResult().getLive_list().size() > 0) {
                                listView_zhibo.setVisibility(View.VISIBLE);
                                // First-page path: a new adapter is built over moreList and the
                                // row click handler is attached, replacing whatever the list
                                // showed before.
                                if (!isLoad) {
                                    moreList = bean.getResult().getLive_list();
                                    adapter = new ZhiboListAdapter(ZhiboActivity.this, moreList);
                                    listView_zhibo.setAdapter(adapter);
                                    adapter.isItemInfo(new ZhiboListAdapter.IsItemInfo() {
                                        // Rows whose status string equals "回放" open the detail
                                        // screen with only the id. Any other status needs a
                                        // non-empty user id and must pass the fast-click guard
                                        // before the web view opens with url, title and id.
                                        @Override
                                        public void isItemInfo(int pos) {
                                            //回放
                                            if (moreList.get(pos).getStatus().equals("回放")) {
                                                Intent intent = new Intent(ZhiboActivity.this, ZhiBoDetailActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("id", moreList.get(pos).getId() + "");
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {
                                                //直播中
                                                if (UserInfo.getUserId(ZhiboActivity.this) == null || TextUtils.isEmpty(UserInfo.getUserId(ZhiboActivity.this))) {
                                                    ToastUtil.showToast(ZhiboActivity.this, "请先登录!");
                                                } else {
                                                    // Blocks a second open within 2000 ms of the last
                                                    // accepted one, so repeated taps do not stack web
                                                    // view screens.
                                                    if (!isFastDoubleClick()) {
                                                        Intent intent = new Intent(ZhiboActivity.this, ZhiBoWebViewActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("url", moreList.get(pos).getApi_view_index());
                                                        bundle.putString("title", moreList.get(pos).getName());
                                                        bundle.putString("id", String.valueOf(moreList.get(pos).getId()));
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    }
                                                }
                                            }
                                        }

                                    });
                                } else {
                                    // Later page: rows are appended to the list the adapter was
                                    // built with, and the no-more footer state is cleared.
                                    moreList.addAll(bean.getResult().getLive_list());
                                    adapter.setNoMore(false);
                                }
                            } else {
                                // Empty result: the adapter, if one exists, switches to its
                                // no-more state.
                                if (adapter != null) {
                                    adapter.setNoMore(true);
                                }
                                // A load-more that returns nothing undoes its page++, so the next
                                // pull asks for the same page. For example, if page 3 is empty,
                                // page goes back to 2 and the next load-more requests 3 again.
                                if (isLoad) {
                                    page--;
                                    ToastUtil.showToast(ZhiboActivity.this, "--- 没有更多了 ---");
                                } else {
                                    // An empty first page hides the list entirely.
                                    listView_zhibo.setVisibility(View.GONE);
                                }
                            }
                        } else if (isLoad) {
                            // A non-1 status during load-more also rolls page back; a first-page
                            // request with that status leaves the screen as it was.
                            page--;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network or HTTP error gets the same rollback, so a failed page is
                        // requested again on the next pull.
                        if (isLoad) {
                            page--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so both dialogs close either
                        // way.
                        promptDialog.dismissImmediately(); //加载完毕
                        if (dialogLoging != null) {
                            dialogLoging.dismiss();
                        }
                    }
                });
    }
    /**
     * 是否快速点击（双击）
     */
    public static boolean isFastDoubleClick() {
        // uptimeMillis is not affected by wall-clock changes, so the 2000 ms window cannot be
        // skipped by a clock adjustment.
        long time = SystemClock.uptimeMillis();
        if (time - lastClickTime < 2000) {
            return true;
        }
        // lastClickTime moves only on an accepted click, so the window counts from that click. For
        // example: accepted at 10000, blocked at 11500, accepted at 12100 because 12100 − 10000 =
        // 2100.
        lastClickTime = time;
        return false;
    }


    //初始化控件
    private void initView() {
        smartrefresh = (SmartRefreshLayout) findViewById(R.id.smartrefresh);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_name = (TextView) findViewById(R.id.title_name);
        no_more = (TextView) findViewById(R.id.no_more);
        tv_fenlei = (TextView) findViewById(R.id.tv_fenlei);
        title_search = (EditText) findViewById(R.id.title_search);
        img_search = (ImageView) findViewById(R.id.img_search);
        ll_quanbu = (LinearLayout) findViewById(R.id.ll_quanbu);
        linearlayout2 = (LinearLayout) findViewById(R.id.linearlayout2);
        tv_zhiboZhong = (TextView) findViewById(R.id.tv_zhiboZhong);
        tv_yijieshu = (TextView) findViewById(R.id.tv_yijieshu);
        tv_yure = (TextView) findViewById(R.id.tv_yure);
        shenqing_zhibo = (ImageView) findViewById(R.id.shenqing_zhibo);
        listView_zhibo = (RecyclerView) findViewById(R.id.listView_zhibo);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        lin_bottom_tuiguang = (LinearLayout) findViewById(R.id.lin_bottom_tuiguang);
        lin_bottom_yajin = (LinearLayout) findViewById(R.id.lin_bottom_yajin);
        lin_bottom_order = (LinearLayout) findViewById(R.id.lin_bottom_order);
        lin_bottom_shoucang = (LinearLayout) findViewById(R.id.lin_bottom_shoucang);
        lin_bottom_wode = (LinearLayout) findViewById(R.id.lin_bottom_wode);
        view1 = (View) findViewById(R.id.view1);

        // The list lays out its rows vertically.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView_zhibo.setLayoutManager(mLinearLayoutManager);

        title_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus means the keyboard may be up, so the drop-down is closed and
                // isShow tells a later ll_quanbu click to hide the keyboard first.
                if (hasFocus) {
                    isShow = true;
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    tv_fenlei.setTextColor(getResources().getColor(R.color.hei));
                }
            }
        });
        //提交
        title_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search clears paging and both filters before the request, so later refreshes
                // and load-mores carry only "q".
                isLoad = false;
                page = 1;
                liveStatus = null;
                catid = null;
                //设置颜色没选中
                tv_zhiboZhong.setTextColor(Color.parseColor("#333333"));
                tv_yijieshu.setTextColor(Color.parseColor("#333333"));
                tv_yure.setTextColor(Color.parseColor("#333333"));
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // getText().toString() is never null, so only the empty check matters. Empty text
                // shows a toast and sends nothing.
                if (title_search.getText().toString() != null && !title_search.getText().toString().equals("")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("q", title_search.getText().toString());
                    getZhiBoList(map);
                } else {
                    ToastUtil.showToast(ZhiboActivity.this, "请输入您想搜索的内容");
                }
                // Returning false leaves the editor action unconsumed, so the default handling for
                // that action still runs.
                return false;
            }
        });
    }

    private void initData() {
        title_back.setOnClickListener(this);
        ll_quanbu.setOnClickListener(this);
        tv_zhiboZhong.setOnClickListener(this);
        tv_yijieshu.setOnClickListener(this);
        tv_yure.setOnClickListener(this);
        img_search.setOnClickListener(this);
        shenqing_zhibo.setOnClickListener(this);
        //底部的点击
        lin_bottom_tuiguang.setOnClickListener(this);
        lin_bottom_yajin.setOnClickListener(this);
        lin_bottom_order.setOnClickListener(this);
        lin_bottom_shoucang.setOnClickListener(this);
        lin_bottom_wode.setOnClickListener(this);
        //上拉加载下拉刷新
        smartrefresh.setOnRefreshListener(new MyRefresh());
        smartrefresh.setOnLoadMoreListener(new MyRefresh());
    }

    private void setData() {
        title_name.setText("直播专区");
        // The hint is drawn in opaque white.
        title_search.setHintTextColor(0xFFFFFFFF);
    }

    @Override
    public void onClick(final View v) {
        //没点击默认黑色的字体
        tv_fenlei.setTextColor(getResources().getColor(R.color.hei));
        // One map serves all three status tabs, each filling in only "liveStatus".
        Map<String, String> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_yijieshu:
                //取消集中状态
                title_search.clearFocus();
                //如果选项还显示着
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_fenlei.setTextColor(getResources().getColor(R.color.hei));
                }
                // A tab restarts at page 1, empties the search box and drops catid. The request
                // and any later refresh therefore carry only this tab's liveStatus.
                page = 1;
                isLoad = false;
                title_search.setText("");
                setViewColor(tv_yijieshu, tv_zhiboZhong, tv_yure);
                liveStatus = "2";
                catid = null;
                map.put("liveStatus", liveStatus);
                getZhiBoList(map);
                break;
            case R.id.ll_quanbu:
                title_search.clearFocus();
                // A fresh popup layout is inflated on every click, even when the click only closes
                // the open popup.
                final View view = LayoutInflater.from(this).inflate(R.layout.fenlei_dialog_layout, null);
                // Toggles the drop-down: a second tap while it is showing closes it.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_fenlei.setTextColor(getResources().getColor(R.color.hei));
                } else {
                    // If the search field had focus, the keyboard is hidden and the popup is built
                    // 100 ms later, so it opens after the keyboard is gone. Otherwise it opens at
                    // once.
                    if (isShow) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        isShow = false;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                setPopuWin(view);
                                showPopListView(view);
                            }
                        }, 100);
                    } else {
                        setPopuWin(view);
                        showPopListView(view);
                    }
                    // The label stays red while the drop-down is open; setPopuWin turns it black
                    // again after a choice.
                    tv_fenlei.setTextColor(getResources().getColor(R.color.hong));
                }
                break;
            case R.id.tv_zhiboZhong:
                title_search.clearFocus();
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                page = 1;
                isLoad = false;
                title_search.setText("");
                //设置颜色
                setViewColor(tv_zhiboZhong, tv_yijieshu, tv_yure);
                liveStatus = "1";
                catid = null;
                map.put("liveStatus", liveStatus);
                getZhiBoList(map);
                break;
            case R.id.tv_yure:
                title_search.clearFocus();
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_fenlei.setTextColor(getResources().getColor(R.color.hei));
                }
                page = 1;
                isLoad = false;
                title_search.setText("");
                setViewColor(tv_yure, tv_zhiboZhong, tv_yijieshu);
                // Same reset as the other tabs, with "3" as the status value.
                liveStatus = "3";
                catid = null;
                map.put("liveStatus", liveStatus);
                getZhiBoList(map);
                break;
            case R.id.shenqing_zhibo://去申请直播
                Intent intent = new Intent(ZhiboActivity.this, ShenQingZhiBoActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_bottom_yajin://医学押金
                //如果选项还显示着
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_fenlei.setTextColor(getResources().getColor(R.color.hei));
                }
                Intent intent1 = new Intent(ZhiboActivity.this, MainActivity.class);
                startActivity(intent1);
                break;
            case R.id.lin_bottom_tuiguang://推广
                //如果选项还显示着
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_fenlei.setTextColor(getResources().getColor(R.color.hei));
                }
                // Promotion needs a logged-in user. Without a non-empty user id, a toast appears
                // and the login screen opens instead.
                Intent i;
                if (UserInfo.getUserId(ZhiboActivity.this) != null && !UserInfo.getUserId(ZhiboActivity.this).equals("")) {
                    i = new Intent(ZhiboActivity.this, TuiGuangActivity.class);

                } else {
                    ToastUtil.showToast(ZhiboActivity.this, "请先登录!");
                    i = new Intent(ZhiboActivity.this, LoginActivity.class);
                }
                startActivity(i);
                break;
            case R.id.lin_bottom_order://订单
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_fenlei.setTextColor(getResources().getColor(R.color.hei));
                }
                Intent order = new Intent(ZhiboActivity.this, OrderActivityNew.class);
                startActivity(order);
                break;
            case R.id.lin_bottom_shoucang://收藏
                //如果选项还显示着
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_fenlei.setTextColor(getResources().getColor(R.color.hei));
                }
                Intent intent2 = new Intent(ZhiboActivity.this, ShoucangActivity.class);
                startActivity(intent2);
                break;
            case R.id.lin_bottom_wode://我的
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_fenlei.setTextColor(getResources().getColor(R.color.hei));
                }
                Intent intent3 = new Intent(ZhiboActivity.this, WodeActivity.class);
                startActivity(intent3);
                break;
            case R.id.img_search://搜索直播
                // Behaves like the editor action on the search field: keyboard hidden, filters and
                // paging reset, then a "q"-only request.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                //如果选项还显示着
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_fenlei.setTextColor(getResources().getColor(R.color.hei));
                }
                isLoad = false;
                page = 1;
                liveStatus = null;
                catid = null;
                //设置颜色没选中
                tv_zhiboZhong.setTextColor(Color.parseColor("#333333"));
                tv_yijieshu.setTextColor(Color.parseColor("#333333"));
                tv_yure.setTextColor(Color.parseColor("#333333"));
                if (title_search.getText().toString() != null && !title_search.getText().toString().equals("")) {
                    Map<String, String> m = new HashMap<>();
                    m.put("q", title_search.getText().toString());
                    getZhiBoList(m);
                } else {
                    ToastUtil.showToast(ZhiboActivity.this, "请输入您想搜索的内容");
                }
                break;
        }
    }

    /**
     * The first argument is drawn as the selected tab in red; the other two are reset to grey.
     */
    private void setViewColor(TextView view1, TextView view2, TextView view3) {
        //设置颜色选中
        view1.setTextColor(Color.parseColor("#FF1E1E"));
        view2.setTextColor(Color.parseColor("#333333"));
        view3.setTextColor(Color.parseColor("#333333"));
    }

    //上拉下拉
    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            Map<String, String> map = new HashMap<>();
            // The footer animation ends after a fixed 1000 ms, regardless of when the response
            // arrives.
            smartrefresh.finishLoadMore(1000);//加载完毕
            isLoad = true;
            // page is incremented before the request; the callback undoes this on error, a non-1
            // status, or an empty list.
            page++;
            if (title_search.getText().toString() != null && !title_search.getText().toString().equals("")) {
                map.put("q", title_search.getText().toString());
            }
            // A status of "0" or an empty string counts as no filter and is not sent.
            if (liveStatus != null && !liveStatus.equals("") && !liveStatus.equals("0")) {
                map.put("liveStatus", liveStatus);
            }
            // catid is sent whenever it is set, including "0" after the injected entry was chosen.
            if (catid != null) {
                map.put("catid", catid);
            }
            map.put("p", page + "");
            getZhiBoList(map);
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            smartrefresh.finishRefresh(1000);//刷新完成
            isLoad = false;
            // Refresh goes back to page 1 with isLoad false, so the callback replaces moreList and
            // rebuilds the adapter.
            page = 1;
            Map<String, String> map = new HashMap<>();
            if (title_search.getText().toString() != null && !title_search.getText().toString().equals("")) {
                map.put("q", title_search.getText().toString());
            }
            if (liveStatus != null && !liveStatus.equals("") && !liveStatus.equals("0")) {
                map.put("liveStatus", liveStatus);
            }
            if (catid != null) {
                map.put("catid", catid);
            }
            map.put("p", page + "");
            getZhiBoList(map);
        }
    }

    private void setPopuWin(View pupView) {
        //分类
        RecyclerView fenLeiRecyclerview = (RecyclerView) pupView.findViewById(R.id.fenlei_recyclerview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fenLeiRecyclerview.setLayoutManager(mLinearLayoutManager);
        // The adapter receives allFenlei itself, so the edits made in this click handler change
        // what it shows.
        final ZhiBoList_FenLeiAdapter adapter = new ZhiBoList_FenLeiAdapter(this, allFenlei);
        fenLeiRecyclerview.setAdapter(adapter);
        adapter.setOnOutItemClick(new ZhiBoList_FenLeiAdapter.OnOutItemClick() {
            @Override
            public void onItemClick(int outPos, int innerPos) {
                page = 1;
                isLoad = false;
                title_search.setText("");
                Map<String, String> map = new HashMap<>();
                // Incrementing first stops later responses from overwriting the edited allFenlei.
                first++;
                // Synthetic entry with id 0, inserted at index 0 so the user can return to all
                // categories.
                ZhiBoListBean.ResultBean.LiveCategoryTreeBean bean1 = new ZhiBoListBean.ResultBean.LiveCategoryTreeBean();
                bean1.setZidian_id(0);
                bean1.setZidian_name("全部分类");
                //点击了二级
                if (allFenlei.get(outPos).getSub() != null && allFenlei.get(outPos).getSub().size() > 0) {
                    map.put("catid", allFenlei.get(outPos).getSub().get(innerPos).getCat_id() + "");
                    tv_fenlei.setText(allFenlei.get(outPos).getSub().get(innerPos).getCat_name());
                    //如果第一个不是注入的全部分类 那么把全部分类注入进去
                    if (allFenlei.get(0).getZidian_id() != 0) {
                        allFenlei.add(0, bean1);
                    }
                } else {
                    tv_fenlei.setText(allFenlei.get(outPos).getZidian_name());
                    // Choosing the injected entry sends catid "0", removes it from index 0 and
                    // resets the label. For example, [全部分类, A, B] becomes [A, B] again.
                    if (allFenlei.get(outPos).getZidian_id() == 0) {
                        map.put("catid", allFenlei.get(outPos).getZidian_id() + "");
                        allFenlei.remove(0);
                        tv_fenlei.setText("全部分类");
                    } else if (allFenlei.get(outPos).getZidian_id() != 0) {
                        map.put("catid", allFenlei.get(outPos).getZidian_id() + "");
                        //如果第一个不是注入的全部分类 那么把全部分类注入进去
                        if (allFenlei.get(0).getZidian_id() != 0) {
                            allFenlei.add(0, bean1);
                        }
                    }
                }

                // The chosen id is kept, so refresh and load-more stay within this category.
                catid = map.get("catid");
                // An active tab filter is combined with the category; unlike MyRefresh, an empty
                // status string is not excluded here.
                if (liveStatus != null && !liveStatus.equals("0")) {
                    map.put("liveStatus", liveStatus);
                }
                map.put("p", page + "");
                getZhiBoList(map);
                //设置颜色
                tv_fenlei.setTextColor(getResources().getColor(R.color.hei));
                // Closes the window built in showPopListView for this same view.
                mPopupWindow.dismiss();
            }
        });
    }

    //  弹框列表
    private void showPopListView(View view) {
        // A new window is built on every opening and replaces the field, which the other click
        // cases check before dismissing.
        mPopupWindow = new FixedPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//点击空白处时，隐藏掉pop窗口
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);  //设置加载动画
        //添加遮罩层
        mPopupWindow.setDarkStyle(-1);
        mPopupWindow.setDarkColor(Color.parseColor("#ffffff"));
        mPopupWindow.resetDarkPosition();
        mPopupWindow.darkBelow(view1);
        mPopupWindow.darkAbove(linearlayout2);
        //在view1下方显示
        mPopupWindow.showAsDropDown(view1);
    }
}
