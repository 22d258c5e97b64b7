/*
 * Read-only donation summary that Gson fills from the keys totalCharge, totalSMS, message and
 * time. With no setters or constructor, values come only from deserialization.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DonationInfo implements Serializable {
    /**
     * Held as a long; a missing key leaves 0.
     */
    @SerializedName("totalCharge")
    private long totalCharge;
    @SerializedName("totalSMS")
    private int totalSMS;
    @SerializedName("message")
    private String message;
    @SerializedName("time")
    private String time;

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public long getTotalCharge() {
        return totalCharge;
    }

    public int getTotalSMS() {
        return totalSMS;
    }
}
