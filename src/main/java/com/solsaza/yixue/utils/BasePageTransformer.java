package com.solsaza.yixue.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Runs the inner mPageTransformer (NonPageTransformer unless a subclass sets another) and then the
 * subclass's own pageTransform.
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    protected ViewPager.PageTransformer mPageTransformer = NonPageTransformer.INSTANCE;

    @Override
    public void transformPage(View view, float position) {
        if (mPageTransformer != null) {
            mPageTransformer.transformPage(view, position);
        }
        pageTransform(view, position);
    }

    public abstract void pageTransform(View view, float position);
}
