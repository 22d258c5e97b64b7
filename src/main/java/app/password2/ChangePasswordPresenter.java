/*
 * Presenter contract whose single call submits a password-change request body.
 */
package app.password2;

import app.base.Presenter;

import com.jalrolix.tv360.network.dto.AuthRequestBody;

public interface ChangePasswordPresenter extends Presenter {
    void changePassword3(AuthRequestBody authRequestBody);
}
