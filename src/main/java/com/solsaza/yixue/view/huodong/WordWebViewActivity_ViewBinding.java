/*
 * Binds the activity's titleBack and nameTitle fields to their layout views and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType fails at construction if a view is missing or has the wrong type.
 */
package com.solsaza.yixue.view.huodong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsaza.yixue.R;

public class WordWebViewActivity_ViewBinding implements Unbinder {
  private WordWebViewActivity target;

  @UiThread
  public WordWebViewActivity_ViewBinding(WordWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordWebViewActivity_ViewBinding(WordWebViewActivity target, View source) {
    this.target = target;

    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", LinearLayout.class);
    target.nameTitle = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'nameTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordWebViewActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.nameTitle = null;
  }
}
