/*
 * Binds and clears the single route-name TextView of MediaRouterListAdapter.ViewHolder, following
 * the ButterKnife pattern, by looking it up in the item view passed in. The lookup throws if the
 * id is missing or the view has a different type. unbind clears both the field and the target, so
 * calling it twice throws IllegalStateException.
 */
package com.jalrolix.tv360.cast;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class MediaRouterListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MediaRouterListAdapter.ViewHolder target;

  @UiThread
  public MediaRouterListAdapter$ViewHolder_ViewBinding(MediaRouterListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvNameRoute = Utils.findRequiredViewAsType(source, R.id.tvNameRoute, "field 'tvNameRoute'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaRouterListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameRoute = null;
  }
}
