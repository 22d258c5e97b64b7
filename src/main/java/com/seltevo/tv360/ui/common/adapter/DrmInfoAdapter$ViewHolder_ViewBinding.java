/*
 * Butter Knife binder for DrmInfoAdapter.ViewHolder. The constructor looks up the name and content
 * TextViews and the row's LinearLayout; unbind nulls all three and releases the holder.
 */
package com.seltevo.tv360.ui.common.adapter;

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
    // Stored so unbind can clear this holder's fields.
    this.target = target;

    target.tvDrmInfoName = Utils.findRequiredViewAsType(source, R.id.tvDrmInfoName, "field 'tvDrmInfoName'", TextView.class);
    target.tvDrmInfoContent = Utils.findRequiredViewAsType(source, R.id.tvDrmInfoContent, "field 'tvDrmInfoContent'", TextView.class);
    // The id is layout_item_drm_info; the field keeps its spelling layourDrmInfo.
    target.layourDrmInfo = Utils.findRequiredViewAsType(source, R.id.layout_item_drm_info, "field 'layourDrmInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrmInfoAdapter.ViewHolder target = this.target;
    // A null target means bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDrmInfoName = null;
    target.tvDrmInfoContent = null;
    target.layourDrmInfo = null;
  }
}
