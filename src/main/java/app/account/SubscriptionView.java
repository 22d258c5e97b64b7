/*
 * View contract that SubscriptionPresenter and PackageSubInfoCallback drive with results, errors
 * and progress changes.
 */
package app.account;

import com.jalrolix.tv360.network.dto.PackageSubInfo;

import app.base.BaseView;

public interface SubscriptionView extends BaseView {
    void showError(String message);

    void hideProgress();

    void showPackageInfo(PackageSubInfo info);
}
