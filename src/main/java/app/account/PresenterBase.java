/*
 * BasePresenter bound to a BaseView that adds no behaviour of its own.
 */
package app.account;

import app.base.BasePresenter;
import app.base.BaseView;

public final class PresenterBase extends BasePresenter {
    public PresenterBase(BaseView view) {
        super(view);
    }
}
