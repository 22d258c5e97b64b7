/*
 * Requests one page of retail content boxes for a box type, then gives the view the first film
 * box, or null when the reply is null or holds no film box. Request errors go to the view's error
 * display. Token failures and login requirements send the user to the login screen, and a
 * successful token refresh repeats the same request.
 */
package app.home2;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.HomeBox;

import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import app.text.ReactiveUtils;

import java.util.List;

/**
 * Loads the retail content boxes and passes the first film box to the view.
 */
public final class HomeBoxPresenterImpl extends BasePresenter<HomeView> implements
    HomeBoxPresenter {

  public HomeBoxPresenterImpl(HomeView homeView) {
    super(homeView);
  }

  @Override
  public final void loadBoxes(boolean reload, String boxType, int position, int page) {
    // The fixed "24" argument and the current access token go with each request.
    ServiceBuilder.getService()
        .getListBoxRetailContent(boxType, "24", page, ScreenUtils.getAccessToken())
        .enqueue(new HomeCallback() {
          @Override
          public void onResponse(HomeBox homeBox) {
            if (homeBox != null) {
              // Only film boxes are kept, and an empty list still yields null below.
              List<Box> boxes = Box.getFilmBoxs(homeBox.getBoxs());
              if (boxes.size() > 0) {
                HomeBoxPresenterImpl.this.view.showFilmBox(boxes.get(0));
              } else {
                HomeBoxPresenterImpl.this.view.showFilmBox(null);
              }
            } else {
              HomeBoxPresenterImpl.this.view.showFilmBox(null);
            }
          }

          @Override
          public void onError(String data, String description) {
            HomeBoxPresenterImpl.this.view.showError(description);
          }

          @Override
          public void onRefreshTokenFail(String msg) {
            // A blank message shows no toast, but the progress dialog is still dismissed and the
            // login screen opened.
            super.onRefreshTokenFail(msg);
            if (!ReactiveUtils.isNullOrBlank(msg)) {
              DialogUtils.showToast(HomeBoxPresenterImpl.this.getActivity(), msg);
            }
            DialogUtils.dismissProgress();
            LoginRedirect.redirectToLogin(HomeBoxPresenterImpl.this.getActivity());
          }

          @Override
          public void onRefreshTokenSuccess() {
            // Retries with the original arguments, so each successful refresh issues one new
            // request.
            HomeBoxPresenterImpl.this.loadBoxes(reload, boxType, position, page);
          }

          @Override
          public void onRequireLogin(String msg) {
            super.onRequireLogin(msg);
            LoginRedirect.redirectToLogin(HomeBoxPresenterImpl.this.getActivity());
          }
        });
  }
}
