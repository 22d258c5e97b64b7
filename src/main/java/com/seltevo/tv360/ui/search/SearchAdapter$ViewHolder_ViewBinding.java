/*
 * Binds the four view fields of SearchAdapter.ViewHolder from an inflated row by resource id,
 * failing if any required view is absent from the layout. unbind clears those fields and may run
 * only once per binding.
 */
package com.seltevo.tv360.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.FontTextView;

public class SearchAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    public SearchAdapter.ViewHolder target;

    @UiThread
    public SearchAdapter$ViewHolder_ViewBinding(SearchAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup names its field so that a missing view yields an exception saying which
        // binding failed.
        target.mSeeAllView = Utils.findRequiredView(source, R.id.box_common_see_all, "field 'mSeeAllView'");
        target.imvSeeAll = Utils.findRequiredViewAsType(source, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
        // The container must exist in the layout, but it is not kept on the holder
        LinearLayout container = Utils.findRequiredViewAsType(source, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        SearchAdapter.ViewHolder target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSeeAllView = null;
        target.imvSeeAll = null;
        target.mTitleTv = null;
        target.mRecyclerView = null;
    }
}
