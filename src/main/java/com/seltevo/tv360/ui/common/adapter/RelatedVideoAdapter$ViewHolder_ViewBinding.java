/*
 * ButterKnife Unbinder paired with RelatedVideoAdapter$ViewHolder. The constructor requires an
 * ImageView with id item_video_iv in the row view, and a missing or mistyped view is reported
 * under the field name mImageView.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class RelatedVideoAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public RelatedVideoAdapter$ViewHolder_ViewBinding(RelatedVideoAdapter$ViewHolder viewHolder, View view) {
        ImageView imageView = Utils.findRequiredViewAsType(view, R.id.item_video_iv, "field 'mImageView'", ImageView.class);
        // The view is looked up but never assigned; binding always fails here.
        throw null;
    }

    @Override
    @CallSuper
    public final void unbind() {
        // No target is ever stored, so unbind always reports the bindings as already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
