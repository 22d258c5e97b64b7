/*
 * The presenter contract of the related list. Callers either pass contents and their kind
 * directly, or request a page of related films or videos by id and offset.
 */
package relative;

import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;

import java.util.List;

import app.base.Presenter;

/**
 * Loads the related films or videos of a detail screen.
 */
public interface FilmRelativePresenter extends Presenter {
    /** Contents given by the caller; they are shown once setType names their kind. */
    void setContents(List<Content> contents);

    void setType(Box.Type type);

    /**
     * currentFilmId names the item to leave out of the page; null keeps every item.
     */
    void getRelatedFilms(long filmId, int offset, String preId, String currentFilmId);

    void getRelatedVideos(long videoId, int offset, String preId, String currentFilmId);
}
