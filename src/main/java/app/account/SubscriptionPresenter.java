/*
 * Loads package subscription info for a SubscriptionView and skips the request when there is no
 * connection.
 */
package app.account;

import com.jalrolix.tv360.network.ServiceBuilder;

import app.base.BasePresenter;
import app.network.CommonUtils;

public final class SubscriptionPresenter extends BasePresenter<SubscriptionView> implements AccountView {
    public SubscriptionPresenter(SubscriptionView view) {
        super(view);
    }

    @Override
    public final void loadPackageInfo() {
        // When offline, only the progress is hidden, and no request or error reaches the view.
        if (!CommonUtils.hasConnection(getActivity())) {
            view.hideProgress();
            return;
        }
        ServiceBuilder.getService()
                .getSubInfo(24)
                .enqueue(new PackageSubInfoCallback(this, 24));
    }
}
