/*
 * Binds LanguageFragment's language RecyclerView by id. unbind clears it, and a second call throws
 * because target is already null.
 */
package com.jalrolix.tv360.ui.intro;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class LanguageFragment_ViewBinding implements Unbinder {
  public LanguageFragment target;

  @UiThread
  public LanguageFragment_ViewBinding(LanguageFragment target, View source) {
    this.target = target;

    target.rcLang = Utils.findRequiredViewAsType(source, R.id.rc_language, "field 'rcLang'", RecyclerView.class);
    // The container is looked up only to require that it exists as a ConstraintLayout. The result
    // is not stored, but a missing or mistyped view still makes binding fail.
    Utils.findRequiredViewAsType(source, R.id.layout_Language, "field 'layout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    LanguageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only rcLang is cleared, because it is the only field the constructor assigns.
    target.rcLang = null;
  }
}
