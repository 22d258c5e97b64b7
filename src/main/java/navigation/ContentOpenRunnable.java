/*
 * Runnable that opens a stored Content through ContentClickListener on the home shell instance
 * current when it runs.
 */
package navigation;

import app.home.ContentClickListener;

import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/**
 * Opens the film episode of a pending redirect ("e=..&movie=..") once the movie tab is selected.
 * Mode 0 is the only mode.
 */
public final class ContentOpenRunnable implements Runnable {
    public final Content content;
    public final int mode;

    public ContentOpenRunnable(Content content, int mode) {
        this.content = content;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The box type is always FILM here, whereas BannerFallbackLoadListener takes it from its
        // constructor.
        new ContentClickListener(HomeBoxActivity.instance, content, Box.Type.FILM).routeClick();
    }
}
