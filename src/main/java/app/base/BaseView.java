/*
 * Contract between presenters and their screens: loading-state callbacks, messages, presenter
 * creation, and access to the host activity.
 */
package app.base;

public interface BaseView<P> {

    void onLoadComplete();

    void hideLoading();

    void showMessage(String string);

    void onLoadFailed(String errorCode, String message);

    P createPresenter();

    BaseActivity getBaseActivity();

    void initViews();

    void showLoading();
}
