/*
 * A log record for one API request built on BaseKPILog, with the request URL, headers and
 * parameters, timing, response code, error message, the history of URLs, the irt flag and optional
 * device info.
 */
package com.jalrolix.tv360.network.dto.kpiLog;

import android.os.Build;

import com.google.gson.JsonObject;

/**
 * DTO format request api
 */
public class RequestAPI extends BaseKPILog {
    /**
     * Request URL
     */
    public String ru;
    /**
     * Request headers
     */
    public String rh;
    /**
     * Request parameters
     */
    public String rp;
    /**
     * Response start time
     */
    public long rst;
    /**
     * Response time
     */
    public long rt;
    /**
     * Response code
     */
    public String rc;
    /**
     * Error message
     */
    public String ms;
    /**
     * History request URLs from the first one to the current one
     */
    public String hc;

    /**
     * Defaults to false and, being primitive, is written by Gson even when it is never set.
     */
    public boolean irt;
    /**
     * Device info: model and build fingerprint
     */
    private JsonObject dif;

    /**
     * Empty, so only the shared fields from the BaseKPILog constructor are filled; each request
     * field waits for its setter or for a direct assignment, since most of them are public.
     */
    public RequestAPI() {}

    public JsonObject getDif() {
        return dif;
    }

    public String getHc() {
        return hc;
    }

    public String getMs() {
        return ms;
    }

    public String getRc() {
        return rc;
    }

    public String getRh() {
        return rh;
    }

    public String getRp() {
        return rp;
    }

    public long getRst() {
        return rst;
    }

    public long getRt() {
        return rt;
    }

    public String getRu() {
        return ru;
    }

    public boolean isIrt() {
        return irt;
    }

    /**
     * Builds a new JsonObject with dm as manufacturer and model joined by a space and fp as the
     * build fingerprint; it is the only way to set the private dif.
     */
    public void setDif() {
        final JsonObject deviceInfo = new JsonObject();
        deviceInfo.addProperty("dm", Build.MANUFACTURER + " " + Build.MODEL);
        deviceInfo.addProperty("fp", Build.FINGERPRINT);
        this.dif = deviceInfo;
    }

    public void setHc(String hc) {
        this.hc = hc;
    }

    public void setIrt(boolean irt) {
        this.irt = irt;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }

    public void setRh(String rh) {
        this.rh = rh;
    }

    public void setRp(String rp) {
        this.rp = rp;
    }

    public void setRst(long rst) {
        this.rst = rst;
    }

    public void setRt(long rt) {
        this.rt = rt;
    }

    public void setRu(String ru) {
        this.ru = ru;
    }
}
