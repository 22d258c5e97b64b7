/*
 * Envelope for a secure log upload: the constructor fixes ot (ANDROID_TAB on a tablet, otherwise
 * ANDROID), cv and sv, and leaves dt and rt for the caller.
 */
package com.jalrolix.tv360.network.dto.kpiLog;

import com.jalrolix.tv360.App;

import app.helper.LayoutSizes;

public class LogSecureBody {
  /**
   * OS Type
   */
  public String ot;
  /**
   * Client Version
   */
  public String cv;
  /**
   * Server Version
   */
  public String sv;
  /**
   * Data
   */
  public String dt;
  public long rt;

  /**
   * dt stays null and rt stays 0 until setDt and setRt are called; cv matches the literal in
   * BaseKPILog.
   */
  public LogSecureBody() {
    ot = LayoutSizes.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID";
    cv = "1.6";
    sv = "1000000";
  }

  public String getCv() {
    return cv;
  }

  public String getDt() {
    return dt;
  }

  public String getOt() {
    return ot;
  }

  public long getRt() {
    return rt;
  }

  public String getSv() {
    return sv;
  }

  public void setCv(String cv) {
    this.cv = cv;
  }

  public void setDt(String dt) {
    this.dt = dt;
  }

  public void setOt(String ot) {
    this.ot = ot;
  }

  public void setRt(long rt) {
    this.rt = rt;
  }

  public void setSv(String sv) {
    this.sv = sv;
  }
}
