/*
 * Dialog action that registers the given package through the fragment. It builds a request from
 * the account id, the package id as a string, "APP" and the package name, with both middle fields
 * null, and passes the package status along. Unlike the two cancel-extend tasks, it sets no flag
 * on the body.
 */
package ui.payment;

import app.helper.ScreenUtils;

import com.jalrolix.tv360.network.dto.PackagePaymentInfo;
import com.jalrolix.tv360.network.dto.RegisterRequestBody;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;

import ui.BaseDialogAction;

public final class RegisterPaymentTask extends BaseDialogAction {
    public RegisterPaymentTask(PackagePaymentFragment fragment, String id, PackagePaymentInfo info) {
        super(id);
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void execute() {
        fragment.register(new RegisterRequestBody(ScreenUtils.getAccountId(), info.getPackageId() + "",
                        "APP", null, null, info.getName()),
                info.getStatus());
    }

    public final PackagePaymentFragment fragment;
    public final PackagePaymentInfo info;
}
