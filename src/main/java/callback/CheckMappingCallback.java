/*
 * Handles the reply to the phone-number mapping check made before a package registers. Each
 * outcome closes the progress dialog first. The one exception is a successful token refresh, which
 * repeats the check with a new callback for the same fragment and package. When login is required
 * or the refresh fails, the user is sent to the login screen.
 */
package callback;

import android.widget.Toast;

import com.google.gson.JsonElement;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Package;
import com.jalrolix.tv360.network.dto.RegisterRequestBody;
import com.jalrolix.tv360.ui.dialog.MappingAccountDialog;
import com.jalrolix.tv360.ui.package_list.PackageFragment;
import com.seltevo.tv360.R;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;

/**
 * Answer of the phone-number check before a package registers: a linked number goes on to the
 * register request (its confirm step), an unlinked one opens the linking dialog first.
 */
public final class CheckMappingCallback extends BaseCallback<JsonElement> {
    public final PackageFragment fragment;
    public final Package pkg;

    public CheckMappingCallback(PackageFragment fragment, Package pkg) {
        this.fragment = fragment;
        this.pkg = pkg;
    }

    @Override
    public void onResponse(JsonElement body) {
        // A plain response only closes the progress dialog. Registration starts from the mapped
        // and unmapped callbacks below.
        DialogUtils.dismissProgress();
    }

    @Override
    public void onError(String errorCode, String msg) {
        DialogUtils.dismissProgress();
        Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMappedAccount(String msg) {
        super.onMappedAccount(msg);
        DialogUtils.dismissProgress();
        // The package id is turned into text by concatenating it with an empty string.
        fragment.registerPackage2(new RegisterRequestBody(ScreenUtils.getAccountId(), pkg.getPackageId() + "", "APP", "CHECK", "2", pkg.getName()), 0);
    }

    @Override
    public void onNotMappingAccount(String msg) {
        super.onNotMappingAccount(msg);
        DialogUtils.dismissProgress();
        MappingAccountDialog mappingAccountDialog = new MappingAccountDialog();
        mappingAccountDialog.initWithoutAccount(fragment.getHostActivity(), fragment.getString(R.string.connect_account), fragment.getString(R.string.enter_phone_number_ms));
        // The fragment is set as the listener so that it receives the dialog's result.
        mappingAccountDialog.listener = fragment;
        mappingAccountDialog.showDialog(fragment.getChildFragmentManager());
    }

    @Override
    public void onRefreshTokenSuccess() {
        // The progress dialog is not dismissed here, so it stays up while the check runs again.
        ServiceBuilder.getService().checkMapping().enqueue(new CheckMappingCallback(fragment, pkg));
    }

    @Override
    public void onRefreshTokenFail(String msg) {
        super.onRefreshTokenFail(msg);
        DialogUtils.dismissProgress();
        LoginRedirect.redirectToLogin(fragment.getHostActivity());
    }

    @Override
    public void onRequireLogin(String msg) {
        super.onRequireLogin(msg);
        DialogUtils.dismissProgress();
        LoginRedirect.redirectToLogin(fragment.getHostActivity());
    }
}
