package com.solsaza.yixue.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same full-height list as MyListView, under the name the video screens use.
 */
public class NestedListView extends MyListView {

    public NestedListView(Context context) {
        super(context);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
