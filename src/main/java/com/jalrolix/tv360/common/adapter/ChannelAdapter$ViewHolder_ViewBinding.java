/*
 * Binds the ripple layout, channel image and label container of a ChannelAdapter row holder, and
 * clears them again on unbind. The ChannelAdapter.ViewHolder constructor reaches this class
 * through ButterKnife.bind.
 */
package com.jalrolix.tv360.common.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.view.ChannelImageView;

public class ChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ChannelAdapter.ViewHolder target;

    @UiThread
    public ChannelAdapter$ViewHolder_ViewBinding(ChannelAdapter.ViewHolder target, View view) {
        this.target = target;

        // All three lookups are required. A missing id, or a view of another type, throws here
        // rather than leaving a null field for onBindViewHolder to hit.
        target.itemLayoutRipple = Utils.findRequiredViewAsType(view, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(view, R.id.item_channel_iv, "field 'mImageView'", ChannelImageView.class);
        target.mLabelContainer = Utils.findRequiredViewAsType(view, R.id.label_container, "field 'mLabelContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelAdapter.ViewHolder target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemLayoutRipple = null;
        target.mImageView = null;
        target.mLabelContainer = null;
    }
}
