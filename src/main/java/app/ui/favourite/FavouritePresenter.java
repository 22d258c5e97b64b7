/*
 * Presenter contract for loading favourites, with a flag that marks a refresh.
 */
package app.ui.favourite;

import app.base.Presenter;

public interface FavouritePresenter extends Presenter {
    void loadFavourites(boolean refresh);
}
