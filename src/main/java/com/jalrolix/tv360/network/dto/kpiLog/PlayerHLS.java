/*
 * An HLS log record built on BaseKPILog: it adds content type, media id and name, event time, KPI
 * key, event definitions, vi and optional device info, with ct taken from the clock at
 * construction.
 */
package com.jalrolix.tv360.network.dto.kpiLog;

import android.os.Build;

import com.google.gson.JsonObject;

public class PlayerHLS extends BaseKPILog {
    /**
     * Content Type
     */
    private String mt;
    /**
     * Media ID
     */
    private String mi;
    /**
     * Media name
     */
    private String mu;
    /**
     * Event time
     */
    private long ct;
    /**
     * KPI key
     */
    private String ek;
    /**
     * Device info: model and build fingerprint
     */
    private JsonObject dif;

    /**
     * Event Definitions
     */
    private Object ed;
    private String vi;

    /**
     * Runs after the base constructor, so shared fields such as si and tz are already filled when
     * ct is read from the clock.
     */
    public PlayerHLS() {
        ct = System.currentTimeMillis();
    }

    public long getCt() {
        return ct;
    }

    public JsonObject getDif() {
        return dif;
    }

    public Object getEd() {
        return ed;
    }

    public String getEk() {
        return ek;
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

    /**
     * This override and setTz below read and write the same inherited tz field as the base
     * methods, so the behavior does not change.
     */
    @Override
    public String getTz() {
        return tz;
    }

    public String getVi() {
        return vi;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    /**
     * Builds a new JsonObject on each call, with dm as manufacturer, a space and model, and fp as
     * the build fingerprint; without this call dif stays null.
     */
    public void setDif() {
        final JsonObject deviceInfo = new JsonObject();
        deviceInfo.addProperty("dm", Build.MANUFACTURER + " " + Build.MODEL);
        deviceInfo.addProperty("fp", Build.FINGERPRINT);
        this.dif = deviceInfo;

    }

    public void setEd(Object ed) {
        this.ed = ed;
    }

    public void setEk(String ek) {
        this.ek = ek;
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

    @Override
    public void setTz(String tz) {
        this.tz = tz;
    }

    public void setVi(String vi) {
        this.vi = vi;
    }
}
