/*
 * Looks up the file-name TextView in an UpdateVideoListAdapter row and stores it in the holder,
 * then clears that field again on unbind.
 */
package com.solsaza.yixue.cclive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsaza.yixue.R;

public class UpdateVideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UpdateVideoListAdapter.ViewHolder target;

  @UiThread
  public UpdateVideoListAdapter$ViewHolder_ViewBinding(UpdateVideoListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks videoFileName or that view is not a TextView, naming the
    // field in the message.
    target.videoFileName = Utils.findRequiredViewAsType(source, R.id.videoFileName, "field 'videoFileName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateVideoListAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoFileName = null;
  }
}
