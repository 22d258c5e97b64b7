/*
 * Handles the result of a request for an earlier page of episodes in the film player fragment.
 * Both outcomes clear pageLoading and hide the load-more indicator when the pager adapter and
 * episode fragment exist. A non-empty page is tagged with its page number and prepended to the
 * episode fragment. onRequest copies the URL, the startTime and endTime values, the message, the
 * success flag and the current time into the RequestAPI entry, then adds it to the home activity
 * when one exists.
 */
package app.miniplay.callbacks;

import app.player.detail.DetailPagerAdapter;

import com.jalrolix.tv360.base.newDesign.episode.EpisodeFragment;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class PrevEpisodesCallback extends BaseCallback {

    public final AlticastBottomPlayerFragmentFilm film;

    public final int page;

    public final RequestAPI requestApi;

    public PrevEpisodesCallback(AlticastBottomPlayerFragmentFilm film, int page, RequestAPI requestApi) {
        super();
        this.film = film;
        this.page = page;
        this.requestApi = requestApi;
    }

    public final void onError(String errMgs, String url) {
        DetailPagerAdapter detailPagerAdapter = this.film.pagerAdapter;
        if (detailPagerAdapter != null) {
            EpisodeFragment episodeFragment = detailPagerAdapter.episodeFragment;
            if (episodeFragment != null) {
                episodeFragment.hideLoadMore();
            }
        }

        this.film.pageLoading = false;
    }

    public final void onRequest(String url, String startTime, String endTime, String errMsg, boolean irt) {
        super.onRequest(url, startTime, endTime, errMsg, irt);
        if (HomeBoxActivity.instance != null) {
            this.requestApi.setRst(System.currentTimeMillis());
            this.requestApi.setRu(url);
            this.requestApi.setHc(startTime);
            this.requestApi.setRc(endTime);
            this.requestApi.setMs(errMsg);
            this.requestApi.setIrt(irt);
            HomeBoxActivity.instance.addRequestApi(this.requestApi);
        }
    }

    public final void onResponse(Object response) {
        Box res = (Box) response;
        this.film.pageLoading = false;
        DetailPagerAdapter detailPagerAdapter = this.film.pagerAdapter;
        if (detailPagerAdapter != null) {
            EpisodeFragment episodeFragment = detailPagerAdapter.episodeFragment;
            if (episodeFragment != null) {
                episodeFragment.hideLoadMore();
            }
        }

        // Null, missing or empty contents skip straight to the counter update; unlike the
        // next-page callback, no full-episode flag or total page count is set here.
        if (res != null && res.getContents() != null && res.getContents().size() > 0) {
            for (Content content : res.getContents()) {
                content.setPageCurrent(this.page);
            }
            DetailPagerAdapter detailPagerAdapter1 = this.film.pagerAdapter;
            if (detailPagerAdapter1 != null) {
                EpisodeFragment episodeFragment = detailPagerAdapter1.episodeFragment;
                if (episodeFragment != null) {
                    episodeFragment.prependEpisodes(res.getContents());
                }
            }
        }

        // Runs after every response, even an empty one, but not after an error; for example, a
        // previous page of 2 becomes 1.
        this.film.filmDetail.getFilm().setCurrentPrevPage(this.film.filmDetail.getFilm().getCurrentPrevPage() - 1);
    }
}
