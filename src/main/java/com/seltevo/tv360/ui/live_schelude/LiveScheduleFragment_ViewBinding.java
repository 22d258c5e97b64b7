/*
 * Binds fourteen views of a LiveScheduleFragment layout into its fields, and nulls them all again
 * on unbind. The constructor looks up every view in source by resource id through
 * Utils.findRequiredViewAsType. That lookup throws when an id is absent or the view cannot be cast
 * to the requested class, so the layout must contain all fourteen ids. The fields cover two
 * schedule lists, the date controls, the channel list and the loading and error views.
 */
package com.seltevo.tv360.ui.live_schelude;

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
  /**
   * The fragment whose fields are filled; it is set to null by unbind, which marks this binding as
   * spent.
   */
  public LiveScheduleFragment target;

  @UiThread
  public LiveScheduleFragment_ViewBinding(LiveScheduleFragment target, View source) {
    this.target = target;

    // The field name in quotes appears only in the exception message, so a failed lookup names the
    // field that could not be bound.
    target.listSchedules = Utils.findRequiredViewAsType(source, R.id.list_schedules_rv, "field 'listSchedules'", RecyclerView.class);
    target.listDatetime = Utils.findRequiredViewAsType(source, R.id.list_datetime_rv, "field 'listDatetime'", RecyclerView.class);
    target.layoutDaySelected = Utils.findRequiredViewAsType(source, R.id.layout_schedule_next_prev_day, "field 'layoutDaySelected'", RelativeLayout.class);
    target.tvDateSelected = Utils.findRequiredViewAsType(source, R.id.schedule_day_selected_tv, "field 'tvDateSelected'", TextView.class);
    // The next and previous day controls are bound as ImageView, so any clickable view with a
    // different type under those ids would make this lookup throw.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.schedule_next_day, "field 'btnNext'", ImageView.class);
    target.btnPrev = Utils.findRequiredViewAsType(source, R.id.schedule_prev_day, "field 'btnPrev'", ImageView.class);
    target.listChannels = Utils.findRequiredViewAsType(source, R.id.list_channels_rv, "field 'listChannels'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    LiveScheduleFragment target = this.target;
    // Calling unbind twice throws here instead of silently clearing an already empty fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first ensures a repeat call fails at the guard rather than reaching
    // the field resets.
    this.target = null;

    // Every field set in the constructor is reset here, in the same order, so the fragment holds
    // no view references after unbind.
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
