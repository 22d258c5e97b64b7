/*
 * Looks up the comment_tv view as an EditText into a local variable and then throws, so
 * constructing this binding never completes; unbind() throws every time.
 */
package com.jalrolix.tv360.ui.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class CommentDialog_ViewBinding implements Unbinder {
  @UiThread
  public CommentDialog_ViewBinding(CommentDialog target, View source) {
    EditText mCommentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'mCommentTv'", EditText.class);
    throw null;
  }

  @Override
  @CallSuper
  public final void unbind() {
    // No target is kept, so each call reports the bindings as already cleared.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
