/*
 * Binds PingJiaFragment's views and click handler from a root view and clears them again on
 * unbind. The constructor looks up the list, the refresh layout and the comment button by id,
 * throwing if one is missing or of the wrong type. Button clicks go through a debouncing listener
 * to onViewClicked. unbind nulls those fields and the listener, and can succeed only once.
 */
package com.solsaza.yixue.fragment.my_doing_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsaza.yixue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PingJiaFragment_ViewBinding implements Unbinder {
  private PingJiaFragment target;

  private View view2131624554;

  @UiThread
  public PingJiaFragment_ViewBinding(final PingJiaFragment target, View source) {
    this.target = target;

    View view;
    target.pingjia_view = Utils.findRequiredViewAsType(source, R.id.pingjia_view, "field 'pingjia_view'", RecyclerView.class);
    target.videoRefresh = Utils.findRequiredViewAsType(source, R.id.video_Refresh, "field 'videoRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_pinglun, "field 'tvBtnPinglun' and method 'onViewClicked'");
    target.tvBtnPinglun = Utils.castView(view, R.id.tv_btn_pinglun, "field 'tvBtnPinglun'", TextView.class);
    // The button view is kept so unbind can later detach its click listener.
    view2131624554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PingJiaFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pingjia_view = null;
    target.videoRefresh = null;
    target.tvBtnPinglun = null;

    view2131624554.setOnClickListener(null);
    view2131624554 = null;
  }
}
