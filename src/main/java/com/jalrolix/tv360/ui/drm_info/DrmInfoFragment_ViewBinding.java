/*
 * Binds DrmInfoFragment's RecyclerView field to the rcvDrmInfo view inside a given root view, and
 * clears that field again on unbind.
 */
package com.jalrolix.tv360.ui.drm_info;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class DrmInfoFragment_ViewBinding implements Unbinder {
  public DrmInfoFragment target;

  @UiThread
  public DrmInfoFragment_ViewBinding(DrmInfoFragment target, View source) {
    this.target = target;

    // Butter Knife throws if the view is missing or is not a RecyclerView.
    target.rcvDrmInfo = Utils.findRequiredViewAsType(source, R.id.rcvDrmInfo, "field 'rcvDrmInfo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrmInfoFragment target = this.target;
    // A second unbind throws, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvDrmInfo = null;
  }
}
