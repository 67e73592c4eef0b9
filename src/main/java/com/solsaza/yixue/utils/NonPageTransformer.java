/*
 * Sets the horizontal scale of every page to 0.999 whatever its position. INSTANCE is one shared
 * object, which ScaleInTransformer's minScale-only constructor uses.
 */
package com.solsaza.yixue.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

public class NonPageTransformer implements ViewPager.PageTransformer {
    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(View page, float position) {
        page.setScaleX(0.999f);
    }
}
