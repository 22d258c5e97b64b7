/*
 * Butterknife Unbinder for QualityDialogAdapter$ItemHolder. The constructor looks up the rootView
 * id in the source view and expects a ConstraintLayout.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class QualityDialogAdapter$ItemHolder_ViewBinding implements Unbinder {
  @UiThread
  public QualityDialogAdapter$ItemHolder_ViewBinding(QualityDialogAdapter$ItemHolder target, View source) {
    ConstraintLayout rootView;
    // Throws IllegalStateException naming the field if the id is absent or the view found is not a
    // ConstraintLayout.
    rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    throw null;
  }

  @Override
  @CallSuper
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
