/*
 * Shows a searchable, sortable and paged list of videos, filtered by a category tree shown in a
 * drop-down popup. Every request goes through getVideoList, which either replaces or extends the
 * list depending on the shared fields page and isLoad. The list screens (pull-to-refresh,
 * load-more, keyboard search, the search icon, sort taps and category picks) first set the shared
 * fields cat_id_two, sort, sort_asc, page and isLoad, then build a parameter map from them.
 * onCreate takes the first category, keyword and screen type from the launching Intent, and
 * onResume turns the type into a title and stores the counts passed in. The bottom bar starts
 * other screens.
 */
package com.solsaza.yixue.view.shipin;

import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.yixue.MainActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.shipin.VideoListAdapter;
import com.solsaza.yixue.adapter.shipin.VideoList_FenLeiAdapter;
import com.solsaza.yixue.bean.video.VideoListsBean;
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

/**
 * The activity handles clicks itself through onClick, and switches on the view id, so every view
 * registered in initEven is dispatched there.
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout title_back, ll_fenLei, ll_renQi, ll_price;
    private LinearLayout lin_bottom_tuiguang, lin_bottom_yajin, lin_bottom_order, lin_bottom_shoucang, lin_bottom_wode;
    private TextView title_name, no_more, tv_fenLei;
    private EditText title_search;
    private ImageView img_search, img_renqi, img_price;
    private FixedPopupWindow mPopupWindow;
    private SmartRefreshLayout video_Refresh;
    private RecyclerView video_recyclerview;
    /**
     * The list the current adapter holds. A first-page response replaces it and a load-more
     * response appends to it.
     */
    private List<VideoListsBean.ResultBean.VideoListBean> moreVideoList = new ArrayList<>();
    private VideoListAdapter adapter;
    /**
     * The category tree from the latest non-load-more response. It may hold an extra leading entry
     * with cat_id 0 named "全部分类", which is inserted here or in setPopuWin.
     */
    private List<VideoListsBean.ResultBean.VideoCategoryTreeBean> fenleiList = new ArrayList<>();
    /**
     * Shared sort-arrow states for the popularity sort: 0 before any tap, 1 descending and 2
     * ascending. isPrice below uses the same values.
     */
    private int isRenQi = 0;
    private int isPrice = 0;
    /**
     * cat_id comes from the Intent; cat_id_two is the category picked in the popup. Whenever
     * cat_id_two is non-zero it is sent in place of cat_id.
     */
    private int cat_id = 0;
    private int cat_id_two = 0;
    /**
     * One-based page number, sent as "p". Load-more raises it, and every other kind of request
     * sets it back to 1.
     */
    private int page = 1;
    /**
     * Chooses the title and the preference key in onResume. Values 1 to 12 are handled; 0 is what
     * a missing extra gives.
     */
    private int type = 0;
    /**
     * "price" or "click" once a sort tab is tapped, and empty after any search or category pick.
     * sort_asc holds "asc" or "desc" alongside it.
     */
    private String sort = "";
    private String sort_asc = "";
    private String keyWord = "";
    private InputMethodManager imm;
    /**
     * True once the search field has gained focus. It tells the category tab to hide the keyboard
     * and delay the popup.
     */
    private boolean isShow;
    private LinearLayout ll_dibu;
    private RelativeLayout relativeLayout;
    private Dialog dialogLoging;
    private boolean isLoad; //是否加载更多了
    private View view1;
    private PromptDialog promptDialog;
    private int jttime, tbtime, qytime, jktime, mjtime, tytime, mstime; //父母谷 学能智库 校长谷 家庭健康 名家人生 童言童语 名师上门

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before initEven and before the request, because both use the views
        // it binds. The loading dialog opened here is closed in the request's onFinish.
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_video);
        initView();
        dialogLoging = DialogUIUtils.showLoadingHorizontal(this, "加载中,请稍等", true, true, true).show();
        promptDialog = new PromptDialog(this);
        imm = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
        Bundle bundle = getIntent().getExtras();
        bringToFront();
        initEven();
        // The first request carries user_id and, when extras exist, cat_id and q. It sends no "p"
        // and no sort.
        Map<String, String> map = new HashMap();
        map.put("user_id", UserInfo.getUserId(this));
        // Bundle.getInt returns 0 for a missing key. Without those extras, type and the seven
        // counts stay 0 and onResume stores none of them.
        if (bundle != null) {
            type = bundle.getInt("type");
            keyWord = bundle.getString("keyword");
            cat_id = bundle.getInt("cat_id");

            jttime = bundle.getInt("jt");
            tbtime = bundle.getInt("tb");
            qytime = bundle.getInt("qy");
            jktime = bundle.getInt("jk");
            mjtime = bundle.getInt("mj");
            tytime = bundle.getInt("ty");
            mstime = bundle.getInt("ms");

            title_search.setText(keyWord);
            // With no cat_id extra this sends "0", unlike the later requests, which leave cat_id
            // out when it is 0.
            map.put("cat_id", cat_id + "");
            map.put("q", keyWord);
        }
        getVideoList(map);
    }

    @Override
    protected void onResume() {
        // This runs on every resume, not only the first. The title is set again each time, and the
        // matching count is written again whenever it is above 0, so a 0 never overwrites a stored
        // value. Types 3 and 8 to 12 only set a title, and any other value leaves the title from
        // the layout.
        super.onResume();
        if (type == 1) {
            title_name.setText("父母谷");
            if (jttime > 0) {
                setSharedPreference("jt", jttime);
            }
        } else if (type == 2) {
            title_name.setText("学能智库");
            if (tbtime > 0) {
                setSharedPreference("tb", tbtime);
            }
        } else if (type == 3) {
            title_name.setText("全部分类");
        } else if (type == 4) {
            title_name.setText("校长谷");
            if (qytime > 0) {
                setSharedPreference("qy", qytime);
            }
        } else if (type == 5) {
            title_name.setText("家庭健康");
            if (jktime > 0) {
                setSharedPreference("jk", jktime);
            }
        } else if (type == 6) {
            title_name.setText("名家人生");
            if (mjtime > 0) {
                setSharedPreference("mj", mjtime);
            }
        } else if (type == 7) {
            title_name.setText("童言童语");
            if (tytime > 0) {
                setSharedPreference("ty", tytime);
            }
        } else if (type == 8) {
            title_name.setText("名师上门");
        } else if (type == 9) {
            title_name.setText("劳动教育");
        } else if (type == 10) {
            title_name.setText("stem教育");
        } else if (type == 11) {
            title_name.setText("生涯教育");
        } else if (type == 12) {
            title_name.setText("家庭美育");
        }
    }

    /**
     * Writes one int into the "user_info" preferences. Mode 0 is MODE_PRIVATE, and commit writes
     * synchronously on the calling thread. The parameter type here is the preference key and hides
     * the field of the same name.
     */
    public void setSharedPreference(String type, int num) {
        SharedPreferences sp = getSharedPreferences("user_info", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(type, num);
        editor.commit();
    }

    private void getVideoList(Map<String, String> map) {
        // The map goes through MapCanshuUtil.putData and is then sent as the query parameters of a
        // GET request to the video list endpoint.
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.VideoList)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "视频列表");
                        // The body is parsed with Gson. Only status 1 changes the screen; any
                        // other status leaves the list and the tree as they were.
                        VideoListsBean bean = new Gson().fromJson(response.body().toString(), VideoListsBean.class);
                        if (bean.getStatus() == 1) {
                            // On page 1 the list field is replaced at once, before the emptiness
                            // check below.
                            if (page == 1) {
                                moreVideoList = bean.getResult().getVideo_list();
                            }
                            // A non-empty page shows the list and enables load-more again. On
                            // load-more the rows are appended to the existing list; otherwise a
                            // new adapter is built over the new rows. Example: page 1 returns 10
                            // videos and makes an adapter over them. A load-more then asks for
                            // p=2, and its 10 videos are added to make 20.
                            if (bean.getResult().getVideo_list() != null && bean.getResult().getVideo_list().size() > 0) {
                                video_recyclerview.setVisibility(View.VISIBLE);
                                video_Refresh.setEnableLoadMore(true);
                                if (isLoad) {
                                    moreVideoList.addAll(bean.getResult().getVideo_list());
                                    adapter.setNoMore(false);
                                    // This early return skips the category block below, so a
                                    // load-more never changes fenleiList.
                                    return;
                                } else {
                                    moreVideoList = bean.getResult().getVideo_list();
                                    adapter = new VideoListAdapter(VideoActivity.this, moreVideoList);
                                    video_recyclerview.setAdapter(adapter);
                                }
                            } else {
                                // An empty page turns load-more off until a later non-empty
                                // response. On load-more the current rows stay and a toast is
                                // shown. On a fresh request the list is hidden, and the adapter
                                // from the earlier result stays attached.
                                if (adapter != null) {
                                    adapter.setNoMore(true);
                                }
                                video_Refresh.setEnableLoadMore(false);
                                if (isLoad) {
                                    ToastUtil.showToast(VideoActivity.this, "--- 没有更多了 ---");
                                } else {
                                    video_recyclerview.setVisibility(View.GONE);
                                }
                            }
                            // When a subcategory is selected and the new tree does not start with
                            // a cat_id 0 entry, a "全部分类" entry with cat_id 0 is put first. Picking
                            // it in the popup clears the selection.
                            if (bean.getResult().getVideo_category_tree() != null && bean.getResult().getVideo_category_tree().size() > 0) {
                                fenleiList = bean.getResult().getVideo_category_tree();
                                if (cat_id_two != 0 && fenleiList.get(0).getCat_id() != 0) {
                                    VideoListsBean.ResultBean.VideoCategoryTreeBean bean1 = new VideoListsBean.ResultBean.VideoCategoryTreeBean();
                                    bean1.setCat_id(0);
                                    bean1.setCat_name("全部分类");
                                    fenleiList.add(0, bean1);
                                }
                            }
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

    private void initEven() {
        title_back.setOnClickListener(this);
        ll_fenLei.setOnClickListener(this);
        ll_price.setOnClickListener(this);
        ll_renQi.setOnClickListener(this);
        img_search.setOnClickListener(this);
        lin_bottom_tuiguang.setOnClickListener(this);
        lin_bottom_yajin.setOnClickListener(this);
        lin_bottom_order.setOnClickListener(this);
        lin_bottom_shoucang.setOnClickListener(this);
        lin_bottom_wode.setOnClickListener(this);

        // Refresh and load-more each get their own MyRefresh instance. Neither holds state of its
        // own; both work only on the activity's fields.
        video_Refresh.setOnRefreshListener(new MyRefresh());
        video_Refresh.setOnLoadMoreListener(new MyRefresh());
    }

    /**
     * Both callbacks build the same parameters: the category (cat_id_two before cat_id, left out
     * when both are 0), the untrimmed search text when it is non-empty, sort and sort_asc only
     * when set, and "p". They differ only in isLoad and in how page changes.
     */
    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // The header is closed after 1000 ms whether or not the response has arrived.
            video_Refresh.finishRefresh(1000);
            isLoad = false;
            page = 1;
            Map<String, String> map = new HashMap();
            if (cat_id_two != 0) {
                map.put("cat_id", cat_id_two + "");
            } else if (cat_id != 0) {
                map.put("cat_id", cat_id + "");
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
            map.put("p", page + "");
            getVideoList(map);
        }

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            video_Refresh.finishLoadMore(1000);
            // Setting isLoad makes onSuccess append instead of replace. Example: after page 1, the
            // first load-more asks for p=2 and the next one for p=3.
            isLoad = true;
            page++;
            Map<String, String> map = new HashMap();
            if (cat_id_two != 0) {
                map.put("cat_id", cat_id_two + "");
            } else if (cat_id != 0) {
                map.put("cat_id", cat_id + "");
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
            map.put("p", page + "");
            getVideoList(map);
        }
    }

    /**
     * Binds every view the activity uses and sets the list to a vertical layout. It also installs
     * the search field's focus and keyboard-action listeners, which reset the shared paging and
     * sort fields themselves.
     */
    private void initView() {
        title_back = findViewById(R.id.title_back);
        title_name = findViewById(R.id.title_name);
        no_more = findViewById(R.id.no_more);
        tv_fenLei = findViewById(R.id.tv_fenLei);
        title_search = findViewById(R.id.title_search);
        lin_bottom_tuiguang = findViewById(R.id.lin_bottom_tuiguang);
        lin_bottom_yajin = findViewById(R.id.lin_bottom_yajin);
        lin_bottom_order = findViewById(R.id.lin_bottom_order);
        lin_bottom_shoucang = findViewById(R.id.lin_bottom_shoucang);
        lin_bottom_wode = findViewById(R.id.lin_bottom_wode);
        view1 = findViewById(R.id.view1);
        ll_fenLei = findViewById(R.id.ll_fenLei);
        ll_renQi = findViewById(R.id.ll_renQi);
        ll_price = findViewById(R.id.ll_price);
        ll_dibu = findViewById(R.id.ll_dibu);
        img_renqi = findViewById(R.id.renQi_jianTou);
        img_price = findViewById(R.id.price_jianTou);
        img_search = findViewById(R.id.img_search);
        relativeLayout = findViewById(R.id.relativeLayout);
        video_Refresh = findViewById(R.id.video_Refresh);
        video_recyclerview = findViewById(R.id.video_recyclerview);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        video_recyclerview.setLayoutManager(mLinearLayoutManager);

        title_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus closes an open category popup and records isShow, so a later tap
                // on the category tab knows the keyboard may be showing.
                if (hasFocus) {
                    isShow = true;
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    tv_fenLei.setTextColor(getResources().getColor(R.color.hei));
                }
            }
        });

        // Searching from the keyboard resets both sort arrows and clears the sort. The request
        // carries the category, user_id and the trimmed text, but no sort or "p".
        title_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                isLoad = false;
                page = 1;
                sort = "";
                sort_asc = "";
                img_renqi.setImageResource(R.drawable.filter);
                img_price.setImageResource(R.drawable.filter);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The reset above happens even when the text is empty. In that case the arrows are
                // cleared with no new request, and only a toast is shown.
                if (title_search.getText().toString() != null && !title_search.getText().toString().equals("")) {
                    Map<String, String> map = new HashMap();
                    if (cat_id_two != 0) {
                        map.put("cat_id", cat_id_two + "");
                    } else if (cat_id != 0) {
                        map.put("cat_id", cat_id + "");
                    }
                    map.put("user_id", UserInfo.getUserId(VideoActivity.this));
                    map.put("q", title_search.getText().toString().trim());
                    getVideoList(map);
                } else {
                    ToastUtil.showToast(VideoActivity.this, "请输入您想搜索的内容");
                }
                // Returning false leaves the event unconsumed, so the field still does its own
                // handling of the action.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Every click first sets the category label back to black. The map with user_id is used
        // only by the two sort branches.
        tv_fenLei.setTextColor(getResources().getColor(R.color.hei));
        Map<String, String> map = new HashMap();
        map.put("user_id", UserInfo.getUserId(this));
        switch (v.getId()) {
            case R.id.ll_price:
                title_search.clearFocus();
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_fenLei.setTextColor(getResources().getColor(R.color.hei));
                }
                img_renqi.setImageResource(R.drawable.filter);
                sort = "price";
                page = 1;
                isLoad = false;
                // The price sort goes descending first. Example: the first tap sends desc with a
                // down arrow, the second sends asc with an up arrow, the third sends desc again.
                // The popularity arrow is reset, and the isRenQi value is kept.
                if (isPrice == 0 || isPrice == 2) {
                    sort_asc = "desc";
                    isPrice = 1;
                    img_price.setImageResource(R.drawable.filter_down);
                } else if (isPrice == 1) {
                    sort_asc = "asc";
                    isPrice = 2;
                    img_price.setImageResource(R.drawable.filter_up);
                }
                if (cat_id_two != 0) {
                    map.put("cat_id", cat_id_two + "");
                } else if (cat_id != 0) {
                    map.put("cat_id", cat_id + "");
                }
                if (title_search.getText().toString() != null || !title_search.getText().toString().equals("")) {
                    map.put("q", title_search.getText().toString());
                }
                // page is set back to 1 and isLoad cleared above, so the sorted result replaces
                // the list. A later refresh or load-more keeps this sort, because sort and
                // sort_asc stay set.
                map.put("sort", sort);
                map.put("sort_asc", sort_asc);
                map.put("p", page + "");
                getVideoList(map);
                break;
            case R.id.title_back:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                finish();
                break;
            case R.id.ll_fenLei:
                title_search.clearFocus();
                // The popup view is inflated on every tap, even when the tap only closes an open
                // popup.
                View view = LayoutInflater.from(this).inflate(R.layout.fenlei_dialog_layout, null);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_fenLei.setTextColor(getResources().getColor(R.color.hei));
                } else {
                    // When the keyboard may be open it is hidden first and isShow cleared, so the
                    // next tap shows the popup at once.
                    if (isShow) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        isShow = false;
                        // wait for the soft keyboard to close before showing the popup
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                setPopuWin(view);
                                moreFenLei(view);
                            }
                        }, 100);
                    } else {
                        setPopuWin(view);
                        moreFenLei(view);
                    }
                    // The label turns red while the popup is open. A category pick or any later
                    // click sets it back to black.
                    tv_fenLei.setTextColor(getResources().getColor(R.color.hong));
                }
                break;
            case R.id.ll_renQi:
                title_search.clearFocus();
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_fenLei.setTextColor(getResources().getColor(R.color.hei));
                }
                sort = "click";
                img_price.setImageResource(R.drawable.filter);
                page = 1;
                isLoad = false;
                // The popularity sort goes ascending first: the first tap sends asc, then desc,
                // then asc again. The price arrow is reset, and isPrice is kept.
                if (isRenQi == 0 || isRenQi == 1) {
                    sort_asc = "asc";
                    isRenQi = 2;
                    img_renqi.setImageResource(R.drawable.filter_up);
                } else if (isRenQi == 2) {
                    sort_asc = "desc";
                    isRenQi = 1;
                    img_renqi.setImageResource(R.drawable.filter_down);
                }
                if (cat_id_two != 0) {
                    map.put("cat_id", cat_id_two + "");
                } else if (cat_id != 0) {
                    map.put("cat_id", cat_id + "");
                }
                if (title_search.getText().toString() != null || !title_search.getText().toString().equals("")) {
                    map.put("q", title_search.getText().toString());
                }
                map.put("sort", sort);
                map.put("sort_asc", sort_asc);
                map.put("p", page + "");
                getVideoList(map);
                break;
            case R.id.lin_bottom_yajin:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_fenLei.setTextColor(getResources().getColor(R.color.hei));
                }
                Intent intent = new Intent(VideoActivity.this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_bottom_tuiguang:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_fenLei.setTextColor(getResources().getColor(R.color.hei));
                }
                Intent intent1;
                // A null or empty user id shows a login toast and opens LoginActivity instead of
                // TuiGuangActivity.
                if (UserInfo.getUserId(this) == null || UserInfo.getUserId(this).equals("")) {
                    ToastUtil.showToast(this, "请先登录!");
                    intent1 = new Intent(this, LoginActivity.class);
                } else {
                    intent1 = new Intent(this, TuiGuangActivity.class);
                }
                startActivity(intent1);
                break;
            case R.id.lin_bottom_order:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_fenLei.setTextColor(getResources().getColor(R.color.hei));
                }
                Intent intent2 = new Intent(VideoActivity.this, OrderActivityNew.class);
                startActivity(intent2);
                break;
            case R.id.lin_bottom_shoucang:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_fenLei.setTextColor(getResources().getColor(R.color.hei));
                }
                Intent intent3 = new Intent(VideoActivity.this, ShoucangActivity.class);
                startActivity(intent3);
                break;
            case R.id.lin_bottom_wode:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_fenLei.setTextColor(getResources().getColor(R.color.hei));
                }
                Intent intent4 = new Intent(this, WodeActivity.class);
                startActivity(intent4);
                break;
            case R.id.img_search:
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    tv_fenLei.setTextColor(getResources().getColor(R.color.hei));
                }
                // Like the keyboard search, this path resets page and sort. The request carries
                // the category, user_id and the trimmed text.
                isLoad = false;
                page = 1;
                sort = "";
                sort_asc = "";
                img_renqi.setImageResource(R.drawable.filter);
                img_price.setImageResource(R.drawable.filter);
                if (title_search.getText().toString() != null && !title_search.getText().toString().equals("")) {
                    Map<String, String> map1 = new HashMap();
                    if (cat_id_two != 0) {
                        map1.put("cat_id", cat_id_two + "");
                    } else if (cat_id != 0) {
                        map1.put("cat_id", cat_id + "");
                    }
                    map1.put("user_id", UserInfo.getUserId(VideoActivity.this));
                    map1.put("q", title_search.getText().toString().trim());
                    getVideoList(map1);
                } else {
                    ToastUtil.showToast(this, "请输入您想搜索的内容");
                }
                break;
        }
    }

    /**
     * Fills the popup's list from the current fenleiList. The adapter reports an outer index and
     * an inner (subcategory) index. The click handler dismisses mPopupWindow, which moreFenLei
     * assigns for the same view, so the two are always called as a pair.
     */
    private void setPopuWin(View pupView) {
        RecyclerView fenLeiRecyclerview = pupView.findViewById(R.id.fenlei_recyclerview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fenLeiRecyclerview.setLayoutManager(mLinearLayoutManager);
        VideoList_FenLeiAdapter adapter = new VideoList_FenLeiAdapter(this, fenleiList);
        fenLeiRecyclerview.setAdapter(adapter);
        adapter.setOnOutItemClick(new VideoList_FenLeiAdapter.OnOutItemClick() {
            @Override
            public void onItemClick(int outPos, int innerPos) {
                // A category pick clears the sort, the arrows and the search text, so the request
                // filters by category only.
                page = 1;
                isLoad = false;
                sort = "";
                sort_asc = "";
                img_renqi.setImageResource(R.drawable.filter);
                img_price.setImageResource(R.drawable.filter);
                title_search.setText("");
                Map<String, String> map = new HashMap();
                map.put("user_id", UserInfo.getUserId(VideoActivity.this));
                VideoListsBean.ResultBean.VideoCategoryTreeBean bean = new VideoListsBean.ResultBean.VideoCategoryTreeBean();
                bean.setCat_id(0);
                bean.setCat_name("全部分类");
                // An outer entry with subcategories sends the chosen subcategory's id. Otherwise
                // the outer entry's own id is sent, and innerPos is not used.
                if (fenleiList.get(outPos).getSub() != null && fenleiList.get(outPos).getSub().size() > 0) {
                    map.put("cat_id", fenleiList.get(outPos).getSub().get(innerPos).getCat_id() + "");
                    cat_id_two = fenleiList.get(outPos).getSub().get(innerPos).getCat_id();
                    tv_fenLei.setText(fenleiList.get(outPos).getSub().get(innerPos).getCat_name());
                    // Example: the tree is [A(5), B(7)] and subcategory 12 of A is picked.
                    // cat_id_two becomes 12, the label shows 12's name, and the list becomes
                    // [全部分类(0), A, B] for the next time the popup opens.
                    if (fenleiList.get(0).getCat_id() != 0) {
                        fenleiList.add(0, bean);
                    }
                } else {
                    tv_fenLei.setText(fenleiList.get(outPos).getCat_name());
                    map.put("cat_id", fenleiList.get(outPos).getCat_id() + "");
                    cat_id_two = fenleiList.get(outPos).getCat_id();
                    // Picking an entry with cat_id 0 removes the first entry of the list and
                    // clears cat_id_two. This request still sends cat_id=0, but later refreshes go
                    // back to the Intent's cat_id and leave it out when it is 0.
                    if (fenleiList.get(outPos).getCat_id() == 0) {
                        fenleiList.remove(0);
                        cat_id_two = 0;
                        tv_fenLei.setText("全部分类");
                    } else if (fenleiList.get(0).getCat_id() != 0 && fenleiList.get(outPos).getCat_id() != 0) {
                        fenleiList.add(0, bean);
                    }
                }
                // The sort is cleared above, so a later refresh or load-more is unsorted too.
                map.put("p", page + "");
                getVideoList(map);
                tv_fenLei.setTextColor(getResources().getColor(R.color.hei));
                // mPopupWindow here is the window moreFenLei created for this view, because items
                // can only be tapped once it is showing.
                mPopupWindow.dismiss();
            }
        });
    }

    public void moreFenLei(View pupView) {
        // A new full-width popup is built on each open, and any earlier window object is replaced.
        // The dark-area calls bound it between view1 and the bottom bar ll_dibu, and it drops down
        // from view1.
        mPopupWindow = new FixedPopupWindow(pupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        mPopupWindow.setDarkStyle(-1);
        mPopupWindow.setDarkColor(Color.parseColor("#ffffff"));
        mPopupWindow.resetDarkPosition();
        mPopupWindow.darkBelow(view1);
        mPopupWindow.darkAbove(ll_dibu);
        mPopupWindow.showAsDropDown(view1);
    }

}
