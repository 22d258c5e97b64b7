/*
 * Shows the programme schedule of the selected channel for one day, with a channel strip, a
 * seven-column month grid and previous/next day buttons. initViews sets today as selectedDate and
 * asks the presenter for a first response, which showSchedule uses to fill the channels, take the
 * server's day list and request the programmes of the marked day. Every later day change goes
 * through applyDate, which keeps selectedDate, the isSelected flags of days and HomeBoxActivity's
 * dateFilter in step, before refreshSchedule asks again. showContentSchedule and showError are the
 * presenter's answers; both stop the spinners. The static instance lets the channel listeners and
 * the player reach the live page.
 */
package com.jalrolix.tv360.ui.live_schelude;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.adapter.ChannelAdapter;
import com.jalrolix.tv360.network.dto.LiveSchedule;
import com.jalrolix.tv360.ui.common.adapter.DatetimeAdapter;
import com.jalrolix.tv360.ui.common.adapter.ScheduleAdapter;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.livetv.LiveScheduleRefreshListener;

import app.helper.DialogUtils;
import app.prefs.AppPrefs;
import app.schedule.ScheduleBaseFragment;
import app.schedule.SchedulePresenter;
import app.schedule.ScheduleView;
import app.schedule.ScheduleViewContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The TV schedule of the channel being played: the programmes of one day, a month grid to pick the
 * day, the previous and next day buttons and the channels. One instance is current at a time
 * (getInstance); the channel lists and the player ask it to reload when the channel changes.
 * Days are "yyyy-MM-dd" values, the form the schedule request and the server's day list use.
 */
