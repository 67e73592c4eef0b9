/*
 * Connects a ShenqingShanghuActivity to its layout. The constructor finds each required view by
 * id, stores it in the activity's fields, and sends clicks on the back, apply and address views to
 * the activity's one onViewClicked handler through debouncing listeners. The three clickable views
 * are also kept here, so unbind can detach their listeners later. unbind runs once after
 * construction: it nulls the target's fields and listeners, and a second call throws.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsaza.yixue.R;

public class ShenqingShanghuActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings. unbind sets it to null, and a null value here is how a
   * repeated unbind is detected.
   */
  private ShenqingShanghuActivity target;

  /**
   * Held apart from the activity's own field, because unbind nulls that field before it removes
   * the listener through this reference.
   */
  private View titleBackView;

  private View btLijishenqingView;

  private View linearlayoutAddressView;

  @UiThread
  public ShenqingShanghuActivity_ViewBinding(ShenqingShanghuActivity target) {
    // Searches from the window's decor view, so every bound id must be somewhere in the activity's
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShenqingShanghuActivity_ViewBinding(final ShenqingShanghuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent. The description string names the field and
    // method only for that failure message.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", LinearLayout.class);
    titleBackView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this one handler, and the activity tells them apart by
        // the view id.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast together, failing if the view is missing
    // or has a different type.
    target.nameTitle = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'nameTitle'", TextView.class);
    target.editShanghuName = Utils.findRequiredViewAsType(source, R.id.edit_shanghuName, "field 'editShanghuName'", EditText.class);
    target.psw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'psw'", EditText.class);
    target.mallName = Utils.findRequiredViewAsType(source, R.id.mallName, "field 'mallName'", EditText.class);
    target.callName = Utils.findRequiredViewAsType(source, R.id.callName, "field 'callName'", EditText.class);
    target.telNum = Utils.findRequiredViewAsType(source, R.id.telNum, "field 'telNum'", EditText.class);
    target.spinProvince = Utils.findRequiredViewAsType(source, R.id.spin_province, "field 'spinProvince'", Spinner.class);
    target.spinCity = Utils.findRequiredViewAsType(source, R.id.spin_city, "field 'spinCity'", Spinner.class);
    target.spinCounty = Utils.findRequiredViewAsType(source, R.id.spin_county, "field 'spinCounty'", Spinner.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_lijishenqing, "field 'btLijishenqing' and method 'onViewClicked'");
    target.btLijishenqing = Utils.castView(view, R.id.bt_lijishenqing, "field 'btLijishenqing'", Button.class);
    btLijishenqingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressName = Utils.findRequiredViewAsType(source, R.id.addressName, "field 'addressName'", TextView.class);
    target.linearlayoutBianji = Utils.findRequiredViewAsType(source, R.id.linearlayout_bianji, "field 'linearlayoutBianji'", LinearLayout.class);
    target.tvShenhe = Utils.findRequiredViewAsType(source, R.id.tv_shenhe, "field 'tvShenhe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_address, "field 'linearlayoutAddress' and method 'onViewClicked'");
    target.linearlayoutAddress = Utils.castView(view, R.id.linearlayout_address, "field 'linearlayoutAddress'", LinearLayout.class);
    linearlayoutAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShenqingShanghuActivity target = this.target;
    // Makes a second unbind fail loudly instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.nameTitle = null;
    target.editShanghuName = null;
    target.psw = null;
    target.mallName = null;
    target.callName = null;
    target.telNum = null;
    target.spinProvince = null;
    target.spinCity = null;
    target.spinCounty = null;
    target.address = null;
    target.btLijishenqing = null;
    target.addressName = null;
    target.linearlayoutBianji = null;
    target.tvShenhe = null;
    target.linearlayoutAddress = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    btLijishenqingView.setOnClickListener(null);
    btLijishenqingView = null;
    linearlayoutAddressView.setOnClickListener(null);
    linearlayoutAddressView = null;
  }
}
