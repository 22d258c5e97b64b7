package app.home;

import com.jalrolix.tv360.network.dto.kpiLog.KPILogConfig;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerDataLog;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerDetail;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerHLS;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerKPI;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Flushes the activity's buffered KPI logs. Each log kind is sent when its URL is configured and
 * its buffer holds entries: the buffer is attached to playerDataLog if that slot is empty, a copy
 * goes to the secure or plain URL as isNeedSecure says, and the buffer is cleared. Download KPI
 * entries are first pruned by age and count. Sending reads activity.kpiLogConfig, while the delay
 * before kpiTimeLimitTask is posted again comes from the config given to the constructor.
 */
public final class KpiLogSendRunnable implements Runnable {

    public final HomeBoxActivity activity;
    public final KPILogConfig config;

    public KpiLogSendRunnable(HomeBoxActivity activity, KPILogConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public final void run() {
        try {
            // With no config on the activity nothing is sent, but kpiTimeLimitTask is still posted
            // below.
            if (activity.kpiLogConfig != null) {
                if (!(activity.kpiLogConfig.getUserActionUrl() == null) && !"".equals(activity.kpiLogConfig.getUserActionUrl())) {
                    if (activity.userActionList != null && activity.userActionList.size() > 0) {
                        // playerDataLog gets the live buffer list itself, created on first use; a
                        // slot already filled is kept.
                        if (activity.playerDataLog == null) {
                            activity.playerDataLog = new PlayerDataLog();
                            activity.playerDataLog.setUserActionList(activity.userActionList);
                        } else if (activity.playerDataLog.getUserActionList() == null) {
                            activity.playerDataLog.setUserActionList(activity.userActionList);
                        }
                        // Sent as a copy because the buffer is cleared right after the call.
                        List<UserAction> userActionsCopy = new ArrayList<>(activity.userActionList);
                        // The secure URL and isNeedSecure true go together when the config asks
                        // for secure sending; otherwise the plain URL is used.
                        activity.sendUserActionLog(activity.kpiLogConfig.isNeedSecure() ? activity.kpiLogConfig.getUserActionSecureUrl() : activity.kpiLogConfig.getUserActionUrl(), userActionsCopy, activity.kpiLogConfig.isNeedSecure());
                        activity.userActionList.clear();
                    }
                }
                if (!(activity.kpiLogConfig.getRequestApiUrl() == null) && !"".equals(activity.kpiLogConfig.getRequestApiUrl())) {
                    if (activity.boxList2 != null && activity.boxList2.size() > 0) {
                        // API request logs in boxList2 follow the same copy, send and clear steps
                        // but are not attached to playerDataLog.
                        ArrayList requestApiKpiLogsCopy = new ArrayList<>(activity.boxList2);
                        activity.sendApiLog(activity.kpiLogConfig.isNeedSecure() ? activity.kpiLogConfig.getRequestApiSecureUrl() : activity.kpiLogConfig.getRequestApiUrl(), requestApiKpiLogsCopy, activity.kpiLogConfig.isNeedSecure());
                        // Cleared after the send call returns; entries added later wait for the
                        // next run.
                        activity.boxList2.clear();
                    }
                }
                if (!(activity.kpiLogConfig.getPlayerKPIUrl() == null) && !"".equals(activity.kpiLogConfig.getPlayerKPIUrl())) {
                    if (activity.playerKpiList != null && activity.playerKpiList.size() > 0) {
                        if (activity.playerDataLog == null) {
                            activity.playerDataLog = new PlayerDataLog();
                            activity.playerDataLog.setPlayerKPIList(activity.playerKpiList);
                        } else if (activity.playerDataLog.getPlayerKPIList() == null) {
                            activity.playerDataLog.setPlayerKPIList(activity.playerKpiList);
                        }
                        List<PlayerKPI> playerKPIListCopy = new ArrayList<>(activity.playerKpiList);
                        activity.logPlayerKPI2(activity.kpiLogConfig.isNeedSecure() ? activity.kpiLogConfig.getPlayerKPISecureUrl() : activity.kpiLogConfig.getPlayerKPIUrl(), playerKPIListCopy, activity.kpiLogConfig.isNeedSecure());
                        activity.playerKpiList.clear();
                    }
                }
                // Download KPI entries in itemList2 go to the same player KPI URL as
                // playerKpiList.
                if (!(activity.kpiLogConfig.getPlayerKPIUrl() == null) && !"".equals(activity.kpiLogConfig.getPlayerKPIUrl())) {
                    List<PlayerKPI> tempPlayerKPIList = new ArrayList<>();
                    if (activity.itemList2 != null && activity.itemList2.size() > 0) {
                        for (int i = 0; i < activity.itemList2.size(); i++) {
                            // Entries with a positive timestamp more than 30 whole days old are
                            // dropped. toDays truncates, so an entry 30 days and 20 hours old
                            // stays, and entries with ts 0 are never dropped here.
                            if (((PlayerKPI) activity.itemList2.get(i)).getTs() > 0) {
                                Long l = ((PlayerKPI) activity.itemList2.get(i)).getTs();
                                long diffDays = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - l);
                                if (diffDays > 30) {
                                    tempPlayerKPIList.add((PlayerKPI) activity.itemList2.get(i));
                                }
                            }
                        }
                        // removeAll drops the collected old entries, matched by equals.
                        activity.itemList2.removeAll(tempPlayerKPIList);
                        // For example, with 130 entries left after pruning, subList(0, 30) is
                        // cleared, leaving the last 100 in list order.
                        if (activity.itemList2.size() > 100) {
                            // keep only the newest 100 entries
                            activity.itemList2.subList(0, activity.itemList2.size() - 100).clear();
                        }
                        if (activity.playerDataLog == null) {
                            activity.playerDataLog = new PlayerDataLog();
                            activity.playerDataLog.setDownloadKPIList(activity.itemList2);
                        } else if (activity.playerDataLog.getPlayerKPIList() == null) {
                            activity.playerDataLog.setDownloadKPIList(activity.itemList2);
                        }
                        List<PlayerKPI> kPIList2 = new ArrayList<>(activity.itemList2);
                        activity.logPlayerKPI2(activity.kpiLogConfig.isNeedSecure() ? activity.kpiLogConfig.getPlayerKPISecureUrl() : activity.kpiLogConfig.getPlayerKPIUrl(), kPIList2, activity.kpiLogConfig.isNeedSecure());
                        activity.itemList2.clear();
                    }
                }
                // The HLS and player-detail buffers follow the same attach, copy, send and clear
                // steps.
                if (!(activity.kpiLogConfig.getPlayerHlsUrl() == null) && !"".equals(activity.kpiLogConfig.getPlayerHlsUrl())) {
                    if (activity.playerHlsList != null && activity.playerHlsList.size() > 0) {
                        if (activity.playerDataLog == null) {
                            activity.playerDataLog = new PlayerDataLog();
                            activity.playerDataLog.setPlayerHLSList(activity.playerHlsList);
                        } else if (activity.playerDataLog.getPlayerHLSList() == null) {
                            activity.playerDataLog.setPlayerHLSList(activity.playerHlsList);
                        }
                        List<PlayerHLS> playerHLSList2 = new ArrayList<>(activity.playerHlsList);
                        activity.logPlayerHLS2(activity.kpiLogConfig.isNeedSecure() ? activity.kpiLogConfig.getPlayerHlsSecureUrl() : activity.kpiLogConfig.getPlayerHlsUrl(), playerHLSList2, activity.kpiLogConfig.isNeedSecure());
                        activity.playerHlsList.clear();
                    }
                }
                if (!(activity.kpiLogConfig.getPlayerDetailUrl() == null) && !"".equals(activity.kpiLogConfig.getPlayerDetailUrl())) {
                    if (activity.playerDetailList != null && activity.playerDetailList.size() > 0) {
                        if (activity.playerDataLog == null) {
                            activity.playerDataLog = new PlayerDataLog();
                            activity.playerDataLog.setPlayerDetailList(activity.playerDetailList);
                        } else if (activity.playerDataLog.getPlayerDetailList() == null) {
                            activity.playerDataLog.setPlayerDetailList(activity.playerDetailList);
                        }
                        List<PlayerDetail> playerDetails = new ArrayList<>(activity.playerDetailList);
                        activity.logPlayerDetail2(activity.kpiLogConfig.isNeedSecure() ? activity.kpiLogConfig.getPlayerDetailSecureUrl() : activity.kpiLogConfig.getPlayerDetailUrl(), playerDetails, activity.kpiLogConfig.isNeedSecure());
                        activity.playerDetailList.clear();
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends this round's remaining sends; buffers not yet cleared keep their
            // entries for the next run.
            e.toString();
        }

        // Posting sits outside the try, so kpiTimeLimitTask is posted even after a failure.
        // getMaxTimeLimit is in seconds: 30 gives a 30000 ms delay.
        if (config != null) {
            activity.handler.postDelayed(activity.kpiTimeLimitTask, config.getMaxTimeLimit() * 1000L);
        } else {
            // nếu k thì 60s gửi 1 lần
            activity.handler.postDelayed(activity.kpiTimeLimitTask, 1 * 60 * 1000);
        }
    }
}
