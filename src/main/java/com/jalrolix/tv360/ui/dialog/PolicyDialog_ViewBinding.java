/*
 * Connects PolicyDialog's twelve @BindView fields to views in an inflated layout and later clears
 * them. ButterKnife.bind in PolicyDialog.onViewCreated creates this binding, and the constructor
 * looks up each id in source and casts the view to the field's type. unbind sets the same twelve
 * fields to null and drops the target, so the dialog no longer holds the views.
 */
package com.jalrolix.tv360.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class PolicyDialog_ViewBinding implements Unbinder {
  public PolicyDialog target;

  @UiThread
  public PolicyDialog_ViewBinding(PolicyDialog target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws an IllegalStateException naming the field when an id is
    // missing from source or its view has another type. A layout change therefore fails at binding
    // instead of leaving a null field.
    target.tvTextTittle = Utils.findRequiredViewAsType(source, R.id.tvTextTitle, "field 'tvTextTittle'", TextView.class);
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.tvRules, "field 'tvRules'", TextView.class);
    target.rcRules = Utils.findRequiredViewAsType(source, R.id.rcRules, "field 'rcRules'", RecyclerView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
    target.scrollViewRules = Utils.findRequiredViewAsType(source, R.id.scrollViewRules, "field 'scrollViewRules'", NestedScrollView.class);
    target.tvConfirmText = Utils.findRequiredViewAsType(source, R.id.tvConfirmText, "field 'tvConfirmText'", TextView.class);
    target.tvPurposeActionText = Utils.findRequiredViewAsType(source, R.id.tvPurposeActionText, "field 'tvPurposeActionText'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.note, "field 'tvNote'", TextView.class);
    target.tvForTitleText = Utils.findRequiredViewAsType(source, R.id.forTitleText, "field 'tvForTitleText'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", TextView.class);
    target.viewEnd = Utils.findRequiredViewAsType(source, R.id.view_end, "field 'viewEnd'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works once: the first call sets target and every bound field to null, so a second
    // call finds target null and throws.
    PolicyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTextTittle = null;
    target.tvRules = null;
    target.rcRules = null;
    target.btnConfirm = null;
    target.imgCheck = null;
    target.scrollViewRules = null;
    target.tvConfirmText = null;
    target.tvPurposeActionText = null;
    target.tvNote = null;
    target.tvForTitleText = null;
    target.btnBack = null;
    target.viewEnd = null;
  }
}
