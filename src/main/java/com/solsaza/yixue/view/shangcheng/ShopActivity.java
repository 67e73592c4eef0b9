/*
 * Shows a paged product list with keyword search, a category popup, sales and price sorting, and a
 * bottom row of links to other screens. Requests go to one of two endpoints. newSearch calls the
 * search endpoint for keyword or category-less queries, and netWork calls the category listing
 * endpoint when a category is chosen and the search box is empty. Both share the state fields
 * page, isLoad, sort, sort_asc and id. Every handler resets or advances that state, builds a
 * parameter map, and picks an endpoint. Each success callback then replaces or appends the product
 * list and replaces the category tree.
 */
package com.solsaza.yixue.view.shangcheng;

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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.yixue.MainActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.shangcheng.ShopAdapter;
import com.solsaza.yixue.adapter.shouye.FenLeiAdapter;
import com.solsaza.yixue.bean.home.ShopBean;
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

public class ShopActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout title_back;
    private RecyclerView shop_recyclerview;

    private RelativeLayout relativeLayout;
    private TextView title_name;
    private TextView no_more;
    private View view1;//遮罩背景视图
    private TextView tv_allfenlei;
    private LinearLayout allFenlei;
    private ImageView img_xiaoliang;
    private ImageView img_price;
    private ImageView img_search;
    private LinearLayout shaixuan_xiaoliang;
    private LinearLayout shaixuan_price;
    private LinearLayout lin_bottom_tuiguang;
    private LinearLayout lin_bottom_yajin;
    private LinearLayout lin_bottom_order;
    private LinearLayout lin_bottom_shoucang;
    private LinearLayout lin_bottom_wode;
    private LinearLayout linearlayout2;
    private SmartRefreshLayout smartrefresh;//控制刷新上拉下啦


    private EditText title_search;
    private InputMethodManager imm;
    /**
     * Set to true when the search box gains focus and cleared only by the category click, which
     * then hides the keyboard and shows the popup after a delay.
     */
    private boolean isShow;
    /**
     * Sales sort state. 0 means never tapped, 2 means ascending is active and 1 means descending
     * is active, so taps go 0 → asc → desc → asc.
     */
    private int isXiaoliang = 0;
    /**
     * Price sort state, using the same codes as isXiaoliang but starting the other way: 0 → desc
     * (1) → asc (2) → desc.
     */
    private int isPrice = 0;
    /**
     * Id of the selected category, where 0 means no category. A non-zero value sends sort clicks,
     * and refreshes with an empty search box, to the category endpoint.
     */
    private int id = 0;
    /**
     * One-based page number, sent as "p" by the sort, refresh, load-more and keyboard-search
     * paths.
     */
    private int page = 1;
    private int type=0;
    /**
     * Empty means no sort, and refresh and load-more then leave "sort" out of the request. The
     * sort buttons set "sales_sum" or "shop_price".
     */
    private String sort = "";
    /**
     * Starts as "desc" although sort starts empty. Refresh and load-more send it whenever it is
     * non-empty, even with no sort field.
     */
    private String sort_asc = "desc";
    /**
     * Keyword taken from the launching intent and sent as "q" in the first request.
     */
    private String keyWord = "";

    /**
     * Rebuilt by moreFenLei each time the category popup opens, and null until the first open,
     * which is why every dismiss is guarded by a null check.
     */
    private FixedPopupWindow mPopupWindow;
    /**
     * Created anew whenever a non-load-more response has products. It stays null until the first
     * such response.
     */
    private ShopAdapter adapter;

    private Dialog dialogLoging;


    /**
     * Category tree from the latest successful response with a non-empty tree. When a category is
     * selected, it may begin with a synthetic entry of id 0 that lets the user go back to no
     * category.
     */
    private List<ShopBean.ResultBean.GoodsCategoryTreeBean> fenleiList = new ArrayList<>();
    /**
     * List that backs the product adapter. Load-more appends to it in place, while fresh queries
     * replace it.
     */
    private List<ShopBean.ResultBean.GoodsListBean> moreList = new ArrayList<>();

    private boolean isLoad;//判断是不是上拉下啦刷新，true是上拉加载

    private PromptDialog promptDialog;

    private int time = 0;//传入的"jy"值，大于0时存入偏好设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_shop);
        // The loading dialog is dismissed only in newSearch's onFinish, which the request at the
        // end of onCreate reaches on success or failure.
        dialogLoging = DialogUIUtils.showLoadingHorizontal(this,
                "加载中,请稍等", true, true,
                true).show();
        promptDialog = new PromptDialog(this);

        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        bringToFront();
        initView();

        // Must run after initView, because getBuild writes the intent keyword into title_search.
        getBuild();
        initData();

        // The first query sends only "q". It has no page, sort or category, so page stays at 1 and
        // isLoad stays false, and the response is shown as a fresh list.
        HashMap<String, Object> map = new HashMap<>();
        map.put("q", keyWord);
        newSearch(map);

    }

    private void getBuild() {
        // Bundle.getInt returns 0 for a missing key, so a missing "jy" leaves time at 0 and
        // nothing is stored.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            keyWord = bundle.getString("keyword");
            title_search.setText(keyWord);
            type=bundle.getInt("type");
            time=bundle.getInt("jy");
        }
        if (time>0){
            setSharedPreference("jy",time);
        }

    }
    /**
     * Stores one int under the given key in the private "user_info" preferences. commit writes
     * synchronously on the calling thread.
     */
    public void setSharedPreference(String type,int num){
        SharedPreferences sp = this.getSharedPreferences("user_info",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(type,num);
        editor.commit();
    }

    /**
     * Sends map to the search endpoint and applies the result to the product list and category
     * tree. On success the list is replaced when isLoad is false and appended when it is true. In
     * both cases a non-empty category tree replaces fenleiList.
     */
    private void newSearch(Map map) {
        // The map goes through MapCanshuUtil.putData before it is sent as query parameters, so any
        // entries that call adds travel with the request.
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.ShopSearch)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "搜索商品");
                        ShopBean bean = new Gson().fromJson(response.body().toString(), ShopBean.class);
                        // Only status 1 is treated as success. Any other status changes nothing on
                        // screen and only rolls back a load-more page.
                        if (bean.getStatus() == 1) {
                            // On the first page the field is pointed at the response list before
                            // the emptiness check. A fresh non-empty result then builds a new
                            // adapter around that same list.
                            if (page==1){
                                moreList = bean.getResult().getGoods_list();
                            }
                            if (bean.getResult().getGoods_list() != null && bean.getResult().getGoods_list().size() > 0) {
                                shop_recyclerview.setVisibility(View.VISIBLE);
                                // Load-more appends into moreList, the list the current adapter
                                // was built with, and clears the adapter's no-more flag.
                                if (isLoad) {
                                    moreList.addAll(bean.getResult().getGoods_list());
                                    adapter.setNoMore(false);
                                } else {
                                    moreList = bean.getResult().getGoods_list();
                                    adapter = new ShopAdapter(ShopActivity.this, moreList);
                                    shop_recyclerview.setAdapter(adapter);
                                }
                            } else {
                                // An empty product list sets the no-more flag on the existing
                                // adapter, if there is one, for both load-more and fresh queries.
                                if (adapter!=null){
                                    adapter.setNoMore(true);
                                }
                                if (isLoad) {
                                    // Undoes the increment from onLoadMore. If page 3 comes back
                                    // empty, page returns to 2 and the next load-more asks for 3
                                    // again.
                                    page--;
                                    ToastUtil.showToast(ShopActivity.this, "--- 没有更多了 ---");
                                } else {
                                    // A fresh query with no products hides the list. The not-found
                                    // toast appears only when the search box holds text, so a
                                    // category-only query stays silent.
                                    shop_recyclerview.setVisibility(View.GONE);

                                    if (title_search.getText().toString() != null && !title_search.getText().toString().equals("")) {
                                        ToastUtil.showToast(ShopActivity.this, "未搜索到商品");
                                    }
                                }
                            }
                            if (bean.getResult().getGoods_category_tree()!=null&&
                                    bean.getResult().getGoods_category_tree().size()>0){
                                fenleiList=bean.getResult().getGoods_category_tree();
                                // With a category selected, an id-0 entry is put at the front of
                                // the new tree unless one is already there, so the popup can offer
                                // a return to no category.
                                if (id!=0&&fenleiList.get(0).getId()!=0){
                                    ShopBean.ResultBean.GoodsCategoryTreeBean bean1=
                                            new ShopBean.ResultBean.GoodsCategoryTreeBean();
                                    bean1.setId(0);
                                    bean1.setName("全部分类");
                                    fenleiList.add(0,bean1);
                                }
                            }
                        } else if (isLoad) {
                            page--;
                        }

                    }

                    // A failed request leaves the list as it is and only rolls back a load-more
                    // page.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (isLoad) {
                            page--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or error and closes both the prompt dialog and the
                        // startup loading dialog.
                        super.onFinish();
                        promptDialog.dismissImmediately();
                        if (dialogLoging!=null){
                            dialogLoging.dismiss();
                        }
                    }
                });
    }




    /**
     * Same flow as newSearch but against the category listing endpoint. Here load-more appends and
     * calls notifyDataSetChanged, no no-more flag is set, no not-found toast is shown, and only
     * the prompt dialog is dismissed in onFinish.
     */
    private void netWork(Map map) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.Shopping)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "商品列表");
                        ShopBean bean = new Gson().fromJson(response.body().toString(), ShopBean.class);
                        if (bean.getStatus() == 1) {
                            // As in newSearch, page 1 points moreList at the response list before
                            // the emptiness check.
                            if (page==1){
                                moreList = bean.getResult().getGoods_list();
                            }

                            if (bean.getResult().getGoods_list() != null && bean.getResult().getGoods_list().size() > 0) {
                                shop_recyclerview.setVisibility(View.VISIBLE);
                                if (isLoad) {
                                    moreList.addAll(bean.getResult().getGoods_list());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    moreList = bean.getResult().getGoods_list();
                                    adapter = new ShopAdapter(ShopActivity.this, moreList);
                                    shop_recyclerview.setAdapter(adapter);
                                }
                            } else {
                                // An empty load-more page rolls page back and shows the no-more
                                // toast. An empty fresh query hides the product list.
                                if (isLoad) {
                                    page--;
                                    ToastUtil.showToast(ShopActivity.this, "--- 没有更多了 ---");
                                } else {
                                    shop_recyclerview.setVisibility(View.GONE);
                                }
                            }
                            if (bean.getResult().getGoods_category_tree()!=null&&
                                    bean.getResult().getGoods_category_tree().size()>0){
                                fenleiList=bean.getResult().getGoods_category_tree();
                                // Puts the id-0 entry at the front of the new tree when a category
                                // is selected, as in newSearch.
                                if (id!=0&&fenleiList.get(0).getId()!=0){
                                    ShopBean.ResultBean.GoodsCategoryTreeBean bean1=
                                            new ShopBean.ResultBean.GoodsCategoryTreeBean();
                                    bean1.setId(0);
                                    bean1.setName("全部分类");
                                    fenleiList.add(0,bean1);
                                }
                            }
                        } else if (isLoad) {
                            page--;
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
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

    @Override
    public void onClick(View v) {
        // Every click first turns the category label back to the normal color. The category case
        // colors it again when it opens the popup.
        tv_allfenlei.setTextColor(getResources().getColor(R.color.hei));
        Map<String, Object> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.all_fenlei://全部分类
                title_search.clearFocus();
                // A new popup layout is inflated on every tap, even when the tap only closes an
                // open popup.
                final View view = LayoutInflater.from(this).inflate(R.layout.fenlei_dialog_layout, null);

                // Tapping the category button while the popup is showing closes it, so the button
                // toggles the popup.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_allfenlei.setTextColor(getResources().getColor(R.color.hei));
                } else {
                    // If the search box had focus, the keyboard is hidden and the popup is built
                    // 100 ms later rather than at once. isShow is cleared so the next tap skips
                    // the delay.
                    if (isShow) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                        isShow = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setPopuWin(view);
                                moreFenLei(view);
                            }
                        }, 100);

                    } else {
                        setPopuWin(view);
                        moreFenLei(view);
                    }
                    tv_allfenlei.setTextColor(getResources().getColor(R.color.hong));
                }
                break;
            case R.id.shaixuan_xiaoliang://销量排序
                title_search.clearFocus();
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_allfenlei.setTextColor(getResources().getColor(R.color.hei));
                }
                // A sort tap always starts again from page 1 as a fresh list. The price icon is
                // reset, but isPrice keeps its value, so the price button later continues its own
                // cycle.
                isLoad=false;
                page = 1;
                sort = "sales_sum";
                img_price.setImageResource(R.drawable.filter);
                if (isXiaoliang == 0 || isXiaoliang == 1) {
                    sort_asc = "asc";
                    isXiaoliang = 2;
                    img_xiaoliang.setImageResource(R.drawable.filter_up);
                } else if (isXiaoliang == 2) {
                    sort_asc = "desc";
                    isXiaoliang = 1;
                    img_xiaoliang.setImageResource(R.drawable.filter_down);
                }

                map.put("sort", sort);
                map.put("sort_asc", sort_asc);
                map.put("p", "" + page);
                // The search text is sent as "q" only when the box is non-empty.
                if (title_search.getText().toString() != null && !title_search.getText().toString().equals("")) {
                    map.put("q", title_search.getText().toString());
                }
                // With a category selected, the search box is cleared and the category endpoint is
                // used with "id". Without one, the search endpoint is used, with the keyword if
                // there is one.
                if (id != 0) {
                    title_search.setText("");
                    map.put("id", id + "");
                    netWork(map);
                } else {
                    newSearch(map);
                }

                break;
            case R.id.shaixuan_price://价格排序
                title_search.clearFocus();
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_allfenlei.setTextColor(getResources().getColor(R.color.hei));
                }
                page = 1;
                isLoad = false;
                sort = "shop_price";
                img_xiaoliang.setImageResource(R.drawable.filter);
                // Example: the first price tap (isPrice 0) sends "desc" and sets isPrice to 1. The
                // next tap sends "asc" and sets it to 2, and the one after that goes back to
                // "desc".
                if (isPrice == 0 || isPrice == 2) {
                    sort_asc = "desc";
                    isPrice = 1;
                    img_price.setImageResource(R.drawable.filter_down);
                } else if (isPrice == 1) {
                    sort_asc = "asc";
                    isPrice = 2;
                    img_price.setImageResource(R.drawable.filter_up);
                }

                map.put("sort", sort);
                map.put("sort_asc", sort_asc);
                map.put("p", "" + page);
                if (title_search.getText().toString() != null && !title_search.getText().toString().equals("")) {
                    map.put("q", title_search.getText().toString());
                }
                // Routes to the category or search endpoint in the same way as the sales sort.
                if (id != 0) {
                    title_search.setText("");
                    map.put("id", id + "");
                    netWork(map);
                } else {
                    newSearch(map);
                }

                break;
            case R.id.lin_bottom_yajin://押金
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_allfenlei.setTextColor(getResources().getColor(R.color.hei));
                }
                Intent intent = new Intent(ShopActivity.this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_bottom_tuiguang://推广
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_allfenlei.setTextColor(getResources().getColor(R.color.hei));

                }
                Intent intent1;
                // A null or empty user id counts as logged out. The toast is shown and the login
                // screen opens instead of the promotion screen.
                if (UserInfo.getUserId(ShopActivity.this) == null || UserInfo.getUserId(ShopActivity.this).equals("")) {
                    ToastUtil.showToast(ShopActivity.this, "请先登录!");
                    intent1 = new Intent(ShopActivity.this, LoginActivity.class);
                } else {
                    intent1 = new Intent(ShopActivity.this, TuiGuangActivity.class);
                }
                startActivity(intent1);
                break;
            case R.id.lin_bottom_order://订单
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_allfenlei.setTextColor(getResources().getColor(R.color.hei));
                }
                Intent intent2 = new Intent(ShopActivity.this, OrderActivityNew.class);
                startActivity(intent2);
                break;
            case R.id.lin_bottom_shoucang://收藏
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_allfenlei.setTextColor(getResources().getColor(R.color.hei));
                }
                Intent intent3 = new Intent(ShopActivity.this, ShoucangActivity.class);
                startActivity(intent3);
                break;
            case R.id.lin_bottom_wode://我的
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_allfenlei.setTextColor(getResources().getColor(R.color.hei));
                }
                Intent intent4 = new Intent(ShopActivity.this, WodeActivity.class);
                startActivity(intent4);
                break;
            case R.id.img_search:
                // Searching drops the category filter and clears the sort. Only "q" is sent, so
                // sort and page fall back to the server defaults, and the icons are reset to match.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_allfenlei.setTextColor(getResources().getColor(R.color.hei));
                }
                isLoad = false;
                page = 1;
                sort = "";
                sort_asc = "";
                img_xiaoliang.setImageResource(R.drawable.filter);
                img_price.setImageResource(R.drawable.filter);
                if (title_search.getText().toString() != null && !title_search.getText().toString().equals("")) {
                    // Leaving a category removes the synthetic id-0 entry, if it leads the list,
                    // before id is reset to 0.
                    if (id!=0&&fenleiList.get(0).getId()==0){
                        fenleiList.remove(0);
                    }
                    tv_allfenlei.setText("全部分类");
                    id=0;
                    HashMap<String, Object> map2 = new HashMap<>();
                    map2.put("q", title_search.getText().toString());
                    newSearch(map2);
                } else {
                    // An empty search box sends no request, so the current list and category stay
                    // as they are.
                    ToastUtil.showToast(ShopActivity.this, "请输入您想搜索的内容");
                }
                break;
        }
    }

    /**
     * Fills the popup's list with fenleiList itself, so every insertion or removal below changes
     * the same list the category adapter holds. The item click then runs a category query on the
     * category endpoint.
     */
    private void setPopuWin(View pupView) {
        RecyclerView fenLeiRecyclerview = (RecyclerView) pupView.findViewById(R.id.fenlei_recyclerview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(ShopActivity.this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fenLeiRecyclerview.setLayoutManager(mLinearLayoutManager);
        FenLeiAdapter adapter = new FenLeiAdapter(ShopActivity.this, fenleiList);
        fenLeiRecyclerview.setAdapter(adapter);
        // Picking a category starts again from page 1 with no keyword, no sort and unsorted icons.
        // The isXiaoliang/isPrice values are left as they are.
        adapter.setOnOutItemClick(new FenLeiAdapter.OnOutItemClick() {
            @Override
            public void onItemClick(int outPos, int innerPos) {
                page=1;
                isLoad=false;
                sort = "";
                sort_asc = "";
                img_xiaoliang.setImageResource(R.drawable.filter);
                img_price.setImageResource(R.drawable.filter);
                title_search.setText("");
                Map<String, Object> map = new HashMap<>();
                ShopBean.ResultBean.GoodsCategoryTreeBean bean=
                        new ShopBean.ResultBean.GoodsCategoryTreeBean();
                bean.setId(0);
                bean.setName("全部分类");
                // An outer item with a submenu uses the tapped inner item's id and name. Its
                // absence check for the id-0 entry only looks at position 0.
                if (fenleiList.get(outPos).getTmenu() != null && fenleiList.get(outPos).getTmenu().size() > 0) {
                    tv_allfenlei.setText(fenleiList.get(outPos).getTmenu().get(innerPos).getName());
                    id = fenleiList.get(outPos).getTmenu().get(innerPos).getId();
                    map.put("id", id + "");
                    if (fenleiList.get(0).getId()!=0){
                        fenleiList.add(0,bean);
                    }
                } else {
                    // An outer item without a submenu uses its own id. Example: with the list [id
                    // 0, id 5], tapping position 0 sets id to 0 and sends "id" as "0", removes the
                    // id-0 entry so the list becomes [id 5], and resets the label.
                    tv_allfenlei.setText(fenleiList.get(outPos).getName());
                    id = fenleiList.get(outPos).getId();
                    map.put("id", id + "");
                    if (fenleiList.get(outPos).getId()==0){
                        fenleiList.remove(0);
                        id = 0;
                        tv_allfenlei.setText("全部分类");
                    }else if (fenleiList.get(0).getId()!=0){//还没有全部分类且选择了其他分类时，补上全部分类
                        if (fenleiList.get(outPos).getId()!=0){
                            fenleiList.add(0,bean);
                        }

                    }
                }

                // Category selection always calls netWork, with "id" and "p" but no keyword or
                // sort. The label color is reset and the popup is closed before the response
                // arrives.
                map.put("p", "" + page);
                netWork(map);

                tv_allfenlei.setTextColor(getResources().getColor(R.color.hei));
                mPopupWindow.dismiss();

            }
        });
    }

    //创建弹出菜单栏
    public void moreFenLei(View pupView) {

        // Creates a new full-width, content-height popup on each call, replacing the reference to
        // any earlier one. It is later shown below view1.
        mPopupWindow = new FixedPopupWindow(pupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode(mPopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        // The dimming settings below are methods of FixedPopupWindow. They mark the area below
        // view1 and leave linearlayout2 above it untouched, with white as the color.
        mPopupWindow.setDarkStyle(-1);
        mPopupWindow.setDarkColor(Color.parseColor("#ffffff"));
        mPopupWindow.resetDarkPosition();
        mPopupWindow.darkBelow(view1);
        //排除主菜单部分，不设置背景
        mPopupWindow.darkAbove(linearlayout2);
        //在view1下方显示
        mPopupWindow.showAsDropDown(view1);
    }

    /**
     * Binds the layout views, gives the product list a vertical layout, and attaches the search
     * box's focus and editor-action listeners. It must run before getBuild and initData, which use
     * these fields.
     */
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        shop_recyclerview = (RecyclerView) findViewById(R.id.shop_recyclerview);

        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        title_name = (TextView) findViewById(R.id.title_name);
        no_more = (TextView) findViewById(R.id.no_more);
        view1 = (View) findViewById(R.id.view1);
        tv_allfenlei = (TextView) findViewById(R.id.tv_allfenlei);
        allFenlei = (LinearLayout) findViewById(R.id.all_fenlei);
        img_xiaoliang = (ImageView) findViewById(R.id.img_xiaoliang);
        img_price = (ImageView) findViewById(R.id.img_price);
        img_search = (ImageView) findViewById(R.id.img_search);
        shaixuan_xiaoliang = (LinearLayout) findViewById(R.id.shaixuan_xiaoliang);
        shaixuan_price = (LinearLayout) findViewById(R.id.shaixuan_price);
        lin_bottom_tuiguang = (LinearLayout) findViewById(R.id.lin_bottom_tuiguang);
        lin_bottom_yajin = (LinearLayout) findViewById(R.id.lin_bottom_yajin);
        lin_bottom_order = (LinearLayout) findViewById(R.id.lin_bottom_order);
        lin_bottom_shoucang = (LinearLayout) findViewById(R.id.lin_bottom_shoucang);
        lin_bottom_wode = (LinearLayout) findViewById(R.id.lin_bottom_wode);
        linearlayout2 = (LinearLayout) findViewById(R.id.linearlayout2);
        smartrefresh = (SmartRefreshLayout) findViewById(R.id.smartrefresh);

        title_search = (EditText) findViewById(R.id.title_search);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shop_recyclerview.setLayoutManager(mLinearLayoutManager);

        title_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the search box records that the keyboard may be up and closes an open
                // category popup.
                if (hasFocus) {
                    isShow = true;
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    tv_allfenlei.setTextColor(getResources().getColor(R.color.hei));
                }

            }
        });
        title_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action resets paging, sort, sort icons and the category
                // before running a keyword search.
                isLoad=false;
                page=1;
                sort = "";
                sort_asc = "";
                img_xiaoliang.setImageResource(R.drawable.filter);
                img_price.setImageResource(R.drawable.filter);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                // Unlike the search icon, this path also sends "p". Neither actionId nor the key
                // event is checked, so any editor action from the box runs the search.
                if (title_search.getText().toString() != null && !title_search.getText().toString().equals("")) {
                    if (id!=0&&fenleiList.get(0).getId()==0){
                        fenleiList.remove(0);
                    }
                    tv_allfenlei.setText("全部分类");
                    id=0;
                    Map<String, Object> map3 = new HashMap<>();
                    map3.put("q", title_search.getText().toString());
                    map3.put("p", ""+page);
                    newSearch(map3);
                } else {
                    ToastUtil.showToast(ShopActivity.this, "请输入您想搜索的内容");
                }
                // Returning false leaves the action unconsumed, so the platform's default handling
                // still runs after the search.
                return false;
            }
        });
    }

    public void initData() {


        // Sets the title and wires the refresh, load-more and click listeners. The two MyRefresh
        // instances hold no state of their own and work only on the activity's fields.
        title_name.setText("智慧市场");

        smartrefresh.setOnRefreshListener(new MyRefresh());//刷新
        smartrefresh.setOnLoadMoreListener(new MyRefresh());//加载更多时发生


        title_back.setOnClickListener(this);
        allFenlei.setOnClickListener(this);
        lin_bottom_tuiguang.setOnClickListener(this);
        lin_bottom_yajin.setOnClickListener(this);
        lin_bottom_order.setOnClickListener(this);
        lin_bottom_shoucang.setOnClickListener(this);
        lin_bottom_wode.setOnClickListener(this);
        shaixuan_xiaoliang.setOnClickListener(this);
        shaixuan_price.setOnClickListener(this);
        img_search.setOnClickListener(this);

    }

    //下拉刷新
    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener {

        /**
         * finishRefresh(1000) closes the header after a 1000 ms delay, whatever the result of the
         * request it starts.
         */
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            smartrefresh.finishRefresh(1000);
            isLoad = false;
            page = 1;
            Map<String, Object> map = new HashMap<>();
            String guanjianzi = title_search.getText().toString();
            map.put("p", page + "");
            // The category id, sort and direction are added only when they are set, so a refresh
            // repeats the current filters from page 1.
            if (id != 0) {
                map.put("id", id + "");
            }
            if (sort != null && !sort.equals("")) {
                map.put("sort", sort);
            }
            if (sort_asc != null && !sort_asc.equals("")) {
                map.put("sort_asc", sort_asc);
            }
            // The category endpoint is used only when a category is selected and the search box is
            // empty. Example: id 12 and an empty box go to netWork, while id 12 with text in the
            // box goes to newSearch with both "id" and "q".
            if (id != 0&&(guanjianzi==null|| TextUtils.isEmpty(guanjianzi)||guanjianzi.equals(""))) {
                netWork(map);
            } else {
                map.put("q", title_search.getText().toString());
                newSearch(map);
            }

        }

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // Like onRefresh, finishLoadMore(1000) ends the footer animation on a fixed delay, not
            // when the response arrives.
            smartrefresh.finishLoadMore(1000);
            isLoad = true;
            // The page counter moves forward before the request and is moved back when the page
            // comes back empty or the request fails, so a later load-more asks for it again.
            page++;
            Map<String, Object> map = new HashMap<>();
            String guanjianzi = title_search.getText().toString();
            map.put("p", page + "");
            // Builds the same parameters as onRefresh, but with the next page and isLoad set to
            // true, so the callbacks append instead of replace.
            if (id != 0) {
                map.put("id", id + "");
            }
            if (sort != null && !sort.equals("")) {
                map.put("sort", sort);
            }
            if (sort_asc != null && !sort_asc.equals("")) {
                map.put("sort_asc", sort_asc);
            }
            // Uses the same endpoint rule as onRefresh, so every page of one list comes from the
            // endpoint that served its first page.
            if (id != 0&&(guanjianzi==null||TextUtils.isEmpty(guanjianzi)||guanjianzi.equals(""))) {
                netWork(map);
            } else {
                map.put("q", title_search.getText().toString());
                newSearch(map);
            }
        }
    }
}
