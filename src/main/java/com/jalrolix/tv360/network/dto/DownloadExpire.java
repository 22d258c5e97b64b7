/*
 * Expiry details from JSON with matching setters. It uses the same keys as DownloadResponse but
 * reads "id" as an int, so a non-numeric id in the JSON makes Gson fail to parse it. Every number
 * defaults to 0 when its key is absent.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class DownloadExpire {
    /**
     * Passed through exactly as received; no unit conversion is done here.
     */
    @SerializedName("expiredTime")
    private long expiredTime;
    
    @SerializedName("id")
    private int id;
    
    @SerializedName("luFile")
    private long luFile;
    @SerializedName("luMetadata")
    private long luMetadata;
    
    @SerializedName("status")
    private int status;
    
    public long getExpiredTime() {
        return expiredTime;
    }
    
    public int getId() {
        return id;
    }
    
    public long getLuFile() {
        return luFile;
    }
    
    public long getLuMetadata() {
        return luMetadata;
    }
    
    public int getStatus() {
        return status;
    }
    
    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public void setLuFile(long luFile) {
        this.luFile = luFile;
    }
    
    public void setLuMetadata(long luMetadata) {
        this.luMetadata = luMetadata;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
}
