/*
 * HLS playback log record with video, media, URL and error fields on top of the base context. ct
 * holds the construction time and can be overwritten through setCt.
 */
package com.seltevo.tv360.network.dto.kpiLog;

public class PlayerHLS extends BaseKPILog {
    private String vi; // video Id
    private String mi; // media Id
    private String mt; // media type
    private String mu; // url
    private String ek; // error key
    /**
     * As in PlayerDetail, ed is an Object, so its JSON form depends on the runtime type of
     * whatever is stored.
     */
    private Object ed; // error stack
    private long ct; // current time


    public PlayerHLS() {
        super();
        this.ct = System.currentTimeMillis();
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

    public String getEk() {
        return ek;
    }

    public void setEk(String ek) {
        this.ek = ek;
    }

    public Object getEd() {
        return ed;
    }

    public void setEd(Object ed) {
        this.ed = ed;
    }

    public long getCt() {
        return ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    /**
     * Both overrides only delegate to the base, so behaviour is the same as without them: tz stays
     * the single base field and is serialized once.
     */
    @Override
    public String getTz() {
        return super.getTz();
    }

    @Override
    public void setTz(String tz) {
        super.setTz(tz);
    }
}
