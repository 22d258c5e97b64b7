/*
 * Groups seven lists of log records in one Serializable object: KPI records for downloads and for
 * playback, HLS records, replay entries, player details, and user actions for downloads and for
 * general use.
 */
package com.jalrolix.tv360.network.dto.kpiLog;

import com.jalrolix.tv360.network.dto.ContentlReplay;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor or initializer sets the lists, so each one starts null rather than empty, and
 * callers must check before iterating.
 */
public class PlayerDataLog implements Serializable {
  /**
   * downloadKPIList and playerKPIList share the PlayerKPI type, just as userActionDownloadList and
   * userActionList share UserAction, so only the list a record is put in tells the two uses apart.
   */
  public List<PlayerKPI> downloadKPIList;
  public List<PlayerKPI> playerKPIList;
  public List<PlayerHLS> playerHLSList;
  public List<ContentlReplay> channelReplayList;
  public List<PlayerDetail> playerDetailList;
  public List<UserAction> userActionDownloadList;
  public List<UserAction> userActionList;

  /**
   * The getters and setters pass the list references themselves without copying, so a change made
   * through one reference is seen through the other.
   */
  public List<ContentlReplay> getChannelReplayList() {
    return channelReplayList;
  }

  public List<PlayerKPI> getDownloadKPIList() {
    return downloadKPIList;
  }

  public List<PlayerDetail> getPlayerDetailList() {
    return playerDetailList;
  }

  public List<PlayerHLS> getPlayerHLSList() {
    return playerHLSList;
  }

  public List<PlayerKPI> getPlayerKPIList() {
    return playerKPIList;
  }

  public List<UserAction> getUserActionDownloadList() {
    return userActionDownloadList;
  }

  public List<UserAction> getUserActionList() {
    return userActionList;
  }

  public void setChannelReplayList(List<ContentlReplay> channelReplayList) {
    this.channelReplayList = channelReplayList;
  }

  public void setDownloadKPIList(List<PlayerKPI> downloadKPIList) {
    this.downloadKPIList = downloadKPIList;
  }

  public void setPlayerDetailList(List<PlayerDetail> playerDetailList) {
    this.playerDetailList = playerDetailList;
  }

  public void setPlayerHLSList(List<PlayerHLS> playerHLSList) {
    this.playerHLSList = playerHLSList;
  }

  public void setPlayerKPIList(List<PlayerKPI> playerKPIList) {
    this.playerKPIList = playerKPIList;
  }

  public void setUserActionDownloadList(List<UserAction> userActionDownloadList) {
    this.userActionDownloadList = userActionDownloadList;
  }

  public void setUserActionList(List<UserAction> userActionList) {
    this.userActionList = userActionList;
  }
}
