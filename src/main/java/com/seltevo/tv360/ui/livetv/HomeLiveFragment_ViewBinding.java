/*
 * Binds the eight HomeLiveFragment view fields by id from a root view and clears them again on
 * unbind. The constructor looks each view up with Butter Knife's required-view lookup, which
 * throws if an id is absent or has the wrong type. unbind can succeed only once, because it drops
 * the target and a second call throws. After unbind all eight fields are null, which is why the
 * fragment null-checks views such as layoutGameView.
 */
package com.seltevo.tv360.ui.livetv;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.DetailViewPager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

public class HomeLiveFragment_ViewBinding implements Unbinder {
  public HomeLiveFragment target;

  @UiThread
  public HomeLiveFragment_ViewBinding(HomeLiveFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.detail_viewpager, "field 'mViewPager'", DetailViewPager.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabLayout'", TabLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    target.layoutGameView = Utils.findRequiredViewAsType(source, R.id.layout_game_view_live, "field 'layoutGameView'", FrameLayout.class);
    target.imgCloseG = Utils.findRequiredViewAsType(source, R.id.iv_close_gameview_live, "field 'imgCloseG'", ImageView.class);
    target.layoutHomeLive = Utils.findRequiredViewAsType(source, R.id.layout_home_live, "field 'layoutHomeLive'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeLiveFragment target = this.target;
    // The cleared target marks the binding as used; nulling it before the fields prevents a
    // repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.shimmerFrameLayout = null;
    target.mTabLayout = null;
    target.progressBar = null;
    target.btnRetry = null;
    target.layoutGameView = null;
    target.imgCloseG = null;
    target.layoutHomeLive = null;
  }
}
