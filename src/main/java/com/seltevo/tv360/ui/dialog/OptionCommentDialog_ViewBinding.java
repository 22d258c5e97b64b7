/*
 * Binds three required views from an OptionCommentDialog layout (update, delete-comment and cancel
 * actions). Each view is kept in a public field and gets its own debouncing click listener, all
 * inside the constructor.
 */
package com.seltevo.tv360.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevo.tv360.R;

public class OptionCommentDialog_ViewBinding implements Unbinder {
  public View updateView;
  public View deleteView;
  public View cancelView;

  /**
   * Utils.findRequiredView throws if an id is missing from source. The quoted method name only
   * labels that error. The views are looked up in this order: update, delete, cancel.
   */
  @UiThread
  public OptionCommentDialog_ViewBinding(OptionCommentDialog target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.action_update, "method 'onUpdate'");
    updateView = view;
    view.setOnClickListener(new UpdateClickListener());
    view = Utils.findRequiredView(source, R.id.action_delete_comment, "method 'onDelete'");
    deleteView = view;
    view.setOnClickListener(new DeleteClickListener());
    view = Utils.findRequiredView(source, R.id.action_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener());
  }

  @Override
  @CallSuper
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }

  public final class CancelClickListener extends DebouncingOnClickListener {
    @Override
    public final void doClick(View p0) {
      throw null;
    }
  }

  public final class DeleteClickListener extends DebouncingOnClickListener {
    @Override
    public final void doClick(View p0) {
      throw null;
    }
  }
}
