/*
 * Fills the view fields of a CategoryLiveAdapter.ViewHolder from one inflated row and clears them
 * again. The constructor looks up each id in the row view and casts it to the expected class. A
 * row layout that lacks one of these ids, or holds another view type there, therefore fails as
 * soon as the holder is created. unbind nulls the target and every field set here. It may run once
 * per binding, since a second call finds no target and throws.
 */
package com.jalrolix.tv360.ui.collection.livetv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.view.FontTextView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class CategoryLiveAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CategoryLiveAdapter.ViewHolder target;

    @UiThread
    public CategoryLiveAdapter$ViewHolder_ViewBinding(CategoryLiveAdapter.ViewHolder viewHolder, View view) {
        // The target is stored first so unbind can later reach the same holder.
        this.target = viewHolder;
        viewHolder.mSeeAllView = Utils.findRequiredView(view, R.id.box_common_see_all, "field 'mSeeAllView'");
        viewHolder.imvSeeAll = Utils.findRequiredViewAsType(view, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
        viewHolder.mTitleTv = Utils.findRequiredViewAsType(view, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
        viewHolder.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
        viewHolder.mViewPagerLayout = Utils.findRequiredViewAsType(view, R.id.box_common_pager_rl, "field 'mViewPagerLayout'", ConstraintLayout.class);
        // These views are required in the layout but not kept by the holder
        Utils.findRequiredViewAsType(view, R.id.item_banner_pager_indicator, "field 'viewPager'", ViewPager.class);
        Utils.findRequiredViewAsType(view, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
        Utils.findRequiredViewAsType(view, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
        Utils.findRequiredViewAsType(view, R.id.rlItemBox, "field 'rlItemBox'", RelativeLayout.class);
        // footerView is bound last, after the lookups that serve only as layout checks.
        viewHolder.footerView = Utils.findRequiredView(view, R.id.box_common_footer, "field 'footerView'");
    }

    @Override
    @CallSuper
    public final void unbind() {
        CategoryLiveAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            // Clearing target before the fields is what sends a repeated call to the throw below.
            this.target = null;
            viewHolder.mSeeAllView = null;
            viewHolder.imvSeeAll = null;
            viewHolder.mTitleTv = null;
            viewHolder.mRecyclerView = null;
            viewHolder.mViewPagerLayout = null;
            viewHolder.footerView = null;
            return;
        }
        // Reached only when unbind runs again on a binding that is already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
