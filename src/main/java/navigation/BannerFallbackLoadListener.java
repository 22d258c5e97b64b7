/*
 * Runnable that opens a stored Content through ContentClickListener with the box type given at
 * construction, using the home shell activity current when it runs.
 */
package navigation;

import app.home.ContentClickListener;

import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/**
 * Opens a content of a pending redirect ("movie=", "video=", "tv=") once its tab is selected.
 * Mode 0 is the only mode.
 */
public final class BannerFallbackLoadListener implements Runnable {
    public final Content content;
    public final Box.Type boxType;
    public final int mode;

    public BannerFallbackLoadListener(Content content, Box.Type boxType, int mode) {
        this.content = content;
        this.boxType = boxType;
        this.mode = mode;
    }

    @Override
    public void run() {
        // HomeBoxActivity.instance is read when run executes, not when the runnable is built.
        new ContentClickListener(HomeBoxActivity.instance, content, boxType).routeClick();
    }
}
