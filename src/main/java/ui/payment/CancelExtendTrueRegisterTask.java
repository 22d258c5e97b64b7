/*
 * Dialog action that builds a registration request for the given package, sets cancel-extend to
 * true, and passes the request with the package status to the fragment's register method.
 */
package ui.payment;

import app.helper.ScreenUtils;

import com.jalrolix.tv360.network.dto.PackagePaymentInfo;
import com.jalrolix.tv360.network.dto.RegisterRequestBody;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;

import ui.BaseDialogAction;

public final class CancelExtendTrueRegisterTask extends BaseDialogAction {
    public CancelExtendTrueRegisterTask(PackagePaymentFragment fragment, String id, PackagePaymentInfo info) {
        super(id);
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void execute() {
        RegisterRequestBody body = new RegisterRequestBody(ScreenUtils.getAccountId(), info.getPackageId() + "",
                "APP", null, null, info.getName());
        // Apart from this flag the body matches the one in CancelExtendFalseRegisterTask, so this
        // value alone tells the two requests apart.
        body.setCancelExtend(true);
        fragment.register(body, info.getStatus());
    }

    public final PackagePaymentFragment fragment;
    public final PackagePaymentInfo info;
}
