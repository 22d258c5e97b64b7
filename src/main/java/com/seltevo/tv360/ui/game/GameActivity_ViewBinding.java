/*
 * Sets and clears the WebView and back-button fields of GameActivity for ButterKnife. Both ids are
 * required in the layout.
 */
package com.seltevo.tv360.ui.game;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class GameActivity_ViewBinding implements Unbinder {
  public GameActivity target;

  @UiThread
  public GameActivity_ViewBinding(GameActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.game_layout, "field 'mWebView'", WebView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.ic_back_game, "field 'imgBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    GameActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.imgBack = null;
  }
}
