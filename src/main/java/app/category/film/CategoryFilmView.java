package app.category.film;

import app.base.Presenter;

/**
 * Presenter contract for the category film grid.
 */
public interface CategoryFilmView extends Presenter {

    /**
     * Reloads the category from its first page.
     */
    void refreshPage(boolean isRefresh, int categoryId);

    /**
     * pageNumber selects the page to append.
     */
    void loadPage(int categoryId, int pageSize, int pageNumber);
}
