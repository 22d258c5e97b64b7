/*
 * Binds DownloadRelatedFragment's view fields to its inflated layout and releases them. The
 * constructor resolves each id to a view of the expected type and fails when one is missing or of
 * another type. Six results are stored in fields. The progress bar, load-more progress bar and
 * retry button are looked up and then discarded. unbind nulls the six stored fields and may run
 * only once.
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

public class DownloadRelatedFragment_ViewBinding implements Unbinder {
  public DownloadRelatedFragment target;

  @UiThread
  public DownloadRelatedFragment_ViewBinding(DownloadRelatedFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_download_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The result is not kept, so this lookup only checks that the view exists with this type; its
    // id comes from the com.facebook R class rather than the app's own.
    Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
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
    DownloadRelatedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind throw
    // IllegalStateException.
    this.target = null;

    target.mRecyclerView = null;
    target.noDataTv = null;
    target.mUpButton = null;
    target.layoutTurnOffSmartDownload1 = null;
    target.tvTitleTurnOffSmartDownload1 = null;
    target.btnGoToHome = null;
  }
}
