package app.category.film;

import app.base.BaseView;

import com.jalrolix.tv360.network.dto.Box;

import java.util.List;

public interface CategoryFilmContract extends BaseView<CategoryFilmView> {

    /**
     * replace receives the presenter's refreshing flag at request time.
     */
    void showBoxes(List<Box> boxes, boolean replace);

    void appendBoxes(List<Box> boxes);

    void onLoadFailed();

    void showError(String msg);
}
