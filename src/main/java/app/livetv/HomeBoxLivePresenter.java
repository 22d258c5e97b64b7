/*
 * Presenter contract for the live home screen: refresh, paging and one recommended box.
 */
package app.livetv;

import app.base.Presenter;

public interface HomeBoxLivePresenter extends Presenter {
    void refreshBoxes(boolean replaceContent, int numberDisplay);
    void loadMoreBoxes(int boxType, int page, int defaultPosition);
    void loadRecommend(String id);
}
