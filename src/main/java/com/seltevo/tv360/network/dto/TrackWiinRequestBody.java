/*
 * Request body for a tracking call, turned by Gson into twelve JSON keys covering account,
 * channel, stream, device, a third-party token, campaign, log, content, action and two durations.
 * All values come in through one constructor, and the getters and setters only read or overwrite
 * single fields. The constructor's parameter order differs from the field order, so callers must
 * match arguments by position with care.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class TrackWiinRequestBody {
    @SerializedName("accountId") private String  accountId;
    @SerializedName("streamId") private String  streamId;
    @SerializedName("deviceType")  private String deviceType;
    @SerializedName("thirdPartyToken")  private String thirdPartyToken;
    @SerializedName("campaignId") private String campaignId;
    @SerializedName("logId") private String logId;
    @SerializedName("contentId") private String contentId;
    @SerializedName("contentType") private String contentType;
    @SerializedName("action") private String action;
    /**
     * Plain ints, so unset durations are sent as 0 rather than left out.
     */
    @SerializedName("duration") private int duration;
    @SerializedName("displayDuration") private int displayDuration;
    @SerializedName("channelId") private String channelId;

    /**
     * The positional order is accountId, channelId, streamId, deviceType, thirdPartyToken,
     * campaignId, logId, contentId, contentType, displayDuration, duration, action. The two ints
     * sit side by side with displayDuration first, so a call ending in 5, 30, "view" stores
     * displayDuration 5 and duration 30. Swapping them still compiles, so the compiler will not
     * catch the mistake.
     */
    public TrackWiinRequestBody(String accountId, String channelId, String streamId, String deviceType, String thirdPartyToken, String campaignId, String logId, String contentId, String contentType, int displayDuration, int duration, String action) {
        this.accountId = accountId;
        this.channelId = channelId;
        this.streamId = streamId;
        this.deviceType = deviceType;
        this.thirdPartyToken = thirdPartyToken;
        this.campaignId = campaignId;
        this.logId = logId;
        this.contentId = contentId;
        this.contentType = contentType;
        this.displayDuration = displayDuration;
        this.duration = duration;
        this.action = action;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAction() {
        return action;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getDisplayDuration() {
        return displayDuration;
    }

    public int getDuration() {
        return duration;
    }

    public String getLogId() {
        return logId;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getThirdPartyToken() {
        return thirdPartyToken;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDisplayDuration(int displayDuration) {
        this.displayDuration = displayDuration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setThirdPartyToken(String thirdPartyToken) {
        this.thirdPartyToken = thirdPartyToken;
    }
}
