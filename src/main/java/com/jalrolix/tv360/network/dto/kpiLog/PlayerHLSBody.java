/*
 * Wraps a batch of PlayerHLS records with di and rt for one submission; the constructor and setDt
 * keep the caller's list itself rather than a copy, so edits made to it before serialization are
 * included.
 */
package com.jalrolix.tv360.network.dto.kpiLog;

import java.util.List;

/**
 * DTO format request hls
 */
public class PlayerHLSBody {
    private String di;
    private long rt;
    private List<PlayerHLS> dt;

    public PlayerHLSBody(String di, long rt, List<PlayerHLS> dataHLS) {
        this.di = di;
        this.rt = rt;
        this.dt = dataHLS;
    }

    public String getDi() {
        return di;
    }

    public List<PlayerHLS> getDt() {
        return dt;
    }

    public long getRt() {
        return rt;
    }

    public void setDi(String di) {
        this.di = di;
    }

    public void setDt(List<PlayerHLS> dataHLS) {
        this.dt = dataHLS;
    }

    public void setRt(long rt) {
        this.rt = rt;
    }
}
