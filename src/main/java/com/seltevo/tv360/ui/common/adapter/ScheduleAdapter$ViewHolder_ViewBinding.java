/*
 * Fills and clears the eight view fields of a ScheduleAdapter.ViewHolder. ButterKnife.bind(this,
 * view) in that holder's constructor resolves to this class by name. The constructor looks up each
 * view in the row layout and assigns it. unbind nulls the same fields so the holder stops
 * referencing the views.
 */
package com.seltevo.tv360.ui.common.adapter;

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
     * Set in the constructor and nulled by the first unbind; a null value means the bindings are
     * already gone.
     */
    public ScheduleAdapter.ViewHolder target;

    @UiThread
    public ScheduleAdapter$ViewHolder_ViewBinding(ScheduleAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // findRequiredViewAsType throws when the id is missing from item_schedule or has another
        // view class, naming the field in the message, so a layout change must keep every id and
        // type.
        viewHolder.scheduleItem = Utils.findRequiredViewAsType(view, R.id.schedule_item, "field 'scheduleItem'", LinearLayout.class);
        viewHolder.tvBottomName = Utils.findRequiredViewAsType(view, R.id.schedule_bottom_name_tv, "field 'tvBottomName'", TextView.class);
        viewHolder.tvTopName = Utils.findRequiredViewAsType(view, R.id.schedule_top_name_tv, "field 'tvTopName'", TextView.class);
        viewHolder.tvTime = Utils.findRequiredViewAsType(view, R.id.schedule_time, "field 'tvTime'", TextView.class);
        viewHolder.imgPlay = Utils.findRequiredViewAsType(view, R.id.schedule_ic_play, "field 'imgPlay'", ImageView.class);
        viewHolder.imgPlaying = Utils.findRequiredViewAsType(view, R.id.schedule_img_playing, "field 'imgPlaying'", ImageView.class);
        viewHolder.progressBar = Utils.findRequiredViewAsType(view, R.id.schedule_progress, "field 'progressBar'", ProgressBar.class);
        viewHolder.tvRemind = Utils.findRequiredViewAsType(view, R.id.schedule_txt_remind, "field 'tvRemind'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        // The local copy lets target be cleared first while the holder's fields are still reset
        // through it.
        ScheduleAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            // Every field assigned in the constructor is nulled here; a view field added to one
            // side must be added to the other.
            viewHolder.scheduleItem = null;
            viewHolder.tvBottomName = null;
            viewHolder.tvTopName = null;
            viewHolder.tvTime = null;
            viewHolder.imgPlay = null;
            viewHolder.imgPlaying = null;
            viewHolder.progressBar = null;
            viewHolder.tvRemind = null;
            return;
        }
        // A second unbind lands here because target was nulled by the first.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
