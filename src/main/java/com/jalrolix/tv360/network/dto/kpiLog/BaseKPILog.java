/*
 * Fills the fields shared by every log record at construction time: a fresh random id, the session
 * id shared through ScreenUtils, OS type and version, client version, user, device and profile
 * ids, the time zone and the creation time. getString turns the object into JSON with Gson, which
 * reads the runtime class, so the fields of subclasses land in the same JSON object.
 */
package com.jalrolix.tv360.network.dto.kpiLog;

import android.os.Build;

import app.analytics.DeviceIdentity;

import app.helper.LayoutSizes;
import app.helper.ScreenUtils;

import app.prefs.AppPrefs;

import com.google.gson.Gson;
import com.jalrolix.tv360.App;

import java.io.Serializable;
import java.util.TimeZone;
import java.util.UUID;

/**
 * DTO format submit log
 */
public class BaseKPILog implements Serializable, Cloneable {
  /**
   * Random for each instance; a clone keeps the same id unless setId is called.
   */
  public UUID id;
  /**
   * Session ID
   */
  public String si;

  /**
   * OS Type
   */
  public String ot;

  /**
   * OS Version
   */
  public String ov;

  /**
   * Client Version
   */
  public String cv;

  /**
   * User ID
   */
  public String ui;

  /**
   * Device ID
   */
  public String di;

  /**
   * Profile ID
   */
  public String pi;

  /**
   * Player Instance ID
   */
  public String pki;

  /**
   * Timezone
   */
  public String tz;
  /**
   * Private, yet Gson still writes it under the key timeClick.
   */
  private long timeClick;

  public BaseKPILog() {
    id = UUID.randomUUID();
    // the session id is created once and shared by all logs
    if (ScreenUtils.sessionId == null || ScreenUtils.sessionId.length() == 0) {
      // An empty string is replaced just like null.
      ScreenUtils.sessionId = UUID.randomUUID().toString();
    }
    si = ScreenUtils.sessionId;
    ot = LayoutSizes.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID";
    ov = Build.VERSION.RELEASE + "";
    // The same literal is set in LogSecureBody, so change both together.
    cv = "1.6";
    ui = AppPrefs.getUserId(App.instance) + "";
    di = DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext());
    pi = AppPrefs.getProfileId(App.instance) + "";
    // Takes the ID of the default zone at construction, e.g. "UTC"; a later change of the default
    // zone does not reach logs already built.
    TimeZone tzCurrent = TimeZone.getDefault();
    tz = tzCurrent.getID();
    timeClick = System.currentTimeMillis();
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public String getCv() {
    return cv;
  }

  public String getDi() {
    return di;
  }

  public UUID getId() {
    return id;
  }

  public String getOt() {
    return ot;
  }

  public String getOv() {
    return ov;
  }

  public String getPi() {
    return pi;
  }

  public String getPki() {
    return pki;
  }

  public String getSi() {
    return si;
  }

  /**
   * Creates a new Gson on each call; by default it skips null fields, such as pki until setPki is
   * called, but always writes primitives.
   */
  public String getString() {
    Gson gson = new Gson();
    return gson.toJson(this);
  }

  public long getTimeClick() {
    return timeClick;
  }

  public String getTz() {
    return tz;
  }

  public String getUi() {
    return ui;
  }

  public void setCv(String cv) {
    this.cv = cv;
  }

  public void setDi(String di) {
    this.di = di;
  }

  public void setId(UUID id) {
    this.id = id;
  }

  public void setOt(String ot) {
    this.ot = ot;
  }

  public void setOv(String ov) {
    this.ov = ov;
  }

  public void setPi(String pi) {
    this.pi = pi;
  }

  public void setPki(String pki) {
    this.pki = pki;
  }

  public void setSi(String si) {
    this.si = si;
  }

  public void setTimeClick(long timeClick) {
    this.timeClick = timeClick;
  }

  public void setTz(String tz) {
    this.tz = tz;
  }

  public void setUi(String ui) {
    this.ui = ui;
  }
}
