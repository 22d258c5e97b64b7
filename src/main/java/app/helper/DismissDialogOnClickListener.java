/*
 * Click listener that closes the AlertDialog it holds when any view it is attached to is clicked.
 */
package app.helper;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogOnClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DismissDialogOnClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
