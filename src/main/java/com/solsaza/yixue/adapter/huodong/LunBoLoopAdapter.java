/*
 * Gives a RollPagerView one full-size ImageView per URL, loads each with Glide, and reports the
 * URL count as the real page count.
 */
package com.solsaza.yixue.adapter.huodong;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

/**
 * The activity's pictures for a RollPagerView, one image URL per page.
 */
public class LunBoLoopAdapter extends LoopPagerAdapter {
    private Context context;
    List<String> imgs;

    public LunBoLoopAdapter(RollPagerView viewPager, Context context, List<String> imgs) {
        super(viewPager);
        this.context = context;
        this.imgs = imgs;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new ImageView is built for every page request. It takes its context from the
        // container, while Glide is bound to the stored context.
        ImageView view = new ImageView(container.getContext());
        Glide.with(context)
                .load(imgs.get(position))
                .into(view);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getRealCount() {
        // imgs must be non-null; 3 URLs give a real count of 3.
        return imgs.size();
    }
}
