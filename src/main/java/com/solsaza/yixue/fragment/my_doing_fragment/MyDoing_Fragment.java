/*
 * Lists the user's activity orders in a paged ListView with pull-to-refresh and load-more, and
 * handles the per-row actions. lazyData builds a request from the shared map (user id, TYPE and
 * page p) and fetches one page. The page replaces the list or is appended to it, depending on
 * isLoadMore, and the adapter is then notified. Row buttons report a status code to the listener
 * set in initView, which opens a screen or calls dingDanGuanLi to change the order on the server.
 * When the server accepts the change, the row is dropped. onFinish resets isLoadMore and stops
 * both refresh indicators.
 */
package com.solsaza.yixue.fragment.my_doing_fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.gerenzhongxin.MyDoing_Adapter;
import com.solsaza.yixue.bean.huodong.DoingOderListBean;
import com.solsaza.yixue.utils.LazyBaseFragment;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.huodong.DoingItem_Activity;
import com.solsaza.yixue.view.huodong.DoingOrderDetails_Activity;
import com.solsaza.yixue.view.huodong.DoingOrder_Activity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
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
 * 我的活动订单
 */
public class MyDoing_Fragment extends LazyBaseFragment
{
    private ListView video_guanLi_listView;
    private MyDoing_Adapter adapter;
    private SmartRefreshLayout video_guanLi_SmartRefresh;
    /**
     * Order filter sent as the type parameter; it stays empty unless set through the constructor
     * or the arguments.
     */
    private String TYPE = "";
    /**
     * Page number for the next request, starting at 1; it is raised before a load-more and lowered
     * again when that page fails or comes back empty.
     */
    private int p = 1;

    private PromptDialog promptDialog;
    /**
     * One map is reused for every request from this fragment, so the order_id and status keys put
     * by dingDanGuanLi stay in it and go out with later list requests too.
     */
    private Map map;
    /**
     * True only while a load-more request is in flight; onFinish sets it back to false.
     */
    private boolean isLoadMore;
    /**
     * Backing list handed to the adapter by reference, so it is changed in place and never
     * reassigned.
     */
    private List<DoingOderListBean.ResultBean> resultBeenList = new ArrayList<>();

    public MyDoing_Fragment()
    {
    }

    /**
     * The type is also saved in arguments, so a fragment rebuilt through the empty constructor
     * keeps its filter.
     */
    @SuppressLint({"NewApi", "ValidFragment"})
    public MyDoing_Fragment(String TYPE)
    {
        this.TYPE = TYPE;
        Bundle bundle = new Bundle();
        bundle.putString("type", TYPE);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_tip1, container, false);
        // Arguments override the field; with none, TYPE keeps its constructor value or the empty
        // string.
        if (getArguments() != null) {
            TYPE = getArguments().getString("type");
        }
        promptDialog = new PromptDialog(getActivity());
        map = new HashMap();

        // initView must run before initEven, because initEven attaches listeners to the refresh
        // layout that initView looks up.
        initView(rootView);
        initEven();

