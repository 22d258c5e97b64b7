/*
 * Requests the film home boxes: a first page, pages from an offset, and recommendations per film
 * id.
 */
package ui.home;

import app.base.Presenter;

public interface HomeBoxFilmPresenter extends Presenter {
    void loadBoxes(boolean refresh);

    void loadMoreBoxes(int n);

    void loadRecommendFilms(String filmId);
}
