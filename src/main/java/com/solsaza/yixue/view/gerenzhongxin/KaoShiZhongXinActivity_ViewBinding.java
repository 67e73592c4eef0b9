/*
 * Connects the views of KaoShiZhongXinActivity's layout to its annotated fields and wires the
 * title_back click to onViewClicked; unbind undoes both. The constructor looks up each id under
 * the given root view and fails if a required view is missing or has the wrong type. unbind may be
 * called only once per binding.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsaza.yixue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KaoShiZhongXinActivity_ViewBinding implements Unbinder {
  private KaoShiZhongXinActivity target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View titleBackView;

  @UiThread
  public KaoShiZhongXinActivity_ViewBinding(KaoShiZhongXinActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set. In the
    // activity, setContentView runs before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KaoShiZhongXinActivity_ViewBinding(final KaoShiZhongXinActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", LinearLayout.class);
    titleBackView = view;
    // A DebouncingOnClickListener drops rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.nameTitle = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'nameTitle'", TextView.class);
    target.videoRecyclerview = Utils.findRequiredViewAsType(source, R.id.video_recyclerview, "field 'videoRecyclerview'", RecyclerView.class);
    target.noMore = Utils.findRequiredViewAsType(source, R.id.no_more, "field 'noMore'", TextView.class);
    target.videoRefresh = Utils.findRequiredViewAsType(source, R.id.video_Refresh, "field 'videoRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KaoShiZhongXinActivity target = this.target;
    // target is nulled on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.nameTitle = null;
    target.videoRecyclerview = null;
    target.noMore = null;
    target.videoRefresh = null;

    // Removing the listener drops the anonymous listener's reference to target.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
