/*
 * Binds the title, user name, subscription list and close icon of a PackageSubDialog to their
 * views and releases them on unbind, throwing if unbind is called a second time. It sets no
 * listeners, so unbind has only the fields to clear.
 */
package com.seltevo.tv360.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class PackageSubDialog_ViewBinding implements Unbinder {
    public PackageSubDialog target;

    @UiThread
    public PackageSubDialog_ViewBinding(PackageSubDialog target,
            View source) {
        this.target = target;

        // Each view is required, and a missing id raises an error that names the field given in
        // the description string.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'",
                TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name,
                "field 'tvUserName'", TextView.class);
        target.mListSubrv = Utils.findRequiredViewAsType(source, R.id.list_sub_rv,
                "field 'mListSubrv'", RecyclerView.class);
        target.imgClose = Utils
                .findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'",
                        ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PackageSubDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the null check above catches a repeated call.
        this.target = null;

        target.mTitleTv = null;
        target.tvUserName = null;
        target.mListSubrv = null;
        target.imgClose = null;
    }
}
