/*
 * Binds a HeaderView's child views and click handlers from an inflated view tree, and undoes that
 * binding on unbind. The constructor looks up each child by id, stores it in the target's fields
 * and wires the left icon and the right frame to debounced listeners that call back into the
 * HeaderView. unbind nulls those fields and detaches both listeners.
 */
package com.jalrolix.tv360.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class HeaderView_ViewBinding implements Unbinder {
  public HeaderView target;

  /**
   * Kept so unbind can remove the click listener after the target's own field has been cleared.
   */
  public View viewIconLeft;

  public View viewFrameRight;

  @UiThread
  public HeaderView_ViewBinding(final HeaderView target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_header_tv, "field 'mTitleTv'", TextView.class);
    // The left icon is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.icon_left_header, "field 'mIconLeft' and method 'leftPress'");
    target.mIconLeft = Utils.castView(view, R.id.icon_left_header, "field 'mIconLeft'", ImageView.class);
    viewIconLeft = view;
    view.setOnClickListener(new LeftPressListener(target));
    target.mIconRight = Utils.findRequiredViewAsType(source, R.id.icon_right_header, "field 'mIconRight'", ImageView.class);
    target.mTextRight = Utils.findRequiredViewAsType(source, R.id.text_header_right, "field 'mTextRight'", TextView.class);
    // The result is discarded, but a missing line_grey view still makes the lookup throw.
    Utils.findRequiredView(source, R.id.line_grey, "field 'line'");
    target.rootView = Utils.findRequiredView(source, R.id.rootview, "field 'rootView'");
    view = Utils.findRequiredView(source, R.id.frame_header_right, "method 'rightPress'");
    viewFrameRight = view;
    view.setOnClickListener(new RightPressListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    HeaderView target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of touching views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mIconLeft = null;
    target.mIconRight = null;
    target.mTextRight = null;
    target.rootView = null;

    viewIconLeft.setOnClickListener(null);
    viewIconLeft = null;
    viewFrameRight.setOnClickListener(null);
    viewFrameRight = null;
  }
}
