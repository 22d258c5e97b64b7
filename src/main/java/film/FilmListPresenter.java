/*
 * A single paging call with int limit and offset, plus the item type.
 */
package film;

import app.base.Presenter;

/**
 * Loads one page of the bought films of an item type.
 */
public interface FilmListPresenter extends Presenter {

    void loadFilms(String itemType, int limit, int offset, boolean reload);
}
