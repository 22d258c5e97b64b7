/*
 * View callbacks for showing a captcha bitmap and reporting a successful password change.
 */
package app.password2;

import android.graphics.Bitmap;

import app.base.BaseView;

public interface ChangePasswordView extends BaseView {
    void showCaptcha(Bitmap bitmap);
    void onPasswordChangeSuccess();
}
