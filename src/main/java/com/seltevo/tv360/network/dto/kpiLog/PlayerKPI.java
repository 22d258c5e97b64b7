/*
 * Per-playback KPI record: video and media ids, URL, CDN host, several timing values, counts of
 * loops, errors and pauses, watched duration, and an org.json object for extra data. Unlike
 * PlayerDetail and PlayerHLS, the constructor sets no time field of its own, so every numeric
 * field stays 0 until a setter writes it. Only the base fields are filled at construction.
 */
package com.seltevo.tv360.network.dto.kpiLog;

import org.json.JSONObject;

public class PlayerKPI extends BaseKPILog {
    private String vi; // video Id
    private String mi; // media Id
    private String mt; // media type
    private String mu; // media url
    private String cnt; // cdn host
    private long it; // init time
    private long ld; // load time
    private long st; // start time
    /**
     * The counters lc, sc and pc start at 0 and have plain setters; nothing here increments them,
     * so the caller keeps the running counts.
     */
    private int lc; // loop count
    private long et; // end time
    private int sc; // error count
    private long wd; // Watched duration
    private int pc; // paused count
    /**
     * add starts as an empty JSONObject rather than null, so callers can put into it without a
     * check; setAdd can replace it, null included. It is an org.json type, unlike UserAction.ap,
     * which uses Gson's JsonElement.
     */
    private JSONObject add = new JSONObject();

    public PlayerKPI() {
        super();
    }


    public String getVi() {
        return vi;
    }

    public void setVi(String vi) {
        this.vi = vi;
    }

    public String getMi() {
        return mi;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public String getMu() {
        return mu;
    }

    public void setMu(String mu) {
        this.mu = mu;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public long getIt() {
        return it;
    }

    public void setIt(long it) {
        this.it = it;
    }

    public long getLd() {
        return ld;
    }

    public void setLd(long ld) {
        this.ld = ld;
    }

    public long getSt() {
        return st;
    }

    public void setSt(long st) {
        this.st = st;
    }

    public int getLc() {
        return lc;
    }

    public void setLc(int lc) {
        this.lc = lc;
    }

    public long getEt() {
        return et;
    }

    public void setEt(long et) {
        this.et = et;
    }

    public int getSc() {
        return sc;
    }

    public void setSc(int sc) {
        this.sc = sc;
    }

    public long getWd() {
        return wd;
    }

    public void setWd(long wd) {
        this.wd = wd;
    }

    public int getPc() {
        return pc;
    }

    public void setPc(int pc) {
        this.pc = pc;
    }

    /**
     * getAdd returns the live object, so entries put through it change this record directly.
     */
    public JSONObject getAdd() {
        return add;
    }

    public void setAdd(JSONObject add) {
        this.add = add;
    }
}
