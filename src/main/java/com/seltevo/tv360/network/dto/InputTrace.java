/*
 * Accumulates playback statistics for one viewing session: watch duration, pause and seek counts,
 * wait and buffering time, current and initial time, bandwidth, a token and a count of long
 * buffering events. Most mutators also raise the change flag, so isChange reports whether anything
 * was recorded since the last refreshInputTrace or setChange(false). Several mutators pass a label
 * and value to showResult, whose body is empty, so those calls have no effect.
 */
package com.seltevo.tv360.network.dto;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class InputTrace {

    private Context context;

    private String token = null;
    private Double duration_watching = Double.valueOf(0.0d);
    private int pause_times = 0;
    private int seek_time = 0;
    private Double wait_time = Double.valueOf(0.0d);
    private Double duration_buffer = Double.valueOf(0.0d);
    private Double current_time = Double.valueOf(0.0d);
    private Double init_time = Double.valueOf(0.0d);
    private Double bandwidth_avg = Double.valueOf(0.0d);

    private Double bandwidth = Double.valueOf(0.0d);

    /**
     * Counts buffering additions longer than 3 seconds; refreshInputTrace does not reset it, so it
     * keeps growing across refreshes unless setBufferTimeOver3s is called.
     */
    private int bufferTimeOver3s;
    /**
     * Left untouched by setBandwidth_avg, setBandwidth, setToken and setBufferTimeOver3s; cleared
     * only by refreshInputTrace or setChange(false).
     */
    private boolean change = false;

    public boolean isChange() {
        return this.change;
    }

    /**
     * Restores the initial values of all metric fields except bufferTimeOver3s and clears change
     * and token; context is left as it was.
     */
    public void refreshInputTrace() {
        this.change = false;
        this.token = null;
        this.duration_watching = Double.valueOf(0.0d);
        this.pause_times = 0;
        this.seek_time = 0;
        this.wait_time = Double.valueOf(0.0d);
        this.duration_buffer = Double.valueOf(0.0d);
        this.current_time = Double.valueOf(0.0d);
        this.init_time = Double.valueOf(0.0d);
        this.bandwidth_avg = Double.valueOf(0.0d);
        this.bandwidth = Double.valueOf(0.0d);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Double getDuration_watching() {
        return this.duration_watching;
    }

    public void setDuration_watching(Double duration_watching) {
        this.duration_watching = duration_watching;
        this.change = true;
        showResult("duration watching==", duration_watching + "");
    }

    public void setPause_times(int pause_times) {
        this.pause_times = pause_times;
        this.change = true;
        showResult("pause_times==", pause_times + "");
    }

    public int getSeek_time() {
        return this.seek_time;
    }

    /**
     * Takes no argument: each call adds one to the seek count, so three calls after a refresh give
     * 3.
     */
    public void setSeek_time() {
        this.seek_time++;
        this.change = true;
        showResult("seek time==", this.seek_time + "");
    }

    public int getPause_times() {
        return this.pause_times;
    }

    public Double getWait_time() {
        return this.wait_time;
    }

    /**
     * Takes no argument and adds 1.0 on each call, so two calls after a refresh give 2.0.
     */
    public void setWait_time() {
        this.wait_time = Double.valueOf(this.wait_time.doubleValue() + 1.0d);
        this.change = true;
        showResult("wait time==", this.wait_time + "");
    }

    public Double getDuration_buffer() {
        return this.duration_buffer;
    }

    public void setDuration_buffer(Double duration_buffer) {
        this.duration_buffer = duration_buffer;
        this.change = true;
        showResult("duration buffer== ", duration_buffer + "");
    }

    /**
     * Adds time to the running total and counts it as long only if strictly above 3.0; a total of
     * 1.0 plus 4.2 gives 5.2 and raises bufferTimeOver3s by one, while exactly 3.0 is summed but
     * not counted.
     */
    public void addDuration_buffer(double time) {
        if (time > 3.0d) {
            this.bufferTimeOver3s++;
        }
        this.duration_buffer = Double.valueOf(this.duration_buffer.doubleValue() + time);
        this.change = true;
        showResult("add duration buffer== ", this.duration_buffer + "");
    }

    public Double getCurrent_time() {
        return this.current_time;
    }

    public void setCurrent_time(Double current_time) {
        this.current_time = current_time;
        this.change = true;
        showResult("current time==", current_time + "");
    }

    public Double getInit_time() {
        return this.init_time;
    }

    /**
     * Accepts a value only while the stored init_time is 0.0, so the first nonzero value sticks
     * until refreshInputTrace; later calls change nothing, not even change.
     */
    public void setInit_time(Double init_time) {
        if (this.init_time.doubleValue() == 0.0d) {
            this.init_time = init_time;
            this.change = true;
            showResult("init_time== ", init_time + "");
        }
    }

    public Double getBandwidth_avg() {
        return this.bandwidth_avg;
    }

    public void setBandwidth_avg(Double bandwidth_avg) {
        this.bandwidth_avg = bandwidth_avg;
    }

    public Double getBandwidth() {
        return this.bandwidth;
    }

    public void setBandwidth(Double bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void showResult(String tag, String result) {
    }

    public int getBufferTimeOver3s() {
        return this.bufferTimeOver3s;
    }

    public void setBufferTimeOver3s(int bufferTimeOver3s) {
        this.bufferTimeOver3s = bufferTimeOver3s;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    /**
     * Uses the default locale's symbols but forces '.' as the separator; pattern #0.000 keeps at
     * least one integer digit and exactly three decimals without grouping, so 1.5 gives "1.500"
     * and 0.12345 gives "0.123".
     */
    public String getStringDouble(Double d) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');
        return new DecimalFormat("#0.000", otherSymbols).format(d);
    }
}
