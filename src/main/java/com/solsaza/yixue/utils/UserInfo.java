/*
 * Read-only accessors for values in the private "user_info" preferences file. Each method opens
 * the file with the given Context and returns one key, with "" as the default for strings and 0
 * for ints. Nothing here writes the file, so callers get these defaults until other code stores
 * the keys. If a key holds a value of another type, SharedPreferences throws ClassCastException.
 */
package com.solsaza.yixue.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfo {

    /**
     * Returns "" when no id has been stored, so callers can test isEmpty().
     */
    public static String getUserId(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        String user_id = saveState.getString("user_id","");
        return user_id;
    }

    public static String getUserName(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        String user_name = saveState.getString("user_name","");
        return user_name;
    }

    public static String getUserHead(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        String user_head = saveState.getString("user_head","");
        return user_head;
    }
    public static String getPay_code(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        String pay_code = saveState.getString("pay_code","");
        return pay_code;
    }

    /**
     * The key is camelCase "liveUrl", unlike the snake_case keys; the writer must use exactly this
     * spelling.
     */
    public static String getLiveUrl(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        String user_head = saveState.getString("liveUrl","");
        return user_head;
    }

    /**
     * Reads the plain key "title", which has no prefix.
     */
    public static String getLiveTitle(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        String user_head = saveState.getString("title","");
        return user_head;
    }

    /**
     * A missing key also gives 0, so a stored 0 cannot be told apart from an unset value.
     */
    public static int getType(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        int user_head = saveState.getInt("type",0);
        return user_head;
    }

    public static String getOrder_id(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        String order_id = saveState.getString("order_id","");
        return order_id;
    }

    /**
     * The key uses a capital B ("tongBu_cateid"), and keys are case-sensitive.
     */
    public static int getTongbu_cateid(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        int order_id = saveState.getInt("tongBu_cateid",0);
        return order_id;
    }
    public static int getJiaoyu_cateid(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        int order_id = saveState.getInt("jiaoyu_cateid",0);
        return order_id;
    }

    public static int getOk_view(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        int order_id = saveState.getInt("ok_view",0);
        return order_id;
    }

    /**
     * The key is spelled "wx_shere", and the writer must use the same spelling.
     */
    public static int getWx_shere(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        int order_id = saveState.getInt("wx_shere",0);
        return order_id;
    }
    /**
     * Returns the stored JSON text without parsing it; the "" default is not valid JSON, so
     * callers must check for it before parsing.
     */
    public static String getJsonArray(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        String jsonArray = saveState.getString("jsonArray","");
        return jsonArray;
    }

    /**
     * This and each following int getter read one short key (jy, jt, tb, yx, zb, qy, jk, mj, ty,
     * ms) and return 0 when it is absent.
     */
    public static int getJy(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        int jy = saveState.getInt("jy",0);
        return jy;
    }

    public static int getjt(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        int jt = saveState.getInt("jt",0);
        return jt;
    }

    public static int gettb(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        int tb = saveState.getInt("tb",0);
        return tb;
    }

    public static int getyx(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        int yx = saveState.getInt("yx",0);
        return yx;
    }

    public static int getzb(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        int zb = saveState.getInt("zb",0);
        return zb;
    }

    public static int getqy(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        int qy = saveState.getInt("qy",0);
        return qy;
    }

    public static int getjk(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        int jk = saveState.getInt("jk",0);
        return jk;
    }
    public static int getmj(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        int mj = saveState.getInt("mj",0);
        return mj;
    }

    public static int getty(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        int ty = saveState.getInt("ty",0);
        return ty;
    }

    public static int getms(Context c) {
        SharedPreferences saveState = c.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        int ms = saveState.getInt("ms",0);
        return ms;
    }
}
