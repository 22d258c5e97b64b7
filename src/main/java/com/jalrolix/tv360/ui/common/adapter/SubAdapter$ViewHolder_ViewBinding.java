/*
 * Connects the single package-name TextView of a SubAdapter row to ViewHolder.mSubNameTv, and
 * clears it again in unbind. A second unbind throws because the stored target is already null.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class SubAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SubAdapter.ViewHolder target;

  @UiThread
  public SubAdapter$ViewHolder_ViewBinding(SubAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if tv_sub_info is missing from the row or is not a TextView.
    target.mSubNameTv = Utils.findRequiredViewAsType(source, R.id.tv_sub_info, "field 'mSubNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubNameTv = null;
  }
}
