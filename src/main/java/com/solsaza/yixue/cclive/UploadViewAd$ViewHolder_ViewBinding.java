/*
 * Fills the six view fields of an UploadViewAd row holder from the row's root view and clears them
 * all again on unbind.
 */
package com.solsaza.yixue.cclive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.solsaza.yixue.R;

public class UploadViewAd$ViewHolder_ViewBinding implements Unbinder {
  private UploadViewAd.ViewHolder target;

  @UiThread
  public UploadViewAd$ViewHolder_ViewBinding(UploadViewAd.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or the view has another type, so
    // upload_video_item must contain all six views with these types.
    target.videoImage = Utils.findRequiredViewAsType(source, R.id.videoImage, "field 'videoImage'", ImageView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.videoTitle, "field 'videoTitle'", TextView.class);
    target.videoStatus = Utils.findRequiredViewAsType(source, R.id.videoStatus, "field 'videoStatus'", TextView.class);
    target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.uploadProgress, "field 'uploadProgress'", TextView.class);
    target.zongProgress = Utils.findRequiredViewAsType(source, R.id.zongProgress, "field 'zongProgress'", TextView.class);
    // progressBar must be a BGAProgressBar, since UploadViewAd both sets and reads its progress.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", BGAProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadViewAd.ViewHolder target = this.target;
    // Guards against a second unbind: target is nulled right after, so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoImage = null;
    target.videoTitle = null;
    target.videoStatus = null;
    target.uploadProgress = null;
    target.zongProgress = null;
    target.progressBar = null;
  }
}
