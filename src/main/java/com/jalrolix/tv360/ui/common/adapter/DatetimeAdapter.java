/*
 * Shows the date labels of the live schedule screen and colours and highlights each one from the
 * list of schedule entries. On a tap it hands the date to the screen held as the listener. A label
 * counts as scheduled when its day, zero-padded to two characters, equals the last two characters
 * of an entry's value. isDateScheduled applies that rule, and onBindViewHolder repeats it when
 * picking the selected background, also reading HomeBoxActivity.instance.dateFilter. Rows get a
 * fixed width only when itemWidth is positive.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.LiveSchedule;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.live_schelude.LiveScheduleFragment;

import app.base.BaseActivity;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;

import java.util.List;

public final class DatetimeAdapter extends RecyclerView.Adapter {
    /**
     * These are the labels in display order. A null list shows no rows, and a null label makes
     * onBindViewHolder return before touching its row.
     */
    public List<String> dates;
    public List<LiveSchedule.Info> schedules;

    /**
     * This is the row width in pixels applied in onCreateViewHolder. Zero or less keeps the width
     * from item_datetime.
     */
    public int itemWidth;

    /**
     * It is assigned from outside after construction. The click handler casts it to
     * LiveScheduleFragment, and taps do nothing while it is null.
     */
    public DateSelectListener listener;

    public Context context;

    public DatetimeAdapter(BaseActivity activity, List<String> date,
                           List<LiveSchedule.Info> schedules , int itemWidth) {
        this.dates = date;
        this.context = activity;
        this.itemWidth = itemWidth;
        this.schedules = schedules;
    }

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String date = dates.get(position) ;
        if (date == null) return;

        // Positions 0 to 6 always get white, smaller text and no schedule check.
        if (position < 7) {
            final ViewHolder view_holder = (ViewHolder) holder;
            view_holder.tvDateTime.setTextColor(context.getResources().getColor(R.color.white));
            view_holder.tvDateTime.setTextSize(14);
        } else if (position < 38) {
            final ViewHolder view_holder = (ViewHolder) holder;
            view_holder.tvDateTime.setTextSize(16);
            if (isDateScheduled(date)) {
                view_holder.tvDateTime.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                view_holder.tvDateTime.setTextColor(context.getResources().getColor(R.color.text_watched_times));
            }
            boolean isSelected = false;
            // The first entry that matches with isSelected equal to 1 decides. With null schedules
            // the row stays unselected.
            if (schedules != null) {
                String date_filter_str = HomeBoxActivity.instance.dateFilter;
                for (LiveSchedule.Info info : schedules) {
                    if (info.getValue() != null && info.getValue().length() > 1) {
                        String scheduleDate = "" + info.getValue().substring(info.getValue().length() - 2);
                        String dateStr = date;
                        if (date.length() == 1) {
                            dateStr = "0" + date;
                        }
                        // When a date filter is set, the padded day is compared with the filter's
                        // last two characters instead of the entry's value, so the filter needs at
                        // least two characters. For example, label "5" becomes "05" and is
                        // selected if the filter ends in "05" and any entry with a value of two or
                        // more characters is flagged 1.
                        if (date_filter_str != null) {
                            String date_filter_compare_str = "" + date_filter_str.substring(date_filter_str.length() - 2);
                            if (dateStr.equals(date_filter_compare_str) && info.getIsSelected() == 1) {
                                isSelected = true;
                                break;
                            }
                        } else if (dateStr.equals(scheduleDate) && info.getIsSelected() == 1) {
                            isSelected = true;
                            break;
                        }
                    }
                }
            }
            if (isSelected) {
                view_holder.tvDateTime.setBackground(context.getResources().getDrawable(R.drawable.bg_date_selected));
            } else {
                view_holder.tvDateTime.setBackground(context.getResources().getDrawable(R.drawable.bg_date_normal));
            }
        } else {
            // Positions 38 and later always use the dimmed colour, whatever the schedules hold.
            final ViewHolder view_holder = (ViewHolder) holder;
            view_holder.tvDateTime.setTextSize(16);
            view_holder.tvDateTime.setTextColor(context.getResources().getColor(R.color.text_watched_times));
        }
        final ViewHolder view_holder = (ViewHolder) holder;
        // Text and click handler are set for every non-null label in all three position ranges.
        view_holder.tvDateTime.setText(date);

        view_holder.tvDateTime.setOnClickListener( view -> {
            // Taps on days that have no matching schedule entry are ignored.
            if(listener != null && isDateScheduled(date)) {
                // the listener is always the schedule screen
                LiveScheduleFragment fragment = (LiveScheduleFragment) listener;
                // refreshSchedule runs only when selectDate reports true. The date list is hidden
                // and the schedule adapter is redrawn either way.
                if (fragment.selectDate(date)) {
                    fragment.refreshSchedule(true, true, false);
                }
                fragment.listDatetime.setVisibility(View.GONE);
                // The channel list is shown again unless the device is a tablet in landscape.
                if (!ScreenUtils.isTablet(fragment.getContext()) || !LayoutSizes.isLandscape(fragment.getHostActivity())) {
                    fragment.listChannels.setVisibility(View.VISIBLE);
                }
                fragment.scheduleAdapter.notifyDataSetChanged();
            }
        });
    }

    // A date is scheduled when its day matches the last two characters of a schedule value
    public boolean isDateScheduled(String date) {
        // With null schedules nothing counts as scheduled. A one-character label gets a leading
        // zero, so "7" matches a value ending in "07", while "17" is compared as is. Values
        // shorter than two characters are skipped.
        if(schedules == null) return false;
        for (LiveSchedule.Info info : schedules) {
            if (info.getValue() != null && info.getValue().length() > 1) {
                String scheduleDate = "" + info.getValue().substring(info.getValue().length() - 2);
                String dateStr = String.valueOf(date);
                if(dateStr.length() == 1) {
                    dateStr = "0" + dateStr;
                }
                if(dateStr.equals(scheduleDate)) {
                    return true;
                }
            }
        }
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_datetime, parent, false);
        if(itemWidth > 0) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(layoutParams);
        }
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.datetime_item_tv)
        public TextView tvDateTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * It declares no methods. The adapter only tests it for null and casts it to the schedule
     * fragment.
     */
    public interface DateSelectListener {
    }
}
