/*
 * Two static helpers read a file, given by path or as a File, into a single byte array sized from
 * available(), and return it Base64-encoded with DEFAULT flags, so the output is wrapped into
 * lines. Read failures are printed and give null.
 */
package com.solsaza.yixue.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageBase64 {

    public static String imageToBase64(String imagePath) {
        // Both a null path and an empty path return null before any file is opened.
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(imagePath);
            // The buffer size comes from available(), and the bytes are fetched with a single read
            // call; an empty file gives an empty encoding.
            data = new byte[is.available()];
            is.read(data);
            result = Base64.encodeToString(data, Base64.DEFAULT);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    //读取文件并转为Base64
    public static String fileToBase64(File paramFile) {
        String result = null;
        InputStream in = null;
        byte[] data = null;
        try {
            in = new FileInputStream(paramFile);
            data = new byte[in.available()];
            int length = in.read(data);
            // Encodes only the count that read reported; for an empty file, read on a zero-length
            // array returns 0, so the result is an empty string.
            result = Base64.encodeToString(data, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


}
