/*
 * Screen contract used by the watch-later presenter and callbacks: boxes, boxes with a like flag,
 * errors, no network, failed loads.
 */
package app.watchlater;

import com.jalrolix.tv360.network.dto.Box;

import java.util.List;

import app.base.BaseView;

public interface WatchLaterView extends BaseView<WatchLaterPresenter> {

    void showError(String description);

    void showBoxes(List<Box> list, boolean liked);

    void showNoNetwork();

    void showInitialBoxes(List boxs);

    void onLoadFailed();
}
