/*
 * Receives the subscription-package response for SubscriptionPresenter and forwards it to the
 * presenter's view. When the base callback reports a token problem, a successful refresh re-sends
 * the same getSubInfo request with a new callback for the same subId. A failed refresh shows the
 * message and sends the user to the login screen.
 */
package app.account;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.PackageSub;
import com.jalrolix.tv360.network.dto.PackageSubInfo;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.text.ReactiveUtils;

import java.util.List;

public final class PackageSubInfoCallback extends BaseCallback {
    public final int subId;
    public final SubscriptionPresenter presenter;

    public PackageSubInfoCallback(SubscriptionPresenter presenter, int subId) {
        this.presenter = presenter;
        this.subId = subId;
    }

    @Override
    public final void onRefreshTokenFail(String message) {
        // The base handling runs first, and the remaining steps need a live activity.
        super.onRefreshTokenFail(message);
        if (presenter.getActivity() == null) return;

        // The toast is shown only when the message is non-blank, but the login redirect always
        // follows.
        if (!ReactiveUtils.isNullOrBlank(message)) {
            DialogUtils.showToast(presenter.getActivity(), message);
        }
        DialogUtils.dismissProgress();
        LoginRedirect.redirectToLogin(presenter.getActivity());
    }

    @Override
    public final void onRefreshTokenSuccess() {
        ServiceBuilder.getService()
                .getSubInfo(subId)
                .enqueue(new PackageSubInfoCallback(presenter, subId));
    }

    @Override
    public final void onResponse(Object response) {
        PackageSubInfo info = (PackageSubInfo) response;

        DialogUtils.dismissProgressIfAlive(presenter.getActivity());
        // If the activity is gone, processing stops here and the view receives no callbacks.
        if (presenter.getActivity() == null) return;

        // onLoadComplete is called before showPackageInfo, and info is passed to the view even
        // when it is null.
        presenter.view.onLoadComplete();
        presenter.view.showPackageInfo(info);

        if (info != null && info.getPackageSubs() != null) {
            List<PackageSub> packageSubs = info.getPackageSubs();
            String[] packageNames = new String[packageSubs.size()];
            for (int k = 0; k < packageSubs.size(); ++k) {
                packageNames[k] = packageSubs.get(k).getPackageInfo().getName();
            }
        }
    }

    @Override
    public final void onError(String errorCode, String message) {
        DialogUtils.dismissProgressIfAlive(presenter.getActivity());
        "403".equalsIgnoreCase(errorCode);
        // The message reaches the view whatever the errorCode is.
        presenter.view.showError(message);
    }
}
