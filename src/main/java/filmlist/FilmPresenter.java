/*
 * Six loaders take limit and offset. Collection, recommend and category also take an id; recommend
 * also takes a page; three take a reload flag. loadMore takes no arguments because the
 * implementation keeps the last request.
 */
package filmlist;

import app.base.Presenter;

/**
 * Sources of the "see all" film grid. Each loader asks for limit items from offset; loadMore
 * repeats the last loader at the next page.
 */
public interface FilmPresenter extends Presenter {

    void getLikedFilms(int limit, int offset);

    void getWatchLaterFilms(int limit, int offset);

    void getHistoryFilms(int limit, int offset);

    void getCollectionFilms(boolean reload, String id, int limit, int offset);

    void getRecommendFilms(String id, String page, boolean reload, int limit, int offset);

    void getCategoryFilms(boolean reload, String id, int limit, int offset);

    void loadMore();
}
