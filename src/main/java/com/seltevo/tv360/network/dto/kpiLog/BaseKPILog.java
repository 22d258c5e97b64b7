/*
 * Holds the context that every KPI log record carries: session id, OS type and version, client
 * version, user, device, profile and time zone. The constructor fills all of it from app-wide
 * state, and subclasses add fields for their own event kind. getString serializes the whole object
 * to JSON through Gson, subclass fields included. clone makes a shallow copy, so a clone keeps the
 * same UUID until setId is called.
 */
package com.seltevo.tv360.network.dto.kpiLog;

import android.os.Build;

import com.seltevo.tv360.App;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.TimeZone;
import java.util.UUID;

import prefs.AppPrefs;

import device.DeviceIdHelper;

import utils.DeviceUtils;
import utils.ScreenUtils;

public class BaseKPILog implements Serializable, Cloneable {
    public String ot;
    public String ov;
    public String cv;
    public String ui; //user Id
    public String di; // device id
    public String pi; // profile id
    public String tz; // timezone
    public String pki; // package Id
    public String si; // session Id
    private long timeClick;
    public UUID id = UUID.randomUUID();


    /**
     * The session id is created lazily in the static ScreenUtils field and then reused, so every
     * record built while that field is set shares one si; a null and an empty string both count as
     * unset.
     */
    public BaseKPILog() {
        if (ScreenUtils.sessionId == null || ScreenUtils.sessionId.length() == 0)
            ScreenUtils.sessionId = UUID.randomUUID().toString();
        this.si = ScreenUtils.sessionId;
        // App.instance must be set before any record is built, since this and the user, device and
        // profile lookups below all go through it.
        this.ot = (DeviceUtils.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
        this.ov = Build.VERSION.RELEASE + "";
        this.cv = "1.1";
        // Appending "" turns a non-string id into text, and turns a null into the four characters
        // "null" instead of leaving the field null; the same holds for pi below.
        this.ui = AppPrefs.getUserId(App.instance) + "";
        this.di = DeviceIdHelper.getDeviceId(App.instance.getApplicationContext());
        this.pi = AppPrefs.getProfileId(App.instance) + "";
        this.tz = TimeZone.getDefault().getID();
        // timeClick has a getter but no setter, so the construction time stays fixed, yet Gson
        // still writes it because it reads fields directly.
        this.timeClick = System.currentTimeMillis();
    }

    /**
     * Object.clone copies the fields shallowly: the clone shares id and any referenced objects
     * with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Gson walks the declared fields of the runtime class and its superclasses, so a subclass's
     * private fields, plus timeClick and id, all appear under their field names or SerializedName
     * keys.
     */
    public String getString() {
        return new Gson().toJson(this);
    }

    public String getPki() {
        return pki;
    }

    public void setPki(String pki) {
        this.pki = pki;
    }

    public long getTimeClick() {
        return timeClick;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public String getOt() {
        return ot;
    }

    public void setOt(String ot) {
        this.ot = ot;
    }

    public String getOv() {
        return ov;
    }

    public void setOv(String ov) {
        this.ov = ov;
    }

    public String getCv() {
        return cv;
    }

    public void setCv(String cv) {
        this.cv = cv;
    }

    public String getDi() {
        return di;
    }

    public void setDi(String di) {
        this.di = di;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public String getTz() {
        return tz;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public String getSi() {
        return si;
    }

    public void setSi(String si) {
        this.si = si;
    }

    public UUID getId() {
        return id;
    }


    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }
}
