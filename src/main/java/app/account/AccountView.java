/*
 * Presenter contract with a single call that starts loading package information.
 */
package app.account;

import app.base.Presenter;

public interface AccountView extends Presenter {
    void loadPackageInfo();
}
