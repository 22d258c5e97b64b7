/*
 * Binds HomeVideoFragment's view fields from a root view and clears them again. The constructor
 * looks up each id with Utils.findRequiredViewAsType, which throws when a view is missing or has
 * the wrong type, and stores it on the target. unbind nulls the same fields, so the fragment must
 * not touch those views again until it is bound anew.
 */
package com.jalrolix.tv360.ui.video;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class HomeVideoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null.
   */
  public HomeVideoFragment target;

  @UiThread
  public HomeVideoFragment_ViewBinding(HomeVideoFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.detail_viewpager, "field 'mViewPager'", ViewPager.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabLayout'", TabLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    // Looked up but not stored: the layout must still contain rcv_banner as a DiscreteScrollView,
    // or binding fails.
    Utils.findRequiredViewAsType(source, R.id.rcv_banner, "field 'rcvBanner'", DiscreteScrollView.class);
    target.tvGoToDownload = Utils.findRequiredViewAsType(source, R.id.tv_go_to_download, "field 'tvGoToDownload'", TextView.class);
    target.layoutGoToDownload = Utils.findRequiredViewAsType(source, R.id.layout_go_to_download, "field 'layoutGoToDownload'", LinearLayout.class);
    target.layoutDownloadLogin = Utils.findRequiredViewAsType(source, R.id.layout_go_download_login, "field 'layoutDownloadLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVideoFragment target = this.target;
    // Each binding can be unbound only once; a second call throws because target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.shimmerFrameLayout = null;
    target.mTabLayout = null;
    target.progressBar = null;
    target.btnRetry = null;
    target.tvGoToDownload = null;
    target.layoutGoToDownload = null;
    target.layoutDownloadLogin = null;
  }
}
