/*
 * Screen callbacks for the box list; LoadMoreScrollListener casts the fragment's presenter to this
 * type and calls loadPage with the adapter's loaded item count.
 */
package app.home;

import app.base.Presenter;

/**
 * Interface for features in {@link com.jalrolix.tv360.ui.home.HomeBoxFragment}.
 */
public interface HomeBoxFragmentView extends Presenter {

    void showTitle(String boxTitle);

    void showSection(String section);

    void showEmptyMessage(String groupName);

    void showLoading(boolean isLoading);

    void showError(String msg);

    void showPageInfo(String boxName, int pageNumber, int position);

    void loadPage(int pageNumber);
}
