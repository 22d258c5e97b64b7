/*
 * register() stores this fragment in the static instance under a class lock, so the most recently
 * registered one is what other code reaches.
 */
package com.jalrolix.tv360.ui.download;

/**
 * The downloads page inside the detail pager (DetailPagerAdapter): the same list as a "My
 * downloads" page, for the film or video type of the opened content, refreshed on its own.
 */
public class DownloadRelatedFragment extends HomeBoxDownloadFragment {
  public static DownloadRelatedFragment instance;

  @Override
  public void register() {
    synchronized (DownloadRelatedFragment.class) {
      instance = this;
    }
  }
}
