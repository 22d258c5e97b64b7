/*
 * Connects the eight views of a schedule row to the public fields of ScheduleAdapter.ViewHolder
 * and later disconnects them. The constructor looks up each view by id inside the source view and
 * assigns it, so it must run before the holder's fields are read. unbind nulls every field and the
 * stored target, so a later unbind call throws instead of silently running twice.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ScheduleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value to detect that the bindings
   * were already cleared.
   */
  public ScheduleAdapter.ViewHolder target;

  @UiThread
  public ScheduleAdapter$ViewHolder_ViewBinding(ScheduleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another type; the quoted
    // field name appears in that error message.
    target.scheduleItem = Utils.findRequiredViewAsType(source, R.id.schedule_item, "field 'scheduleItem'", LinearLayout.class);
    target.tvBottomName = Utils.findRequiredViewAsType(source, R.id.schedule_bottom_name_tv, "field 'tvBottomName'", TextView.class);
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.schedule_top_name_tv, "field 'tvTopName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.schedule_time, "field 'tvTime'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.schedule_ic_play, "field 'imgPlay'", ImageView.class);
    target.imgPlaying = Utils.findRequiredViewAsType(source, R.id.schedule_img_playing, "field 'imgPlaying'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.schedule_progress, "field 'progressBar'", ProgressBar.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.schedule_txt_remind, "field 'tvRemind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleAdapter.ViewHolder target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the holder is no longer reachable from this binding even
    // while its fields are being nulled.
    this.target = null;

    target.scheduleItem = null;
    target.tvBottomName = null;
    target.tvTopName = null;
    target.tvTime = null;
    target.imgPlay = null;
    target.imgPlaying = null;
    target.progressBar = null;
    target.tvRemind = null;
  }
}
