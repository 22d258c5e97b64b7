/*
 * Handles the result of a request for an earlier page of episodes from the mini player manager.
 * Both outcomes clear prevPageLoading and hide the player's buffer indicator. A non-empty page is
 * tagged with its page number and put at the front of the episode list. It goes into the player's
 * episodes adapter, followed by a refresh of the film fragment's episode list, when that adapter
 * exists, and into the film detail's parts contents otherwise; the navigation state is then
 * updated. After any response, but not after an error, the previous-page counter drops by one, and
 * the next content plays if playback had ended.
 */
package app.miniplay.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import app.player.detail.DetailPagerAdapter;

import com.jalrolix.tv360.base.newDesign.episode.EpisodeFragment;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.common.adapter.ListEpisodesAdapter;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.AlticastTopPlayerFragmentBase;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import player.PlayerController;

import java.util.List;

public final class PrependEpisodesCallback extends BaseCallback {

    public final MiniPlayManager host;

    public final int page;

    public PrependEpisodesCallback(MiniPlayManager host, int page) {
        super();
        this.host = host;
        this.page = page;
    }

    public final void onError(String errorCode, String msg) {
        host.prevPageLoading = false;
        host.playerController.setBufferVisible(false);
    }

    public final void onResponse(Object res) {
        Box response = (Box) res;
        host.prevPageLoading = false;
        host.playerController.setBufferVisible(false);
        // The labelled block lets a null contents list skip straight to the counter update below
        // instead of returning early.
        label:
        {
            if (response != null) {
                List<Content> list = response.getContents();
                if (list == null) {
                    break label;
                }
                List<Content> content = response.getContents();
                if (content.size() > 0) {
                    for (Content content2 : response.getContents()) {
                        content2.setPageCurrent(this.page);
                    }
                    AlticastTopPlayerFragmentBase topPlayer = this.host;
                    ListEpisodesAdapter adapter = topPlayer.playerController.episodesAdapter;
                    if (adapter != null) {
                        List<Content> otherItems = response.getContents();
                        if (otherItems != null) {
                            // Inserting at index 0 places the earlier episodes before the ones
                            // already shown; notifyDataSetChanged then redraws the whole list.
                            adapter.items.addAll(0, otherItems);
                            adapter.notifyDataSetChanged();
                        }
                        DetailPagerAdapter detailPagerAdapter = AlticastBottomPlayerFragmentFilm.instance.pagerAdapter;
                        if (detailPagerAdapter != null) {
                            EpisodeFragment episodeFragment = detailPagerAdapter.episodeFragment;
                            if (episodeFragment != null) {
                                RecyclerView.Adapter recyclerAdapter = episodeFragment.adapter;
                                if (recyclerAdapter != null) {
                                    recyclerAdapter.notifyDataSetChanged();
                                }

                            }

                        }

                    } else {
                        topPlayer.filmDetail.getParts().getContents().addAll(0, response.getContents());
                    }

                    this.host.updateNavigationState();
                }
            }
        }
        // Runs on every response, empty or not; for example, a previous page of 3 becomes 2, while
        // errors leave the counter unchanged.
        this.host.filmDetail.getFilm().setCurrentPrevPage(this.host.filmDetail.getFilm().getCurrentPrevPage() - 1);
        PlayerController playerController = this.host.playerController;
        // Playback continues with the next content only if the controller reports that it had
        // ended.
        if (playerController != null && playerController.isEnded) {
            playerController.playNextContent();

        }

    }

}
