/*
 * A playback or download KPI record built on BaseKPILog: it holds counts of seeks, plays and lags,
 * timing and byte totals, media identity, an optional device info object and a free-form add
 * object for extra properties. Its own constructor sets nothing, so each field declared here
 * starts at 0 or null, or as an empty JsonObject for add, until the caller fills it through
 * setters.
 */
package com.jalrolix.tv360.network.dto.kpiLog;

import android.os.Build;

import com.google.gson.JsonObject;

/**
 * Gson always writes primitive fields, so an unset counter goes out as 0, while unset strings and
 * a null dif are left out.
 */
public class PlayerKPI extends BaseKPILog {
    /**
     * Event time
     */
    private long et;
    private long ts;
    /**
     * Number of seeking(seek times)
     */
    private int sc;
    /**
     * Number of playbacks
     */
    private int pc;
    /**
     * Times of lag
     */
    private int lc;
    private long it;
    /**
     * Video ID
     */
    private String vi;
    private String cnt;
    private long st;
    private String etp;

    /**
     * Device info: model and build fingerprint
     */
    private JsonObject dif;

    /**
     * Media ID
     */
    private String mi;

    /**
     * Media name
     */
    private String mu;

    /**
     * Media Type
     */
    private String mt;

    /**
     * Total duration of download
     */
    private long ddt;

    /**
     * Total bytes of download
     */
    private long ddb;

    /**
     * Byte number (sum)
     */
    private long bn;

    /**
     * Total waiting time between the first HTTP request to MMS and the content starts
     * playing
     */
    private long wd;

    /**
     * Display latency (Redundant)
     */
    private long ld;

    /**
     * Media duration
     */
    private long md;

    /**
     * Total time a video is locked within its duration(lock period)
     */
    private long lp;

    /**
     * Starts as an empty object, so Gson writes "add": {} even when nothing was added, while
     * setAdd(null) drops the key.
     */
    private JsonObject add = new JsonObject();

    /**
     * Empty, so only the BaseKPILog constructor fills fields; unlike PlayerHLS and PlayerDetail,
     * no creation time is taken here.
     */
    public PlayerKPI() {
    }

    /**
     * Returns the live object, so callers can add properties through it without calling setAdd.
     */
    public JsonObject getAdd() {
        return add;
    }

    public long getBn() {
        return bn;
    }

    public String getCnt() {
        return cnt;
    }

    public long getDdb() {
        return ddb;
    }

    public long getDdt() {
        return ddt;
    }

    public JsonObject getDif() {
        return dif;
    }

    public long getEt() {
        return et;
    }

    public String getEtp() {
        return etp;
    }

    public long getIt() {
        return it;
    }

    public int getLc() {
        return lc;
    }

    public long getLd() {
        return ld;
    }

    public long getLp() {
        return lp;
    }

    public long getMd() {
        return md;
    }

    public String getMi() {
        return mi;
    }

    public String getMt() {
        return mt;
    }

    public String getMu() {
        return mu;
    }

    public int getPc() {
        return pc;
    }

    public int getSc() {
        return sc;
    }

    public long getSt() {
        return st;
    }

    public long getTs() {
        return ts;
    }

    public String getVi() {
        return vi;
    }

    public long getWd() {
        return wd;
    }

    public void setAdd(JsonObject add) {
        this.add = add;
    }

    public void setBn(long bn) {
        this.bn = bn;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public void setDdb(long ddb) {
        this.ddb = ddb;
    }

    /**
     * ddt and ddb are totals supplied from outside; this class neither adds to them nor checks
     * them, so each setter replaces the whole value.
     */
    public void setDdt(long ddt) {
        this.ddt = ddt;
    }

    /**
     * Builds dm from manufacturer and model joined by a space and fp from the build fingerprint,
     * replacing any earlier dif.
     */
    public void setDif() {
        final JsonObject deviceInfo = new JsonObject();
        deviceInfo.addProperty("dm", Build.MANUFACTURER + " " + Build.MODEL);
        deviceInfo.addProperty("fp", Build.FINGERPRINT);
        this.dif = deviceInfo;
    }

    public void setEt(long et) {
        this.et = et;
    }

    public void setEtp(String etp) {
        this.etp = etp;
    }

    public void setIt(long it) {
        this.it = it;
    }

    public void setLc(int lc) {
        this.lc = lc;
    }

    public void setLd(long ld) {
        this.ld = ld;
    }

    public void setLp(long lp) {
        this.lp = lp;
    }

    public void setMd(long md) {
        this.md = md;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public void setMu(String mu) {
        this.mu = mu;
    }

    public void setPc(int pc) {
        this.pc = pc;
    }

    public void setSc(int sc) {
        this.sc = sc;
    }

    public void setSt(long st) {
        this.st = st;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setVi(String vi) {
        this.vi = vi;
    }

    public void setWd(long wd) {
        this.wd = wd;
    }

    /**
     * This overload stores a device info object supplied by the caller, e.g. one taken from getDif
     * of another record, which both records then share.
     */
    public void setDif(JsonObject dif) {
        this.dif = dif;
    }
}
