/*
 * Binds the views of a ListEventFragment. The constructor finds each view by id in the given root
 * and stores it in the fragment's matching public field; unbind clears those fields and drops the
 * fragment. The view fields hold views only between the constructor and unbind.
 */
package com.seltevo.tv360.ui.list_event;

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

public class ListEventFragment_ViewBinding implements Unbinder {
    public ListEventFragment target;

    @UiThread
    public ListEventFragment_ViewBinding(ListEventFragment target, View source) {
        this.target = target;

        // Every view is required, so a missing id or a view of another type raises an exception
        // whose message names the field.
        target.listVideos = Utils.findRequiredViewAsType(source, R.id.box_recycler_view, "field 'listVideos'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
        target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
        target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListEventFragment target = this.target;
        // Calling unbind a second time throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the fragment from keeping its views after unbind.
        target.listVideos = null;
        target.refreshLayout = null;
        target.progressBar = null;
        target.mUpButton = null;
        target.noDataTv = null;
        target.btnRetry = null;
        target.progressBarLoadmore = null;
    }
}
