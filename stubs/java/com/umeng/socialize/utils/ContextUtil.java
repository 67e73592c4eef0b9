// Stand-in for the Umeng share SDK's ContextUtil: written from this app's calls.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    public static Context getContext() {
        return DeviceConfig.context;
    }
}
