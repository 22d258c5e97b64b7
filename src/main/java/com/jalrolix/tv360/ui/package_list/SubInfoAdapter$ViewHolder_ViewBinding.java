/*
 * Connects a SubInfoAdapter.ViewHolder to the six views of one subscription row and lets them be
 * released again; ButterKnife.bind in the holder's constructor reaches this class by its name.
 */
package com.jalrolix.tv360.ui.package_list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class SubInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
    public SubInfoAdapter.ViewHolder target;

    @UiThread
    public SubInfoAdapter$ViewHolder_ViewBinding(SubInfoAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from the row or points at a view of another type;
        // the quoted text names the holder field in that error message.
        target.nameSubTv = Utils.findRequiredViewAsType(source, R.id.title_item_sub_tv, "field 'nameSubTv'", TextView.class);
        target.timeRemainTv = Utils.findRequiredViewAsType(source, R.id.time_remain_item_sub_tv, "field 'timeRemainTv'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description_item_sub_tv, "field 'description'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_item_sub_tv, "field 'priceTv'", TextView.class);
        target.timeRenewTv = Utils.findRequiredViewAsType(source, R.id.renew_item_sub_tv, "field 'timeRenewTv'", TextView.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        // target is cleared before the fields, so a second unbind throws IllegalStateException
        // instead of clearing twice.
        SubInfoAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameSubTv = null;
        target.timeRemainTv = null;
        target.description = null;
        target.priceTv = null;
        target.timeRenewTv = null;
        target.layoutRoot = null;
    }
}
