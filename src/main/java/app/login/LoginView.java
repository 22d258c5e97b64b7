/*
 * View contract for login, typed to LoginPresenter, with no members.
 */
package app.login;

import app.base.BaseView;

public interface LoginView extends BaseView<LoginPresenter> {
}
