/*
 * Log record for one network request: original URL, rp, rh, start time, response time, HTTP code
 * and error code. These are public fields with matching getters and setters, on top of the base
 * context.
 */
package com.seltevo.tv360.network.dto.kpiLog;

public class RequestAPI extends BaseKPILog {
    public String ru; // originalUrl
    public String rp;
    public String rh;
    public long rt; //responseTime
    /**
     * rst and rt are set independently and nothing here derives one from the other, so callers
     * must fill both.
     */
    public long rst; // start time
    /**
     * hc is a String, so an HTTP code serializes as a JSON string, for example "200" rather than
     * 200.
     */
    public String hc; // http code
    public String rc; // error code

    public RequestAPI() {
        super();
    }

    public String getRu() {
        return ru;
    }

    public void setRu(String ru) {
        this.ru = ru;
    }

    public String getRp() {
        return rp;
    }

    public void setRp(String rp) {
        this.rp = rp;
    }

    public String getRh() {
        return rh;
    }

    public void setRh(String rh) {
        this.rh = rh;
    }

    public long getRt() {
        return rt;
    }

    public void setRt(long rt) {
        this.rt = rt;
    }

    public long getRst() {
        return rst;
    }

    public void setRst(long rst) {
        this.rst = rst;
    }

    public String getHc() {
        return hc;
    }

    public void setHc(String hc) {
        this.hc = hc;
    }

    public String getRc() {
        return rc;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }


}
