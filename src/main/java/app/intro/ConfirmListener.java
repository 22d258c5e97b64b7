/*
 * Dialog action that holds the fragment owning both the popup and the refer request. The popup is
 * dismissed before the request is made, so it is already closed while the request runs or fails.
 */
package app.intro;

import com.jalrolix.tv360.ui.intro.ReferIntroFragment;

import ui.BaseDialogAction;

/**
 * OK button of the referrer confirmation popup: it closes the popup and records the typed phone
 * number as the user's referrer.
 */
public final class ConfirmListener extends BaseDialogAction {
    public final ReferIntroFragment fragment;

    public ConfirmListener(ReferIntroFragment fragment, String text) {
        super(text);
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        fragment.popup.dismiss();
        fragment.sendReferRequest();
    }
}
