/*
 * Wraps a batch of PlayerDetail records with di and rt for one submission; the constructor keeps
 * the given list itself, so later changes to that list show up in this body.
 */
package com.jalrolix.tv360.network.dto.kpiLog;

import java.util.List;

/**
 * DTO format submit log
 */
public class PlayerDetailBody {
  private String di;
  private long rt;
  private List<PlayerDetail> dt;

  public PlayerDetailBody(String di, long rt, List<PlayerDetail> dt) {
    this.di = di;
    this.rt = rt;
    this.dt = dt;
  }

  public String getDi() {
    return di;
  }

  public List<PlayerDetail> getDt() {
    return dt;
  }

  public long getRt() {
    return rt;
  }

  public void setDi(String di) {
    this.di = di;
  }

  public void setDt(List<PlayerDetail> dt) {
    this.dt = dt;
  }

  public void setRt(long rt) {
    this.rt = rt;
  }
}
