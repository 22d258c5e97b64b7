/*
 * Presenter contract for the video screen: refresh, page loading and VOD recommendations.
 */
package app.video;

import app.base.Presenter;

public interface VideoPresenter extends Presenter {

    void refresh(boolean isLoading);

    void loadMore(int number);

    void loadRecommend(String idVOD);

}
