/*
 * Grabs the first frame of a video at a Uri as a Bitmap and releases the retriever on every path.
 */
package com.solsaza.yixue.cclive;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/*
 * 描述：视频工具
 */
public class MediaUtil {

    //视频第一帧, 读不出时为null
    public static Bitmap getVideoFirstFrame(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            // The no-argument call lets the retriever choose the frame, and it may return null.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Release is wrapped in its own try so a failure there cannot replace the frame or
            // null being returned.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
