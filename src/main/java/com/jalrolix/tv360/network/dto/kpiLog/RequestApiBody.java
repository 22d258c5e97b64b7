/*
 * Wraps a batch of RequestAPI records with di and rt for one submission; the list given to the
 * constructor or to setDt is kept as the same object, so later edits to it change what this body
 * holds.
 */
package com.jalrolix.tv360.network.dto.kpiLog;

import java.util.List;

/**
 * DTO format request api
 */
public class RequestApiBody {
    private String di;
    private long rt;

    private List<RequestAPI> dt;

    public RequestApiBody(String di, long rt, List<RequestAPI> dataRequest) {
        this.di = di;
        this.rt = rt;
        this.dt = dataRequest;
    }

    public String getDi() {
        return di;
    }

    public List<RequestAPI> getDt() {
        return dt;
    }

    public long getRt() {
        return rt;
    }

    public void setDi(String di) {
        this.di = di;
    }

    public void setDt(List<RequestAPI> dataRequest) {
        this.dt = dataRequest;
    }

    public void setRt(long rt) {
        this.rt = rt;
    }
}
