/*
 * Binds the six views of a video list row to the fields of VideoAdapter.ViewHolder and later
 * releases them. The constructor looks up each view by id inside the row view and stores it in the
 * matching holder field. unbind clears the same fields so the holder no longer references the
 * views.
 */
package com.jalrolix.tv360.ui.common.adapter;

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

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
    public VideoAdapter.ViewHolder target;

    @UiThread
    public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from the row or the view is not of
        // the given class, and the quoted field description is used in that error.
        target.itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_video_iv, "field 'mImageView'", ImageView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_video_title_tv, "field 'mTitleTextView'", TextView.class);
        target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationTv'", TextView.class);
        target.mExpiredText = Utils.findRequiredViewAsType(source, R.id.expired_text, "field 'mExpiredText'", TextView.class);
        target.mLabelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'mLabelContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        VideoAdapter.ViewHolder target = this.target;
        // unbind works once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemLayoutRipple = null;
        target.mImageView = null;
        target.mTitleTextView = null;
        target.mDurationTv = null;
        target.mExpiredText = null;
        target.mLabelContainer = null;
    }
}
