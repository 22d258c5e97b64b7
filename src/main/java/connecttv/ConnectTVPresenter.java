/*
 * Adds nothing beyond BasePresenter: the constructor only passes the view up, and nothing else is
 * overridden.
 */
package connecttv;

import app.base.BasePresenter;
import app.base.BaseView;

/**
 * Presenter of the connect-TV screen. The screen sends the code itself (ConnectTVFragment.loginByCode),
 * so this presenter only holds the view.
 */
public final class ConnectTVPresenter extends BasePresenter<BaseView> {

    public ConnectTVPresenter(BaseView view) {
        super(view);
    }
}
