/*
 * Binds HomeVideoFragment's view fields from an inflated layout and clears them again. The
 * constructor looks each view up by id through ButterKnife's Utils, which fails when a required
 * view is missing or of another type. unbind must follow the constructor and may run only once.
 */
package com.seltevo.tv360.ui.video;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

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
   * Holds the fragment until unbind sets it to null, which is how a second unbind is detected.
   */
  public HomeVideoFragment target;

  @UiThread
  public HomeVideoFragment_ViewBinding(HomeVideoFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.detail_viewpager, "field 'mViewPager'", ViewPager.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabLayout'", TabLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    // looked up only to require the view in the layout
    Utils.findRequiredViewAsType(source, R.id.rcv_banner, "field 'rcvBanner'", DiscreteScrollView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeVideoFragment target = this.target;
    // A second unbind throws instead of silently nulling fields of a fragment this binding no
    // longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five assigned fields are cleared; the rcv_banner lookup stored nothing, so there is
    // nothing of it to clear.
    target.mViewPager = null;
    target.shimmerFrameLayout = null;
    target.mTabLayout = null;
    target.progressBar = null;
    target.btnRetry = null;
  }
}
