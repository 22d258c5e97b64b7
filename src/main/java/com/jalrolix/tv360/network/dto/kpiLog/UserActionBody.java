/*
 * Wraps a batch of UserAction records with a device id and a root id. The constructor stores its
 * arguments in di, rt and dt, and the setters can replace each value later.
 */
package com.jalrolix.tv360.network.dto.kpiLog;

import java.util.List;

public class UserActionBody {
    private String di;

    private long rt;

    private List<UserAction> dt;

    public UserActionBody(String deviceId, long rootId, List<UserAction> data) {
        this.di = deviceId;
        this.rt = rootId;
        this.dt = data;
    }

    public String getDi() {
        return di;
    }

    public List<UserAction> getDt() {
        return dt;
    }

    public long getRt() {
        return rt;
    }

    public void setDi(String di) {
        this.di = di;
    }

    public void setDt(List<UserAction> dt) {
        this.dt = dt;
    }

    public void setRt(long rt) {
        this.rt = rt;
    }
}
