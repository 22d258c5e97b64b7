/*
 * Presenter contract for changing the password with a captcha and for loading that captcha.
 */
package app.password;

import app.base.Presenter;

public interface ChangePasswordContract extends Presenter {
    void changePassword2(String oldPassword, String newPassword,String cf_password,String captcha);
    void loadCaptcha();
}
