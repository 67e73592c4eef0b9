package com.solsaza.yixue.utils;

import android.util.Log;

public class LogUtils {

    /**
     * Logcat cuts long lines, so msg is written in pieces of at most showCount characters.
     */
    public static void showLargeLog(String msg, int showCount, String tag) {
        int start = 0;
        while (msg.length() - start > showCount) {
            Log.i(tag, msg.substring(start, start + showCount));
            start += showCount;
        }
        Log.i(tag, msg.substring(start));
    }
}
