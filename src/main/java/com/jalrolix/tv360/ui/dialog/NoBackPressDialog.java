/*
 * A Dialog that ignores back presses by overriding onBackPressed with an empty body.
 */
package com.jalrolix.tv360.ui.dialog;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

public final class NoBackPressDialog extends Dialog {
    public NoBackPressDialog(FragmentActivity activity, int theme) {
        super(activity, theme);
    }
    @Override
    public void onBackPressed() {
    }
}
