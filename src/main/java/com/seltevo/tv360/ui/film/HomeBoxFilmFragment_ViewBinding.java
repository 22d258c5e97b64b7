/*
 * Connects the fragment's eight view fields to views found by id in the inflated layout and clears
 * them again on unbind.
 */
package com.seltevo.tv360.ui.film;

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

public class HomeBoxFilmFragment_ViewBinding implements Unbinder {
    public HomeBoxFilmFragment fragment;

    /**
     * Runs on the UI thread. Each lookup uses ButterKnife's findRequiredViewAsType, which throws
     * when source lacks the id or the view has another type; the quoted string names the field in
     * that error.
     */
    @UiThread
    public HomeBoxFilmFragment_ViewBinding(HomeBoxFilmFragment fragment, View source) {
        this.fragment = fragment;

        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_recycler_view_home, "field 'mRecyclerView'", RecyclerView.class);
        fragment.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        fragment.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        fragment.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
        fragment.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
        fragment.btnRetry =  Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
        fragment.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
    }

    /**
     * Nulls the fragment reference first and then each bound view field, so views of a destroyed
     * layout are no longer held. A second call finds the reference null and throws
     * IllegalStateException, so the binding can be cleared only once.
     */
    @Override
    @CallSuper
    public final void unbind() {
        HomeBoxFilmFragment target = this.fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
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
