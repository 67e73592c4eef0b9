/*
 * Connects the activity's layout to its fields and click handler. The two-argument constructor
 * looks up each view by id under a root view, checks its type and stores it on the target. On
 * seven of those views it installs a debouncing listener that forwards clicks to
 * target.onViewClicked. unbind is meant to run once after binding: it nulls the target's view
 * fields, detaches the seven listeners and drops its own references, so a second call throws.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsaza.yixue.R;

public class TianXieDataActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null here marks the bindings as already cleared, which
   * unbind checks first.
   */
  private TianXieDataActivity target;

  /**
   * Views that received a click listener, kept so unbind can detach them after it has already
   * nulled the matching fields on the target.
   */
  private View viewTitleBack;
  private View viewTvBtnBaocun;
  private View viewTvUserSex;
  private View viewRelativeLayoutSex;
  private View viewTvUserTime;
  private View viewRelativeLayoutTime;
  private View viewRelativeLayoutPic;

  @UiThread
  public TianXieDataActivity_ViewBinding(TianXieDataActivity target) {
    // Binds against the activity's whole window, so setContentView must already have run, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TianXieDataActivity_ViewBinding(final TianXieDataActivity target, View source) {
    this.target = target;

    View view;
    // The description mentions both the field and the method because this view feeds both; the
    // string only appears in error messages.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    // castView checks the found view against the field's class and throws at bind time on a
    // mismatch, rather than leaving a wrong type in the field.
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", LinearLayout.class);
    viewTitleBack = view;
    // All seven listeners call the same onViewClicked, so the activity must tell the views apart
    // by p0.getId(); the debouncing base drops a repeat click that arrives before the previous one
    // is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call and need no local copy, since
    // unbind has no listener to remove from them.
    target.nameTitle = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'nameTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_baocun, "field 'tvBtnBaocun' and method 'onViewClicked'");
    target.tvBtnBaocun = Utils.castView(view, R.id.tv_btn_baocun, "field 'tvBtnBaocun'", TextView.class);
    viewTvBtnBaocun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_UserName, "field 'editUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_user_sex, "field 'tvUserSex' and method 'onViewClicked'");
    target.tvUserSex = Utils.castView(view, R.id.tv_user_sex, "field 'tvUserSex'", TextView.class);
    viewTvUserSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayout_sex, "field 'relativeLayoutSex' and method 'onViewClicked'");
    target.relativeLayoutSex = Utils.castView(view, R.id.relativeLayout_sex, "field 'relativeLayoutSex'", RelativeLayout.class);
    viewRelativeLayoutSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_time, "field 'tvUserTime' and method 'onViewClicked'");
    target.tvUserTime = Utils.castView(view, R.id.tv_user_time, "field 'tvUserTime'", TextView.class);
    viewTvUserTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayout_time, "field 'relativeLayoutTime' and method 'onViewClicked'");
    target.relativeLayoutTime = Utils.castView(view, R.id.relativeLayout_time, "field 'relativeLayoutTime'", RelativeLayout.class);
    viewRelativeLayoutTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editUserMinzu = Utils.findRequiredViewAsType(source, R.id.edit_user_minzu, "field 'editUserMinzu'", EditText.class);
    target.editUserJiguan = Utils.findRequiredViewAsType(source, R.id.edit_user_jiguan, "field 'editUserJiguan'", EditText.class);
    target.editUserCode = Utils.findRequiredViewAsType(source, R.id.edit_user_code, "field 'editUserCode'", EditText.class);
    target.editUserZhengzhi = Utils.findRequiredViewAsType(source, R.id.edit_user_zhengzhi, "field 'editUserZhengzhi'", EditText.class);
    target.editUserXueli = Utils.findRequiredViewAsType(source, R.id.edit_user_xueli, "field 'editUserXueli'", EditText.class);
    target.editUserZhuanye = Utils.findRequiredViewAsType(source, R.id.edit_user_zhuanye, "field 'editUserZhuanye'", EditText.class);
    target.editUserXuexiao = Utils.findRequiredViewAsType(source, R.id.edit_user_xuexiao, "field 'editUserXuexiao'", EditText.class);
    target.editUserPhone = Utils.findRequiredViewAsType(source, R.id.edit_user_phone, "field 'editUserPhone'", EditText.class);
    target.editUserYouxiang = Utils.findRequiredViewAsType(source, R.id.edit_user_youxiang, "field 'editUserYouxiang'", EditText.class);
    target.editUserAddress = Utils.findRequiredViewAsType(source, R.id.edit_user_address, "field 'editUserAddress'", EditText.class);
    target.imageTouxiang = Utils.findRequiredViewAsType(source, R.id.image_touxiang, "field 'imageTouxiang'", ImageView.class);
    // Last clickable view; its listener is set after the EditText and ImageView lookups above, but
    // order does not matter as each id is looked up independently.
    view = Utils.findRequiredView(source, R.id.relativeLayout_pic, "field 'relativeLayoutPic' and method 'onViewClicked'");
    target.relativeLayoutPic = Utils.castView(view, R.id.relativeLayout_pic, "field 'relativeLayoutPic'", RelativeLayout.class);
    viewRelativeLayoutPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editUserJianli = Utils.findRequiredViewAsType(source, R.id.edit_user_jianli, "field 'editUserJianli'", EditText.class);
    target.editUserChengguo = Utils.findRequiredViewAsType(source, R.id.edit_user_chengguo, "field 'editUserChengguo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the target can be marked cleared first while the lines below still
    // reach its fields.
    TianXieDataActivity target = this.target;
    // A second unbind call stops here before touching any field, because the first call set
    // this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding views of a layout it no longer uses;
    // any later access to them in the activity gets null.
    target.titleBack = null;
    target.nameTitle = null;
    target.tvBtnBaocun = null;
    target.editUserName = null;
    target.tvUserSex = null;
    target.relativeLayoutSex = null;
    target.tvUserTime = null;
    target.relativeLayoutTime = null;
    target.editUserMinzu = null;
    target.editUserJiguan = null;
    target.editUserCode = null;
    target.editUserZhengzhi = null;
    target.editUserXueli = null;
    target.editUserZhuanye = null;
    target.editUserXuexiao = null;
    target.editUserPhone = null;
    target.editUserYouxiang = null;
    target.editUserAddress = null;
    target.imageTouxiang = null;
    target.relativeLayoutPic = null;
    target.editUserJianli = null;
    target.editUserChengguo = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // listener's captured target.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewTvBtnBaocun.setOnClickListener(null);
    viewTvBtnBaocun = null;
    viewTvUserSex.setOnClickListener(null);
    viewTvUserSex = null;
    viewRelativeLayoutSex.setOnClickListener(null);
    viewRelativeLayoutSex = null;
    viewTvUserTime.setOnClickListener(null);
    viewTvUserTime = null;
    viewRelativeLayoutTime.setOnClickListener(null);
    viewRelativeLayoutTime = null;
    viewRelativeLayoutPic.setOnClickListener(null);
    viewRelativeLayoutPic = null;
  }
}
