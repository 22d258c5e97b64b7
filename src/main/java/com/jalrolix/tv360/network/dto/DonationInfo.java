/*
 * Read-only donation summary from JSON that holds the total charge, SMS count, message and time,
 * and it has no setters.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DonationInfo implements Serializable {
    
    /**
     * Kept as a long, so the charge can go past the int range; it is 0 when the key is missing.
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
