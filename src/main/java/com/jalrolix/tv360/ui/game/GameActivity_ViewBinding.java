/*
 * Binds GameActivity's WebView and back button from the inflated layout, and releases them again
 * on unbind.
 */
package com.jalrolix.tv360.ui.game;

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

        // findRequiredViewAsType throws if the id is missing or holds another view type, so the
        // layout must contain both views.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.game_layout, "field 'mWebView'", WebView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.ic_back_game, "field 'imgBack'", ImageButton.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        GameActivity target = this.target;
        // A second unbind call throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.imgBack = null;
    }
}
