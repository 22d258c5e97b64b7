package app.home2;

import app.base.Presenter;

/**
 * Actions of the home box presenter.
 */
public interface HomeBoxPresenter extends Presenter {

    /**
     * Load boxes.
     *
     * @param reload passed on again when the request is retried
     * @param boxType the box type sent to the service
     * @param position passed on again when the request is retried
     * @param page the page value sent to the service
     */
    void loadBoxes(boolean reload, String boxType, int position, int page);
}
