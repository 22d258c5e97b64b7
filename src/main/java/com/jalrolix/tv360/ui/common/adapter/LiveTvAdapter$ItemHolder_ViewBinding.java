/*
 * Butterknife Unbinder for LiveTvAdapter$ItemHolder. Its constructor looks up the rootView id in
 * the source view with Utils.findRequiredView, which throws IllegalStateException naming the field
 * when that id is absent.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class LiveTvAdapter$ItemHolder_ViewBinding implements Unbinder {
  @UiThread
  public LiveTvAdapter$ItemHolder_ViewBinding(LiveTvAdapter$ItemHolder target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    throw null;
  }

  @Override
  @CallSuper
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
