/*
 * Binds the row views of the film adapter's holder by id and clears them again on unbind. The
 * constructor runs when the holder is built. It looks up each required view in the inflated row
 * and stores most of them in the holder's public fields. unbind nulls those same fields and the
 * target, so it can run only once per binding.
 */
package com.seltevo.tv360.ui.collection.film;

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
import com.seltevo.tv360.common.view.FontTextView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class CategoryFilmAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CategoryFilmAdapter.ViewHolder target;

    @UiThread
    public CategoryFilmAdapter$ViewHolder_ViewBinding(CategoryFilmAdapter.ViewHolder target, View source) {
        this.target = target;
        target.mSeeAllView = Utils.findRequiredView(source, R.id.box_common_see_all, "field 'mSeeAllView'");
        target.imvSeeAll = Utils.findRequiredViewAsType(source, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.box_common_pager_rl, "field 'mViewPagerLayout'", ConstraintLayout.class);
        // Looked up only so a missing view fails fast; the holder keeps no reference
        Utils.findRequiredViewAsType(source, R.id.item_banner_pager_indicator, "field 'viewPager'", ViewPager.class);
        target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
        // Neither this lookup nor the next stores its view, so unbind has nothing of theirs to
        // clear.
        Utils.findRequiredViewAsType(source, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
        Utils.findRequiredViewAsType(source, R.id.rlItemBox, "field 'rlItemBox'", RelativeLayout.class);
        target.footerView = Utils.findRequiredView(source, R.id.box_common_footer, "field 'footerView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryFilmAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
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
}
