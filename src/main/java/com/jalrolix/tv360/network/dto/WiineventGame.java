/*
 * Gson model of a game event entry holding stream ids, channel and account ids, a type, init, an
 * icon and a url. All of them are strings, read and written through plain accessors.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class WiineventGame {
    /**
     * All stream ids arrive as one string rather than a list.
     */
    @SerializedName("streamIds")
    private String streamIds;
    @SerializedName("channelId")
    private String channelId;
    @SerializedName("accountId")
    private String accountId;
    @SerializedName("type")
    private String type;
    @SerializedName("init")
    private String init;
    /**
     * Mapped from "icon_game", so the field and its accessors use the shorter name icon.
     */
    @SerializedName("icon_game")
    private String icon;
    @SerializedName("url")
    private String url;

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
