/*
 * Holds one user-action record for KPI logging on top of BaseKPILog, with Gson names on most
 * fields. setDif does not take a value: it builds a device-info object from the running device.
 */
package com.jalrolix.tv360.network.dto.kpiLog;

import android.os.Build;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class UserAction extends BaseKPILog {
    @SerializedName("at")
    private String at;

    @SerializedName("as")
    private long as;

    @SerializedName("af")
    private long af;

    @SerializedName("ap")
    private JsonElement ap;

    @SerializedName("ai")
    private String ai;

    /**
     * Has no SerializedName, so Gson uses the field name dif. Only setDif assigns it.
     */
    private JsonObject dif;

    @SerializedName("pt")
    private String pt;

    public long getAf() {
        return af;
    }

    public String getAi() {
        return ai;
    }

    public JsonElement getAp() {
        return ap;
    }

    public long getAs() {
        return as;
    }

    public String getAt() {
        return at;
    }

    public JsonObject getDif() { return dif; }

    public String getPt() {
        return pt;
    }

    /**
     * Adds nothing to the parent's string form.
     */
    @Override
    public String getString() {
        return super.getString();
    }

    public void setAf(long af) {
        this.af = af;
    }

    public void setAi(String ai) {
        this.ai = ai;
    }

    public void setAp(JsonElement ap) {
        this.ap = ap;
    }

    public void setAs(long as) {
        this.as = as;
    }

    public void setAt(String at) {
        this.at = at;
    }

    /**
     * Builds an object with dm and fp. For example, manufacturer M and model X1 give dm "M X1",
     * and fp is Build.FINGERPRINT. Each call replaces dif with a new object.
     */
    public void setDif() {
        JsonObject deviceInfo = new JsonObject();
        String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        deviceInfo.addProperty("dm", deviceName);
        deviceInfo.addProperty("fp", Build.FINGERPRINT);
        dif = deviceInfo;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }
}
