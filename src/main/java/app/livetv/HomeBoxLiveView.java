/*
 * View contract for the live home screen: full or appended box lists, a single box, and network
 * and error states.
 */
package app.livetv;

import app.base.BaseView;

import com.jalrolix.tv360.network.dto.Box;

import java.util.List;

public interface HomeBoxLiveView extends BaseView<HomeBoxLivePresenter> {
    void showBoxes(List<Box> boxes, boolean replaceContent);
    void appendBoxes(List<Box> boxes);
    void showNoNetwork();
    void showNetworkError();
    void showError(String msg);
    void showBox(Box box);
}
