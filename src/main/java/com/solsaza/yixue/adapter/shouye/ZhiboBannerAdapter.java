/*
 * Feeds a looping RollPagerView in which each page is a two-column grid of live-stream entries,
 * one page for each inner list. getView inflates item_rlv, gives that page's list to a new
 * LiveAdapter and registers a click callback. A tapped entry whose status is "已结束" opens
 * ZhiBoDetailActivity. Any other entry needs a non-empty user id from UserInfo, otherwise a toast
 * asks the user to log in. It also passes MainActivity.isFastDoubleClick before
 * ZhiBoWebViewActivity opens. Both screens receive the same "url", "title" and "id" strings.
 */
package com.solsaza.yixue.adapter.shouye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.solsaza.yixue.MainActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.home.HomeBean;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.zhibo.ZhiBoDetailActivity;
import com.solsaza.yixue.view.zhibo.ZhiBoWebViewActivity;

import java.util.List;

public class ZhiboBannerAdapter extends LoopPagerAdapter {
    private Context context;
    /**
     * The outer list holds one inner list per page, so the page count is the outer size.
     */
    List<List<HomeBean.ResultBean.LivevideoBean>> banner;

    public ZhiboBannerAdapter(RollPagerView viewPager, Context context, List<List<HomeBean.ResultBean.LivevideoBean>> banner) {
        super(viewPager);
        this.context = context;
        this.banner = banner;
    }

    @Override
    public int getRealCount() {
        // getRealCount returns the number of inner lists, one per page.
        return banner.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
//拿到本地布局，并且拿到控件
        View inflate = View.inflate(container.getContext(), R.layout.item_rlv, null);
        RecyclerView rlv = inflate.findViewById(R.id.rlv);

        // A fresh LiveAdapter over this page's inner list is built each time a page view is
        // created.
        List<HomeBean.ResultBean.LivevideoBean> livevideo = banner.get(position);

        LiveAdapter liveAdapter = new LiveAdapter(container.getContext(), livevideo);
        // A grid with two columns per row.
        rlv.setLayoutManager(new GridLayoutManager(container.getContext(), 2));
        rlv.setAdapter(liveAdapter);

        liveAdapter.isItemInfo(new LiveAdapter.IsItemInfo() {
            @Override
            public void isItemInfo(int position) {
                // Finished streams open the detail screen without any login check.
                if (livevideo.get(position).getStatus().equals("已结束")) {
                    Intent intent = new Intent(context, ZhiBoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", livevideo.get(position).getApi_view_index());
                    bundle.putString("title", livevideo.get(position).getName());
                    // The numeric id is turned into a string so both screens read "id" the same
                    // way.
                    bundle.putString("id", String.valueOf(livevideo.get(position).getId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    // A null or empty user id shows the toast and opens nothing.
                    if (UserInfo.getUserId(context) == null || TextUtils.isEmpty(UserInfo.getUserId(context))) {
                        ToastUtil.showToast(context, "请先登录!");
                    } else {

                        // When isFastDoubleClick returns true the tap is dropped, so rapid repeat
                        // taps start no extra screens.
                        if (!MainActivity.isFastDoubleClick()) {
                            Intent intent = new Intent(context, ZhiBoWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", livevideo.get(position).getApi_view_index());
                            bundle.putString("title", livevideo.get(position).getName());
                            bundle.putString("id", String.valueOf(livevideo.get(position).getId()));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }

            }
        });


//返回一个View
        return inflate;
    }

}
