/*
 * A player detail log record: on top of the shared fields from BaseKPILog it carries media, event
 * and player fields and a creation time, and it can attach a small JSON object that describes the
 * device.
 */
package com.jalrolix.tv360.network.dto.kpiLog;

import android.os.Build;

import com.google.gson.JsonObject;

public class PlayerDetail extends BaseKPILog {
  /**
   * Media ID
   */
  private String mi;

  /**
   * Media name
   */
  private String mu;

  /**
   * Event keywords
   */
  private String ek;

  /**
   * Device info: model and build fingerprint
   */
  private JsonObject dif;

  /**
   * Creation timestamp
   */
  private long ct;

  /**
   * Player type
   */
  private String mt;

  /**
   * Event definition
   */
  private Object ed;
  private String vi;

  /**
   * The BaseKPILog constructor runs first, so ct is read from the clock just after the base
   * constructor has set timeClick.
   */
  public PlayerDetail() {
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

  public String getVi() {
    return vi;
  }

  public void setCt(long ct) {
    this.ct = ct;
  }

  /**
   * Must be called explicitly, since dif is null until then. It stores dm as manufacturer and
   * model joined by a space, e.g. "Acme" and "X1" give "Acme X1", and fp as the build fingerprint.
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

  public void setEm(String em) {
    this.em = em;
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

  public void setVi(String vi) {
    this.vi = vi;
  }

  /**
   * Set only through setEm; Gson writes it as em when it is not null.
   */
  private String em;
}
