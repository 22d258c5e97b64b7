/*
 * Each loader first records its kind and arguments through remember, then sends its request with a
 * callback holding a retry lambda over the same arguments. Liked, watch later and history answer
 * with a HomeBox and use FilmBoxesCallback. Collection, recommend and category answer with a
 * single Box and use FilmBoxCallback. loadMore reads the remembered fields and calls the same
 * loader at offset plus limit; that loader remembers again, so the fields always describe the
 * newest request. When a page fails, its callback steps offset back by limit so the next loadMore
 * asks for that page again.
 */
package filmlist;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.HomeBox;

import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import app.text.ReactiveUtils;

import java.util.List;

/**
 * Loads the film grid from the source the fragment picked, and remembers that source so
 * loadMore can ask for the following page.
 */
public final class FilmPresenterImpl extends BasePresenter<FilmView> implements FilmPresenter {

    /** The last loader: 3 liked, 4 watch later, 5 history, 1 collection, 6 recommend, else category. */
    public int type;
    /**
     * Set only by collection, recommend and category; the other loaders reset it to null.
     */
    public String id;
    /**
     * Set only by the recommend loader; every other loader clears it.
     */
    public String page;
    public int limit;
    public int offset;

    public FilmPresenterImpl(FilmView view) {
        super(view);
    }

    @Override
    public final void getLikedFilms(int limit, int offset) {
        remember(3, null, null, limit, offset);
        // Liked and watch later call the same endpoint and differ only in the third argument.
        ServiceBuilder.getService().getListWatchedLike(ScreenUtils.getToken(), "2", "2", limit, offset)
                .enqueue(new FilmBoxesCallback(() -> getLikedFilms(limit, offset)));
    }

    @Override
    public final void getWatchLaterFilms(int limit, int offset) {
        remember(4, null, null, limit, offset);
        ServiceBuilder.getService().getListWatchedLike(ScreenUtils.getToken(), "2", "1", limit, offset)
                .enqueue(new FilmBoxesCallback(() -> getWatchLaterFilms(limit, offset)));
    }

    @Override
    public final void getHistoryFilms(int limit, int offset) {
        remember(5, null, null, limit, offset);
        // History asks for the film kind, and here limit is sent as a string.
        ServiceBuilder.getService().getHomeBoxHistory("film", limit + "", offset)
                .enqueue(new FilmBoxesCallback(() -> getHistoryFilms(limit, offset)));
    }

    @Override
    public final void getCollectionFilms(boolean reload, String id, int limit, int offset) {
        remember(1, id, null, limit, offset);
        ServiceBuilder.getService().getCollectionDetail(id, limit, offset)
                .enqueue(new FilmBoxCallback(() -> getCollectionFilms(reload, id, limit, offset)));
    }

    @Override
    public final void getRecommendFilms(String id, String page, boolean reload, int limit, int offset) {
        remember(6, id, page, limit, offset);
        ServiceBuilder.getService().getRecommendFilmHome(id, limit + "", offset + "", page)
                .enqueue(new FilmBoxCallback(() -> getRecommendFilms(id, page, reload, limit, offset)));
    }

    @Override
    public final void getCategoryFilms(boolean reload, String id, int limit, int offset) {
        remember(2, id, null, limit, offset);
        ServiceBuilder.getService().getChildCategoryDetail(id, limit, offset)
                .enqueue(new FilmBoxCallback(() -> getCategoryFilms(reload, id, limit, offset)));
    }

    @Override
    public final void loadMore() {
        // Example: after getLikedFilms(20, 0), next is 20 and type is 3, so this calls
        // getLikedFilms(20, 20), which then remembers offset 20.
        int next = offset + limit;
        if (type == 3) {
            getLikedFilms(limit, next);
        } else if (type == 4) {
            getWatchLaterFilms(limit, next);
        } else if (type == 5) {
            getHistoryFilms(limit, next);
        } else if (type == 1) {
            // Every page after the first passes reload as false.
            getCollectionFilms(false, id, limit, next);
        } else if (type == 6) {
            getRecommendFilms(id, page, false, limit, next);
        } else {
            getCategoryFilms(false, id, limit, next);
        }
    }

    /**
     * Overwrites all five fields together, so an id or page from an earlier source never carries
     * over into a new one.
     */
    public final void remember(int type, String id, String page, int limit, int offset) {
        this.type = type;
        this.id = id;
        this.page = page;
        this.limit = limit;
        this.offset = offset;
    }

    /**
     * Shared ending for both callbacks when a refresh fails: toast any non-blank message, close
     * the dialog and open login.
     */
    public final void onRefreshTokenFail(String message) {
        if (!ReactiveUtils.isNullOrBlank(message)) {
            DialogUtils.showToast(getActivity(), message);
        }
        DialogUtils.dismissProgress();
        LoginRedirect.redirectToLogin(getActivity());
    }

    /** A list of boxes (liked, watch later, history): the first film box is shown. */
    public final class FilmBoxesCallback extends HomeCallback {
        public final Runnable retry;
        /** The offset remember() gave this request; a later loader's offset is left as it is. */
        public final int requestOffset = offset;

        public FilmBoxesCallback(Runnable retry) {
            this.retry = retry;
        }

        @Override
        public void onResponse(HomeBox homeBox) {
            // Closes the dialog only while the activity is still alive, then shows the first film
            // box or null.
            DialogUtils.dismissProgressIfAlive(getActivity());
            List<Box> boxes = homeBox != null && homeBox.getBoxs() != null ? Box.getFilmBoxs(homeBox.getBoxs()) : null;
            view.showBox(boxes != null && boxes.size() > 0 ? boxes.get(0) : null);
        }

        @Override
        public void onError(String errorCode, String message) {
            // Example: the page at offset 40 with limit 20 fails, offset returns to 20, and the
            // next loadMore asks for 40 again. If a newer request has already remembered a
            // different offset, nothing changes.
            if (offset == requestOffset) {
                offset -= limit;
            }
            DialogUtils.dismissProgressIfAlive(getActivity());
            view.showError(message);
        }

        @Override
        public void onRefreshTokenSuccess() {
            // Replays the original arguments, so remember runs again and sets this request's
            // offset.
            retry.run();
        }

        @Override
        public void onRefreshTokenFail(String message) {
            // The base refresh-failure handling runs first, then the presenter's toast, dialog and
            // login steps.
            super.onRefreshTokenFail(message);
            FilmPresenterImpl.this.onRefreshTokenFail(message);
        }
    }

    /** One box (collection, category, recommendations). */
    public final class FilmBoxCallback extends BaseCallback<Box> {
        public final Runnable retry;
        /** The offset remember() gave this request; a later loader's offset is left as it is. */
        public final int requestOffset = offset;

        public FilmBoxCallback(Runnable retry) {
            this.retry = retry;
        }

        @Override
        public void onResponse(Box box) {
            DialogUtils.dismissProgressIfAlive(getActivity());
            // The box is passed to the view unfiltered and may be null, unlike the list answers,
            // which are filtered for film boxes.
            view.showBox(box);
        }

        @Override
        public void onError(String errorCode, String message) {
            if (offset == requestOffset) {
                offset -= limit;
            }
            DialogUtils.dismissProgressIfAlive(getActivity());
            view.showError(message);
        }

        @Override
        public void onRefreshTokenSuccess() {
            retry.run();
        }

        @Override
        public void onRefreshTokenFail(String message) {
            super.onRefreshTokenFail(message);
            FilmPresenterImpl.this.onRefreshTokenFail(message);
        }
    }
}
