/*
 * Click handler for the player's next and previous buttons. It finds the episode adapter in the
 * right or the bottom player fragment, depending on tablet landscape, and steps one row from the
 * selected one with no wrap-around. It then records the new index on MiniPlayManager and hands the
 * click to the adapter's own row listener for VOD or film, so a button press and a tap on that row
 * take the same path.
 */
package player;

import android.view.View;

import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.ui.common.adapter.EpisodeAdapter;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.AlticastRightPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.helper.LayoutSizes;
import app.helper.ScreenUtils;
import app.player.detail.DetailPagerAdapter;

/**
 * Next (step 1) or previous (step -1) of the player's controls: plays the part beside the selected
 * one of the episode list, as a tap on that row does. Without a list or a part there, nothing.
 */
public final class PartClickListener implements View.OnClickListener {
    private final int step;

    PartClickListener(int step) {
        this.step = step;
    }

    @Override
    public final void onClick(View v) {
        MiniPlayManager player = MiniPlayManager.getInstance();
        // In tablet landscape the episode list lives in the right-hand fragment.
        DetailPagerAdapter pages = LayoutSizes.isTablet(v.getContext()) && ScreenUtils.isLandscape(v.getContext())
                ? (AlticastRightPlayerFragmentFilm.instance == null ? null : AlticastRightPlayerFragmentFilm.instance.pagerAdapter)
                : (AlticastBottomPlayerFragmentFilm.instance == null ? null : AlticastBottomPlayerFragmentFilm.instance.pagerAdapter);
        // A missing manager, pager adapter, episode fragment or episode adapter ends the click
        // silently.
        if (player == null || pages == null || pages.episodeFragment == null || pages.episodeFragment.adapter == null) return;
        EpisodeAdapter episodes = pages.episodeFragment.adapter;
        // Example: selected index 3 with step -1 gives 2, and selected index 0 with step -1 gives
        // -1, which the next check ignores.
        int position = episodes.findSelectedIndex() + step;
        // At the last row with step 1 the position equals getItemCount, so the press does nothing.
        if (position < 0 || position >= episodes.getItemCount()) return;
        // The media notification reads the part now playing from here.
        player.currentPartIndex = position;
        // Any box type other than VOD goes through FilmClickListener.
        if (episodes.boxType == Box.Type.VOD) {
            episodes.new VodClickListener(position).onClick(v);
        } else {
            episodes.new FilmClickListener(position).onClick(v);
        }
    }
}
