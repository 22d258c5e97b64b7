/*
 * Fills the four view fields of PackageAdapter.ViewHolder from the row's view by resource id, and
 * nulls them again on unbind.
 */
package com.seltevo.tv360.ui.package_list;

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
    // The target is kept so that unbind can clear the same holder's fields later.
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted field name
    // appears in that error message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.package_group_title_tv, "field 'mTitleTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.package_group_info_tv, "field 'mInfoTv'", TextView.class);
    target.mRegisterTv = Utils.findRequiredViewAsType(source, R.id.btn_register_package, "field 'mRegisterTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_package_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mInfoTv = null;
    target.mRegisterTv = null;
    target.mRecyclerView = null;
  }
}
