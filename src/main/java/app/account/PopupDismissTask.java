/*
 * Dialog action carrying a title whose action only dismisses the popup it holds and changes
 * nothing else.
 */
package app.account;

import com.jalrolix.tv360.ui.dialog.MyPopup;

import ui.BaseDialogAction;

public final class PopupDismissTask extends BaseDialogAction {
    public final MyPopup popup;

    public PopupDismissTask(String title, MyPopup popup) {
        super(title);
        this.popup = popup;
    }

    @Override
    public final void onAction() {
        popup.dismiss();
    }
}
