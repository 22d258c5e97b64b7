/*
 * Binds the name, content and container views of a DrmInfoAdapter detail row into its ViewHolder,
 * and unbind releases them. The same holder type serves both plain rows and the last row of a
 * section.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class DrmInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
    public DrmInfoAdapter.ViewHolder target;

    @UiThread
    public DrmInfoAdapter$ViewHolder_ViewBinding(DrmInfoAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvDrmInfoName = Utils.findRequiredViewAsType(source, R.id.tvDrmInfoName, "field 'tvDrmInfoName'", TextView.class);
        target.tvDrmInfoContent = Utils.findRequiredViewAsType(source, R.id.tvDrmInfoContent, "field 'tvDrmInfoContent'", TextView.class);
        // The container is looked up so the adapter can change its background on the last row of a
        // section.
        target.layourDrmInfo = Utils.findRequiredViewAsType(source, R.id.layout_item_drm_info, "field 'layourDrmInfo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        DrmInfoAdapter.ViewHolder target = this.target;
        // Nulling the target first makes a second unbind fail rather than clear the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDrmInfoName = null;
        target.tvDrmInfoContent = null;
        target.layourDrmInfo = null;
    }
}
