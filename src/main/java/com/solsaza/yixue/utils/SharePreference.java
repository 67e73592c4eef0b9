/*
 * Stores and reads one boolean login flag in the private "save.himi" preferences file.
 */
package com.solsaza.yixue.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreference {
    Context context;
    public SharePreference(Context context) {
        this.context = context;
    }
    /**
     * Can only set the flag to true; commit() writes synchronously before returning.
     */
    public void setState() {
        SharedPreferences sp = context.getSharedPreferences("save.himi",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isLogin", true);
        editor.commit();
    }

    public boolean getState() {
        SharedPreferences sp = context.getSharedPreferences("save.himi",
                Context.MODE_PRIVATE);
        // Returns false until setState has been called at least once.
        boolean b = sp.getBoolean("isLogin", false);
        return b;
    }


}
