/*
 * Accumulates counters and durations (watching, pauses, seeks, waits, buffering, current and init
 * time) and two bandwidth values in mutable fields. Most mutators also raise the change flag,
 * which a reader checks with isChange and clears with setChange(false). The bandwidth and
 * bufferTimeOver3s setters leave the flag alone. refreshInputTrace zeroes the tracked values, and
 * getStringDouble formats a number with three decimals.
 */
package com.jalrolix.tv360.network.dto;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class InputTrace {
    private String token;
    private Double duration_watching;
    private int pause_times;
    private Context context;
    private Double wait_time;
    private Double duration_buffer;
    private Double current_time;
    private Double init_time;
    private Double bandwidth_avg;
    private Double bandwidth;

    private int bufferTimeOver3s;

    /**
     * Set by most mutators, so a reader can tell whether anything was recorded since it last
     * cleared the flag.
     */
    private boolean change = false;

    public InputTrace() {
        token = null;
        duration_watching = 0.0;
        pause_times = 0;
        seek_time = 0;
        wait_time = 0.0;
        duration_buffer = 0.0;
        current_time = 0.0;
        init_time = 0.0;
        bandwidth_avg = 0.0;
        bandwidth = 0.0;
    }

    private int seek_time;

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Uses the pattern "#0.000" and '.' as the separator in every locale. For example, 2.5 gives
     * "2.500" and 12.3456 gives "12.346".
     */
    public String getStringDouble(Double dDouble) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        DecimalFormat df = new DecimalFormat("#0.000", symbols);
        return df.format(dDouble);
    }

    public Double getDuration_watching() {
        return duration_watching;
    }

    public void setDuration_watching(Double duration_watching) {
        this.duration_watching = duration_watching;
        change = true;

        showResult("duration watching==", "" + this.duration_watching);
    }

    public int getPause_times() {
        return pause_times;
    }

    public void setPause_times(int pause_times) {
        this.pause_times = pause_times;
        change = true;
        showResult("pause_times==", "" + this.pause_times);
    }

    public int getSeek_time() {
        return seek_time;
    }

    /**
     * Takes no argument: each call adds one seek, so three calls starting from zero give 3.
     */
    public void setSeek_time() {
        this.seek_time = seek_time + 1;
        change = true;
        showResult("seek time==", "" + this.seek_time);
    }

    public Double getWait_time() {
        return wait_time;
    }

    /**
     * Like setSeek_time, each call adds 1.0 instead of setting a value.
     */
    public void setWait_time() {
        this.wait_time = this.wait_time + 1.0;
        change = true;
        showResult("wait time==", "" + this.wait_time);
    }

    public Double getDuration_buffer() {
        return duration_buffer;
    }

    public void setDuration_buffer(Double duration_buffer) {
        this.duration_buffer = duration_buffer;
        change = true;

        showResult("duration buffer== ", "" + this.duration_buffer);
    }

    /**
     * Adds one buffering duration to the total. It also counts that duration in bufferTimeOver3s,
     * but only when it is strictly above 3: 3.0 adds to the total but not to the count, while 3.5
     * adds to both. duration_buffer must be non-null here, because it is unboxed for the sum.
     */
    public void addDuration_buffer(double buffer) {
        if (buffer > 3) bufferTimeOver3s++;
        this.duration_buffer = this.duration_buffer + buffer;
        change = true;

        showResult("add duration buffer== ", "" + this.duration_buffer);
    }

    public Double getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(Double current_time) {
        this.current_time = current_time;
        change = true;

        showResult("current time==", "" + this.current_time);
    }

    public Double getInit_time() {
        return init_time;
    }

    /**
     * Records only the first value: once init_time is nonzero, later calls change nothing and
     * don't set the flag. Passing 0.0 leaves it open for the next call.
     */
    public void setInit_time(Double init_time) {
        if (this.init_time == 0.0) {
            this.init_time = init_time;
            change = true;

            showResult("init_time== ", "" + this.init_time);
        }
    }

    public Double getBandwidth_avg() {
        return bandwidth_avg;
    }

    public void setBandwidth_avg(Double bandwidth_avg) {
        this.bandwidth_avg = bandwidth_avg;
    }

    public Double getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(Double bandwidth) {
        this.bandwidth = bandwidth;
    }

    /**
     * Resets the fields that the constructor initialises and clears the flag. bufferTimeOver3s and
     * context keep their values.
     */
    public void refreshInputTrace() {
        change = false;
        token = null;
        duration_watching = 0.0;
        pause_times = 0;
        seek_time = 0;
        wait_time = 0.0;
        duration_buffer = 0.0;
        current_time = 0.0;
        init_time = 0.0;
        bandwidth_avg = 0.0;
        bandwidth = 0.0;
    }

    public int getBufferTimeOver3s() {
        return bufferTimeOver3s;
    }

    public void setBufferTimeOver3s(int bufferTimeOver3s) {
        this.bufferTimeOver3s = bufferTimeOver3s;
    }

    public void showResult(String key, String result) {
    }
}
