/*
 * Completes a paged home-box request started by the scroll listener. On either outcome it hides
 * the progress view, sets autoPlay and clears isFullscreenTransition, which are the two flags the
 * pager checks before loading again. A non-empty box list is filtered of empty boxes and appended
 * both to the live adapter and to the home activity.
 */
package player;

import android.view.View;

import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import java.util.List;

public final class HomeBoxCallback extends HomeCallback {
    public final PlayerController fragment;

    public HomeBoxCallback(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(String code, String message) {
        "403".equalsIgnoreCase(code);

        fragment.adProgress.setVisibility(View.GONE);

        HomeBoxActivity.instance.autoPlay = true;
        fragment.isFullscreenTransition = false;
    }

    @Override
    public final void onResponse(HomeBox homeBox) {
        fragment.adProgress.setVisibility(View.GONE);
        HomeBoxActivity.instance.autoPlay = true;
        fragment.isFullscreenTransition = false;

        // A null response or box list returns after the progress view and flags are reset, so a
        // later scroll can request again.
        if (homeBox == null) return;
        if (homeBox.getBoxs() == null) return;

        List<Box> boxes = homeBox.getBoxs();
        if (boxes != null && boxes.size() != 0) {
            // Box.removeEmptyBoxes is called separately for the adapter and for the activity, each
            // with the same input list.
            fragment.liveAdapter.appendBoxes(Box.removeEmptyBoxes(boxes));
            HomeBoxActivity.instance.addBoxes(Box.removeEmptyBoxes(boxes));
        } else {
            // An empty list clears autoPlay, which makes onScrolled in the paging listener stop
            // sending requests.
            HomeBoxActivity.instance.autoPlay = false;
        }
    }
}
