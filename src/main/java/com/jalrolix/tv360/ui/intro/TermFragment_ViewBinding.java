/*
 * Binds the terms text view into TermFragment by id and nulls it on unbind. unbind clears target
 * first, so a second call throws IllegalStateException.
 */
package com.jalrolix.tv360.ui.intro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class TermFragment_ViewBinding implements Unbinder {
  public TermFragment target;

  @UiThread
  public TermFragment_ViewBinding(TermFragment target, View source) {
    this.target = target;

    // A term_tv view that is missing or not a TextView fails here with a message naming mTermTv.
    target.mTermTv = Utils.findRequiredViewAsType(source, R.id.term_tv, "field 'mTermTv'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    TermFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTermTv = null;
  }
}
