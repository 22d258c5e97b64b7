/*
 * Dialog action, labelled by the text handed to BaseDialogAction, that dismisses its MyPopup when
 * the action fires.
 */
package app.helper;

import com.jalrolix.tv360.ui.dialog.MyPopup;

import ui.BaseDialogAction;

public final class DismissPopupTask extends BaseDialogAction  {

    public final MyPopup popup;

    public DismissPopupTask(String text, MyPopup popup) {
        super(text);
        this.popup = popup;
    }

    @Override
    public void onAction() {
        popup.dismiss();
    }
}
