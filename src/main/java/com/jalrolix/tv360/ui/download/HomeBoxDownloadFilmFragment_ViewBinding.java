/*
 * Connects a HomeBoxDownloadFilmFragment's view fields to views found by id under a root view;
 * unbind sets them back to null so the fragment stops holding its views, and it works once per
 * binding object.
 */
package com.jalrolix.tv360.ui.download;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class HomeBoxDownloadFilmFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, and that cleared value is how a second unbind is
   * detected.
   */
  public HomeBoxDownloadFilmFragment target;

  @UiThread
  public HomeBoxDownloadFilmFragment_ViewBinding(HomeBoxDownloadFilmFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or the view has the wrong
    // type, using the description string to name the field, so a layout lacking any of these ids
    // fails here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_download_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Both progress bars and the retry button must exist but are not stored on the fragment.
    Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
    target.layoutTurnOffSmartDownload1 = Utils.findRequiredViewAsType(source, R.id.layout_turn_off_smart_download_1, "field 'layoutTurnOffSmartDownload1'", LinearLayout.class);
    target.tvTitleTurnOffSmartDownload1 = Utils.findRequiredViewAsType(source, R.id.tv_title_turn_off_smart_download_1, "field 'tvTitleTurnOffSmartDownload1'", TextView.class);
    target.btnGoToHome = Utils.findRequiredViewAsType(source, R.id.tv_go_to_home, "field 'btnGoToHome'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeBoxDownloadFilmFragment target = this.target;
    // A second call throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.noDataTv = null;
    target.mUpButton = null;
    target.layoutTurnOffSmartDownload1 = null;
    target.tvTitleTurnOffSmartDownload1 = null;
    target.btnGoToHome = null;
  }
}
