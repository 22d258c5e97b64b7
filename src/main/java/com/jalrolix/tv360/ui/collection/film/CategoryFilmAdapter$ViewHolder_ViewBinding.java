/*
 * Looks up, by resource id in an inflated row, each view that a CategoryFilmAdapter.ViewHolder
 * field needs and stores it on the holder; unbind later clears those same fields. The constructor
 * must run on the UI thread with a row that contains every required id. unbind may run only once
 * per binding object, because a second call finds target already null and throws.
 */
package com.jalrolix.tv360.ui.collection.film;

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
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.jalrolix.tv360.common.view.FontTextView;

public class CategoryFilmAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CategoryFilmAdapter.ViewHolder target;

    @UiThread
    public CategoryFilmAdapter$ViewHolder_ViewBinding(CategoryFilmAdapter.ViewHolder target,
                                                      View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException naming the quoted field when the id is
        // absent from the row, so a layout missing any of these ids fails here instead of leaving
        // a null field.
        target.mSeeAllView = Utils.findRequiredView(source, R.id.box_common_see_all, "field 'mSeeAllView'");
        target.imvSeeAll = Utils.findRequiredViewAsType(source, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.box_common_pager_rl, "field 'mViewPagerLayout'", ConstraintLayout.class);

        // These three lookups are kept only in locals and nothing is stored on the holder, but
        // being required lookups they still make the row layout contain these ids.
        ViewPager viewPager = null;
        viewPager = Utils.findRequiredViewAsType(source, R.id.item_banner_pager_indicator, "field 'viewPager'", ViewPager.class);
        target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
        LinearLayout mRecyclerViewContainer = null;
        mRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
        RelativeLayout rlItemBox = null;
        rlItemBox = Utils.findRequiredViewAsType(source, R.id.rlItemBox, "field 'rlItemBox'", RelativeLayout.class);
        target.footerView = Utils.findRequiredView(source, R.id.box_common_footer, "field 'footerView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        CategoryFilmAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so any later unbind call hits the check above. The
        // seven fields nulled here match the seven the constructor assigns, so a new bound field
        // has to be added in both places.
        this.target = null;
        target.mSeeAllView = null;
        target.imvSeeAll = null;
        target.mTitleTv = null;
        target.mRecyclerView = null;
        target.mViewPagerLayout = null;
        target.dotsIndicator = null;
        target.footerView = null;
    }
}
