/*
 * Lists the user's uploaded videos for one review-status filter as a paged, pull-to-refresh list
 * in which each row can be opened, edited or deleted. The filter TYPE comes in through the
 * constructor and is kept in the fragment arguments. onCreateView reads TYPE back before
 * ButterKnife binds the views and initEven wires the adapter and listeners. lazyData sends TYPE
 * and page number p to the video management endpoint, then appends to or replaces resultBeenList,
 * which the adapter shares; MyRefresh moves p and isLoadMore. A delete is confirmed in a dialog
 * and handed to videoGuanLi, which reuses the same parameter map and endpoint with an added "id",
 * so lazyData clears that key first.
 */
package com.solsaza.yixue.view.shipin.guan_li_video;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.shipin.video_guan_li.GuanLi_Adapter;
import com.solsaza.yixue.bean.video.VideoGuanLi_Bean;
import com.solsaza.yixue.utils.DeviceIdUtil;
import com.solsaza.yixue.utils.LazyBaseFragment;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.gerenzhongxin.FabuShipinActivity;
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

public class GuanLiVideoFragment extends LazyBaseFragment {

    @BindView(R.id.video_guanLi_listView)
    ListView videoGuanLiListView;
    @BindView(R.id.video_guanLi_SmartRefresh)
    SmartRefreshLayout videoGuanLiSmartRefresh;
    Unbinder unbinder;

    private GuanLi_Adapter guanLiAdapter;
    /**
     * Review-status filter sent as "status" on every request; it stays empty when built through
     * the no-argument constructor without arguments.
     */
    private String TYPE = "";
    /**
     * Current page, starting at 1; raised by a load-more and rolled back when that page fails,
     * errors or comes back empty.
     */
    private int p = 1;

