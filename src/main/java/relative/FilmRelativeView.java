/*
 * The screen that the related-list presenter drives. Each show ends in exactly one of these three
 * calls, with either a ready adapter or no data.
 */
package relative;

import com.jalrolix.tv360.ui.common.adapter.FilmAdapter;
import com.jalrolix.tv360.ui.common.adapter.VideoAdapter;

import app.base.BaseView;

/**
 * The related list of a detail screen, fed by FilmRelativePresenter.
 */
public interface FilmRelativeView extends BaseView<FilmRelativePresenter> {
    void showVideos(VideoAdapter videoAdapter);

    void showFilms(FilmAdapter filmAdapter);

    void showNoData();
}
