/*
 * Dialog listener whose No button dismisses the InfoYesNoDialog it was built with; the Yes button
 * does nothing.
 */
package app.miniplay.callbacks;

import com.jalrolix.tv360.ui.dialog.InfoYesNoDialog;

public final class YesNoDialogListener implements InfoYesNoDialog.YesNoListener {

    public final InfoYesNoDialog dialog;

    public YesNoDialogListener(InfoYesNoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onBtnYesClick() {
    }

    @Override
    public final void onBtnNoClick() {
        dialog.dismiss();
    }
}
