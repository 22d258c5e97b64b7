package app.base;

/**
 * Marker for a screen's presenter, created by BaseView.createPresenter.
 */
public interface Presenter {
}
