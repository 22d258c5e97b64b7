/*
 * Handles the result of a request for the next page of episodes in the film player. Both outcomes
 * clear pageLoading and hide the episode list's load-more indicator when the pager adapter and
 * episode fragment exist. A non-empty page is tagged with its page number, appended to the episode
 * fragment, and advances the film's next-page counter. An empty or missing page marks the film as
 * having all its episodes. onRequest also records the request details in a RequestAPI entry on the
 * home activity.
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

public final class NextEpisodesCallback extends BaseCallback {

    public final AlticastBottomPlayerFragmentFilm film;

    public final int page;

    public final RequestAPI requestApi;

    public NextEpisodesCallback(AlticastBottomPlayerFragmentFilm film, int page, RequestAPI requestApi) {
        super();
        this.film = film;
        this.page = page;
        this.requestApi = requestApi;
    }

    public final void onError(String message, String description) {
        DetailPagerAdapter detailPagerAdapter = this.film.pagerAdapter;
        if (detailPagerAdapter != null) {
            EpisodeFragment episodeFragment = detailPagerAdapter.episodeFragment;
            if (episodeFragment != null) {
                episodeFragment.hideLoadMore();
            }

        }

        this.film.pageLoading = false;
    }

    /**
     * Logs only when a home activity instance exists; the recorded timestamp is the time this
     * method runs.
     */
    public final void onRequest(String url, String hc, String statusCode, String message, boolean isSuccess) {
        super.onRequest(url, hc, statusCode, message, isSuccess);
        if (HomeBoxActivity.instance != null) {
            this.requestApi.setRst(System.currentTimeMillis());
            this.requestApi.setRu(url);
            this.requestApi.setHc(hc);
            this.requestApi.setRc(statusCode);
            this.requestApi.setMs(message);
            this.requestApi.setIrt(isSuccess);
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

        if (res != null && res.getContents() != null && res.getContents().size() > 0) {
            for (Content content : res.getContents()) {
                content.setPageCurrent(this.page);
            }
            DetailPagerAdapter detailPagerAdapter1 = this.film.pagerAdapter;
            if (detailPagerAdapter1 != null) {
                EpisodeFragment episodeFragment = detailPagerAdapter1.episodeFragment;
                if (episodeFragment != null) {
                    episodeFragment.appendEpisodes(res.getContents());
                }
            }

            // Example: a counter of 2 becomes 3 after a non-empty page, while errors and empty
            // pages leave it at 2.
            this.film.filmDetail.getFilm().setCurrentNextPage(this.film.filmDetail.getFilm().getCurrentNextPage() + 1);
        } else if (this.film.filmDetail.getFilm().getTotalPage() == 0) {
            // When no total has been recorded yet (0), the next-page counter at the first empty
            // page becomes the total page count.
            this.film.filmDetail.getFilm().setTotalPage(this.film.filmDetail.getFilm().getCurrentNextPage());
        }

        // Checked separately, so the full-episode flag is set on every empty response, even when a
        // total page count was already known.
        if (res == null || res.getContents() == null || res.getContents().size() == 0) {
            this.film.filmDetail.getFilm().setFullEpisode(true);
        }
    }
}
