/*
 * Fills PackageAdapter.ViewHolder's title, info, register button and nested list fields from a row
 * view, and clears them on unbind. Any missing id or wrong view type throws during construction.
 */
package com.jalrolix.tv360.ui.package_list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class PackageAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PackageAdapter.ViewHolder target;

  @UiThread
  public PackageAdapter$ViewHolder_ViewBinding(PackageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.package_group_title_tv, "field 'mTitleTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.package_group_info_tv, "field 'mInfoTv'", TextView.class);
    target.mRegisterTv = Utils.findRequiredViewAsType(source, R.id.btn_register_package, "field 'mRegisterTv'", TextView.class);
    // This nested list receives a new adapter and layout manager each time PackageAdapter binds
    // the row.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_package_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    PackageAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws; the target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mInfoTv = null;
    target.mRegisterTv = null;
    target.mRecyclerView = null;
  }
}
