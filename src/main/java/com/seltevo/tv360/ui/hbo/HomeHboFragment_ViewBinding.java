/*
 * ButterKnife binding for HomeHboFragment: the constructor finds each required view by id and
 * stores it in the fragment's public field of the same name, and unbind clears those fields once.
 */
package com.seltevo.tv360.ui.hbo;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.DetailTabLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class HomeHboFragment_ViewBinding implements Unbinder {
    public HomeHboFragment target;

    @UiThread
    public HomeHboFragment_ViewBinding(HomeHboFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent from the layout or the view there is of
        // another type, so the layout must contain all eight ids looked up here.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.detail_viewpager, "field 'mViewPager'", ViewPager.class);
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
        target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_sliding_tabs, "field 'layoutTab'", LinearLayout.class);
        target.btnHbo = Utils.findRequiredViewAsType(source, R.id.btn_hbo_tab, "field 'btnHbo'", Button.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabLayout'", DetailTabLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
        // the banner view is required in the layout but not kept on the fragment
        Utils.findRequiredViewAsType(source, R.id.rcv_banner, "field 'rcvBanner'", DiscreteScrollView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        HomeHboFragment target = this.target;
        // Unbinding twice throws because target is nulled on the first call; the seven fragment
        // fields are cleared after it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mViewPager = null;
            target.shimmerFrameLayout = null;
            target.layoutTab = null;
            target.btnHbo = null;
            target.mTabLayout = null;
            target.progressBar = null;
            target.btnRetry = null;
        }
    }
}
