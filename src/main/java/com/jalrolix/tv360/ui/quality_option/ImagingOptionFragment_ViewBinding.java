/*
 * Binds ImagingOptionFragment's two switches and hooks each settings row to a debounced listener
 * that calls the matching click method, and unbind reverses all of this. The row views are kept in
 * fields so that unbind can detach their listeners.
 */
package com.jalrolix.tv360.ui.quality_option;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ImagingOptionFragment_ViewBinding implements Unbinder {
  public ImagingOptionFragment target;

  public View h265GroupLayout;

  public View dolbyGroupLayout;

  @UiThread
  public ImagingOptionFragment_ViewBinding(final ImagingOptionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // SwitchCompat, so a mismatched layout fails at bind time.
    target.h265Switch = Utils.findRequiredViewAsType(source, R.id.h265_switch__off, "field 'h265Switch'", SwitchCompat.class);
    target.dolbySwitch = Utils.findRequiredViewAsType(source, R.id.dolby_switch_off, "field 'dolbySwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.h265_group_layout, "method 'onH265Click'");
    h265GroupLayout = view;
    view.setOnClickListener(new OnH265ClickListener(target));
    view = Utils.findRequiredView(source, R.id.dolby_group_layout, "method 'onDolbyClick'");
    dolbyGroupLayout = view;
    view.setOnClickListener(new OnDolbyClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    ImagingOptionFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h265Switch = null;
    target.dolbySwitch = null;

    h265GroupLayout.setOnClickListener(null);
    h265GroupLayout = null;
    dolbyGroupLayout.setOnClickListener(null);
    dolbyGroupLayout = null;
  }
}
