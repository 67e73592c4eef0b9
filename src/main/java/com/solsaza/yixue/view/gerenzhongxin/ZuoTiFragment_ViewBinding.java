/*
 * Connects ZuoTiFragment to its inflated layout. The constructor looks up each annotated view by
 * id, casts it to the field's type and assigns it, and hooks the six clickable rows to
 * onViewClicked. It keeps the fragment and those six rows so that unbind can later null every
 * field and detach the listeners. The fragment creates it through ButterKnife.bind and calls
 * unbind from onDestroyView.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsaza.yixue.R;

public class ZuoTiFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private ZuoTiFragment target;

  /**
   * Held only so unbind can remove their click listeners; the fragment's own fields are nulled
   * separately.
   */
  private View linearAView;
  private View linearBView;
  private View linearCView;
  private View linearDView;
  private View linearDuiView;
  private View linearCuoView;

  /**
   * Each required lookup fails at once with an error naming the field if its id is absent from the
   * layout, so a dropped id shows up here rather than later as a null. One local view variable is
   * reused for the six clickable rows: each row is looked up, cast for its field, saved for unbind
   * and given a listener.
   */
  @UiThread
  public ZuoTiFragment_ViewBinding(final ZuoTiFragment target, View source) {
    this.target = target;

    target.timuLeixing = Utils.findRequiredViewAsType(source, R.id.timu_leixing, "field 'timuLeixing'", TextView.class);
    target.tvTimu = Utils.findRequiredViewAsType(source, R.id.tv_timu, "field 'tvTimu'", TextView.class);
    target.linearTitle = Utils.findRequiredViewAsType(source, R.id.linear_title, "field 'linearTitle'", LinearLayout.class);
    target.tvXuanxiangA = Utils.findRequiredViewAsType(source, R.id.tv_xuanxiangA, "field 'tvXuanxiangA'", TextView.class);
    target.tvContentA = Utils.findRequiredViewAsType(source, R.id.tv_contentA, "field 'tvContentA'", TextView.class);
    // The description names both the field and the handler, since this row serves both.
    View view = Utils.findRequiredView(source, R.id.linear_A, "field 'linearA' and method 'onViewClicked'");
    target.linearA = Utils.castView(view, R.id.linear_A, "field 'linearA'", LinearLayout.class);
    linearAView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it passed on, until the
    // main thread re-enables it. A quick double tap on a type 3 row therefore does not flip its
    // flag twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvXuanxiangB = Utils.findRequiredViewAsType(source, R.id.tv_xuanxiangB, "field 'tvXuanxiangB'", TextView.class);
    target.tvContentB = Utils.findRequiredViewAsType(source, R.id.tv_contentB, "field 'tvContentB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_B, "field 'linearB' and method 'onViewClicked'");
    target.linearB = Utils.castView(view, R.id.linear_B, "field 'linearB'", LinearLayout.class);
    linearBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvXuanxiangC = Utils.findRequiredViewAsType(source, R.id.tv_xuanxiangC, "field 'tvXuanxiangC'", TextView.class);
    target.tvContentC = Utils.findRequiredViewAsType(source, R.id.tv_contentC, "field 'tvContentC'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_C, "field 'linearC' and method 'onViewClicked'");
    target.linearC = Utils.castView(view, R.id.linear_C, "field 'linearC'", LinearLayout.class);
    linearCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvXuanxiangD = Utils.findRequiredViewAsType(source, R.id.tv_xuanxiangD, "field 'tvXuanxiangD'", TextView.class);
    target.tvContentD = Utils.findRequiredViewAsType(source, R.id.tv_contentD, "field 'tvContentD'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_D, "field 'linearD' and method 'onViewClicked'");
    target.linearD = Utils.castView(view, R.id.linear_D, "field 'linearD'", LinearLayout.class);
    linearDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearXuanzeti = Utils.findRequiredViewAsType(source, R.id.linear_xuanzeti, "field 'linearXuanzeti'", LinearLayout.class);
    target.tvZhengque = Utils.findRequiredViewAsType(source, R.id.tv_zhengque, "field 'tvZhengque'", TextView.class);
    target.tvDui = Utils.findRequiredViewAsType(source, R.id.tv_dui, "field 'tvDui'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_dui, "field 'linearDui' and method 'onViewClicked'");
    target.linearDui = Utils.castView(view, R.id.linear_dui, "field 'linearDui'", LinearLayout.class);
    linearDuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCuowu = Utils.findRequiredViewAsType(source, R.id.tv_cuowu, "field 'tvCuowu'", TextView.class);
    target.tvCuo = Utils.findRequiredViewAsType(source, R.id.tv_cuo, "field 'tvCuo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_cuo, "field 'linearCuo' and method 'onViewClicked'");
    target.linearCuo = Utils.castView(view, R.id.linear_cuo, "field 'linearCuo'", LinearLayout.class);
    linearCuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // setData switches the visibility of this block and linearXuanzeti for type 2 questions.
    target.linearPanduanti = Utils.findRequiredViewAsType(source, R.id.linear_panduanti, "field 'linearPanduanti'", LinearLayout.class);
  }

  /**
   * The target is cleared first, so a second call throws IllegalStateException instead of running
   * again. Then the fragment's fields are nulled, and after that the listeners of the six saved
   * rows are removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZuoTiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timuLeixing = null;
    target.tvTimu = null;
    target.linearTitle = null;
    target.tvXuanxiangA = null;
    target.tvContentA = null;
    target.linearA = null;
    target.tvXuanxiangB = null;
    target.tvContentB = null;
    target.linearB = null;
    target.tvXuanxiangC = null;
    target.tvContentC = null;
    target.linearC = null;
    target.tvXuanxiangD = null;
    target.tvContentD = null;
    target.linearD = null;
    target.linearXuanzeti = null;
    target.tvZhengque = null;
    target.tvDui = null;
    target.linearDui = null;
    target.tvCuowu = null;
    target.tvCuo = null;
    target.linearCuo = null;
    target.linearPanduanti = null;

    // Removing the listeners stops the rows from keeping a listener that still refers to the
    // fragment.
    linearAView.setOnClickListener(null);
    linearAView = null;
    linearBView.setOnClickListener(null);
    linearBView = null;
    linearCView.setOnClickListener(null);
    linearCView = null;
    linearDView.setOnClickListener(null);
    linearDView = null;
    linearDuiView.setOnClickListener(null);
    linearDuiView = null;
    linearCuoView.setOnClickListener(null);
    linearCuoView = null;
  }
}
