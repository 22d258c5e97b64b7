/*
 * Looks up the required ImageView with id item_continue_iv inside a continue row, for a holder
 * type whose instances come only from subclasses. The lookup result stays in a local, and no field
 * of the target is set.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ContinueAdapter$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public ContinueAdapter$ViewHolder_ViewBinding(ContinueAdapter$ViewHolder target,
            View view) {
        // The quoted field name only feeds the error that ButterKnife raises when no view has that
        // id or the view is not an ImageView.
        ImageView imageView = Utils.findRequiredViewAsType(view, R.id.item_continue_iv, "field 'mImageView'", ImageView.class);
        throw null;
    }

    @Override
    @CallSuper
    public final void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
