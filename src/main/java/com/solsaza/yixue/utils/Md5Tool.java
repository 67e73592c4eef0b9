package com.solsaza.yixue.utils;

public class Md5Tool {

    /**
     * The extension of a file name, path or URL, without the dot and any query ("" if none).
     */
    public static String getFileType(String path) {
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase();
    }
}
