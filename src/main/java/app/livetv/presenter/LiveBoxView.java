/*
 * View that receives one Box, an error message, or notice that history was cleared.
 */
package app.livetv.presenter;

import app.base.BaseView;

import com.jalrolix.tv360.network.dto.Box;

public interface LiveBoxView extends BaseView<LiveRecommendPresenterView> {
    void onHistoryCleared();

    void showBox(Box box);

    void showError(String message);
}
