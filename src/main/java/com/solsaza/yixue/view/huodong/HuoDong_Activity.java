/*
 * Shows a paged, filterable list fetched from the server with OkGo, parses the JSON into
 * HuoDongListBean and feeds a HuoDongListAdapter on a vertical RecyclerView. The keyword box, the
 * category popup, the price toggle and the pull-to-refresh and load-more handlers each build a
 * query map from the shared fields cat_id, sort, sort_asc and page, and pass it to getHuoDongList.
 * Callers must set page and isLoad before calling getHuoDongList, because its callback reads them
 * to decide whether to replace the list, append to it, or roll page back. The category tree from
 * each successful response is kept in allFenlei, and setPopuWin and moreFenLei later use it to
 * build the popup. The bottom-bar items start other activities.
 */
package com.solsaza.yixue.view.huodong;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.yixue.MainActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.huodong.HuoDongListAdapter;
import com.solsaza.yixue.adapter.huodong.HuodongList_FenLeiAdapter;
import com.solsaza.yixue.bean.huodong.HuoDongListBean;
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

public class HuoDong_Activity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout huodong_Refresh;
    private LinearLayout title_back;
    private TextView title_name;
    private TextView no_more;
    private EditText title_search;
    private LinearLayout ll_feiLei;
    private LinearLayout ll_price;
    private TextView tv_feiLei;
    private ImageView price_jianTou;
    private ImageView img_search;
    private RelativeLayout relativeLayout;
    private LinearLayout lin_bottom_tuiguang;
    private LinearLayout lin_bottom_yajin;
    private LinearLayout lin_bottom_order;
    private LinearLayout lin_bottom_shoucang;
    private LinearLayout lin_bottom_wode;
    private RecyclerView huodong_recyclerview;
    private PromptDialog promptDialog;
    private Dialog dialogLoging;
    private HuoDongListAdapter adapter;
    /**
     * Set to true only by onLoadMore and back to false by every fresh query. onSuccess uses it to
     * choose between building a new adapter and appending to moreList, and the callbacks use it to
     * undo the page++ of a failed load-more.
     */
    private boolean isLoad;
    private Button ok;
    private Button reset;
    private LinearLayout linearlayout2;
    private View view1;
    /**
     * Is 0 until the price button is first tapped, 1 after a descending request and 2 after an
     * ascending one. From 0, the first tap gives descending.
     */
    private int isPrice = 0;
    private GridView mGridView;
    /**
     * Replaced by a new instance each time moreFenLei runs. Other handlers check it for null and
     * isShowing before dismissing it.
     */
    private FixedPopupWindow mPopupWindow;
    /**
     * Taken from the response on a fresh query. A load-more response appends its items to this
     * list instead.
     */
    private List<HuoDongListBean.ResultBean.ListsBean> moreList;
    /**
     * One-based page number sent as "p". Fresh queries set it to 1 and onLoadMore increments it.
     * It is decremented again when that page fails or comes back empty, so it goes 1 → 2 → 1 if
     * page 2 has no items.
     */
    private int page = 1;
    /**
     * 0 means no category filter, and then the refresh, load-more, price and search queries leave
     * out "type".
     */
    private int cat_id;
    /**
     * Null until the price button is tapped, which sets it to "price". Each later query adds it
     * when it is non-empty.
     */
    private String sort;
    /**
     * "desc" or "asc" once the price button has been tapped, and sent alongside sort.
     */
    private String sort_asc;
    private InputMethodManager imm;//软键盘管理者

    /**
     * Builds the views, shows the loading dialog and fires the first request. The keyword from the
     * launching intent goes both into the search box and into the request as "q", so later
     * refreshes pick it up from the box.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_huo_dong_);

        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Dismissed in getHuoDongList's onFinish, so it closes once the first request either
        // succeeds or fails.
        dialogLoging = DialogUIUtils.showLoadingHorizontal(HuoDong_Activity.this, "加载中,请稍等", true, true, true).show();

        bringToFront();
        promptDialog = new PromptDialog(this);
        initView();

        Bundle bundle = getIntent().getExtras();
        // initData and initEven use views looked up by initView, so they must run after it.
        initData();
        initEven();
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            title_search.setText(bundle.getString("keyword"));
            map.put("q", bundle.getString("keyword"));
            time = bundle.getInt("yx");
        }
        // getInt returns 0 when "yx" is absent, so only a positive value overwrites what is stored
        // under "yx" in the "user_info" preferences.
        if (time > 0) {
            setSharedPreference("yx", time);
        }
        getHuoDongList(map);
    }

    /**
     * Category tree from the last successful response, with an extra first entry added in
     * onSuccess. It starts empty, so a popup opened before any response shows no rows.
     */
    private List<HuoDongListBean.VideoCategoryTreeBean> allFenlei = new ArrayList<>();
    /**
     * Set when the search box gains focus. The category click uses it to hide the keyboard and
     * delay the popup by 100 ms.
     */
    private boolean isShow;
    /**
     * The "yx" extra from the launching intent, or 0 when it is missing.
     */
    private int time;


    //保存信息到本地文件
    public void setSharedPreference(String type, int num) {
        // 获取SharedPreferences对象
        SharedPreferences sp = getSharedPreferences("user_info",
                MODE_PRIVATE);
        // 获取编辑器实例
        SharedPreferences.Editor editor = sp.edit();
        // Overwrites any int already stored under the same key. commit() writes synchronously on
        // the calling thread.
        editor.putInt(type, num);
        // 提交方法
        editor.commit();
    }

    /**
     * Passes the map through MapCanshuUtil.putData, then sends it as query parameters of a GET to
     * Domain.HOST + Domain.HuoDongLieBiao. The callback reads page and isLoad when the response
     * arrives, not when the request is sent.
     */
    private void getHuoDongList(Map<String, String> map) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.HuoDongLieBiao)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "活动列表");
                        // Status 1 is the only status handled as success. Any other status only
                        // undoes the page increment of a load-more.
                        HuoDongListBean bean = new Gson().fromJson(response.body().toString(), HuoDongListBean.class);
                        if (bean.getStatus() == 1) {
                            // When a non-empty tree arrives, an entry named "全部" with zidian id 0
                            // is inserted at index 0. Picking it sends "type" 0 on that request,
                            // and later queries omit "type" because cat_id becomes 0.
                            if (bean.getResult().getAct_category_tree() != null && bean.getResult().getAct_category_tree().size() > 0) {
                                HuoDongListBean.VideoCategoryTreeBean bean1 = new HuoDongListBean.VideoCategoryTreeBean();
                                bean1.setZidian_id(0);
                                bean1.setZidian_name("全部");
                                bean.getResult().getAct_category_tree().add(0, bean1);
                                allFenlei = bean.getResult().getAct_category_tree();
                            }
                            // On page 1, the list reference is taken from the response even when
                            // it is empty.
                            if (page == 1) {
                                moreList = bean.getResult().getLists();
                            }
                            // With items, a fresh query builds a new adapter over the new list. A
                            // load-more appends to moreList and clears the adapter's no-more flag.
                            if (bean.getResult().getLists() != null && bean.getResult().getLists().size() > 0) {
                                huodong_recyclerview.setVisibility(View.VISIBLE);
                                if (!isLoad) {
                                    moreList = bean.getResult().getLists();
                                    adapter = new HuoDongListAdapter(HuoDong_Activity.this, moreList);
                                    huodong_recyclerview.setAdapter(adapter);
                                } else {
                                    moreList.addAll(bean.getResult().getLists());
                                    adapter.setNoMore(false);
                                }
                            } else {
                                // An empty page marks the adapter, if any, as having no more. For
                                // a load-more, page is rolled back, so if page 3 comes back empty
                                // page returns to 2 and the next pull asks for 3 again. For a
                                // fresh query, the list is hidden instead.
                                if (adapter != null) {
                                    adapter.setNoMore(true);
                                }
                                if (isLoad) {
                                    page--;
                                    ToastUtil.showToast(HuoDong_Activity.this, "--- 没有更多了 ---");
                                } else {
                                    huodong_recyclerview.setVisibility(View.GONE);
                                }
                            }
                        } else if (isLoad) {
                            page--;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed load-more also restores page, so the next pull retries the same
                        // page number.
                        super.onError(response);
                        if (isLoad) {
                            page--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        promptDialog.dismissImmediately();
                        if (dialogLoging != null) {
                            dialogLoging.dismiss();
                        }
                    }
                });
    }

    /**
     * Looks up every view, gives the list a vertical LinearLayoutManager, and attaches the search
     * box's focus and editor-action listeners.
     */
    private void initView() {
        huodong_Refresh = findViewById(R.id.huodong_Refresh);
        title_back = findViewById(R.id.title_back);
        title_name = findViewById(R.id.title_name);
        no_more = findViewById(R.id.no_more);
        title_search = findViewById(R.id.title_search);
        ll_feiLei = findViewById(R.id.ll_feiLei);
        ll_price = findViewById(R.id.ll_price);
        linearlayout2 = findViewById(R.id.linearlayout2);
        tv_feiLei = findViewById(R.id.tv_feiLei);
        price_jianTou = findViewById(R.id.price_jianTou);
        img_search = findViewById(R.id.img_search);
        relativeLayout = findViewById(R.id.relativeLayout);
        lin_bottom_tuiguang = findViewById(R.id.lin_bottom_tuiguang);
        lin_bottom_yajin = findViewById(R.id.lin_bottom_yajin);
        lin_bottom_order = findViewById(R.id.lin_bottom_order);
        lin_bottom_shoucang = findViewById(R.id.lin_bottom_shoucang);
        lin_bottom_wode = findViewById(R.id.lin_bottom_wode);
        huodong_recyclerview = findViewById(R.id.huodong_recyclerview);
        view1 = findViewById(R.id.view1);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        huodong_recyclerview.setLayoutManager(mLinearLayoutManager);
        //使用软键盘键盘点击搜索按钮，接收事件，刷新列表，产生对应的内容
        title_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the search box closes any open category popup, resets tv_feiLei to
                // R.color.hei, and records isShow so that a later category click hides the
                // keyboard first.
                if (hasFocus) {
                    //获得焦点
                    isShow = true;
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    tv_feiLei.setTextColor(getResources().getColor(R.color.hei));
                }
            }
        });
        title_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action starts a fresh first-page query and resets the price arrow.
                // cat_id, sort and sort_asc stay set, so this page and a later refresh or load-more
                // send them with this keyword.
                isLoad = false;
                page = 1;
                price_jianTou.setImageResource(R.drawable.filter);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // With empty text the method only shows a toast, but isLoad, page and the arrow
                // icon have already been reset above. "user_id" is sent only on keyword searches.
                if (title_search.getText().toString() != null && !title_search.getText().toString().equals("")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", UserInfo.getUserId(HuoDong_Activity.this));
                    map.put("q", title_search.getText().toString().trim());
                    if (cat_id != 0) {
                        map.put("type", "" + cat_id);
                    }
                    if (sort != null && !sort.equals("")) {
                        map.put("sort", sort);
                    }
                    if (sort_asc != null && !sort_asc.equals("")) {
                        map.put("sort_asc", sort_asc);
                    }
                    getHuoDongList(map);
                } else {
                    ToastUtil.showToast(HuoDong_Activity.this, "请输入您想搜索的内容");
                }
                // Returning false leaves the event unconsumed, so the system's default handling of
                // the action still runs.
                return false;
            }
        });
    }

    private void initData() {
        title_name.setText("研学活动");
        // 0xffffffff is opaque white in ARGB.
        title_search.setHintTextColor(0xffffffff);
    }

    /**
     * This activity handles all clicks. Refresh and load-more get separate MyRefresh instances,
     * but both read the activity's fields, so they share one state.
     */
    private void initEven() {
        title_back.setOnClickListener(this);
        ll_feiLei.setOnClickListener(this);
        ll_price.setOnClickListener(this);
        img_search.setOnClickListener(this);
        lin_bottom_tuiguang.setOnClickListener(this);
        lin_bottom_yajin.setOnClickListener(this);
        lin_bottom_order.setOnClickListener(this);
        lin_bottom_shoucang.setOnClickListener(this);
        lin_bottom_wode.setOnClickListener(this);
        huodong_Refresh.setOnRefreshListener(new MyRefresh());
        huodong_Refresh.setOnLoadMoreListener(new MyRefresh());
    }

    @Override
    public void onClick(View v) {
        // Every click first resets the category label to R.color.hei, then branches on the view
        // id.
        tv_feiLei.setTextColor(getResources().getColor(R.color.hei));
        switch (v.getId()) {
            // Toggles the category popup: an open popup is dismissed, otherwise a freshly inflated
            // view is filled and shown. The view is inflated even when the branch only dismisses.
            case R.id.ll_feiLei:
                title_search.clearFocus();
                View view = LayoutInflater.from(this).inflate(R.layout.fenlei_dialog_layout, null);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_feiLei.setTextColor(getResources().getColor(R.color.hei));
                } else {//软键盘收起后再弹出分类窗口
                    if (isShow) {
                        //隐藏软键盘
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        //标志位：是否正在显示
                        isShow = false;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // setPopuWin fills the inflated view's list, then moreFenLei wraps
                                // that view in a new popup. The item listener dismisses
                                // mPopupWindow, which by then refers to this popup.
                                setPopuWin(view);
                                moreFenLei(view);
                            }
                        }, 100);
                    } else {
                        setPopuWin(view);
                        moreFenLei(view);
                    }
                    // R.color.hong marks the label while the popup is open. Selecting an item or
                    // tapping the button again sets it back to R.color.hei.
                    tv_feiLei.setTextColor(getResources().getColor(R.color.hong));
                }
                break;
            case R.id.ll_price:
                title_search.clearFocus();
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_feiLei.setTextColor(getResources().getColor(R.color.hei));
                }
                // Always sorts by "price" and starts a fresh first page, keeping the keyword and
                // category. From isPrice 0 or 2 it asks for "desc" and stores 1, and from 1 it
                // asks for "asc" and stores 2. Taps therefore alternate desc, asc, desc.
                Map<String, String> map = new HashMap<>();
                sort = "price";
                isLoad = false;
                page = 1;
                if (isPrice == 0 || isPrice == 2) {//降序
                    sort_asc = "desc";
                    price_jianTou.setImageDrawable(getResources().getDrawable(R.drawable.filter_down));
                    isPrice = 1;
                } else {//升序
                    sort_asc = "asc";
                    price_jianTou.setImageDrawable(getResources().getDrawable(R.drawable.filter_up));
                    isPrice = 2;
                }
                if (title_search.getText().toString() != null && !title_search.getText().toString().equals("")) {
                    map.put("q", title_search.getText().toString());
                }
                if (cat_id != 0) {
                    map.put("type", "" + cat_id);
                }
                map.put("sort", sort);
                map.put("sort_asc", sort_asc);
                map.put("p", "" + page);
                getHuoDongList(map);
                break;
            case R.id.title_back:
                finish();
                break;
            // Each bottom-bar item first closes an open category popup, then starts its activity.
            // This one opens MainActivity.
            case R.id.lin_bottom_yajin:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_feiLei.setTextColor(getResources().getColor(R.color.hei));
                }
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_bottom_tuiguang:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_feiLei.setTextColor(getResources().getColor(R.color.hei));
                }
                // A null or empty user id shows a toast and opens LoginActivity instead of
                // TuiGuangActivity.
                if (UserInfo.getUserId(this) != null && !UserInfo.getUserId(this).equals("")) {
                    intent = new Intent(this, TuiGuangActivity.class);
                } else {
                    ToastUtil.showToast(this, "请先登录!");
                    intent = new Intent(this, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.lin_bottom_order:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_feiLei.setTextColor(getResources().getColor(R.color.hei));
                }
                intent = new Intent(this, OrderActivityNew.class);
                startActivity(intent);
                break;
            case R.id.lin_bottom_shoucang:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_feiLei.setTextColor(getResources().getColor(R.color.hei));
                }
                intent = new Intent(this, ShoucangActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_bottom_wode:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_feiLei.setTextColor(getResources().getColor(R.color.hei));
                }
                intent = new Intent(this, WodeActivity.class);
                startActivity(intent);
                break;
            // Runs the same steps and sends the same keys as the search box's editor action. Empty
            // text only shows a toast.
            case R.id.img_search:
                //隐藏软键盘
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_feiLei.setTextColor(getResources().getColor(R.color.hei));
                }
                Map<String, String> mapYou = new HashMap<>();
                isLoad = false;
                page = 1;
                price_jianTou.setImageResource(R.drawable.filter);
                if (title_search.getText().toString() != null && !title_search.getText().toString().equals("")) {
                    // Reuses map from the ll_price case, which is in scope because all cases share
                    // one switch block.
                    map = new HashMap<>();
                    map.put("user_id", UserInfo.getUserId(this));
                    map.put("q", title_search.getText().toString().trim());
                    if (cat_id != 0) {
                        map.put("type", "" + cat_id);
                    }
                    if (sort != null && !sort.equals("")) {
                        map.put("sort", sort);
                    }
                    if (sort_asc != null && !sort_asc.equals("")) {
                        map.put("sort_asc", sort_asc);
                    }
                    getHuoDongList(map);
                } else {
                    ToastUtil.showToast(this, "请输入您想搜索的内容");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds allFenlei to a HuodongList_FenLeiAdapter in the popup's list. In the item callback,
     * outPos indexes allFenlei and innerPos indexes that entry's sub list.
     */
    private void setPopuWin(View pupView) {
        RecyclerView fenLeiRecyclerview = pupView.findViewById(R.id.fenlei_recyclerview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fenLeiRecyclerview.setLayoutManager(mLinearLayoutManager);
        HuodongList_FenLeiAdapter adapter = new HuodongList_FenLeiAdapter(this, allFenlei);
        fenLeiRecyclerview.setAdapter(adapter);

        adapter.setOnOutItemClick(new HuodongList_FenLeiAdapter.OnOutItemClick() {
            @Override
            public void onItemClick(int outPos, int innerPos) {
                page = 1;
                isLoad = false;
                price_jianTou.setImageResource(R.drawable.filter);
                // Selecting a category clears the keyword, so this query and later refreshes send
                // no "q".
                title_search.setText("");
                Map<String, String> map = new HashMap<>();
                // If the outer entry has sub entries, innerPos picks one and its cat_id becomes
                // the filter. Otherwise the entry's zidian id is used, and index 0, the entry
                // added in onSuccess, is labelled "全部分类".
                if (allFenlei.get(outPos).getSub() != null && allFenlei.get(outPos).getSub().size() > 0) {
                    cat_id = allFenlei.get(outPos).getSub().get(innerPos).getCat_id();
                    map.put("type", "" + allFenlei.get(outPos).getSub().get(innerPos).getCat_id());
                    tv_feiLei.setText(allFenlei.get(outPos).getSub().get(innerPos).getCat_name());
                } else {
                    cat_id = allFenlei.get(outPos).getZidian_id();
                    if (outPos == 0) {
                        tv_feiLei.setText("全部分类");
                    } else {
                        tv_feiLei.setText(allFenlei.get(outPos).getZidian_name());
                    }
                    map.put("type", "" + allFenlei.get(outPos).getZidian_id());
                }
                if (sort != null && !sort.equals("")) {
                    map.put("sort", sort);
                }
                if (sort_asc != null && !sort_asc.equals("")) {
                    map.put("sort_asc", sort_asc);
                }
                map.put("p", "" + page);
                getHuoDongList(map);
                tv_feiLei.setTextColor(getResources().getColor(R.color.hei));
                // The request is already sent when the popup closes. Its response arrives through
                // getHuoDongList's callback.
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Creates a new full-width, wrap-height FixedPopupWindow around the inflated view, configures
     * it against view1 and linearlayout2, and shows it as a drop-down under view1.
     */
    public void moreFenLei(View pupView) {
        mPopupWindow = new FixedPopupWindow(pupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        mPopupWindow.setDarkStyle(-1);
        mPopupWindow.setDarkColor(Color.parseColor("#ffffff"));
        mPopupWindow.resetDarkPosition();
        mPopupWindow.darkBelow(view1);
        mPopupWindow.darkAbove(linearlayout2);
        mPopupWindow.showAsDropDown(view1);
    }

    /**
     * Handles both gestures by rebuilding the query from the current keyword, category and sort
     * fields. Load-more and refresh differ only in how they set page and isLoad.
     */
    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // finishLoadMore(1000) ends the footer animation after a 1000 ms delay rather than
            // when the response arrives.
            huodong_Refresh.finishLoadMore(1000);
            isLoad = true;
            // Incremented before the request is sent. onSuccess and onError decrement it again
            // when the page is empty or fails.
            page++;
            Map<String, String> map = new HashMap<>();
            if (cat_id != 0) {
                map.put("type", "" + cat_id);
            }
            if (title_search.getText().toString() != null && !title_search.getText().toString().equals("")) {
                map.put("q", title_search.getText().toString());
            }
            if (sort != null && !sort.equals("")) {
                map.put("sort", sort);
            }
            if (sort_asc != null && !sort_asc.equals("")) {
                map.put("sort_asc", sort_asc);
            }
            map.put("p", "" + page);
            getHuoDongList(map);
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Returns to page 1 with isLoad false, so onSuccess replaces the adapter instead of
            // appending.
            huodong_Refresh.finishRefresh(1000);
            isLoad = false;
            page = 1;
            Map<String, String> map = new HashMap<>();
            if (cat_id != 0) {
                map.put("type", "" + cat_id);
            }
            if (title_search.getText().toString() != null && !title_search.getText().toString().equals("")) {
                map.put("q", title_search.getText().toString());
            }
            if (sort != null && !sort.equals("")) {
                map.put("sort", sort);
            }
            if (sort_asc != null && !sort_asc.equals("")) {
                map.put("sort_asc", sort_asc);
            }
            map.put("p", "" + page);
            getHuoDongList(map);
        }
    }
}
