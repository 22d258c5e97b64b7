/*
 * Binds the fragment's view pager and tab layout from the inflated view by id, failing if either
 * view is missing or has another type. unbind sets both fields back to null.
 */
package com.jalrolix.tv360.ui.download;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.google.android.material.tabs.TabLayout;
import com.jalrolix.tv360.common.view.DetailViewPager;

public class HomeBoxDownloadContentFragment_ViewBinding implements Unbinder {
  public HomeBoxDownloadContentFragment target;

  @UiThread
  public HomeBoxDownloadContentFragment_ViewBinding(HomeBoxDownloadContentFragment target,
      View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.detail_viewpager, "field 'mViewPager'", DetailViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeBoxDownloadContentFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
