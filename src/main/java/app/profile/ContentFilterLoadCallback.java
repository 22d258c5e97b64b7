/*
 * Handles the reply to the content filter list request for the profile creation fragment: success
 * stores the list on the fragment and binds the profile data, while error, device-limit and failed
 * token refresh fall back to populateContentFilters. After a successful token refresh the same
 * request is sent again with a new callback for the same fragment.
 */
package app.profile;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.ui.account.manage_profile.CreateProfileFragment;

import java.util.List;

public final class ContentFilterLoadCallback extends BaseCallback {

    public final CreateProfileFragment fragment;

    public ContentFilterLoadCallback(CreateProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        List contentFilters = (List) response;
        fragment.contentFilters = contentFilters;
        fragment.bindProfileData();
    }

    @Override
    public void onError(String errorCode, String description) {
        CreateProfileFragment.populateContentFilters(fragment);
    }

    @Override
    public void onLimitedDevice(String message) {
        super.onLimitedDevice(message);
        CreateProfileFragment.populateContentFilters(fragment);
    }

    @Override
    public void onRefreshTokenFail(String message) {
        // Here the fallback runs before the base handler, the reverse of the order in
        // onLimitedDevice.
        CreateProfileFragment.populateContentFilters(fragment);
        super.onRefreshTokenFail(message);
    }

    @Override
    public void onRefreshTokenSuccess() {
        super.onRefreshTokenSuccess();
        CreateProfileFragment f = fragment;
        int actualDefaultIndex = CreateProfileFragment.DEFAULT_INDEX;
        f.getClass();
        ServiceBuilder.getService().getListContentFilter().enqueue(new ContentFilterLoadCallback(f));
    }
}
