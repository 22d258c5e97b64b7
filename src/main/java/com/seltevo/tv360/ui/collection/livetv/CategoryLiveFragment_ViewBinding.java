/*
 * Fills the view fields of a CategoryLiveFragment from its inflated layout and clears them again.
 * The constructor looks up each id and casts it, so a layout missing one of these ids, or holding
 * another view type there, fails as the binding is made. unbind nulls the target and all seven
 * fields, after which the null check on btnRetry in showError skips late errors. A second unbind
 * throws.
 */
package com.seltevo.tv360.ui.collection.livetv;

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

public class CategoryLiveFragment_ViewBinding implements Unbinder {
    public CategoryLiveFragment target;

    @UiThread
    public CategoryLiveFragment_ViewBinding(CategoryLiveFragment categoryLiveFragment, View view) {
        // The target is kept so unbind reaches the same fragment.
        this.target = categoryLiveFragment;
        categoryLiveFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.box_recycler_view_home, "field 'mRecyclerView'", RecyclerView.class);
        categoryLiveFragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        categoryLiveFragment.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        categoryLiveFragment.progressBarLoadmore = Utils.findRequiredViewAsType(view, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
        categoryLiveFragment.mUpButton = Utils.findRequiredViewAsType(view, R.id.btn_up, "field 'mUpButton'", ImageView.class);
        categoryLiveFragment.noDataTv = Utils.findRequiredViewAsType(view, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
        // btnRetry is bound last, and showError uses its null state to tell that the fragment is
        // unbound.
        categoryLiveFragment.btnRetry = Utils.findRequiredViewAsType(view, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        CategoryLiveFragment categoryLiveFragment = this.target;
        if (categoryLiveFragment != null) {
            // Nulling target first sends any later unbind to the throw.
            this.target = null;
            categoryLiveFragment.mRecyclerView = null;
            categoryLiveFragment.refreshLayout = null;
            categoryLiveFragment.progressBar = null;
            categoryLiveFragment.progressBarLoadmore = null;
            categoryLiveFragment.mUpButton = null;
            categoryLiveFragment.noDataTv = null;
            categoryLiveFragment.btnRetry = null;
            return;
        }
        // Thrown when this binding has already been unbound.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
