/*
 * Binds SeekTriangle's time label from its inflated view tree and clears it on unbind. The three
 * image lookups are not stored and only check that those views exist with the right type.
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

public class SeekTriangle_ViewBinding implements Unbinder {
  public SeekTriangle target;

  @UiThread
  public SeekTriangle_ViewBinding(SeekTriangle target, View source) {
    this.target = target;

    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.time_set, "field 'mTimeText'", TextView.class);
    // Each lookup throws if the id is missing or the view is not an ImageView, even though nothing
    // is stored.
    Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    SeekTriangle target = this.target;
    // A repeated unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeText = null;
  }
}
