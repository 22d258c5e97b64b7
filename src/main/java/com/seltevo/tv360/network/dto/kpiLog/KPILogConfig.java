/*
 * Gson-mapped configuration for KPI logging: a base URL, one URL per log kind (HLS, API requests,
 * user actions, player detail, player KPI), and three numeric limits. Each SerializedName binds a
 * field to a snake_case JSON key, so a Java field can be renamed freely, but changing an
 * annotation value changes which key is read. The class applies no defaults and no checks; it
 * returns values exactly as parsed or set.
 */
package com.seltevo.tv360.network.dto.kpiLog;

import com.google.gson.annotations.SerializedName;

public class KPILogConfig {
    /**
     * Gson fills fields directly and skips the setters, so a key missing from the JSON leaves its
     * String field null and its int field 0.
     */
    @SerializedName("base_url")
    private String baseUrl;
    @SerializedName("log_kpi_player_hls")
    private String playerHlsUrl;
    @SerializedName("log_request_url")
    private String requestApiUrl;
    @SerializedName("log_user_action_url")
    private String userActionUrl;
    @SerializedName("log_player_detail_url")
    private String playerDetailUrl;
    @SerializedName("log_kpi_player_url")
    private String playerKPIUrl;
    /**
     * A missing or unparsed limit key reads back as 0 from its getter, so any comparison against
     * these three limits has to handle zero.
     */
    @SerializedName("max_item_limit")
    private int maxItemLimit;
    @SerializedName("max_time_limit")
    private int maxTimeLimit;
    @SerializedName("max_data_limit")
    private int maxDataLimit;

    public int getMaxTimeLimit() {
        return maxTimeLimit;
    }

    public int getMaxDataLimit() {
        return maxDataLimit;
    }

    public int getMaxItemLimit() {
        return maxItemLimit;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPlayerHlsUrl() {
        return playerHlsUrl;
    }

    public String getRequestApiUrl() {
        return requestApiUrl;
    }

    public String getUserActionUrl() {
        return userActionUrl;
    }

    public String getPlayerDetailUrl() {
        return playerDetailUrl;
    }

    public String getPlayerKPIUrl() {
        return playerKPIUrl;
    }


    /**
     * The setters let code override parsed values; nothing here checks them for null or range.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setPlayerHlsUrl(String playerHlsUrl) {
        this.playerHlsUrl = playerHlsUrl;
    }

    public void setRequestApiUrl(String requestApiUrl) {
        this.requestApiUrl = requestApiUrl;
    }

    public void setUserActionUrl(String userActionUrl) {
        this.userActionUrl = userActionUrl;
    }

    public void setPlayerDetailUrl(String playerDetailUrl) {
        this.playerDetailUrl = playerDetailUrl;
    }

    public void setPlayerKPIUrl(String playerKPIUrl) {
        this.playerKPIUrl = playerKPIUrl;
    }

    public void setMaxItemLimit(int maxItemLimit) {
        this.maxItemLimit = maxItemLimit;
    }

    public void setMaxTimeLimit(int maxTimeLimit) {
        this.maxTimeLimit = maxTimeLimit;
    }

    public void setMaxDataLimit(int maxDataLimit) {
        this.maxDataLimit = maxDataLimit;
    }
}
