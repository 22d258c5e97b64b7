/*
 * Requests the profile list and hands it to the view, showing loading first and hiding it in the
 * response, error, device-limit and refresh-failure callbacks. A successful token refresh simply
 * calls getListProfile again; a failed one shows any non-blank message as a toast, dismisses the
 * shared progress dialog and redirects to login.
 */
package app.profile;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;

import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.helper.LayoutSizes;
import app.helper.LoginRedirect;
import app.text.ReactiveUtils;

import java.util.List;

public final class ProfileListPresenter extends BasePresenter<ProfileListMvpView> implements ProfileListView {
    public ProfileListPresenter(ProfileListMvpView view) {
        super(view);
    }

    @Override
    public void getListProfile() {
        view.showLoading();
        ServiceBuilder.getService().getListProfile().enqueue(new BaseCallback() {
            @Override
            public void onResponse(Object o) {
                // The raw List is handed to showProfiles, so its elements are assumed to be
                // Profile objects without a check.
                List list = (List) o;
                LayoutSizes.isTablet(getActivity());
                ProfileListMvpView currentView = view;
                currentView.hideLoading();
                ProfileListMvpView innerView = view;
                innerView.showProfiles(list);
            }

            @Override
            public void onError(String errorCode, String description) {
                ProfileListMvpView currentView = view;
                currentView.hideLoading();
                view.showMessage(description);
            }

            @Override
            public void onLimitedDevice(String message) {
                LayoutSizes.isTablet(getActivity());
                ProfileListMvpView currentView = view;
                currentView.hideLoading();
                // Loading is hidden first, then the base handler runs, then the view shows the
                // message.
                super.onLimitedDevice(message);
                view.showLimitedDevice(message);
            }

            @Override
            public void onRefreshTokenFail(String message) {
                // Unlike onLimitedDevice, the base handler runs before loading is hidden.
                super.onRefreshTokenFail(message);
                LayoutSizes.isTablet(getActivity());
                ProfileListMvpView currentView = view;
                currentView.hideLoading();
                if (!ReactiveUtils.isNullOrBlank(message)) {
                    DialogUtils.showToast(getActivity(), message);
                }
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(getActivity());
            }

            @Override
            public void onRefreshTokenSuccess() {
                // Re-entering getListProfile shows loading again and sends a fresh request with a
                // new callback.
                getListProfile();
            }
        });
    }

}
