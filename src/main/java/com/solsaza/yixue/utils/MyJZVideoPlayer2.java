/*
 * A product-page video view that adds nothing of its own: both constructors pass their arguments
 * straight to JZVideoPlayerStandard.
 */
package com.solsaza.yixue.utils;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/*
 * 描述：商品详情页的视频播放器，沿用JZVideoPlayerStandard的全部功能
 */
public class MyJZVideoPlayer2 extends JZVideoPlayerStandard {

    public MyJZVideoPlayer2(Context context) {
        super(context);
    }

    public MyJZVideoPlayer2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
