/*
 * Binds the language list RecyclerView into LanguageFragment and clears it again on unbind.
 */
package com.seltevo.tv360.ui.intro;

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

    // This is a required lookup: a missing id or a wrong view type makes ButterKnife throw during
    // binding.
    target.rcLang = Utils.findRequiredViewAsType(source, R.id.rc_language, "field 'rcLang'", RecyclerView.class);
    ConstraintLayout constraintLayout = Utils.findRequiredViewAsType(source, R.id.layout_Language, "field 'layout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    LanguageFragment target = this.target;
    // Nulling target before clearing fields makes a second unbind throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcLang = null;
  }
}
