/*
 * Looks up the profile row's views for ProfileAdapter.ViewHolder and clears them on unbind. Four
 * views are stored on the holder, and the row layout is checked without being stored.
 */
package com.jalrolix.tv360.ui.account.manage_profile;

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

    // Each lookup throws when the id is absent from the row or the view is not of the named class,
    // so a layout edit that drops one of these ids fails at bind time.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    // This is the same id that ManageProfileFragment.onClick switches on, but here it is found
    // inside the row view passed as source.
    target.btnEditProfile = Utils.findRequiredViewAsType(source, R.id.btn_edit_profile, "field 'btnEditProfile'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtContentFilter = Utils.findRequiredViewAsType(source, R.id.txt_content_filter, "field 'txtContentFilter'", TextView.class);
    // The item layout is still required to be present, though it is not kept in a field.
    Utils.findRequiredViewAsType(source, R.id.item_profile_layout, "field 'llItemProfile'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    ProfileAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a repeated call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four stored fields are cleared; the item layout lookup kept no reference to
    // release.
    target.imgAvatar = null;
    target.btnEditProfile = null;
    target.txtName = null;
    target.txtContentFilter = null;
  }
}
