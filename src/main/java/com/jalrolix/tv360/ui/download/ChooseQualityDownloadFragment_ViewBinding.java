/*
 * Attaches ChooseQualityDownloadFragment's two view fields to an inflated layout and detaches them
 * again. The constructor finds the RecyclerView and the back ImageView by id and fails when either
 * is missing or has the wrong type. unbind nulls both fields and may run only once.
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

public class ChooseQualityDownloadFragment_ViewBinding implements Unbinder {
  public ChooseQualityDownloadFragment target;

  @UiThread
  public ChooseQualityDownloadFragment_ViewBinding(ChooseQualityDownloadFragment target,
      View source) {
    this.target = target;

    target.rc = Utils.findRequiredViewAsType(source, R.id.rc_choose_quality_download, "field 'rc'", RecyclerView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    ChooseQualityDownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any second unbind throw
    // IllegalStateException.
    this.target = null;

    target.rc = null;
    target.imgBack = null;
  }
}
