/*
 * Butter Knife binding for BannerTabletAdapter.ViewHolder. The constructor looks up the ripple
 * layout, the banner image and the title in the item view and stores them on the holder, and
 * unbind clears them again. Each required lookup fails if the id is missing from the layout, and
 * the quoted text names the field in that error.
 */
package com.jalrolix.tv360.common.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class BannerTabletAdapter$ViewHolder_ViewBinding implements Unbinder {
    public BannerTabletAdapter.ViewHolder target;

    @UiThread
    public BannerTabletAdapter$ViewHolder_ViewBinding(BannerTabletAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.itemLayoutRipple = Utils.findRequiredViewAsType(view,
                R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
        // bannerImage is kept as a plain View because the layout may hold either a BannerImage or
        // a BannerImageFilm.
        viewHolder.bannerImage = Utils.findRequiredView(view, R.id.item_banner_image_view, "field 'bannerImage'");
        viewHolder.txtTitle = Utils.findRequiredViewAsType(view, R.id.item_banner_title,
                "field 'txtTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        BannerTabletAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.itemLayoutRipple = null;
            viewHolder.bannerImage = null;
            viewHolder.txtTitle = null;
            return;
        }
        // A second unbind on the same binding throws, because the first call set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
