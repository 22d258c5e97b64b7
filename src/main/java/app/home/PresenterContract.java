/*
 * Joins the home list view with the presenter's actions. showLoading has a default that forwards
 * to setLoading, so an implementer only needs to write setLoading.
 */
package app.home;

import app.base.Presenter;

/**
 * Actions of the home tab presenter: loading the boxes page by page, and loading the title,
 * section, empty message or error of one box.
 */
public interface PresenterContract extends HomeBoxFragmentView {

    /** The name the home list (HomeBoxFragmentView) uses for setLoading. */
    @Override
    default void showLoading(boolean isLoading) {
        setLoading(isLoading);
    }


    /**
     * Receives both direct calls and calls routed through showLoading.
     */
    void setLoading(boolean refreshing);

    void loadPage(int page);

    void showPageInfo(String boxId, int pageNumber, int size);

    void showTitle(String boxId);

    void showSection(String boxId);

    void showEmptyMessage(String boxId);

    void showError(String boxId);
}
