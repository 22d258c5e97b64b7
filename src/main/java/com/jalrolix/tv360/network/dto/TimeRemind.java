/*
 * An immutable pair of ints that Gson writes as hour and minute. The constructor checks no range,
 * so a value such as 25 hours is stored as given.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The pause-reminder time, as whole hours and minutes. Stored as JSON under "time_remind".
 */
public class TimeRemind {
    @SerializedName("hour")
    private int hour;
    @SerializedName("minute")
    private int minute;

    public TimeRemind(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
