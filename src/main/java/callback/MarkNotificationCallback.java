/*
 * Both outcomes are ignored, so a failed mark shows nothing and nothing retries; the raw
 * BaseCallback type makes the response a plain Object.
 */
package callback;

import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/**
 * Reply to marking a pushed notification as received. The home screen shows nothing for it.
 */
public final class MarkNotificationCallback extends BaseCallback {
    public final HomeBoxActivity activity;

    public MarkNotificationCallback(HomeBoxActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onError(String errorCode, String errorMessage) {
    }

    @Override
    public final void onResponse(Object response) {
    }
}
