/*
 * Dialog action that holds the fragment owning the popup, with its text handed to BaseDialogAction
 * unchanged. No request is sent on this path, so the typed number is left unused.
 */
package app.intro;

import com.jalrolix.tv360.ui.intro.ReferIntroFragment;

import ui.BaseDialogAction;

/**
 * Cancel button of the referrer confirmation popup: it only closes the popup.
 */
public final class CancelListener extends BaseDialogAction {
    public final ReferIntroFragment fragment;

    public CancelListener(ReferIntroFragment fragment, String text) {
        super(text);
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        fragment.popup.dismiss();
    }
}
