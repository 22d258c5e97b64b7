/*
 * Wires the views of one user row into a UserAdapter.ViewHolder and releases them on unbind. The
 * constructor looks each view up by id in the source view and fails if a required one is absent.
 * unbind nulls the target first, so a second call throws.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class UserAdapter$ViewHolder_ViewBinding implements Unbinder {
  public UserAdapter.ViewHolder target;

  @UiThread
  public UserAdapter$ViewHolder_ViewBinding(UserAdapter.ViewHolder target, View source) {
    this.target = target;

    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userName'", TextView.class);
    // Checked for presence and type only; the result is not kept on the holder.
    Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.layoutRoot = null;
  }
}
