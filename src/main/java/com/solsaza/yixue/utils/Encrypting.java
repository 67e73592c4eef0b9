package com.solsaza.yixue.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signing: time is the Unix time in seconds, sign is the MD5 hex of that same string.
 */
public class Encrypting {

    public static String timeSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String md5(String string) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
