/*
 * Checks a phone number string against one pattern, rejecting null or empty input first.
 */
package com.solsaza.yixue.utils;

import android.text.TextUtils;

public class PhoneNumberIsOk {

    //手机号: 1开头的11位数字
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // The second digit must be 3 to 9, so 12012345678 fails, and a space or a +86 prefix also
        // fails.
        return mobiles.matches("^1[3-9]\\d{9}$");
    }
}
