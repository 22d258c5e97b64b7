/*
 * View contract for the change-password screen: success, captcha image and hiding loading.
 */
package app.password;

import android.graphics.Bitmap;

import app.base.BaseView;

public interface ChangePasswordView extends BaseView {
    void showChangeSuccess();
    void showCaptcha(Bitmap bitmap);

    void hideLoading2();
}