        return rootView;
    }

    private void initEven()
    {
        MyRefresh myRefresh = new MyRefresh();
        video_guanLi_SmartRefresh.setOnLoadMoreListener(myRefresh);
        video_guanLi_SmartRefresh.setOnRefreshListener(myRefresh);
    }

    // 初始化界面
    private void initView(View rootView)
    {
        video_guanLi_SmartRefresh = (SmartRefreshLayout) rootView.findViewById(R.id.video_guanLi_SmartRefresh);
        video_guanLi_listView = (ListView) rootView.findViewById(R.id.video_guanLi_listView);
        adapter = new MyDoing_Adapter(getActivity(), resultBeenList);
        video_guanLi_listView.setAdapter(adapter);

        adapter.setOnItemDeleteClickListener(new MyDoing_Adapter.onItemDeleteListener()
        {
            @Override
            public void onDeleteClick(int status, final int position)
            {
                // status is a button code from the adapter. 0 opens the order details, 1 asks for
                // confirmation before calling dingDanGuanLi with -2, and 2 calls dingDanGuanLi
                // with -1 at once. 3 opens DoingOrder_Activity for the order, and 4 opens
                // DoingItem_Activity for its activity id.
                switch (status)
                {
                    case 0:
                        Intent intent = new Intent(MyDoing_Fragment.this.getActivity(),
                                DoingOrderDetails_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", String.valueOf(resultBeenList.get(position).getOrder_id()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Resetting p makes the next lazyData call ask for page 1 again, not the
                        // page reached by load-more.
                        p = 1;
                        break;
                    case 1://取消订单
                        CustomDialogFragment customDialogFragment = CustomDialogFragment.
                                create(getChildFragmentManager()).
                                setTitle("是否要取消订单").
                                setCancelContent("取消").
                                setCancelColor(Color.BLACK).
                                setOkColor(Color.BLACK).
                                setDimAmount(0.2f).
                                setTag("dialog").
                                setCancelOutside(false).
                                setCancelListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        CustomDialogFragment.dismissDialogFragment();
                                    }
                                }).
                                setOkListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // dingDanGuanLi reads the order id at position when OK is
                                        // pressed, not when the row was clicked.
                                        dingDanGuanLi(position, -2);
                                        CustomDialogFragment.dismissDialogFragment();
                                    }
                                });
                        customDialogFragment.show();
                        Dialog dialog = customDialogFragment.getDialog();
                        // The null check means the non-cancelable flags are set only if the dialog
                        // already exists right after show().
                        if (dialog != null)
                        {
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                        }

                        break;
                    case 2:
                        dingDanGuanLi(position, -1);
                        break;
                    case 3:
                        Intent intent2 = new Intent(mContext, DoingOrder_Activity.class);

                        Bundle bundle2 = new Bundle();
                        bundle2.putString("order_id", resultBeenList.get(position).getOrder_id() + "");
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                        break;
                    case 4:
                        Intent intent3 = new Intent(mContext, DoingItem_Activity.class);

                        Bundle bundle3 = new Bundle();
                        bundle3.putString("id", resultBeenList.get(position).getActivity_id() + "");
                        intent3.putExtras(bundle3);
                        startActivity(intent3);
                        break;

                }

            }
        });
    }

    /**
     * One listener serves both gestures: refresh restarts at page 1, while load-more moves to the
     * next page and flags the request so its result is appended.
     */
    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener
    {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout)
        {
            isLoadMore = true;
            p++;
            lazyData();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout)
        {
            // isLoadMore is not touched here; it is normally already false, because onFinish
            // clears it after each request.
            p = 1;
            lazyData();
        }
    }

    @Override
    protected void lazyData()
    {
        // put overwrites the same keys on each call, so between list requests only the page and
        // the current user and TYPE change.
        map.put("user_id", UserInfo.getUserId(getActivity()));
        map.put("type", TYPE);
        map.put("p", String.valueOf(p));

        // The map goes through MapCanshuUtil.putData before sending, so whatever that helper adds
        // to it is sent as request parameters as well.
        MapCanshuUtil.putData(map);

        OkGo.<String>get(Domain.HOST + Domain.DoingOrderList)
                .params(map)
                .execute(new StringCallback()
                {
                             @Override
                             public void onStart(Request<String, ? extends Request> request)
                             {
                                 super.onStart(request);
                             }

                             @Override
                             public void onError(Response<String> response)
                             {
                                 super.onError(response);
                                 // This undoes the p++ from onLoadMore so a retry asks for the
                                 // same page; a failed refresh leaves p at 1.
                                 if (isLoadMore)
                                 {
                                     p--;
                                 }
                             }

                             @Override
                             public void onSuccess(Response<String> response)
                             {
                                 String json = response.body().toString();

                                 LogUtils.showLargeLog("我的活动订单：" + json, 3900, "我的活动订单");
                                 DoingOderListBean orderListBean = new Gson().fromJson(json, DoingOderListBean.class);
                                 // Status 1 is success; any other status shows the server message
                                 // and, for a load-more, rolls p back.
                                 if (orderListBean.getStatus() == 1)
                                 {
                                     if (isLoadMore)
                                     {
                                         // An empty page ends paging for now. For example, from
                                         // page 2 a load-more asks for 3; if page 3 is empty, p
                                         // returns to 2, so the next attempt asks for 3 again.
                                         if (orderListBean.getResult().size() > 0)
                                         {
                                             resultBeenList.addAll(orderListBean.getResult());
                                         }
                                         else
                                         {
                                             p--;
                                             ToastUtil.showToast(getActivity(), "没有更多啦~~~");
                                         }
                                     }
                                     else
                                     {
                                         // A refresh clears and refills the same list object
                                         // instead of assigning a new one, because the adapter
                                         // holds a reference to it.
                                         resultBeenList.clear();
                                         resultBeenList.addAll(orderListBean.getResult());
                                     }
                                     adapter.notifyDataSetChanged();
                                 }
                                 else
                                 {
                                     if (isLoadMore)
                                     {
                                         p--;
                                     }
                                     ToastUtil.showToast(getActivity(), orderListBean.getMsg());
                                 }
                             }

                             @Override
                             public void onFinish()
                             {
                                 super.onFinish();
                                 // onFinish runs after both success and error, so clearing
                                 // isLoadMore here keeps the next refresh from being treated as an
                                 // append. Both finish calls are made because either gesture may
                                 // have started the request.
                                 isLoadMore = false;
                                 video_guanLi_SmartRefresh.finishLoadMore();
                                 video_guanLi_SmartRefresh.finishRefresh();
                                 promptDialog.dismissImmediately();
                             }
                         }
                );
    }

    /**
     * Sends a status change for the order at position. When the server answers with status 1, the
     * adapter is asked to remove that row; otherwise the server's msg is shown.
     */
    private void dingDanGuanLi(final int position, final int status)
    {
        // Because map is shared with lazyData, the type and p keys from the last list request are
        // sent here as well.
        map.put("user_id", UserInfo.getUserId(getActivity()));
        map.put("order_id", String.valueOf(resultBeenList.get(position).getOrder_id()));
        map.put("status", String.valueOf(status));
        MapCanshuUtil.putData(map);

        OkGo.<String>get(Domain.HOST + Domain.DoingOrderGuanLi)
                .params(map)
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        String json = response.body().toString();
                        LogUtils.showLargeLog("我的活动订单管理：" + json, 3900, "我的活动订单管理");
                        try
                        {
                            JSONObject obj = new JSONObject(json);

                            if (obj.getInt("status") == 1)
                            {
                                adapter.remove(position);
                            }
                            else
                            {
                                ToastUtil.showToast(getActivity(), obj.getString("msg"));
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

    }


}
