// Stand-in for the Umeng share SDK's DeviceConfig: written from this app's calls.
package com.umeng.socialize.utils;

import android.content.Context;

/** Holds the application context; the share classes fill it in when they are first given a context. */
public class DeviceConfig {
    public static Context context = currentApplication();

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** Called by the share classes with the context they are given. */
    public static void remember(Context given) {
        if (context == null && given != null) {
            context = given.getApplicationContext();
        }
    }
}
