/*
 * Binds the views of a live-schedule fragment's layout onto that fragment's fields, and releases
 * them again. The constructor resolves fourteen views by id under the root view and assigns them
 * to the target. unbind nulls exactly those fields. Construction must come before unbind, and
 * unbind can succeed only once.
 */
package com.jalrolix.tv360.ui.live_schelude;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class LiveScheduleFragment_ViewBinding implements Unbinder {
  public LiveScheduleFragment target;

  @UiThread
  public LiveScheduleFragment_ViewBinding(LiveScheduleFragment target, View source) {
    this.target = target;

    // Three separate RecyclerViews are bound: schedules, dates and channels. Each comes from its
    // own id, so the layout must provide all three even when only some are shown.
    target.listSchedules = Utils.findRequiredViewAsType(source, R.id.list_schedules_rv, "field 'listSchedules'", RecyclerView.class);
    target.listDatetime = Utils.findRequiredViewAsType(source, R.id.list_datetime_rv, "field 'listDatetime'", RecyclerView.class);
    // The day-selector row, its label and the previous and next arrows are bound separately. Code
    // using the arrows can reach them without going through the row container.
    target.layoutDaySelected = Utils.findRequiredViewAsType(source, R.id.layout_schedule_next_prev_day, "field 'layoutDaySelected'", RelativeLayout.class);
    target.tvDateSelected = Utils.findRequiredViewAsType(source, R.id.schedule_day_selected_tv, "field 'tvDateSelected'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.schedule_next_day, "field 'btnNext'", ImageView.class);
    target.btnPrev = Utils.findRequiredViewAsType(source, R.id.schedule_prev_day, "field 'btnPrev'", ImageView.class);
    target.listChannels = Utils.findRequiredViewAsType(source, R.id.list_channels_rv, "field 'listChannels'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The progress bar id belongs to the Facebook library's resource class, not the app's. A
    // layout that uses an app-defined id instead makes this lookup throw.
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
    // Every lookup is required, so a layout missing any one of these ids throws while the binding
    // is built. The fragment is then never left half-bound.
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    LiveScheduleFragment target = this.target;
    // Calling unbind twice throws instead of silently nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even if field clearing were interrupted, the
    // binding no longer holds the fragment.
    this.target = null;

    // The fields are nulled in the same order they were bound, one for one, so a field added to
    // the constructor also needs a line here.
    target.listSchedules = null;
    target.listDatetime = null;
    target.layoutDaySelected = null;
    target.tvDateSelected = null;
    target.btnNext = null;
    target.btnPrev = null;
    target.listChannels = null;
    target.refreshLayout = null;
    target.progressBar = null;
    target.mUpButton = null;
    target.noDataTv = null;
    target.btnRetry = null;
    target.progressBarLoadmore = null;
    target.viewTitle = null;
  }
}
