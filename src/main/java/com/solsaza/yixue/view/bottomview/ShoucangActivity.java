/*
 * Lists the user's favorites from the server, filtered by a category chosen with five radio
 * buttons, with pull-to-refresh and load-more paging. The shared fields status, sent as "type",
 * and page, sent as "p", together with isLoad, decide whether a response replaces the list or is
 * appended to moreList. Each replaced list goes through setData, which builds a new adapter, a
 * delete-confirmation dialog per row and a click handler that opens a detail screen chosen by the
 * item's type. A delete request removes the row locally only when the server answers status 1. A
 * load-more request that fails or comes back empty steps page back by one, so the next attempt
 * asks for the same page again.
 */
package com.solsaza.yixue.view.bottomview;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.bottomview.ShoucangAdapter;
import com.solsaza.yixue.bean.shoucang.ShouCangListBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.Encrypting;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.huodong.DoingItem_Activity;
import com.solsaza.yixue.view.shangcheng.CommodityDetailsActivity;
import com.solsaza.yixue.view.shipin.VideoItem_Activity;
import com.solsaza.yixue.view.zhibo.ZhiBoDetailActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pedaily.yc.ycdialoglib.dialogFragment.CustomDialogFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

/**
 * 我的收藏界面
 */

public class ShoucangActivity extends BaseActivity implements View.OnClickListener {
    //返回键控件
    private LinearLayout title_back;
    private TextView title_name;
    /**
     * Underline views under the five category buttons; redXian colours the selected one with
     * R.color.hong and the others with R.color.xian.
     */
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    private ImageView image5;
    private RadioButton radio_all;
    private RadioButton radio_shipin;
    private RadioButton radio_huodong;
    private RadioButton radio_zhibo;
    private RadioButton radio_shangpin;
    private ListView list_shoucang;
    private ShoucangAdapter shoucangAdapter;
    private SmartRefreshLayout shoucang_Refresh;
    /**
     * One-based page number; it is raised before a load-more request and lowered again when that
     * request fails or returns nothing.
     */
    private int page = 1;
    /**
     * Category code sent as "type": radio_all sends "0", radio_shipin "1", radio_huodong "2",
     * radio_shangpin "3" and radio_zhibo "4".
     */
    private String status = "0";
    private PromptDialog promptDialog;
    /**
     * Reused for every list request, so keys from earlier calls stay in it until they are
     * overwritten.
     */
    private Map map;
    /**
     * True only while the latest request is a load-more; onSuccess then appends instead of
     * replacing, and the failure paths undo the page increment.
     */
    private boolean isLoad;//加载更多
    /**
     * The list object the current adapter shows; load-more appends to it and delete removes from
     * it.
     */
    private List<ShouCangListBean.ResultBean> moreList = new ArrayList<>();//全部

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_shoucang);
        promptDialog = new PromptDialog(this);
        map=new HashMap();
        // The first request (category "0", page 1) is sent before the views are bound; OkGo
        // delivers its callbacks on the main thread, so they run after onCreate has bound
        // list_shoucang.
        shouCangList(status,1);
        //置顶本界面
        bringToFront();
        initView();
        initData();
    }


    public void initView() {
        title_name = (TextView) findViewById(R.id.name_title);
        title_name.setText("我的收藏");
        list_shoucang = (ListView) findViewById(R.id.list_shoucang);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        radio_all = (RadioButton) findViewById(R.id.radio_all);
        radio_shipin = (RadioButton) findViewById(R.id.radio_shipin);
        radio_huodong = (RadioButton) findViewById(R.id.radio_huodong);
        radio_zhibo = (RadioButton) findViewById(R.id.radio_zhibo);
        radio_shangpin = (RadioButton) findViewById(R.id.radio_shangpin);
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);
        image4 = (ImageView) findViewById(R.id.image4);
        image5 = (ImageView) findViewById(R.id.image5);
        shoucang_Refresh = (SmartRefreshLayout) findViewById(R.id.shoucang_Refresh);
    }

    public void initData() {
        title_back.setOnClickListener(this);
        radio_all.setOnClickListener(this);
        radio_shipin.setOnClickListener(this);
        radio_huodong.setOnClickListener(this);
        radio_zhibo.setOnClickListener(this);
        radio_shangpin.setOnClickListener(this);
        shoucang_Refresh.setOnRefreshListener(new MyRefresh());//刷新
        shoucang_Refresh.setOnLoadMoreListener(new MyRefresh());//加载更多
    }

    /**
     * Two separate instances are registered, one per listener; they share state only through the
     * activity fields page, status and isLoad.
     */
    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // The footer is closed after one second whatever the request's outcome.
            shoucang_Refresh.finishLoadMore(1000);
            isLoad=true;
            // Example: while on page 3, load-more asks for page 4; if that page is empty,
            // onSuccess sets page back to 3 and shows a toast.
            page++;
            shouCangList(status, page);
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Refresh returns to page 1 in replace mode, so onSuccess rebuilds the adapter instead
            // of appending.
            shoucang_Refresh.finishRefresh(1000);
            isLoad=false;
            page = 1;
            shouCangList(status, page);
        }
    }


    /**
     * A new adapter is created on every call; the listeners close over resultBeanList, so a delete
     * or click uses the same list object the adapter displays.
     */
    public void setData(final List<ShouCangListBean.ResultBean> resultBeanList) {
        list_shoucang.setDividerHeight(0);
        shoucangAdapter = new ShoucangAdapter(this, resultBeanList);
        list_shoucang.setAdapter(shoucangAdapter);

        // The adapter reports a row position here; the confirmation dialog runs delShouCang for
        // that position only when OK is pressed.
        shoucangAdapter.onSelectItem(new ShoucangAdapter.IslectItem() {
            @Override
            public void onItem(final int outPos) {

                CustomDialogFragment customDialogFragment2 = CustomDialogFragment.create(getSupportFragmentManager())
                        .setTitle("是否删除收藏?")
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
                                delShouCang(outPos, resultBeanList);
                                CustomDialogFragment.dismissDialogFragment();
                            }
                        });
                customDialogFragment2.show();
                // getDialog may return null right after show because the fragment transaction has
                // not run yet; in that case these two settings are skipped.
                Dialog dialog2 = customDialogFragment2.getDialog();
                if (dialog2 != null) {
                    dialog2.setCancelable(false);
                    dialog2.setCanceledOnTouchOutside(false);
                }
            }
        });

        list_shoucang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = null;
                // Item type picks the detail screen: 1 opens VideoItem_Activity, 2
                // DoingItem_Activity, 3 CommodityDetailsActivity and 4 ZhiBoDetailActivity, each
                // receiving the item id as a string extra "id".
                if (resultBeanList.get(i).getType() == 1) {
                    intent = new Intent(ShoucangActivity.this, VideoItem_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", resultBeanList.get(i).getId() + "");
                    intent.putExtras(bundle);
                } else if (resultBeanList.get(i).getType() == 2) {
                    intent = new Intent(ShoucangActivity.this, DoingItem_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", resultBeanList.get(i).getId() + "");
                    intent.putExtras(bundle);
                } else if (resultBeanList.get(i).getType() == 3) {
                    intent = new Intent(ShoucangActivity.this, CommodityDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", resultBeanList.get(i).getId() + "");
                    intent.putExtras(bundle);
                }else if (resultBeanList.get(i).getType() == 4) {
                    intent = new Intent(ShoucangActivity.this, ZhiBoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", resultBeanList.get(i).getId() + "");
                    intent.putExtras(bundle);
                }

                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Each category button moves the red underline to its own image, sets its status code,
        // resets page to 1 and replace mode, then reloads the list.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.radio_all:
                redXian(image1, true);
                redXian(image2, false);
                redXian(image3, false);
                redXian(image4, false);
                redXian(image5, false);
                status = "0";
                page = 1;
                isLoad=false;
                shouCangList(status, page);
                break;
            case R.id.radio_shipin:
                redXian(image2, true);
                redXian(image1, false);
                redXian(image3, false);
                redXian(image4, false);
                redXian(image5, false);
                status = "1";
                page = 1;
                isLoad=false;
                shouCangList(status, page);
                break;
            case R.id.radio_huodong:
                redXian(image3, true);
                redXian(image2, false);
                redXian(image1, false);
                redXian(image4, false);
                redXian(image5, false);
                status = "2";
                page = 1;
                isLoad=false;
                shouCangList(status, page);
                break;
            case R.id.radio_zhibo:
                redXian(image4, true);
                redXian(image2, false);
                redXian(image1, false);
                redXian(image3, false);
                redXian(image5, false);
                status = "4";
                page = 1;
                isLoad=false;
                shouCangList(status, page);
                break;
            case R.id.radio_shangpin:
                redXian(image5, true);
                redXian(image2, false);
                redXian(image1, false);
                redXian(image4, false);
                redXian(image3, false);
                status = "3";
                page = 1;
                isLoad=false;
                shouCangList(status, page);
                break;
        }
    }

    /**
     * 横线
     */
    private void redXian(View view, boolean isDian) {
        if (isDian) {
            view.setBackgroundResource(R.color.hong);
        } else {
            view.setBackgroundResource(R.color.xian);
        }
    }


    /**
     * 删除收藏
     *
     * @param resultBeanList
     */
    private void delShouCang(final int position, final List<ShouCangListBean.ResultBean> resultBeanList) {
        // The request is signed with the current time in seconds plus the MD5 of that time, and
        // sends the row's collect_id along with the user id.
        final String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.DelShouCang)
                .params("user_id", UserInfo.getUserId(ShoucangActivity.this))
                .params("collect_id", resultBeanList.get(position).getCollect_id() + "")
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog("删除收藏:" + response.body().toString(), 3900, "删除收藏");
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            // Only status 1 removes the row, from the same list the adapter shows,
                            // followed by a redraw; any other status shows the server's msg, and a
                            // JSON parse error is only printed.
                            if (object.getInt("status") == 1) {
                                resultBeanList.remove(position);
                                shoucangAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showToast(DeviceConfig.context, object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 收藏列表
     *
     * @param type
     */
    private void shouCangList(String type, final int page) {
        // MapCanshuUtil.putData receives the shared map first; user_id, type and p are then put in
        // after it.
        MapCanshuUtil.putData(map);
        map.put("user_id", UserInfo.getUserId(ShoucangActivity.this));
        map.put("type", type);
        map.put("p", page + "");
        OkGo.<String>get(Domain.HOST + Domain.ShouCangList)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog("收藏列表:" + s, 3900, "收藏列表");
                        ShouCangListBean cangListBean = new Gson().fromJson(s, ShouCangListBean.class);
                        if (cangListBean.getStatus() == 1) {
                           // On page 1 an empty list goes to setData first, so the old rows
                           // disappear even when the new result is empty.
                           if(page==1){
                               moreList=new ArrayList<>();
                               setData(moreList);
                           }
                            // Example: a refresh that returns 10 items gives setData twice, first
                            // the empty list and then the result list itself, which becomes
                            // moreList; a later load-more of 10 more appends to that same object,
                            // making 20 rows.
                            if (cangListBean.getResult() != null&&cangListBean.getResult().size()>0) {
                                list_shoucang.setVisibility(View.VISIBLE);
                                if(!isLoad){
                                    moreList=cangListBean.getResult();
                                    setData(moreList);
                                }else {
                                    moreList.addAll(cangListBean.getResult());
                                   shoucangAdapter.notifyDataSetChanged();
                                }
                            }else {
                                // An empty page in load mode means the end was reached, so page is
                                // restored; an empty first page hides the list instead.
                                if(isLoad){
                                    ShoucangActivity.this.page--;
                                    ToastUtil.showToast(ShoucangActivity.this, "--- 没有更多了 ---");
                                }else {
                                    list_shoucang.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            // A status other than 1 undoes the page increment in load mode and
                            // shows the server's msg in either mode.
                            if(isLoad){
                                ShoucangActivity.this.page--;
                            }
                            ToastUtil.showToast(ShoucangActivity.this, cangListBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network or HTTP error only restores the page counter in load mode; the
                        // list itself is left unchanged.
                        if(isLoad){
                            ShoucangActivity.this.page--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so promptDialog is closed however the
                        // request ends.
                        promptDialog.dismissImmediately();
                    }
                });
    }


}
