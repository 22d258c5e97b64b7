/*
 * View side of a category list. showVideos takes refresh results along with the replace flag,
 * appendVideos takes the next page, and each kind of request has its own error callback.
 */
package app.category;

import app.base.BaseView;

import com.jalrolix.tv360.network.dto.Box;

import java.util.List;

public interface CategoryVideoView extends BaseView<CategoryVideoPresenter> {

    void showError(String string);

    void appendVideos(List boxes);

    void showVideos(List<Box> boxes, boolean isRefresh);

    void onLoadMoreError();
}
