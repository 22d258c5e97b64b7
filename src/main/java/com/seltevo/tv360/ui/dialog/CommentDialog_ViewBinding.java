/*
 * Binding class that ButterKnife pairs with CommentDialog; it looks up the comment_tv view in the
 * source layout.
 */
package com.seltevo.tv360.ui.dialog;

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
    // The lookup fails with an exception naming field 'mCommentTv' if comment_tv is missing or is
    // not an EditText.
    EditText commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'mCommentTv'", EditText.class);
    throw null;
  }

  @Override
  @CallSuper
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
