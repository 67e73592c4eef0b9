/*
 * Checks that MapCanshuUtil.putData adds a time in whole epoch seconds and a sign equal to the
 * lowercase hex MD5 of that time string, leaving existing entries untouched.
 */
package com.solsaza.yixue.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MapCanshuUtilTest {

    @Test
    public void putDataSignsTheRequestWithTheMd5OfItsTime() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "7");
        long before = System.currentTimeMillis() / 1000;
        MapCanshuUtil.putData(params);

        long time = Long.parseLong(params.get("time"));
        assertTrue(time >= before && time <= System.currentTimeMillis() / 1000);
        byte[] digest = MessageDigest.getInstance("MD5").digest(params.get("time").getBytes(StandardCharsets.UTF_8));
        // %032x puts back the leading zeros that BigInteger drops: a digest starting with the byte
        // 0x0a would otherwise print as only 31 digits.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), params.get("sign"));
        assertEquals("7", params.get("user_id"));
    }
}
