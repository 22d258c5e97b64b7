/*
 * Sends create and update profile requests as multipart forms: an optional avatar, compressed and
 * sent as an "avatar" JPEG part, plus plain-text parts for the name, the content filter and, on
 * update, the id. Both methods show loading before building the request, and most callbacks hide
 * it again or hand off to login. A successful token refresh re-runs the whole method with the
 * captured arguments, so the image is compressed again and loading is shown again. When an update
 * reply asks for a token reload, the new access token is saved to the app preferences.
 */
package app.profile;

import android.content.SharedPreferences;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Profile;
import com.jalrolix.tv360.network.dto.UpdateProfileResponse;

import app.base.BaseActivity;
import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.helper.ImageUtils;
import app.helper.LoginRedirect;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class CreateProfilePresenter extends BasePresenter<CreateProfileView> implements ProfileSaveView {
    public CreateProfilePresenter(CreateProfileView view) {
        super(view);
    }

    @Override
    public void createProfile2(String avatarPath, String name, String contentFilter) {
        // Loading is shown before the parts are built, so image compression happens while it is
        // visible.
        view.showLoading();
        MultipartBody.Part filePart = null;
        // A null or empty path leaves filePart null, and that null is passed to createProfile as
        // the avatar part.
        if (avatarPath != null && !avatarPath.isEmpty()) {
            // Any failure compressing or reading the image is swallowed, so the profile is still
            // sent, without an avatar.
            try {
                File imageFile = ImageUtils.compressImageFile(avatarPath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), imageFile);
                String filename = imageFile.getName();
                // Makes sure the part's filename has an extension: "IMG_01" becomes "IMG_01.jpg",
                // while "a.png" is kept as is.
                if (!filename.contains(".")) {
                    filename = filename + ".jpg";
                }
                filePart = MultipartBody.Part.createFormData("avatar", filename, requestFile);
            } catch (Exception ignored) { }
        }
        // The name and content filter go as text/plain form parts.
        RequestBody namePart = RequestBody.create(name, MediaType.parse("text/plain"));
        RequestBody cfPart = RequestBody.create(contentFilter, MediaType.parse("text/plain"));
        ServiceBuilder.getService().createProfile(filePart, namePart, cfPart).enqueue(new BaseCallback() {
            @Override
            public void onResponse(Object o) {
                Profile profile = (Profile) o;
                CreateProfileView currentView = view;
                currentView.hideLoading();
                view.onProfileCreated();
            }

            @Override
            public void onError(String errorCode, String description) {
                CreateProfileView currentView = view;
                currentView.hideLoading();
                view.showMessage(description);
            }

            @Override
            public void onLimitedDevice(String message) {
                CreateProfileView currentView = view;
                currentView.hideLoading();
                // Loading is hidden before the base handler runs, then the view shows the
                // device-limit message.
                super.onLimitedDevice(message);
                view.showLimitedDevice(message);
            }

            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);
                CreateProfileView currentView = view;
                currentView.hideLoading();
                // Only a non-blank message is shown as a toast; the shared progress dialog is then
                // dismissed and the user is sent to login.
                if (!ReactiveUtils.isNullOrBlank(message)) {
                    DialogUtils.showToast(getActivity(), message);
                }
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(getActivity());
            }

            @Override
            public void onRefreshTokenSuccess() {
                // Retries with the same arguments once the token has been refreshed.
                createProfile2(avatarPath, name, contentFilter);
            }
        });
    }

    @Override
    public void updateProfile2(long actualProfileId, String avatarPath, String name, String contentFilter) {
        view.showLoading();
        MultipartBody.Part filePart = null;
        if (avatarPath != null && !avatarPath.isEmpty()) {
            try {
                File imageFile = ImageUtils.compressImageFile(avatarPath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), imageFile);
                String filename = imageFile.getName();
                if (!filename.contains(".")) {
                    filename = filename + ".jpg";
                }
                filePart = MultipartBody.Part.createFormData("avatar", filename, requestFile);
            } catch (Exception ignored) { }
        }
        // The id is sent as its decimal text, so 42 becomes "42".
        RequestBody idPart = RequestBody.create(String.valueOf(actualProfileId), MediaType.parse("text/plain"));
        RequestBody namePart = RequestBody.create(name, MediaType.parse("text/plain"));
        RequestBody cfPart = RequestBody.create(contentFilter, MediaType.parse("text/plain"));
        ServiceBuilder.getService().updateProfile(filePart, idPart, namePart, cfPart).enqueue(new BaseCallback() {
            @Override
            public void onResponse(Object o) {
                UpdateProfileResponse response = (UpdateProfileResponse) o;
                CreateProfileView currentView = view;
                currentView.hideLoading();
                // The returned access token is stored only when the reply sets this flag.
                if (response.getNeedReloadToken()) {
                    BaseActivity activity = view.getBaseActivity();
                    String newToken = response.getAccessToken();
                    // With no activity or no preferences the new token is not stored, but the
                    // update is still reported to the view.
                    if (activity != null) {
                        SharedPreferences prefs = AppPrefs.getPrefs(activity);
                        if (prefs != null) {
                            SharedPreferences.Editor editor = prefs.edit();
                            // Stored under "accessToken"; apply writes in the background without
                            // blocking.
                            editor.putString("accessToken", newToken);
                            editor.apply();
                        }
                    }
                }
                response.getProfileInfo();
                view.onProfileUpdated();
            }

            @Override
            public void onError(String errorCode, String description) {
                CreateProfileView currentView = view;
                currentView.hideLoading();
                view.showMessage(description);
            }

            @Override
            public void onLimitedDevice(String message) {
                CreateProfileView currentView = view;
                currentView.hideLoading();
                super.onLimitedDevice(message);
                view.showLimitedDevice(message);
            }

            @Override
            public void onLimitedRegDevice(String message, Object extra) {
                // The extra payload is cast to UpdateProfileResponse for the base handler; the
                // message is then shown as a toast and the shared progress dialog dismissed.
                UpdateProfileResponse extraResp = (UpdateProfileResponse) extra;
                super.onLimitedRegDevice(message, extraResp);
                DialogUtils.showToast(getActivity(), message);
                DialogUtils.dismissProgress();
            }

            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);
                CreateProfileView currentView = view;
                currentView.hideLoading();
                if (!ReactiveUtils.isNullOrBlank(message)) {
                    DialogUtils.showToast(getActivity(), message);
                }
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(getActivity());
            }

            @Override
            public void onRefreshTokenSuccess() {
                // Same retry as in createProfile2, reusing the original id and fields.
                updateProfile2(actualProfileId, avatarPath, name, contentFilter);
            }
        });
    }
}
