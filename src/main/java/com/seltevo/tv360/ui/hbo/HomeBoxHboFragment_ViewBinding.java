/*
 * ButterKnife binding for HomeBoxHboFragment: the constructor looks up each view by id in the
 * inflated layout and writes it into the fragment's matching public field, and unbind reverses
 * that by clearing the same fields and its own target reference.
 */
package com.seltevo.tv360.ui.hbo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class HomeBoxHboFragment_ViewBinding implements Unbinder {
    public HomeBoxHboFragment target;

    @UiThread
    public HomeBoxHboFragment_ViewBinding(HomeBoxHboFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing one of these ids, or holding a view of
        // another type there, fails here rather than leaving a null field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_recycler_view_home, "field 'mRecyclerView'", RecyclerView.class);
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
        target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
        target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        HomeBoxHboFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once; target is cleared first, then every bound field.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
            target.shimmerFrameLayout = null;
            target.refreshLayout = null;
            target.progressBar = null;
            target.progressBarLoadmore = null;
            target.noDataTv = null;
            target.btnRetry = null;
            target.mUpButton = null;
        }
    }
}
