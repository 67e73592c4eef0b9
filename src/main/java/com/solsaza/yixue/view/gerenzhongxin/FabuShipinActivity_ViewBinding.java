/*
 * Connects FabuShipinActivity's layout to its fields. The constructor looks up each view by
 * resource id, assigns it to the matching field of the target, and routes clicks on five of these
 * views to target.onViewClicked. unbind reverses this: it clears the target's fields, removes the
 * five click listeners and drops the references. The binding is single-use, because unbind rejects
 * a second call.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsaza.yixue.R;

public class FabuShipinActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the bindings as already released.
   */
  private FabuShipinActivity target;

  /**
   * Holds the clickable view with the matching field name so unbind can remove its listener; the
   * other four view fields serve the same purpose.
   */
  private View view2131624373;

  private View view2131624315;

  private View view2131624319;

  private View view2131624329;

  private View view2131624325;

  @UiThread
  public FabuShipinActivity_ViewBinding(FabuShipinActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FabuShipinActivity_ViewBinding(final FabuShipinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method when the id is absent;
    // castView then checks the view's type before assigning it.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", LinearLayout.class);
    view2131624373 = view;
    // A DebouncingOnClickListener drops further clicks until a posted re-enable runs on the main
    // thread, so one tap cannot trigger onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and type-checked in one call and are not kept for
    // unbinding.
    target.nameTitle = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'nameTitle'", TextView.class);
    target.videoTitie = Utils.findRequiredViewAsType(source, R.id.videoTitie, "field 'videoTitie'", EditText.class);
    view = Utils.findRequiredView(source, R.id.spin_Style, "field 'spinStyle' and method 'onViewClicked'");
    target.spinStyle = Utils.castView(view, R.id.spin_Style, "field 'spinStyle'", TextView.class);
    view2131624315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoPrice = Utils.findRequiredViewAsType(source, R.id.videoPrice, "field 'videoPrice'", EditText.class);
    target.videoTearcher = Utils.findRequiredViewAsType(source, R.id.videoTearcher, "field 'videoTearcher'", EditText.class);
    view = Utils.findRequiredView(source, R.id.videoUpdate, "field 'videoUpdate' and method 'onViewClicked'");
    target.videoUpdate = Utils.castView(view, R.id.videoUpdate, "field 'videoUpdate'", Button.class);
    view2131624325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoContent = Utils.findRequiredViewAsType(source, R.id.videoContent, "field 'videoContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.videoFaBu, "field 'videoFaBu' and method 'onViewClicked'");
    target.videoFaBu = Utils.castView(view, R.id.videoFaBu, "field 'videoFaBu'", TextView.class);
    view2131624329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoJianJie = Utils.findRequiredViewAsType(source, R.id.videoJianJie, "field 'videoJianJie'", EditText.class);
    view = Utils.findRequiredView(source, R.id.videoPic, "field 'videoPic' and method 'onViewClicked'");
    target.videoPic = Utils.castView(view, R.id.videoPic, "field 'videoPic'", ImageView.class);
    view2131624319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoTag = Utils.findRequiredViewAsType(source, R.id.videoTag, "field 'videoTag'", EditText.class);
    target.videoList = Utils.findRequiredViewAsType(source, R.id.videoList, "field 'videoList'", RecyclerView.class);
    target.updateVideoList = Utils.findRequiredViewAsType(source, R.id.updateVideoList, "field 'updateVideoList'", RecyclerView.class);
    target.llUpdateVideo = Utils.findRequiredViewAsType(source, R.id.ll_updateVideo, "field 'llUpdateVideo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FabuShipinActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.nameTitle = null;
    target.videoTitie = null;
    target.spinStyle = null;
    target.videoPrice = null;
    target.videoTearcher = null;
    target.videoUpdate = null;
    target.videoContent = null;
    target.videoFaBu = null;
    target.videoJianJie = null;
    target.videoPic = null;
    target.videoTag = null;
    target.videoList = null;
    target.updateVideoList = null;
    target.llUpdateVideo = null;

    // Listeners are detached so the views no longer call back into the released activity.
    view2131624373.setOnClickListener(null);
    view2131624373 = null;
    view2131624315.setOnClickListener(null);
    view2131624315 = null;
    view2131624325.setOnClickListener(null);
    view2131624325 = null;
    view2131624329.setOnClickListener(null);
    view2131624329 = null;
    view2131624319.setOnClickListener(null);
    view2131624319 = null;
  }
}
