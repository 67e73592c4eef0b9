package com.solsaza.yixue.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class IsInstallUtil {

    //判断应用是否安装
    public static boolean checkApkExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
