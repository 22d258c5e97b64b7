/*
 * Two paths end in show. setContents followed by setType shows caller-given items. The getRelated
 * calls enqueue a request whose callback copies the box's contents, drops the current item and
 * shows the rest. show picks the no-data state for an empty list, a video adapter for the VOD kind
 * and a film adapter for any other kind. The contents field is shared only by setContents and
 * setType, so setType shows whatever was last set, which is an empty list by default.
 */
package relative;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.common.adapter.FilmAdapter;
import com.jalrolix.tv360.ui.common.adapter.VideoAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.base.BasePresenter;

/**
 * Fetches a page of related films or videos (12 a page, from offset) and hands the view an
 * adapter that plays a tapped item in the mini player. The content being played is left out.
 */
public final class FilmRelativePresenterImpl extends BasePresenter<FilmRelativeView> implements FilmRelativePresenter {
    private List<Content> contents = new ArrayList<>();

    public FilmRelativePresenterImpl(FilmRelativeView view) {
        super(view);
    }

    @Override
    public void setContents(List<Content> contents) {
        // Null becomes an empty list, so a later setType shows the no-data state rather than
        // failing.
        this.contents = contents == null ? new ArrayList<>() : contents;
    }

    @Override
    public void setType(Box.Type type) {
        show(type, contents);
    }

    @Override
    public void getRelatedFilms(long filmId, int offset, String preId, String currentFilmId) {
        // The fourth argument is always null here; the kind handed to the callback decides which
        // adapter shows the answer.
        ServiceBuilder.getService().getRelatedFilms(filmId, offset, preId, null)
                .enqueue(new RelatedCallback(Box.Type.FILM, currentFilmId));
    }

    @Override
    public void getRelatedVideos(long videoId, int offset, String preId, String currentFilmId) {
        ServiceBuilder.getService().getRelatedVideos(videoId, offset, preId, null)
                .enqueue(new RelatedCallback(Box.Type.VOD, currentFilmId));
    }

    private void show(Box.Type type, List<Content> items) {
        if (items == null || items.isEmpty()) {
            view.showNoData();
        } else if (type == Box.Type.VOD) {
            view.showVideos(new VideoAdapter(getActivity(), items));
        } else {
            // Any type other than VOD, null included, gets the film adapter.
            view.showFilms(new FilmAdapter(getActivity(), items, 0, 2));
        }
    }

    private final class RelatedCallback extends BaseCallback<Box> {
        private final Box.Type type;
        private final String currentId;

        RelatedCallback(Box.Type type, String currentId) {
            this.type = type;
            this.currentId = currentId;
        }

        @Override
        public void onResponse(Box box) {
            // Copied into a new list so removing the current item never changes the box's own
            // list; a null box or list becomes empty and shows no data.
            List<Content> items = box == null || box.getContents() == null ? new ArrayList<>() : new ArrayList<>(box.getContents());
            if (currentId != null) {
                for (Iterator<Content> it = items.iterator(); it.hasNext(); ) {
                    // Ids compare as text: id 42 matches currentId "42". Every match is removed,
                    // not just the first.
                    if (currentId.equals(String.valueOf(it.next().getId()))) {
                        it.remove();
                    }
                }
            }
            show(type, items);
        }

        @Override
        public void onError(String errorCode, String msg) {
            // Any failure shows the no-data state; the error code and message are not passed on.
            view.showNoData();
        }
    }
}
