/*
 * Binding class for FeedbackDialog. Its constructor looks up the required EditText with id
 * feedback_tv in the source view, and unbind throws IllegalStateException with the
 * bindings-already-cleared message.
 */
package com.seltevo.tv360.ui.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class FeedbackDialog_ViewBinding implements Unbinder {
  @UiThread
  public FeedbackDialog_ViewBinding(FeedbackDialog target, View source) {
    EditText feedbackText = Utils.findRequiredViewAsType(source, R.id.feedback_tv, "field 'mFeedbackTv'", EditText.class);
    throw null;
  }

  @Override
  @CallSuper
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
