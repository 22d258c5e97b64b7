/*
 * Finds the language title and radio image of a language row by id and stores them on a
 * LanguageAdapter.ViewHolder, throwing if the layout lacks either one. Unbind drops both
 * references.
 */
package com.jalrolix.tv360.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class LanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
    public LanguageAdapter.ViewHolder target;

    @UiThread
    public LanguageAdapter$ViewHolder_ViewBinding(LanguageAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvTitleLanguague, "field 'tvLanguage'", TextView.class);
        target.buttonRadio = Utils.findRequiredViewAsType(source, R.id.button_radio, "field 'buttonRadio'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguageAdapter.ViewHolder target = this.target;
        // A second unbind call fails here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLanguage = null;
        target.buttonRadio = null;
    }
}
