/*
 * Fills a ListVideoAdapter.ViewHolder's five view fields from its item view and clears them on
 * unbind. Each lookup uses Utils.findRequiredViewAsType, which throws if the id is missing or the
 * view has another class. The holder's constructor therefore fails when item_video lacks one of
 * these views.
 */
package com.seltevo.tv360.ui.list_video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

/**
 * Per-ViewHolder implementation of {@link Unbinder}.
 */
public class ListVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses this to reject a repeated call.
     */
    public ListVideoAdapter.ViewHolder target;

    @UiThread
    public ListVideoAdapter$ViewHolder_ViewBinding(ListVideoAdapter.ViewHolder target, View source) {
        this.target = target;

        target.itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_video_iv, "field 'mImageView'", ImageView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_video_title_tv, "field 'mTitleTextView'", TextView.class);
        target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationTv'", TextView.class);
        target.mLabelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'mLabelContainer'",RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListVideoAdapter.ViewHolder target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemLayoutRipple = null;
        target.mImageView = null;
        target.mTitleTextView = null;
        target.mDurationTv = null;
        target.mLabelContainer = null;
    }
}
