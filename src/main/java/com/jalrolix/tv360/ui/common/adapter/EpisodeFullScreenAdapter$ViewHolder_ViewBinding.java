/*
 * Looks up the required LinearLayout item_layout_ripple in an episode row, for a holder type whose
 * instances come only from subclasses. The lookup result stays in a local, and no field of the
 * target is set.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class EpisodeFullScreenAdapter$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public EpisodeFullScreenAdapter$ViewHolder_ViewBinding(
            EpisodeFullScreenAdapter$ViewHolder target, View view) {
        // The quoted field name only appears in the error that ButterKnife raises when the view is
        // missing or is not a LinearLayout.
        LinearLayout itemLayoutRipple = Utils.findRequiredViewAsType(view, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
        throw null;
    }

    @Override
    @CallSuper
    public final void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
