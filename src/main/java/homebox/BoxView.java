/*
 * showBoxes may receive a null list when the response carries no HomeBox. reload is passed back
 * unchanged from BoxPresenter.loadBoxes.
 */
package homebox;

import com.jalrolix.tv360.network.dto.Box;

import app.base.BaseView;

import java.util.List;

/**
 * View that shows the retail boxes loaded by BoxPresenter.
 */
public interface BoxView extends BaseView<BoxPresenter> {

    void showBoxes(List<Box> boxes, boolean reload);

    void showError(String error);
}
