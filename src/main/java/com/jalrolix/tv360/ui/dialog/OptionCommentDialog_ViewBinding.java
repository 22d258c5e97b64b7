/*
 * Attaches click listeners to three required views of the comment-options layout found under
 * source. The constructor fails if any of the three ids is missing from that view tree. No field
 * of target is assigned and no view reference is kept, so unbind has nothing of its own to clear.
 */
package com.jalrolix.tv360.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class OptionCommentDialog_ViewBinding implements Unbinder {
  @UiThread
  public OptionCommentDialog_ViewBinding(OptionCommentDialog target, View source) {
    // No handler is bound to these views; a click raises a NullPointerException.
    View view;
    // The same local view is reused for each lookup. The quoted description appears in the
    // exception raised when the id is not found.
    view = Utils.findRequiredView(source, R.id.action_update, "method 'onUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        throw null;
      }
    });
    view = Utils.findRequiredView(source, R.id.action_delete_comment, "method 'onDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        throw null;
      }
    });
    view = Utils.findRequiredView(source, R.id.action_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        throw null;
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
