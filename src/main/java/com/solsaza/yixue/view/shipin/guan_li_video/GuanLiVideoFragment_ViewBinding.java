/*
 * Copies the list view and refresh layout found under the fragment's root into its bound fields,
 * and clears them again on unbind.
 */
package com.solsaza.yixue.view.shipin.guan_li_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsaza.yixue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GuanLiVideoFragment_ViewBinding implements Unbinder {
  private GuanLiVideoFragment target;

  @UiThread
  public GuanLiVideoFragment_ViewBinding(GuanLiVideoFragment target, View source) {
    this.target = target;

    // Each id must be present in the inflated layout with the stated type; otherwise the lookup
    // fails instead of leaving a field null.
    target.videoGuanLiListView = Utils.findRequiredViewAsType(source, R.id.video_guanLi_listView, "field 'videoGuanLiListView'", ListView.class);
    target.videoGuanLiSmartRefresh = Utils.findRequiredViewAsType(source, R.id.video_guanLi_SmartRefresh, "field 'videoGuanLiSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuanLiVideoFragment target = this.target;
    // A second unbind throws, and the target reference is cleared before its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoGuanLiListView = null;
    target.videoGuanLiSmartRefresh = null;
  }
}
