/*
 * Connects a SmartDownloadFragment's switches, back button, storage list and content layout to
 * views found by id under a root view, and unbind sets those fields back to null so the fragment
 * stops holding its views. The constructor is annotated for the UI thread, and each binding object
 * allows one unbind.
 */
package com.jalrolix.tv360.ui.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class SmartDownloadFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind; its null value is what makes a repeated unbind
   * throw.
   */
  public SmartDownloadFragment target;

  @UiThread
  public SmartDownloadFragment_ViewBinding(SmartDownloadFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is not of the
    // requested type, naming the field from the description string.
    target.switchSmartDownload = Utils.findRequiredViewAsType(source, R.id.setting_switch_smart_download, "field 'switchSmartDownload'", SwitchCompat.class);
    target.switchSmartDownloadFilm = Utils.findRequiredViewAsType(source, R.id.setting_switch_smart_download_film, "field 'switchSmartDownloadFilm'", SwitchCompat.class);
    target.switchSmartDownloadVideo = Utils.findRequiredViewAsType(source, R.id.setting_switch_smart_download_video, "field 'switchSmartDownloadVideo'", SwitchCompat.class);
    target.switchSmartDownloadShortVideo = Utils.findRequiredViewAsType(source, R.id.setting_switch_smart_download_short_video, "field 'switchSmartDownloadShortVideo'", SwitchCompat.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'imgBack'", ImageView.class);
    // The view with id line_smart_download must exist but is neither type-checked nor stored on
    // the fragment.
    Utils.findRequiredView(source, R.id.line_smart_download, "field 'lineSmartDownload'");
    target.rcManagerStorageSmartDownload = Utils.findRequiredViewAsType(source, R.id.rc_manager_storage_smart_download, "field 'rcManagerStorageSmartDownload'", RecyclerView.class);
    target.layoutSmartDownloadContent = Utils.findRequiredViewAsType(source, R.id.layout_smart_download_content, "field 'layoutSmartDownloadContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    SmartDownloadFragment target = this.target;
    // A second unbind throws because the first set target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSmartDownload = null;
    target.switchSmartDownloadFilm = null;
    target.switchSmartDownloadVideo = null;
    target.switchSmartDownloadShortVideo = null;
    target.imgBack = null;
    target.rcManagerStorageSmartDownload = null;
    target.layoutSmartDownloadContent = null;
  }
}
