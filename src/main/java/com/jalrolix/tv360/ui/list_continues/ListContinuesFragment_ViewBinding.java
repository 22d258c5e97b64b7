/*
 * Fills the view fields of a ListContinuesFragment from its inflated layout and later clears them.
 * The constructor looks up seven views by id and casts each to the field's type. Butter Knife's
 * findRequiredViewAsType throws if an id is missing or the view has another class, naming the
 * quoted field in its message. unbind may run only once per binding, and afterwards the fragment's
 * view fields are null.
 */
package com.jalrolix.tv360.ui.list_continues;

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

public class ListContinuesFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind runs; a null value marks the binding as already cleared.
     */
    public ListContinuesFragment target;

    @UiThread
    public ListContinuesFragment_ViewBinding(ListContinuesFragment target, View source) {
        this.target = target;

        target.listVideos = Utils.findRequiredViewAsType(source, R.id.box_recycler_view, "field 'listVideos'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        // This progress bar id comes from the com.facebook R class, not the app's own R.
        target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
        target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
        target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListContinuesFragment target = this.target;
        // The target is read into a local and the field is nulled before the views are cleared, so
        // a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listVideos = null;
        target.refreshLayout = null;
        target.progressBar = null;
        target.mUpButton = null;
        target.noDataTv = null;
        target.btnRetry = null;
        target.progressBarLoadmore = null;
    }
}
