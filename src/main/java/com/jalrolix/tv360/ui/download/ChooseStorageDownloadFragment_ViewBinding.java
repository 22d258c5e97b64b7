/*
 * Attaches ChooseStorageDownloadFragment's RecyclerView and back ImageView to an inflated layout
 * by id and detaches them again. Lookup fails when either view is missing or has the wrong type.
 * unbind clears target before nulling both fields, so a second call throws IllegalStateException.
 */
package com.jalrolix.tv360.ui.download;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ChooseStorageDownloadFragment_ViewBinding implements Unbinder {
  public ChooseStorageDownloadFragment target;

  @UiThread
  public ChooseStorageDownloadFragment_ViewBinding(ChooseStorageDownloadFragment target,
      View source) {
    this.target = target;

    target.rc = Utils.findRequiredViewAsType(source, R.id.rc_choose_storage_download, "field 'rc'", RecyclerView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    ChooseStorageDownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc = null;
    target.imgBack = null;
  }
}
