package com.solsaza.yixue.utils;

import android.content.Context;

public class IOUitl {

    //读取assets下的文件, 由Assetutil完成
    public static String readAssetFile(Context context, String fileName) {
        return Assetutil.getJson(fileName, context);
    }
}
