/*
 * Binds the privacy text view into PrivacyFragment by id and clears that field on unbind. A second
 * unbind throws, because the first one nulls target.
 */
package com.jalrolix.tv360.ui.intro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class PrivacyFragment_ViewBinding implements Unbinder {
  public PrivacyFragment target;

  @UiThread
  public PrivacyFragment_ViewBinding(PrivacyFragment target, View source) {
    this.target = target;

    target.mPrivacyTv = Utils.findRequiredViewAsType(source, R.id.privacy_tv, "field 'mPrivacyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    PrivacyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail fast instead of silently nulling
    // the field again.
    this.target = null;

    target.mPrivacyTv = null;
  }
}
