/*
 * Connects a TipCenterDialog's annotated fields to views found under a root view and wires the two
 * button containers' clicks to onCancelClick and onSubmitClick. ButterKnife.bind in
 * TipCenterDialog leads here, and unbind reverses the work by nulling the fields and listeners.
 */
package com.com.zhaoqh.zhuabao;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhaoqh.zhuabao.R;

public class TipCenterDialog_ViewBinding implements Unbinder {
  private TipCenterDialog target;

  private View dialogQxView;
  private View dialogQuerenView;

  public TipCenterDialog_ViewBinding(TipCenterDialog target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TipCenterDialog_ViewBinding(final TipCenterDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has the wrong type.
    target.dialogTv = Utils.findRequiredViewAsType(source, R.id.dialog_tv, "field 'dialogTv'", TextView.class);
    target.dialogTvQx = Utils.findRequiredViewAsType(source, R.id.dialog_tv_qx, "field 'dialogTvQx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_qx, "field 'dialogQx' and method 'onCancelClick'");
    target.dialogQx = Utils.castView(view, R.id.dialog_qx, "field 'dialogQx'", LinearLayout.class);
    // The raw view is kept so unbind can remove its listener.
    dialogQxView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap does not dismiss and call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    target.dialogTvDl = Utils.findRequiredViewAsType(source, R.id.dialog_tv_dl, "field 'dialogTvDl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_queren, "field 'dialogQueren' and method 'onSubmitClick'");
    target.dialogQueren = Utils.castView(view, R.id.dialog_queren, "field 'dialogQueren'", LinearLayout.class);
    dialogQuerenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TipCenterDialog target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTv = null;
    target.dialogTvQx = null;
    target.dialogQx = null;
    target.dialogTvDl = null;
    target.dialogQueren = null;

    // Removing the listeners drops the views' references to the dialog held through the anonymous
    // listeners.
    dialogQxView.setOnClickListener(null);
    dialogQxView = null;
    dialogQuerenView.setOnClickListener(null);
    dialogQuerenView = null;
  }
}
