/*
 * A video view for work lists and carousels that adds nothing of its own: both constructors pass
 * their arguments straight to JZVideoPlayerStandard.
 */
package com.solsaza.yixue.utils;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/*
 * 描述：作品列表和轮播里的视频播放器，沿用JZVideoPlayerStandard的全部功能
 */
public class MyJZVideoPlayer3 extends JZVideoPlayerStandard {

    public MyJZVideoPlayer3(Context context) {
        super(context);
    }

    public MyJZVideoPlayer3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
