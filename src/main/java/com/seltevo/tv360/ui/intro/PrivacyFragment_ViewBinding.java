/*
 * Binds PrivacyFragment's single TextView from the inflated view and releases it on unbind. Unbind
 * is allowed once per binding: target is nulled first, so a second call throws.
 */
package com.seltevo.tv360.ui.intro;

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

    // This is a required lookup: a missing id or a view that is not a TextView makes binding
    // throw.
    target.mPrivacyTv = Utils.findRequiredViewAsType(source, R.id.privacy_tv, "field 'mPrivacyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    PrivacyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivacyTv = null;
  }
}
