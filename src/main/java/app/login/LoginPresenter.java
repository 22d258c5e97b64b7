/*
 * Presenter contract that adds one call, checkLoginState.
 */
package app.login;

import app.base.Presenter;

public interface LoginPresenter  extends Presenter {
    void checkLoginState();
}
