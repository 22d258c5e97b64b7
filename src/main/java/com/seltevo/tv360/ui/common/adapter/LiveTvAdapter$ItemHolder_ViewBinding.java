/*
 * Binding class for LiveTvAdapter$ItemHolder. Its constructor looks for the required rootView in
 * the given view, and the lookup fails with an error naming that field when the id is missing.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class LiveTvAdapter$ItemHolder_ViewBinding implements Unbinder {
  @UiThread
  public LiveTvAdapter$ItemHolder_ViewBinding(LiveTvAdapter$ItemHolder itemHolder, View view) {
    Utils.findRequiredView(view, R.id.rootView, "field 'rootView'");
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
