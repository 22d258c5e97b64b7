/*
 * View contract for the favourites screen: it shows errors, shows boxes along with the refresh
 * flag, and hides progress.
 */
package app.ui.favourite;

import com.jalrolix.tv360.network.dto.Box;

import app.base.BaseView;

import java.util.List;

public interface FavouriteView extends BaseView<FavouritePresenter> {
    void showError(String error);

    void showBoxes(List<Box> boxes, boolean refresh);

    void hideProgress();
}
