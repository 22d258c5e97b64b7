/*
 * Binds the favourites fragment's views by id into its fields and clears them again. The
 * constructor stores six views in the fragment. The load-more progress bar is also looked up, but
 * only into a local, so the layout must still contain it. unbind nulls the same six fields and the
 * target, and throws if it is called twice.
 */
package com.seltevo.tv360.ui.favourite;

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

public class HomeBoxFavouriteFragment_ViewBinding implements Unbinder {
    public HomeBoxFavouriteFragment target;

    @UiThread
    public HomeBoxFavouriteFragment_ViewBinding(HomeBoxFavouriteFragment homeBoxFavouriteFragment, View view) {
        // Kept for unbind; null means the bindings were already released.
        this.target = homeBoxFavouriteFragment;
        // A missing id or a wrong view class makes the lookup throw with the quoted field
        // description, so the fragment layout must match these ids and classes.
        homeBoxFavouriteFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.box_recycler_view_home, "field 'mRecyclerView'", RecyclerView.class);
        homeBoxFavouriteFragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        homeBoxFavouriteFragment.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        ProgressBar progressBarLoadmore = Utils.findRequiredViewAsType(view, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
        homeBoxFavouriteFragment.noDataTv = Utils.findRequiredViewAsType(view, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
        homeBoxFavouriteFragment.btnRetry = Utils.findRequiredViewAsType(view, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
        homeBoxFavouriteFragment.mUpButton = Utils.findRequiredViewAsType(view, R.id.btn_up, "field 'mUpButton'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public final void unbind() {
        HomeBoxFavouriteFragment homeBoxFavouriteFragment = this.target;
        // Throws on a second call instead of clearing fields that are already null.
        if (homeBoxFavouriteFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        homeBoxFavouriteFragment.mRecyclerView = null;
        homeBoxFavouriteFragment.refreshLayout = null;
        homeBoxFavouriteFragment.progressBar = null;
        homeBoxFavouriteFragment.noDataTv = null;
        homeBoxFavouriteFragment.btnRetry = null;
        homeBoxFavouriteFragment.mUpButton = null;
    }
}
