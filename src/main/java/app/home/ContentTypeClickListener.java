/*
 * Routes a click on a content item to a tab of the shared HomeBoxActivity instance, choosing the
 * tab index from the runtime type of the wrapped content.
 */
package app.home;

import android.view.View;

import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class ContentTypeClickListener implements View.OnClickListener {
    public final Object content;

    public ContentTypeClickListener(Object content) {
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        // Content of any other type, or null, makes the click do nothing.
        if (content instanceof FilmDetail) {
            HomeBoxActivity.instance.openTabDelayed(0);
        } else if (content instanceof VideoDetail) {
            HomeBoxActivity.instance.openTabDelayed(1);
        }
    }
}
