/*
 * Request body for an ad-tracking call. It carries account, channel, stream, device type,
 * third-party token, campaign, log id, content id and content type, two durations, an action
 * string and an ad type, each under the JSON key shown on its field. The caller fills everything
 * at once through the constructor. The setters can later change every field except typeAds.
 * Nothing is validated here, so null strings reach Gson as they are, and Gson leaves null fields
 * out of its output by default.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class TrackWiinRequestBody {
    @SerializedName("accountId")
    private String accountId;
    @SerializedName("channelId")
    private String channelId;
    @SerializedName("streamId")
    private String streamId;
    @SerializedName("deviceType")
    private String deviceType;
    @SerializedName("thirdPartyToken")
    private String thirdPartyToken;
    @SerializedName("campaignId")
    private String campaignId;
    @SerializedName("logId")
    private String logId;
    @SerializedName("contentId")
    private String contentId;
    @SerializedName("contentType")
    private String contentType;
    /**
     * displayDuration, duration and typeAds are ints, so they always appear in the JSON; a 0
     * passed by the caller is sent as 0.
     */
    @SerializedName("displayDuration")
    private int displayDuration;
    @SerializedName("duration")
    private int duration;
    @SerializedName("action")
    private String action;
    /**
     * typeAds has neither getter nor setter, so the constructor is the only place it is set.
     */
    @SerializedName("typeAds")
    private int typeAds;

    /**
     * Takes thirteen values in field-declaration order. The first nine parameters are all Strings,
     * so the compiler cannot catch two swapped arguments, such as campaignId and logId. Check call
     * sites against the field list.
     */
    public TrackWiinRequestBody(String accountId, String channelId, String streamId, String deviceType, String thirdPartyToken, String campaignId, String logId, String contentId, String contentType, int displayDuration, int duration, String action, int typeAds) {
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
        this.typeAds = typeAds;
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
