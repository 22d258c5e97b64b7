/*
 * Watches the gift code field and passes each text change to GiftFragment.onTextChanged, which
 * restyles the OK button and shows or hides the delete icon. The other two callbacks do nothing.
 */
package com.jalrolix.tv360.ui.intro;

import android.text.Editable;
import android.text.TextWatcher;

/* Register gift code changed callback */
public final class CodeTextWatcher implements TextWatcher {
    public final GiftFragment fragment;

    public CodeTextWatcher(GiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every edit, including the clear that onDeleteAllCode performs.
        fragment.onTextChanged();
    }

}
