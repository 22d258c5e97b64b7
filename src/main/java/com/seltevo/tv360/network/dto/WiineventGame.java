/*
 * Holds one game entry parsed from JSON, with every value, including init and streamIds, kept as a
 * plain string and exposed through a getter and setter pair.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class WiineventGame {

    @SerializedName("accountId")
    private String accountId;
    @SerializedName("channelId")
    private String channelId;
    /**
     * The JSON key is "icon_game", while the field and its accessors are named icon, so getIcon
     * returns the value sent under "icon_game".
     */
    @SerializedName("icon_game")
    private String icon;
    @SerializedName("init")
    private String init;
    /**
     * Parsed as one string rather than a list, so any splitting into separate ids is left to the
     * caller.
     */
    @SerializedName("streamIds")
    private String streamIds;
    @SerializedName("type")
    private String type;
    @SerializedName("url")
    private String url;

    public WiineventGame() {
    }

    public String getAccountId() {
        return accountId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getIcon() {
        return icon;
    }

    public String getInit() {
        return init;
    }

    public String getStreamIds() {
        return streamIds;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInit(String init) {
        this.init = init;
    }

    public void setStreamIds(String streamIds) {
        this.streamIds = streamIds;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
