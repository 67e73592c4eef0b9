/*
 * Stamps a request parameter map with a "time" value and a "sign" made from it by Encrypting.md5.
 */
package com.solsaza.yixue.utils;

import java.util.Map;

public class MapCanshuUtil {

    public static void putData(Map map) {
        String time = Encrypting.timeSeconds();
        map.put("time", time);
        map.put("sign", Encrypting.md5(time));
    }
}
