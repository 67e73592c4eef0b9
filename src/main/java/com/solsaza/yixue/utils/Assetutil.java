/*
 * Reads an asset file named by the caller and returns its whole text as one String with the line
 * breaks removed.
 */
package com.solsaza.yixue.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Assetutil {

    public static String getJson(String filename, Context context) {
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // InputStreamReader without a charset decodes the bytes with the platform default
            // charset.
            bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(filename)));//filename :Json文件名,如果是汉字就用中文

            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line terminators and none are added back, so a file holding "a"
                // and "b" on two lines returns "ab".
                stringBuilder.append(line);
            }

        } catch (IOException e) {
            // On a missing file or a read error the stack trace is printed and whatever was read
            // so far is returned, which is "" if nothing was read.
            e.printStackTrace();

        } finally {
            // The reader is still null when the asset could not be opened, so there is nothing to
            // close.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();


    }
}
