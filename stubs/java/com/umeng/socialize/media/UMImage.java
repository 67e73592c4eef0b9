// Stand-in for the Umeng share SDK's UMImage: written from this app's calls.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.socialize.utils.DeviceConfig;

/** A picture to share: a bitmap or a drawable resource. */
public class UMImage {
    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;

    public UMImage(Context context, Bitmap bitmap) {
        DeviceConfig.remember(context);
    }

    public UMImage(Context context, int resId) {
        DeviceConfig.remember(context);
    }
}
