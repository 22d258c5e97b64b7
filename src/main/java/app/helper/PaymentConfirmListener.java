package app.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import app.base.BaseActivity;

import com.jalrolix.tv360.network.dto.PackagePaymentInfo;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/**
 * On click sends the payment confirm command to the package's short code through
 * DialogUtils.sendSms, then dismisses the dialog and sets votePending on the home screen. The
 * three values are fixed at construction.
 */
public final class PaymentConfirmListener implements View.OnClickListener {

    public final Activity activity;
    public final PackagePaymentInfo paymentInfo;
    public final AlertDialog dialog;

    public PaymentConfirmListener(BaseActivity activity, PackagePaymentInfo paymentInfo, AlertDialog dialog) {
        this.activity = activity;
        this.paymentInfo = paymentInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.sendSms(activity, paymentInfo.getShortCode(), paymentInfo.getCmdRegConfirm());
        dialog.dismiss();
        // HomeBoxActivity.instance must be set when this runs, or this line throws after the SMS
        // has already been sent.
        HomeBoxActivity.instance.votePending = true;
    }
}
