/*
 * Butter Knife binder for DrmInfoAdapter.ViewHolderHeader. The constructor fills the header's name
 * TextView from the row view, and unbind clears that field and drops its hold on the holder.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class DrmInfoAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  public DrmInfoAdapter.ViewHolderHeader target;

  @UiThread
  public DrmInfoAdapter$ViewHolderHeader_ViewBinding(DrmInfoAdapter.ViewHolderHeader target,
      View source) {
    // Kept so unbind can null the same holder's field.
    this.target = target;

    target.tvDrmInfoName = Utils.findRequiredViewAsType(source, R.id.tvDrmInfoName, "field 'tvDrmInfoName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrmInfoAdapter.ViewHolderHeader target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDrmInfoName = null;
  }
}
