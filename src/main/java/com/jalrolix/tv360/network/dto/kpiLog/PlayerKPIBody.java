package com.jalrolix.tv360.network.dto.kpiLog;

import java.util.List;

/**
 * DTO format player kpi
 */
public class PlayerKPIBody {
    private String di;
    private long rt;
    private List<PlayerKPI> dt;

    /**
     * Stores the list reference as given, so later changes to that list also show up in this body.
     */
    public PlayerKPIBody(String di, long rt, List<PlayerKPI> dataKPI) {
        this.di = di;
        this.rt = rt;
        this.dt = dataKPI;
    }

    public String getDi() {
        return di;
    }

    public List<PlayerKPI> getDt() {
        return dt;
    }

    public long getRt() {
        return rt;
    }

    public void setDi(String di) {
        this.di = di;
    }

    public void setDt(List<PlayerKPI> dataKPI) {
        this.dt = dataKPI;
    }

    public void setRt(long rt) {
        this.rt = rt;
    }
}
