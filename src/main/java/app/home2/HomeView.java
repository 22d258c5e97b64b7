package app.home2;

import com.jalrolix.tv360.network.dto.Box;

import app.base.BaseView;

/**
 * View that shows the results loaded by the home box presenter.
 */
public interface HomeView extends BaseView<HomeBoxPresenter> {

  /**
   * Show error that catch from onError event.
   *
   * @param message the error description returned by the failed request
   */
  void showError(String message);

  /**
   * Show box
   *
   * @param box the first film box, or null when there is none
   */
  void showFilmBox(Box box);
}
