/*
 * Hooks QualityOptionFragment's screen-option row to a debounced listener that calls its onClick,
 * and detaches that listener again on unbind.
 */
package com.jalrolix.tv360.ui.quality_option;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class QualityOptionFragment_ViewBinding implements Unbinder {
  public QualityOptionFragment target;

  public View screenOptionLayout;

  @UiThread
  public QualityOptionFragment_ViewBinding(final QualityOptionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this row, so a layout mismatch shows up at bind
    // time.
    view = Utils.findRequiredView(source, R.id.screen_option_layout, "method 'onClick'");
    screenOptionLayout = view;
    view.setOnClickListener(new OnScreenOptionClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    QualityOptionFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    screenOptionLayout.setOnClickListener(null);
    screenOptionLayout = null;
  }
}
