/*
 * The display contract that HomePresenter and its callbacks drive: a full box list, appended
 * pages, errors, and one method for each recommendation kind the presenter fetches.
 */
package app.home;

import app.base.BaseView;

import com.jalrolix.tv360.network.dto.Box;

import java.util.List;

/**
 * Home screen view
 */

public interface HomeView extends BaseView<PresenterContract> {

    void showBoxes(List<Box> homeList, boolean pullToRefresh);

    void appendBoxes(List appendList);

    void showError(String errorMessage);

    void showVodRecommend(Box box);

    void showLiveRecommend(Box box);

    void showFilmRecommend(Box box);

    void showContinueWatching(Box box);

    void showLiveNowRecommend(Box box);

    void showLoadMoreError();
}
