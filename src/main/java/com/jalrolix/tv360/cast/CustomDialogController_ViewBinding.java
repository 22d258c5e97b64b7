/*
 * Fills the four annotated view fields of CustomDialogController and clears them again, following
 * the ButterKnife binding pattern. The one-argument constructor searches the dialog window's decor
 * view. Each lookup throws if the id is missing or the view has a different type, and the error
 * message names the field. unbind nulls the fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.jalrolix.tv360.cast;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class CustomDialogController_ViewBinding implements Unbinder {
  private CustomDialogController target;

  @UiThread
  public CustomDialogController_ViewBinding(CustomDialogController target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomDialogController_ViewBinding(CustomDialogController target, View source) {
    this.target = target;

    target.seekBars = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBars'", SeekBar.class);
    target.tvDisconnect = Utils.findRequiredViewAsType(source, R.id.tv_disconnect, "field 'tvDisconnect'", TextView.class);
    target.tvNameDevice = Utils.findRequiredViewAsType(source, R.id.tv_name_device, "field 'tvNameDevice'", TextView.class);
    target.imgCLose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgCLose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomDialogController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBars = null;
    target.tvDisconnect = null;
    target.tvNameDevice = null;
    target.imgCLose = null;
  }
}
