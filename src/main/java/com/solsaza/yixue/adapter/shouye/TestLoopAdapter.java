/*
 * Feeds banner images to a looping RollPagerView through LoopPagerAdapter, building a fresh
 * full-size ImageView for each page and loading getAd_img into it with Glide. A tap reads the
 * banner's getAd_link_type and opens the matching screen, passing getAd_link_id as a String "id"
 * extra. getRealCount reports the number of banners as the adapter's real page count.
 */
package com.solsaza.yixue.adapter.shouye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.solsaza.yixue.bean.home.HomeBean;
import com.solsaza.yixue.view.huodong.DoingItem_Activity;
import com.solsaza.yixue.view.shangcheng.CommodityDetailsActivity;
import com.solsaza.yixue.view.shipin.VideoItem_Activity;
import com.solsaza.yixue.view.zhibo.ZhiBoDetailActivity;

import java.util.List;

public class TestLoopAdapter extends LoopPagerAdapter {
    private Context context;
    List<HomeBean.ResultBean.BannerBean>  banner;

    public TestLoopAdapter(RollPagerView viewPager,Context context,List<HomeBean.ResultBean.BannerBean> banner) {
        super(viewPager);
        this.context = context;
        this.banner =banner;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        ImageView view = new ImageView(container.getContext());
        Glide.with(context)
                .load(banner.get(position).getAd_img())
                .into(view);
        // FIT_XY stretches the image to fill the page regardless of its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
               // For type 0 the tap does nothing; type 1 opens VideoItem_Activity, 2 opens
               // DoingItem_Activity, 3 opens CommodityDetailsActivity and 4 opens
               // ZhiBoDetailActivity. For example, a type 3 banner with link id 57 opens
               // CommodityDetailsActivity with id "57".
               int type = banner.get(position).getAd_link_type();//类型
               Bundle bundle = new Bundle();
               if (type==0){
                  return;
               }else if (type==1){//视频
                   intent = new Intent(context, VideoItem_Activity.class);
                   bundle.putString("id",""+banner.get(position).getAd_link_id());
               }else if (type==2){//活动
                   intent = new Intent(context,DoingItem_Activity.class);
                   bundle.putString("id",""+banner.get(position).getAd_link_id());
               }else if (type==3){//商品
                   intent = new Intent(context,CommodityDetailsActivity.class);
                   bundle.putString("id",""+banner.get(position).getAd_link_id());
               }else if (type==4){//直播
                   intent = new Intent(context, ZhiBoDetailActivity.class);
                   bundle.putString("id",""+banner.get(position).getAd_link_id());

               }
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public int getRealCount() {
        // The banner list must be non-null, since its size is read directly.
        return banner.size();
    }
}
