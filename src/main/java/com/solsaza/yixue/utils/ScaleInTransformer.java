/*
 * Shrinks ViewPager pages as they move away from the centre. A page at position 0 is full size,
 * and the scale drops linearly to mMinScale at ±1 and stays there beyond. The pivot slides toward
 * the edge nearest the centre page. The constructors set the minimum scale and the
 * mPageTransformer field; the minScale-only one pairs it with NonPageTransformer.INSTANCE.
 */
package com.solsaza.yixue.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleInTransformer extends BasePageTransformer {

    /**
     * Scale used for pages at or beyond one page away when no minimum is given.
     */
    private static final float DEFAULT_MIN_SCALE = 0.75f;

    private float mMinScale = DEFAULT_MIN_SCALE;

    /**
     * Leaves mMinScale at 0.75 and does not set mPageTransformer.
     */
    public ScaleInTransformer() {
    }

    public ScaleInTransformer(float minScale) {
        this(minScale, NonPageTransformer.INSTANCE);
    }

    public ScaleInTransformer(float minScale, ViewPager.PageTransformer pageTransformer) {
        mMinScale = minScale;
        mPageTransformer = pageTransformer;
    }

    public ScaleInTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MIN_SCALE, pageTransformer);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void pageTransform(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // Integer division, so an odd height puts the pivot half a pixel above the exact middle.
        view.setPivotY(pageHeight / 2);
        view.setPivotX(pageWidth / 2);

        if (position < -1) { // [-Infinity,-1)
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
            // Pages off to the left pivot on their right edge, the side nearest the centre.
            view.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1,1]，前一页和当前页向后一页改变
            if (position < 0) {
                // With mMinScale 0.75 and position -0.5 the scale is 0.25 * 0.5 + 0.75 = 0.875,
                // and the pivot X is 0.75 of the width.
                float scaleFactor = (1 - mMinScale) * (1 + position) + mMinScale;

                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                view.setPivotX(pageWidth * (0.5f * -position + 0.5f));
            } else {
                // With mMinScale 0.75 and position 0.5 the scale is 0.25 * 0.5 + 0.75 = 0.875, and
                // the pivot X is 0.25 of the width. At position 0 it is 1.0 with the pivot at the
                // centre.
                float scaleFactor = (1 - mMinScale) * (1 - position) + mMinScale;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                view.setPivotX(pageWidth * (0.5f * (1f - position)));
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setPivotX(0);
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
        }
    }
}
