/*
 * Binds the HomeHboFragment views for the tab bar, pager, loading shimmer, retry and download
 * prompt, and nulls them again on unbind so the fragment drops its view references.
 */
package com.jalrolix.tv360.ui.hbo;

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
import com.jalrolix.tv360.common.view.DetailTabLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class HomeHboFragment_ViewBinding implements Unbinder {
  public HomeHboFragment target;

  @UiThread
  public HomeHboFragment_ViewBinding(HomeHboFragment target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing or holds another view type, so the layout must
    // contain each of these views.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.detail_viewpager, "field 'mViewPager'", ViewPager.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_sliding_tabs, "field 'layoutTab'", LinearLayout.class);
    target.btnHbo = Utils.findRequiredViewAsType(source, R.id.btn_hbo_tab, "field 'btnHbo'", Button.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabLayout'", DetailTabLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    // rcv_banner is looked up only as a check: binding fails unless the layout has it as a
    // DiscreteScrollView, and the fragment keeps no field for it.
    Utils.findRequiredViewAsType(source, R.id.rcv_banner, "field 'rcvBanner'", DiscreteScrollView.class);
    target.tvGoToDownload = Utils.findRequiredViewAsType(source, R.id.tv_go_to_download, "field 'tvGoToDownload'", TextView.class);
    target.layoutGoToDownload = Utils.findRequiredViewAsType(source, R.id.layout_go_to_download, "field 'layoutGoToDownload'", LinearLayout.class);
    target.layoutDownloadLogin = Utils.findRequiredViewAsType(source, R.id.layout_go_download_login, "field 'layoutDownloadLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeHboFragment target = this.target;
    // A repeated unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The ten fields cleared here match the ten assigned in the constructor, so any new binding
    // belongs in both places.
    target.mViewPager = null;
    target.shimmerFrameLayout = null;
    target.layoutTab = null;
    target.btnHbo = null;
    target.mTabLayout = null;
    target.progressBar = null;
    target.btnRetry = null;
    target.tvGoToDownload = null;
    target.layoutGoToDownload = null;
    target.layoutDownloadLogin = null;
  }
}