    /**
     * The framework re-creates fragments through the no-argument constructor, which is why the
     * filter is also stored in the arguments Bundle.
     */
    public GuanLiVideoFragment() {

    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public GuanLiVideoFragment(String TYPE) {
        this.TYPE = TYPE;
        Bundle bundle = new Bundle();
        bundle.putString("type", TYPE);
        setArguments(bundle);
    }

    private List<VideoGuanLi_Bean.ResultBean> resultBeenList = new ArrayList<>();
    /**
     * Parameter map shared by lazyData and videoGuanLi, so any key one call leaves behind is still
     * present for the next.
     */
    private Map map;

    /**
     * True only while a load-more request is pending; onFinish clears it.
     */
    private boolean isLoadMore;
    private PromptDialog promptDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_guan_li_video, container, false);
        if (getArguments() != null) {
            // The arguments take precedence over the field, so after re-creation TYPE is restored
            // from the "type" entry.
            TYPE = getArguments().getString("type");
        }
        // Binding must come before initEven, which uses the bound list and refresh layout; the
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        promptDialog = new PromptDialog(getActivity());
        map = new HashMap();
        initEven();
        return rootView;
    }

    private void initEven() {

        MyRefresh myRefresh = new MyRefresh();
        videoGuanLiSmartRefresh.setOnLoadMoreListener(myRefresh);
        videoGuanLiSmartRefresh.setOnRefreshListener(myRefresh);
        videoGuanLiListView.setDividerHeight(0);
        guanLiAdapter = new GuanLi_Adapter(getActivity(), resultBeenList);
        videoGuanLiListView.setAdapter(guanLiAdapter);
        videoGuanLiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), VideoItem_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(resultBeenList.get(position).getVideo_id()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        guanLiAdapter.setOnItemDeleteClickListener(new GuanLi_Adapter.onItemDeleteListener() {
            @Override
            public void onDeleteClick(int status, final int i) {
                // Status 0 from the adapter opens the edit screen, status 1 asks to confirm
                // deletion, and any other value is ignored.
                switch (status) {
                    case 0:
                        Intent intent = new Intent(getActivity(), FabuShipinActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", String.valueOf(resultBeenList.get(i).getVideo_id()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // p is reset to 1 so the next list request after returning from the editor
                        // starts from the first page.
                        p=1;
                        break;
                    case 1:
                        CustomDialogFragment customDialogFragment = CustomDialogFragment.create(getChildFragmentManager())
                                .setTitle("是否要删除视频")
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
                                        // Position i is captured when delete is tapped; the row's
                                        // video id is what the server receives as "id".
                                        videoGuanLi(i, resultBeenList.get(i).getVideo_id());
                                        CustomDialogFragment.dismissDialogFragment();
                                    }
                                });
                        customDialogFragment.show();
                        // getDialog can be null right after show, so the non-cancelable flags are
                        // set only when a dialog exists.
                        Dialog dialog = customDialogFragment.getDialog();
                        if (dialog != null) {
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                        }
                        break;
                    default:

                        break;
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind would throw, so this must run once per
        // created view.
        unbinder.unbind();
    }

    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Marks the request as a load-more and moves to the next page before fetching.
            isLoadMore = true;
            p++;
            lazyData();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Back to page 1 without setting isLoadMore, so the response replaces the list.
            p = 1;
            lazyData();
        }
    }

    @Override
    protected void lazyData() {
        // Drops the "id" left by a previous delete so a list request is never sent with it.
        map.remove("id");
        map.put("user_id", UserInfo.getUserId(getActivity()));
        map.put("unique_id", DeviceIdUtil.getDeviceId(getActivity()));
        map.put("status", TYPE);
        map.put("p", String.valueOf(p));
        MapCanshuUtil.putData(map);
        GetRequest<String> get = OkGo.<String>get(Domain.HOST + Domain.VideoGuanLi).params(map);
        get.execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            String s = response.body().toString();
                            LogUtils.showLargeLog("视频管理：" + s, 3900, "视频管理");
                            VideoGuanLi_Bean orderListBean = new Gson().fromJson(s, VideoGuanLi_Bean.class);
                            if (orderListBean.getStatus() == 1) {
                                if (isLoadMore) {
                                    // Example: with p at 2 a load-more sets p to 3; if page 3 is
                                    // empty, p goes back to 2 and a "no more" toast appears,
                                    // leaving the list unchanged.
                                    if (orderListBean.getResult().size() > 0) {
                                        resultBeenList.addAll(orderListBean.getResult());
                                    } else {
                                        p--;
                                        ToastUtil.showToast(getActivity(), "没有更多啦~~~");
                                    }
                                } else {
                                    // A refresh discards rows from earlier pages before adding the
                                    // new first page.
                                    resultBeenList.clear();
                                    resultBeenList.addAll(orderListBean.getResult());
                                }
                                guanLiAdapter.notifyDataSetChanged();
                            } else {
                                // A status other than 1 shows the server's msg and, for a
                                // load-more, rolls p back.
                                if (isLoadMore) {
                                    p--;
                                }
                                ToastUtil.showToast(getActivity(), orderListBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Only a load-more step is undone; a failed refresh keeps p at 1.
                            if (isLoadMore) {
                                p--;
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            isLoadMore = false;
                            // The callback may arrive after onDestroyView, when unbind has set
                            // this field to null, hence the check.
                            if (videoGuanLiSmartRefresh != null) {
                                videoGuanLiSmartRefresh.finishLoadMore();
                                videoGuanLiSmartRefresh.finishRefresh();
                            }
                            promptDialog.dismissImmediately();
                        }
                    }

        );

    }
    //删除视频
    private void videoGuanLi(final int i, int videoId) {
        // Writes into the shared map, so "status" and the last list request's "p" are sent along
        // with "id".
        map.put("user_id", UserInfo.getUserId(getActivity()));
        map.put("unique_id", DeviceIdUtil.getDeviceId(getActivity()));
        map.put("status", TYPE);
        map.put("id", String.valueOf(videoId));
        MapCanshuUtil.putData(map);
        GetRequest<String> get = OkGo.<String>get(Domain.HOST + Domain.VideoGuanLi).params(map);
        get.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body().toString();
                LogUtils.showLargeLog("删除视频：" + s, 3900, "删除视频");
                try {
                    JSONObject obj = new JSONObject(s);
                    // Only status 1 removes row i through the adapter; other statuses show msg,
                    // and an unparsable body is just printed with the row kept.
                    if (obj.getInt("status") == 1) {
                        guanLiAdapter.remove(i);
                    } else {
                        ToastUtil.showToast(getActivity(), obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
