/*
 * Binds the views of a download-settings screen onto a fragment's public fields, then clears them
 * later. The constructor looks up each view by id in the source view. A view that is missing or of
 * the wrong type fails with a message naming its field. The fragment is kept as target. unbind may
 * run only once, because the first call nulls target and a second call throws.
 */
package com.jalrolix.tv360.ui.intro;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ManagerDataFragment_ViewBinding implements Unbinder {
  public ManagerDataFragment target;

  @UiThread
  public ManagerDataFragment_ViewBinding(final ManagerDataFragment target, View source) {
    this.target = target;

    // Each lookup names its field in the error message, so a missing or mistyped view reports
    // which field it was meant for.
    target.switchOnlyUseWifi = Utils.findRequiredViewAsType(source, R.id.setting_switch_only_wifi, "field 'switchOnlyUseWifi'", SwitchCompat.class);
    target.layoutQualityDownload = Utils.findRequiredViewAsType(source, R.id.quality_download_layout, "field 'layoutQualityDownload'", RelativeLayout.class);
    target.tvQualityChoosen = Utils.findRequiredViewAsType(source, R.id.tv_quaility_download_choose, "field 'tvQualityChoosen'", TextView.class);
    target.layoutChooseStorage = Utils.findRequiredViewAsType(source, R.id.choose_storage_layout, "field 'layoutChooseStorage'", RelativeLayout.class);
    target.tvStorageChoosen = Utils.findRequiredViewAsType(source, R.id.tv_choosen_storage_download, "field 'tvStorageChoosen'", TextView.class);
    // The download-next switch must be present, but it is not kept on the fragment.
    Utils.findRequiredViewAsType(source, R.id.setting_switch_download_next, "field 'switchDownloadNext'", SwitchCompat.class);
    target.layoutSmartDownload = Utils.findRequiredViewAsType(source, R.id.smart_download_layout, "field 'layoutSmartDownload'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    ManagerDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind call hits the check above instead
    // of nulling the fields again.
    this.target = null;

    target.switchOnlyUseWifi = null;
    target.layoutQualityDownload = null;
    target.tvQualityChoosen = null;
    target.layoutChooseStorage = null;
    target.tvStorageChoosen = null;
    // Only the six fields assigned in the constructor are cleared; the download-next switch was
    // never stored on the fragment.
    target.layoutSmartDownload = null;
  }
}
