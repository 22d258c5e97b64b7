/*
 * Adapter that shows a list of date strings and styles each row by its position. Rows 0–6 are
 * small white labels. Rows 7–37 are day cells: their colour shows whether any schedule's value
 * ends in that day, and their background shows whether a selected schedule matches. Later rows are
 * plain grey. Clicking a day that has schedules drives the schedule screen held in listener: it
 * picks the date, refreshes the schedule, hides the date list and may show the channel list.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.content.Context;
import android.support.v4.media.ApiOutlines;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.LiveSchedule;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.live_schelude.LiveScheduleFragment;

import base.BaseActivity;

import util.DeviceUtils;
import util.ScreenUtils;

import java.util.List;

public final class DatetimeAdapter extends RecyclerView.Adapter {

    /**
     * One row per entry; a null list shows nothing.
     */
    public List<String>       dates;
    /**
     * Compared by the last two characters of each value; may be null.
     */
    public List<LiveSchedule.Info> schedules;
    public Context      context;
    /**
     * Not set by the constructor; the click handler does nothing until it is assigned.
     */
    public DatetimeSelectListener listener;
    /**
     * Fixed row width in pixels; zero or less keeps the width from the inflated layout.
     */
    public int          itemWidth;

    public DatetimeAdapter(BaseActivity context, List<String> dates, List<LiveSchedule.Info> schedules, int itemWidth) {
        this.dates = dates;
        this.context = context;
        this.itemWidth = itemWidth;
        this.schedules = schedules;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup parent, int viewType) {
        View view;

        view = ListOutlines.inflate(parent, R.layout.item_datetime, parent, false);

        if (itemWidth > 0) {
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (dates == null) {
            return 0;
        }
        return dates.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.datetime_item_tv)
        public TextView tvDateTime;
        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills tvDateTime through the generated binding.
            ButterKnife.bind(this, itemView);

            rootView = itemView;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder      holderDateTime = (ViewHolder) holder;
        final String          date           = dates.get(position);

        // A null entry leaves the recycled row with its previous text, style and click handler.
        if (date == null) {
            return;
        }
        // Position bands: for example, position 3 gets 12sp white, 20 gets the day-cell styling,
        // and 40 gets 16sp grey.
        if (position < 7) {
            holderDateTime.tvDateTime
                    .setTextColor(context.getResources().getColor(R.color.white));
            holderDateTime.tvDateTime.setTextSize(12);
        } else if (position < 38) {
            holderDateTime.tvDateTime.setTextSize(16);

            if (hasScheduleOn(date)) {
                holderDateTime.tvDateTime
                        .setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holderDateTime.tvDateTime.setTextColor(
                        context.getResources().getColor(R.color.text_watched_times));
            }
            boolean isSelectedDate = false;

            if (schedules != null) {
                // HomeBoxActivity.instance must be set whenever schedules is non-null. When
                // lastAction is set, it must have at least two characters, because its last two
                // are taken.
                final String lastAction = HomeBoxActivity.instance.lastAction;

                for (LiveSchedule.Info schedule : schedules) {
                    // Values shorter than two characters are skipped because the suffix needs two.
                    if (schedule.getValue() != null && schedule.getValue().length() > 1) {
                        String validDate = "";
                        validDate = validDate
                                + schedule.getValue().substring(schedule.getValue().length() - 2);
                        // Single-character dates are passed with "0" to ApiOutlines.o before
                        // matching. A two-character date such as "12" is matched as it is.
                        String currentDate =
                                date.length() == 1 ? ApiOutlines.o("0", date) : date;

                        // If lastAction is set, its last two characters decide the match instead
                        // of the schedule value's. In both branches the schedule must also have
                        // isSelected == 1.
                        if (lastAction != null) {
                            String lastActionString = "";
                            lastActionString += lastAction.substring(lastAction.length() - 2);
                            if (currentDate.equals(lastActionString)
                                    && schedule.getIsSelected() == 1) {
                                isSelectedDate = true;
                                // The first matching schedule is enough.
                                break;
                            }
                        } else {
                            if (currentDate.equals(validDate) && schedule.getIsSelected() == 1) {
                                isSelectedDate = true;
                                break;
                            }
                        }
                    }
                }
            }

            if (isSelectedDate) {
                holderDateTime.tvDateTime.setBackground(
                        context.getResources().getDrawable(R.drawable.bg_date_selected));
            } else {
                holderDateTime.tvDateTime.setBackground(
                        context.getResources().getDrawable(R.drawable.bg_date_normal));
            }
        } else {
            // Rows from 38 on never have their background set, so they keep whatever the layout or
            // a recycled row gave them.
            holderDateTime.tvDateTime.setTextSize(16);
            holderDateTime.tvDateTime
                    .setTextColor(context.getResources().getColor(R.color.text_watched_times));
        }
        holderDateTime.tvDateTime.setText(date);

        // Set on every bound row, but it acts only for dates that have a schedule.
        holderDateTime.tvDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && hasScheduleOn(date)) {
                    // the listener is always the schedule screen
                    LiveScheduleFragment fragment = (LiveScheduleFragment) listener;
                    // The schedule is reloaded only when selectDate reports true. The list is
                    // still hidden and the channel adapter still refreshed when it reports false.
                    if (fragment.selectDate(date)) {
                        fragment.updateSchedule(true, true, false);
                    }
                    fragment.listDatetime.setVisibility(View.GONE);
                    // The channel list is shown when either check is false.
                    if (!DeviceUtils.isEnabled(fragment.getContext())
                            || !ScreenUtils.isShowing(fragment.getHostActivity())) {
                        fragment.listChannels.setVisibility(View.VISIBLE);
                    }
                    fragment.channelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns true as soon as any schedule value's last two characters equal the date, with the
     * same single-character handling as binding. isSelected is ignored. A null list gives false,
     * and a null date becomes "null", which never matches.
     */
    public boolean hasScheduleOn(String date) {
        if (schedules == null) {
            return false;
        } else {
            for (LiveSchedule.Info schedule : schedules) {
                if (schedule.getValue() != null && schedule.getValue().length() > 1) {
                    String validDate = "";
                    validDate = validDate
                            + schedule.getValue().substring(schedule.getValue().length() - 2);
                    String currentDate = String.valueOf(date);
                    currentDate = currentDate.length() == 1 ? ApiOutlines.o("0", currentDate) : currentDate;
                    if (currentDate.equals(validDate)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Declares no methods; the click handler casts the stored listener to LiveScheduleFragment.
     */
    public interface DatetimeSelectListener {
    }

}
