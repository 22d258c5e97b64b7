/*
 * Butter Knife binding for HomeBoxRetailAdapter.ViewHolder. The constructor finds each required
 * view of the item layout by id and writes it into the holder. unbind nulls those same seven
 * fields, so the holder no longer refers to the views. The target reference is the only state
 * here: the constructor sets it and unbind clears it. That makes unbind a one-time call, and the
 * constructor is marked for the UI thread.
 */
package com.seltevo.tv360.ui.retail.home;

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

public class HomeBoxRetailAdapter$ViewHolder_ViewBinding implements Unbinder
{
    public HomeBoxRetailAdapter.ViewHolder target;

    @UiThread
    public HomeBoxRetailAdapter$ViewHolder_ViewBinding(HomeBoxRetailAdapter.ViewHolder target, View source)
    {
        this.target = target;

        // mSeeAllView and footerView use findRequiredView with no type argument, so any View at
        // those ids is accepted.
        target.mSeeAllView       = Utils.findRequiredView(source, R.id.box_common_see_all, "field 'mSeeAllView'");
        target.imvSeeAll         = Utils.findRequiredViewAsType(source, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
        
        target.mTitleTv          = Utils.findRequiredViewAsType(source, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
        target.mRecyclerView     = Utils.findRequiredViewAsType(source, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mViewPagerLayout  = Utils.findRequiredViewAsType(source, R.id.box_common_pager_rl, "field 'mViewPagerLayout'", ConstraintLayout.class);
        // The pager, the recycler container and rlItemBox go only into locals, so the holder never
        // sees them. Their ids are still required in the layout for binding to succeed.
        ViewPager viewPager      = Utils.findRequiredViewAsType(source, R.id.item_banner_pager_indicator, "field 'viewPager'", ViewPager.class);
        target.dotsIndicator      = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
        
        
        LinearLayout recyclerViewContainer
                                 = Utils.findRequiredViewAsType(source, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
        RelativeLayout rlItemBox = Utils.findRequiredViewAsType(source, R.id.rlItemBox, "field 'rlItemBox'", RelativeLayout.class);
        target.footerView        = Utils.findRequiredView(source, R.id.box_common_footer, "field 'footerView'");
    }

    @Override
    @CallSuper
    public final void unbind()
    {
        HomeBoxRetailAdapter.ViewHolder target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSeeAllView       = null;
        target.imvSeeAll         = null;
        target.mTitleTv          = null;
        target.mRecyclerView     = null;
        target.mViewPagerLayout  = null;
        target.dotsIndicator      = null;
        target.footerView        = null;
    }
}
