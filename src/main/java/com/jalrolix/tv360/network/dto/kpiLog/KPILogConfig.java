/*
 * Receives the log submission settings from JSON through Gson. The SerializedName annotations map
 * each snake_case key onto a field, so a field can be renamed without changing the JSON, but each
 * annotation string must match its key exactly. It holds three pairs of limits, a base URL, a
 * needSecure flag, and a full URL and a secure URL for each of five log kinds. It only stores
 * these values and does not choose between the limits or between the full and secure URLs.
 */
package com.jalrolix.tv360.network.dto.kpiLog;

import com.google.gson.annotations.SerializedName;

/**
 * Configuration for KPI log submission
 */
public class KPILogConfig {
  /**
   * Limits come in pairs, download_max_* and max_*, for data, items and time; any key missing from
   * the JSON leaves its int at 0.
   */
  @SerializedName("download_max_data_limit")
  private int maxDownloadDataLimit;

  @SerializedName("max_data_limit")
  private int maxDataLimit;

  @SerializedName("download_max_item_limit")
  private int maxDownloadItemLimit;

  @SerializedName("max_item_limit")
  private int maxItemLimit;

  @SerializedName("download_max_time_limit")
  private int maxDownloadTimeLimit;

  @SerializedName("max_time_limit")
  private int maxTimeLimit;

  /**
   * Stays null when base_url is missing, as do all the URL fields below.
   */
  @SerializedName("base_url")
  private String baseUrl;

  /**
   * A missing need_secure key leaves this false.
   */
  @SerializedName("need_secure")
  private boolean needSecure;

  @SerializedName("log_kpi_player_hls_full_url")
  private String playerHlsUrl;

  /**
   * The key names do not all follow one pattern, as log_kpi_player_hls_full_url beside
   * log_player_hls_secure_url shows, so copy each key exactly when adding a pair.
   */
  @SerializedName("log_player_hls_secure_url")
  private String playerHlsSecureUrl;

  @SerializedName("log_request_full_url")
  private String requestApiUrl;

  @SerializedName("log_request_secure_url")
  private String requestApiSecureUrl;

  @SerializedName("log_kpi_player_full_url")
  private String playerKPIUrl;

  @SerializedName("log_kpi_player_secure_url")
  private String playerKPISecureUrl;

  @SerializedName("log_player_detail_full_url")
  private String playerDetailUrl;

  @SerializedName("log_player_detail_secure_url")
  private String playerDetailSecureUrl;

  @SerializedName("log_user_action_full_url")
  private String userActionUrl;

  @SerializedName("log_user_action_secure_url")
  private String userActionSecureUrl;


  /**
   * Empty no-argument constructor, so Gson builds the object through it and only overwrites fields
   * whose keys are present.
   */
  public KPILogConfig() {
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public int getMaxDataLimit() {
    return maxDataLimit;
  }

  public int getMaxDownloadDataLimit() {
    return maxDownloadDataLimit;
  }

  public int getMaxDownloadItemLimit() {
    return maxDownloadItemLimit;
  }

  public int getMaxDownloadTimeLimit() {
    return maxDownloadTimeLimit;
  }

  public int getMaxItemLimit() {
    return maxItemLimit;
  }

  public int getMaxTimeLimit() {
    return maxTimeLimit;
  }

  public String getPlayerDetailSecureUrl() {
    return playerDetailSecureUrl;
  }

  public String getPlayerDetailUrl() {
    return playerDetailUrl;
  }

  public String getPlayerHlsSecureUrl() {
    return playerHlsSecureUrl;
  }

  public String getPlayerHlsUrl() {
    return playerHlsUrl;
  }

  public String getPlayerKPISecureUrl() {
    return playerKPISecureUrl;
  }

  public String getPlayerKPIUrl() {
    return playerKPIUrl;
  }

  public String getRequestApiSecureUrl() {
    return requestApiSecureUrl;
  }

  public String getRequestApiUrl() {
    return requestApiUrl;
  }

  public String getUserActionSecureUrl() {
    return userActionSecureUrl;
  }

  public String getUserActionUrl() {
    return userActionUrl;
  }

  /**
   * Returns the flag as received; nothing in this class links it to the getters for the secure
   * URLs.
   */
  public boolean isNeedSecure() {
    return needSecure;
  }

  /**
   * The setters let a config be built or changed in code; they store values without checks, so a
   * negative limit or a null URL is kept as given.
   */
  public void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public void setMaxDataLimit(int maxDataLimit) {
    this.maxDataLimit = maxDataLimit;
  }

  public void setMaxDownloadDataLimit(int maxDownloadDataLimit) {
    this.maxDownloadDataLimit = maxDownloadDataLimit;
  }

  public void setMaxDownloadItemLimit(int maxDownloadItemLimit) {
    this.maxDownloadItemLimit = maxDownloadItemLimit;
  }

  public void setMaxDownloadTimeLimit(int maxDownloadTimeLImit) {
    this.maxDownloadTimeLimit = maxDownloadTimeLImit;
  }

  public void setMaxItemLimit(int maxItemLimit) {
    this.maxItemLimit = maxItemLimit;
  }

  public void setMaxTimeLimit(int maxTimeLimit) {
    this.maxTimeLimit = maxTimeLimit;
  }

  public void setNeedSecure(boolean needSecure) {
    this.needSecure = needSecure;
  }

  public void setPlayerDetailSecureUrl(String playerDetailSecureUrl) {
    this.playerDetailSecureUrl = playerDetailSecureUrl;
  }

  public void setPlayerDetailUrl(String playerDetailUrl) {
    this.playerDetailUrl = playerDetailUrl;
  }

  public void setPlayerHlsSecureUrl(String playerHlsSecureUrl) {
    this.playerHlsSecureUrl = playerHlsSecureUrl;
  }

  public void setPlayerHlsUrl(String playerHlsUrl) {
    this.playerHlsUrl = playerHlsUrl;
  }

  public void setPlayerKPISecureUrl(String playerKPISecureUrl) {
    this.playerKPISecureUrl = playerKPISecureUrl;
  }

  public void setPlayerKPIUrl(String playerKPIUrl) {
    this.playerKPIUrl = playerKPIUrl;
  }

  public void setRequestApiSecureUrl(String requestApiSecureUrl) {
    this.requestApiSecureUrl = requestApiSecureUrl;
  }

  public void setRequestApiUrl(String requestApiUrl) {
    this.requestApiUrl = requestApiUrl;
  }

  public void setUserActionSecureUrl(String userActionSecureUrl) {
    this.userActionSecureUrl = userActionSecureUrl;
  }

  public void setUserActionUrl(String userActionUrl) {
    this.userActionUrl = userActionUrl;
  }
}
