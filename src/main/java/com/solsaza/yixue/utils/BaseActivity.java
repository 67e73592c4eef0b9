package com.solsaza.yixue.utils;

import android.os.Bundle;

/**
 * The base of the app's screens. Its body is BaseActivity2 (setMyContentView(int) into the fan-menu
 * layout, bringToFront()); this name adds only the registration with ActivityStackManager, so that
 * finishActivity(Class) can reach every open screen.
 */
public class BaseActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so this screen's own creation is recorded too.
        ActivityStackManager.getInstance().register(getApplication());
        super.onCreate(savedInstanceState);
    }
}
