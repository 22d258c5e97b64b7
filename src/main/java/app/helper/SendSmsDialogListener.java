package app.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import app.base.BaseActivity;

/**
 * On click sends command to shortCode through DialogUtils.sendSms from the stored activity, then
 * dismisses the dialog. Every value is fixed when the listener is built.
 */
public final class SendSmsDialogListener implements View.OnClickListener {

    public final Activity activity;
    public final String shortCode;
    public final String command;
    public final AlertDialog dialog;

    public SendSmsDialogListener(BaseActivity activity, String shortCode, String command, AlertDialog dialog) {
        this.activity = activity;
        this.shortCode = shortCode;
        this.command = command;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.sendSms(activity, shortCode, command);
        dialog.dismiss();
    }
}
