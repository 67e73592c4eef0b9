/*
 * Shows the user's watch history as a paged, pull-to-refresh list in which each entry can be
 * opened or deleted. onCreate sends the first page request, then binds the views and wires the
 * listeners. guanKanJiLu sends page number p with the user and device identifiers. Its callback
 * either replaces resultBeanList (refresh) or appends to it (load more), then notifies the
 * adapter, which shares that same list. MySmaerRefresh moves p and the isLoadMore flag. A delete
 * is confirmed in a dialog and handed to delPlayHistory, which drops the row only when the server
 * answers status 1.
 */
package com.solsaza.yixue.view.shipin.Play_History;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.shipin.play_history.Play_History_Adapter;
import com.solsaza.yixue.bean.wode.JiLuBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.DeviceIdUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.shipin.VideoItem_Activity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.pedaily.yc.ycdialoglib.dialogFragment.CustomDialogFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

/**
 * 观看记录
 */
public class Play_History_Activity extends BaseActivity implements View.OnClickListener {

    private LinearLayout title_back;
    private TextView name_title;
    private SmartRefreshLayout play_history_SmaerRefresh;
    private ListView play_history_listView;

    /**
     * Parameters reused by every list request; each call overwrites the same keys, so between
     * calls only the page number changes.
     */
    private Map map;

    /**
     * True only while a load-more request is in flight; onLoadMore sets it and onFinish clears it,
     * so the callback knows whether to append or replace.
     */
    private boolean isLoadMore;
    private PromptDialog promptDialog;
    private Play_History_Adapter adapter;
    /**
     * Current page, starting at 1; it is raised before a load-more request and lowered again if
     * that page fails or comes back empty.
     */
    private int p = 1;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<JiLuBean.ResultBean> resultBeanList = new ArrayList<>();
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_play__history_);
        promptDialog = new PromptDialog(this);
        bringToFront();
        map = new HashMap();
        // The first page is requested before the views are bound; the adapter and refresh layout
        // are used only inside the callbacks, when the response arrives.
        guanKanJiLu();
        initView();
        initEven();
    }

    private void initEven() {
        title_back.setOnClickListener(this);
        MySmaerRefresh smartRefresh = new MySmaerRefresh();
        play_history_SmaerRefresh.setOnLoadMoreListener(smartRefresh);
        play_history_SmaerRefresh.setOnRefreshListener(smartRefresh);
        adapter = new Play_History_Adapter(this, resultBeanList);
        play_history_listView.setAdapter(adapter);
        play_history_listView.setDividerHeight(0);
        play_history_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Play_History_Activity.this, VideoItem_Activity.class);
                Bundle bundle = new Bundle();
                // The row's video id goes to the detail screen as the string extra "id".
                bundle.putString("id",""+resultBeanList.get(position).getVideo_id());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        adapter.setOnItemDeleteClickListener(new Play_History_Adapter.onItemDeleteListener() {
            @Override
            public void onDeleteClick( final int i) {
                // Position i is captured when the delete button is tapped and reused when OK is
                // pressed.
                CustomDialogFragment customDialogFragment = CustomDialogFragment.create(getSupportFragmentManager())
                        .setTitle("是否要删除")
                        .setCancelContent("取消")
                        .setCancelColor(Color.BLACK)
                        .setOkColor(Color.BLACK)
                        .setDimAmount(0.2f)
                        .setTag("dialog")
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
                                Log.d("id", "onClick: "+resultBeanList.get(i).getId());
                                // The position is used to drop the row locally, while the record's
                                // own id is what the server receives.
                                delPlayHistory(i,resultBeanList.get(i).getId());
                                CustomDialogFragment.dismissDialogFragment();
                            }
                        });
                customDialogFragment.show();
                // getDialog can be null right after show, so the flags that block back-button and
                // outside-touch dismissal are applied only when a dialog exists.
                Dialog dialog = customDialogFragment.getDialog();
                if (dialog!=null){
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
            }
        });
    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        name_title = (TextView) findViewById(R.id.name_title);
        play_history_SmaerRefresh = (SmartRefreshLayout) findViewById(R.id.play_history_SmaerRefresh);
        play_history_listView = (ListView) findViewById(R.id.play_history_listView);

        name_title.setText("观看记录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
    //观看记录
    private void guanKanJiLu() {
        map.put("user_id", UserInfo.getUserId(this));
        map.put("unique_id", DeviceIdUtil.getDeviceId(this));
        map.put("p", String.valueOf(p));
        // The shared map is completed by MapCanshuUtil.putData before it is attached as query
        // parameters.
        MapCanshuUtil.putData(map);
        GetRequest<String> get = OkGo.<String>get(Domain.HOST + Domain.GuanKanJilu).params(map);
        get.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed load-more rolls p back so the next pull asks for the same page again; a
                // failed refresh leaves p at 1.
                if (isLoadMore) {
                    p--;
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body().toString();
                LogUtils.showLargeLog("观看记录" + s, 3900,"观看记录");
                JiLuBean jiLuBean = new Gson().fromJson(s, JiLuBean.class);
                if (jiLuBean.getStatus() == 1) {
                    // Example: with p at 2 a load-more sets p to 3; if page 3 has no rows, p
                    // returns to 2, the list is untouched and a "no more" toast appears.
                    if (isLoadMore) {
                        if (jiLuBean.getResult().size() > 0) {
                            resultBeanList.addAll(jiLuBean.getResult());
                        } else {
                            p--;
                            ToastUtil.showToast(Play_History_Activity.this, "--- 没有更多啦 ---");
                        }
                    } else {
                        // A refresh discards rows from earlier pages before adding page 1.
                        resultBeanList.clear();
                        resultBeanList.addAll(jiLuBean.getResult());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A status other than 1 shows the server's msg and, for a load-more, rolls p
                    // back just like an error.
                    if (isLoadMore) {
                        p--;
                    }
                    ToastUtil.showToast(Play_History_Activity.this, jiLuBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and error, so the flag reset and the stopping
                // of both spinners happen exactly here.
                isLoadMore = false;
                play_history_SmaerRefresh.finishLoadMore();
                play_history_SmaerRefresh.finishRefresh();
                promptDialog.dismissImmediately();
            }
        });
    }
    //删除观看记录
    private void delPlayHistory(final int i, int id) {
        // A local map keeps the delete's "id" key out of the shared map used by list requests.
        Map map = new HashMap();
        map.put("user_id", UserInfo.getUserId(this));
        map.put("unique_id", DeviceIdUtil.getDeviceId(this));
        map.put("id", String.valueOf(id));
        MapCanshuUtil.putData(map);
        GetRequest<String> get = OkGo.<String>get(Domain.HOST + Domain.GuanKanJilu).params(map);
        get.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body().toString();
                LogUtils.showLargeLog("删除观看记录" + s, 3900,"删除观看记录");
                try {
                    JSONObject obj = new JSONObject(s);
                    // Only status 1 removes row i through the adapter; other statuses show msg,
                    // and an unparsable body is just printed with the row kept.
                    if (obj.getInt("status")==1){
                        adapter.remove(i);
                    }else {
                        ToastUtil.showToast(Play_History_Activity.this, obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * One object serves both gestures, so both share p and isLoadMore.
     */
    private class MySmaerRefresh implements OnLoadMoreListener,OnRefreshListener {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            isLoadMore = true;
            p++;
            guanKanJiLu();
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // A refresh resets to page 1 without setting isLoadMore, so the callback replaces the
            // list instead of appending.
            p=1;
            guanKanJiLu();
        }


    }
}