public class LiveScheduleFragment extends ScheduleBaseFragment<ScheduleView, HomeBoxActivity>
        implements ScheduleViewContract, DatetimeAdapter.DateSelectListener, ScheduleAdapter.ScheduleListener {

    public static LiveScheduleFragment instance;

    public RecyclerView listSchedules;
    public RecyclerView listDatetime;
    public RelativeLayout layoutDaySelected;
    public TextView tvDateSelected;
    public ImageView btnNext;
    public ImageView btnPrev;
    public RecyclerView listChannels;
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    public ImageView mUpButton;
    public TextView noDataTv;
    public Button btnRetry;
    public ProgressBar progressBarLoadmore;
    public LinearLayout viewTitle;

    public ScheduleAdapter scheduleAdapter;
    public DatetimeAdapter datetimeAdapter;
    /** The day shown, as the last response gave it. */
    public LiveSchedule.ContentLiveSchedule liveSchedule;
    /** The days the server lists; null until a response carries them. */
    public List<LiveSchedule.Info> days;
    /** The day shown or asked for. */
    public String selectedDate;

    public static LiveScheduleFragment getInstance() {
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_schedule;
    }

    @Override
    public ScheduleView createPresenter() {
        return new SchedulePresenter(this);
    }

    @Override
    public void initViews() {
        instance = this;
        // Locale.US keeps the digits in the "yyyy-MM-dd" form the server's day values use; the
        // date comes from the device clock and time zone.
        selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        listSchedules.setLayoutManager(new LinearLayoutManager(getContext()));
        listChannels.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        listDatetime.setLayoutManager(new GridLayoutManager(getContext(), 7));
        listDatetime.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        noDataTv.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
        // selectedDate must be set before this, since dayLabel reads it.
        tvDateSelected.setText(dayLabel());

        // A swipe shows no extra spinner, skips the cache and keeps the scroll position.
        refreshLayout.setOnRefreshListener(() -> refreshSchedule(false, false, true));
        btnRetry.setOnClickListener(v -> refreshSchedule());
        mUpButton.setOnClickListener(v -> listSchedules.scrollToPosition(0));
        btnPrev.setOnClickListener(v -> moveDay(-1));
        btnNext.setOnClickListener(v -> moveDay(1));
        // The day label opens the month grid in place of the channels; picking a day closes it.
        tvDateSelected.setOnClickListener(v -> {
            // The grid and the channel strip swap visibility, so exactly one of them shows after
            // each tap.
            boolean open = listDatetime.getVisibility() != View.VISIBLE;
            listDatetime.setVisibility(open ? View.VISIBLE : View.GONE);
            listChannels.setVisibility(open ? View.GONE : View.VISIBLE);
        });

        progressBar.setVisibility(View.VISIBLE);
        // The channels, the day list and today's programmes come in one response.
        presenter.loadSchedule(AppPrefs.getChannelSelected(getHostActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the handle when no newer instance has replaced it.
        if (instance == this) {
            instance = null;
        }
    }

    /** Reloads the day shown for the channel now selected. */
    public void refreshSchedule() {
        // The retry button and outside callers show the spinner, may use the cache and scroll to
        // the programme on air.
        refreshSchedule(true, true, false);
    }

    public void refresh() {
        refreshSchedule();
    }

    /**
     * Asks for the programmes of selectedDate. useCache lets the presenter answer from the home
     * screen's schedule cache; keepPosition keeps the list where it is scrolled.
     */
    public void refreshSchedule(boolean showLoading, boolean useCache, boolean keepPosition) {
        noDataTv.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
        if (showLoading) {
            progressBar.setVisibility(View.VISIBLE);
        }
        tvDateSelected.setText(dayLabel());
        presenter.loadScheduleForDate(AppPrefs.getChannelSelected(getHostActivity()), selectedDate, useCache, keepPosition);
    }

    /**
     * Makes the day of the month grid the selected one. Returns false when that day is already
     * shown or the server lists no such day.
     */
    public boolean selectDate(String day) {
        // Grid days arrive without padding, so a 5 becomes 05 and replaces the last two characters
        // of selectedDate, giving the same month.
        String dayStr = day.length() == 1 ? "0" + day : day;
        String value = selectedDate.substring(0, selectedDate.length() - 2) + dayStr;
        // When the server lists days but not that one, the last listed value ending in the same
        // two digits is taken instead, which can be in another month; with no day list the
        // computed value is accepted as is.
        if (days != null && !isListed(value)) {
            value = null;
            for (LiveSchedule.Info info : days) {
                if (info.getValue() != null && info.getValue().endsWith(dayStr)) {
                    value = info.getValue();
                }
            }
            if (value == null) {
                return false;
            }
        }
        // The caller is left to reload the schedule when this returns true.
        return applyDate(value);
    }

    /** The previous (-1) or next (1) day, when the server lists it. */
    public void moveDay(int step) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        try {
            // A selectedDate that does not parse makes the buttons do nothing.
            calendar.setTime(format.parse(selectedDate));
        } catch (Exception e) {
            return;
        }
        // Calendar rolls across month and year ends, so stepping back from day 01 gives the last
        // day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, step);
        String value = format.format(calendar.getTime());
        // Without a day list any day is allowed; with one, days outside it are ignored. The grid
        // is rebuilt because the month may have changed.
        if ((days == null || isListed(value)) && applyDate(value)) {
            showDays();
            refreshSchedule(true, true, false);
        }
    }

    /**
     * Requires days to be non-null; every caller checks that first.
     */
    public boolean isListed(String value) {
        for (LiveSchedule.Info info : days) {
            if (value.equals(info.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Selects the day and marks it in the server's day list and for the grid (the home screen's
     * dateFilter). Returns false when it is already the selected day.
     */
    public boolean applyDate(String value) {
        if (value.equals(selectedDate)) {
            return false;
        }
        if (days != null) {
            for (LiveSchedule.Info info : days) {
                // Exactly one entry, or none if the value is not listed, ends up flagged 1, and
                // the grid reads these same objects.
                info.setIsSelected(value.equals(info.getValue()) ? 1 : 0);
            }
        }
        if (HomeBoxActivity.instance != null) {
            HomeBoxActivity.instance.dateFilter = value;
        }
        selectedDate = value;
        tvDateSelected.setText(dayLabel());
        return true;
    }

    /**
     * Fills the month grid of the selected day: the first row names the weekday of days 1 to 7, so
     * each column holds one weekday, then the days of the month follow.
     */
    public void showDays() {
        SimpleDateFormat weekday = new SimpleDateFormat("EEE", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(selectedDate));
        } catch (Exception e) {
            return;
        }
        List<String> dates = new ArrayList<>();
        // The month length is taken from the parsed day, so the grid has 28 to 31 day cells after
        // the seven weekday names.
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= 7; day++) {
            // Only the day of the month changes, so the names are the weekdays of days 1 to 7 of
            // the selected month, in that order.
            calendar.set(Calendar.DAY_OF_MONTH, day);
            dates.add(weekday.format(calendar.getTime()));
        }
        for (int day = 1; day <= daysInMonth; day++) {
            dates.add(String.valueOf(day));
        }
        // The grid gets the same day list objects that applyDate flags, so it can show which day
        // is selected.
        datetimeAdapter = new DatetimeAdapter(getHostActivity(), dates, days, 0);
        datetimeAdapter.listener = this;
        listDatetime.setAdapter(datetimeAdapter);
    }

    /** The name the server gives the selected day ("Today", ...), else the day itself. */
    public String dayLabel() {
        if (days != null) {
            for (LiveSchedule.Info info : days) {
                // Only an entry with a name replaces the raw "yyyy-MM-dd" value.
                if (selectedDate.equals(info.getValue()) && info.getName() != null) {
                    return info.getName();
                }
            }
        }
        return selectedDate;
    }

    @Override
    public void showSchedule(LiveSchedule schedule) {
        LiveSchedule.ContentLiveSchedule content = schedule != null ? schedule.getLiveSchedule() : null;
        if (content != null && content.getChannels() != null) {
            ChannelAdapter channelAdapter = new ChannelAdapter(getContext(), content.getChannels(), 0, 1, 0, 0);
            channelAdapter.listener = new LiveScheduleRefreshListener();
            listChannels.setAdapter(channelAdapter);
        }
        if (content != null) {
            // takeDays may move selectedDate to the day the server marks, before the programmes
            // are asked for.
            takeDays(content.getInfo());
        }
        showDays();
        // The programmes are then asked for the channel being played, on the day the list marks.
        refreshSchedule(false, true, false);
    }

    /** Keeps the server's day list, when it sends one, and the day it marks as selected. */
    public void takeDays(List<LiveSchedule.Info> info) {
        if (info == null || info.isEmpty()) {
            return;
        }
        // The list is kept by reference; if several entries are flagged, the last one becomes
        // selectedDate.
        days = info;
        for (LiveSchedule.Info day : days) {
            if (day.getIsSelected() == 1 && day.getValue() != null) {
                selectedDate = day.getValue();
            }
        }
    }

    @Override
    public void showContentSchedule(LiveSchedule.ContentLiveSchedule content, boolean keepPosition) {
        progressBar.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        liveSchedule = content;
        // A day list in the answer wins; otherwise the answer's own date, when present, becomes
        // the selected day.
        if (content != null && content.getInfo() != null && content.getInfo().size() > 0) {
            takeDays(content.getInfo());
        } else if (content != null && content.getDate() != null) {
            selectedDate = content.getDate();
        }
        tvDateSelected.setText(dayLabel());
        showDays();

        // The old programmes are cleared rather than left under the new day label.
        if (content == null || content.getSchedules() == null || content.getSchedules().isEmpty()) {
            if (scheduleAdapter != null) {
                scheduleAdapter.clear();
            }
            noDataTv.setVisibility(View.VISIBLE);
            return;
        }
        noDataTv.setVisibility(View.GONE);
        // A fresh adapter is built for every answer instead of updating the old one.
        scheduleAdapter = new ScheduleAdapter(getContext(), content.getSchedules(), null);
        scheduleAdapter.listener = this;
        listSchedules.setAdapter(scheduleAdapter);
        if (!keepPosition) {
            // The programme on air (status 2) is brought into view.
            for (int i = 0; i < content.getSchedules().size(); i++) {
                if (content.getSchedules().get(i).getStatus() == 2) {
                    listSchedules.scrollToPosition(i);
                    break;
                }
            }
        }
    }

    @Override
    public void showError(String message) {
        progressBar.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        btnRetry.setVisibility(View.VISIBLE);
        // The no-data text appears only when no programmes are on screen; earlier ones stay
        // visible behind the retry button.
        if (scheduleAdapter == null || scheduleAdapter.getItemCount() == 0) {
            noDataTv.setVisibility(View.VISIBLE);
        }
        DialogUtils.showToast(getHostActivity(), message);
    }
}
