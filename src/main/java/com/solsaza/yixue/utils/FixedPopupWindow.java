package com.solsaza.yixue.utils;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import bakerj.backgrounddarkpopupwindow.BackgroundDarkPopupWindow;

/**
 * On Android 7.0 and later a full-height window shown as a drop-down covers its anchor; this one is
 * cut to the space below the anchor instead.
 */
public class FixedPopupWindow extends BackgroundDarkPopupWindow {

    public FixedPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24 && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
