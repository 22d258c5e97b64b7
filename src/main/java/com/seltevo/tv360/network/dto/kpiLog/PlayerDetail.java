/*
 * Player-detail log record that adds video, media, URL and error fields to the shared context from
 * BaseKPILog, and sets ct to the construction time.
 */
package com.seltevo.tv360.network.dto.kpiLog;

public class PlayerDetail extends BaseKPILog {
    private String vi; // video Id
    private String ek; // error key
    private String em; // error mes
    /**
     * ed is declared as Object so any value fits; Gson serializes it by its runtime type.
     */
    private Object ed; // error stack
    private String mi; // media Id
    private String mt; // media type
    private String mu; // url
    private long ct; // current time

    /**
     * super() runs first, so ct is read just after the base constructor's timeClick; both come
     * from currentTimeMillis and can differ by a few milliseconds.
     */
    public PlayerDetail() {
        super();
        this.ct = System.currentTimeMillis();
    }


    public String getVi() {
        return vi;
    }

    public void setVi(String vi) {
        this.vi = vi;
    }

    public String getEk() {
        return ek;
    }

    public void setEk(String ek) {
        this.ek = ek;
    }

    /**
     * em has a setter but no getter; it still reaches the JSON because Gson reads fields directly.
     */
    public void setEm(String em) {
        this.em = em;
    }

    public Object getEd() {
        return ed;
    }

    public void setEd(Object ed) {
        this.ed = ed;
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

    public long getCt() {
        return ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }
}
