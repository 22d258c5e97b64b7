/*
 * ButterKnife binding for ProfileAdapter.ViewHolder, created through the ButterKnife.bind call in
 * the holder's constructor. It fills the four view fields from the item view and clears them on
 * unbind.
 */
package com.seltevo.tv360.ui.account.manage_profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ProfileAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ProfileAdapter.ViewHolder target;

    @UiThread
    public ProfileAdapter$ViewHolder_ViewBinding(ProfileAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
        // Bound as an ImageView, which ProfileAdapter shows or hides by the profile's editable
        // flag.
        target.btnEditProfile = Utils.findRequiredViewAsType(source, R.id.btn_edit_profile, "field 'btnEditProfile'", ImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        // Each lookup throws if its view is missing or has another type, so an item layout without
        // these ids fails while the holder is being built.
        target.txtContentFilter = Utils.findRequiredViewAsType(source, R.id.txt_content_filter, "field 'txtContentFilter'", TextView.class);
        // The item layout is only required to be present; the holder keeps no reference to it.
        Utils.findRequiredViewAsType(source, R.id.item_profile_layout, "field 'llItemProfile'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        ProfileAdapter.ViewHolder target = this.target;
        // A second unbind throws, because target is set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the four held fields are cleared, since the item layout lookup stores nothing.
        target.imgAvatar = null;
        target.btnEditProfile = null;
        target.txtName = null;
        target.txtContentFilter = null;
    }
}
