/*
 * Serializable bundle that gathers batches of each log kind into one object: user actions, channel
 * replays, player detail, HLS and player KPI records. The lists are public fields and are also
 * reachable through getters and setters. Those accessors store and return the caller's list
 * reference as is, so a list changed through either path is the same list.
 */
package com.seltevo.tv360.network.dto.kpiLog;

import com.seltevo.tv360.network.dto.ChannelReplay;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this bundle also serializes every element of every non-null list, so each
 * element type must be serializable too.
 */
public class PlayerDataLog implements Serializable {
    public List<UserAction> userActionList;
    public List<ChannelReplay> channelReplayList;
    public List<PlayerDetail> playerDetailList;
    public List<PlayerHLS> playerHLSList;
    public List<PlayerKPI> playerKPIList;

    /**
     * All five lists start null; code reading this object must null-check each list or set it
     * first.
     */
    public PlayerDataLog() {

    }

    public List<PlayerHLS> getPlayerHLSList() {
        return playerHLSList;
    }

    public void setPlayerHLSList(List<PlayerHLS> playerHLSList) {
        this.playerHLSList = playerHLSList;
    }

    public List<ChannelReplay> getChannelReplayList() {
        return channelReplayList;
    }

    public void setChannelReplayList(List<ChannelReplay> channelReplayList) {
        this.channelReplayList = channelReplayList;
    }

    public List<UserAction> getUserActionList() {
        return userActionList;
    }

    public void setUserActionList(List<UserAction> userActionList) {
        this.userActionList = userActionList;
    }

    public List<PlayerDetail> getPlayerDetailList() {
        return playerDetailList;
    }

    public void setPlayerDetailList(List<PlayerDetail> playerDetailList) {
        this.playerDetailList = playerDetailList;
    }

    public List<PlayerKPI> getPlayerKPIList() {
        return playerKPIList;
    }

    public void setPlayerKPIList(List<PlayerKPI> playerKPIList) {
        this.playerKPIList = playerKPIList;
    }
}
