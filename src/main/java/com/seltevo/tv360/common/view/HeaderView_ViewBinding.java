/*
 * Binds a HeaderView to views found under a source view. The constructor writes the title, both
 * icons, right text, divider line and root view into the target's fields, and attaches debounced
 * click listeners that send the left icon to leftPress and the right frame to rightPress. The two
 * clicked views are kept in fields so unbind can detach their listeners. unbind nulls the target
 * first, so it runs once and a second call throws.
 */
package com.seltevo.tv360.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class HeaderView_ViewBinding implements Unbinder {
  public HeaderView target;

  public View iconLeftView;

  public View frameRightView;

  @UiThread
  public HeaderView_ViewBinding(final HeaderView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so the
    // layout must contain every one of these ids.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_header_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_left_header, "field 'mIconLeft' and method 'leftPress'");
    target.mIconLeft = Utils.castView(view, R.id.icon_left_header, "field 'mIconLeft'", ImageView.class);
    iconLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftPress();
      }
    });
    target.mIconRight = Utils.findRequiredViewAsType(source, R.id.icon_right_header, "field 'mIconRight'", ImageView.class);
    target.mTextRight = Utils.findRequiredViewAsType(source, R.id.text_header_right, "field 'mTextRight'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line_grey, "field 'line'");
    target.rootView = Utils.findRequiredView(source, R.id.rootview, "field 'rootView'");
    // The right frame is bound only for its click; no target field holds it.
    view = Utils.findRequiredView(source, R.id.frame_header_right, "method 'rightPress'");
    frameRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightPress();
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    HeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mIconLeft = null;
    target.mIconRight = null;
    target.mTextRight = null;
    target.line = null;
    target.rootView = null;

    iconLeftView.setOnClickListener(null);
    iconLeftView = null;
    frameRightView.setOnClickListener(null);
    frameRightView = null;
  }
}
