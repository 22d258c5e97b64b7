/*
 * Finds the dialog's title, description, user list, close button and close icon in the inflated
 * layout and stores them on the dialog's fields. unbind sets those fields back to null. Each
 * lookup fails with an error if the id is missing or the view has another type.
 */
package com.seltevo.tv360.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ListUserDialog_ViewBinding implements Unbinder {
  public ListUserDialog target;

  @UiThread
  public ListUserDialog_ViewBinding(ListUserDialog target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
    target.mListUserSrv = Utils.findRequiredViewAsType(source, R.id.list_user_rv, "field 'mListUserSrv'", RecyclerView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'mDescriptionTv'", TextView.class);
    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListUserDialog target = this.target;
    // The first unbind clears target, so a second call on the same binding throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mListUserSrv = null;
    target.mDescriptionTv = null;
    target.mBtnClose = null;
    target.imgClose = null;
  }
}
