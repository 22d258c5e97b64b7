/*
 * User-action log record holding at, as, af, ai, pt and an ap payload kept as a Gson JsonElement,
 * on top of the base context.
 */
package com.seltevo.tv360.network.dto.kpiLog;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class UserAction extends BaseKPILog {
    /**
     * Each SerializedName value equals its field name, so the JSON keys stay the same even if a
     * field is renamed later.
     */
    @SerializedName("at")
    private String at;
    @SerializedName("as")
    private long as;
    @SerializedName("af")
    private long af;
    @SerializedName("ai")
    private String ai;
    @SerializedName("pt")
    private String pt;
    /**
     * As a JsonElement, ap is written by Gson as nested JSON rather than as an escaped string.
     */
    @SerializedName("ap")
    private JsonElement ap;

    public UserAction() {
        super();
    }


    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public long getAs() {
        return as;
    }

    public void setAs(long as) {
        this.as = as;
    }

    public long getAf() {
        return af;
    }

    public void setAf(long af) {
        this.af = af;
    }

    public String getAi() {
        return ai;
    }

    public void setAi(String ai) {
        this.ai = ai;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public JsonElement getAp() {
        return ap;
    }

    public void setAp(JsonElement ap) {
        this.ap = ap;
    }

    /**
     * The override only calls the base method, so the output is the same Gson serialization, and
     * it includes these fields because Gson uses the runtime class.
     */
    @Override
    public String getString() {
        return super.getString();
    }
}
