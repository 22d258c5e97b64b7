/*
 * Network callback that ignores normal responses and errors. After a token refresh succeeds, it
 * resends the tracking event using the start time, token and title captured when the callback was
 * created.
 */
package player;

import com.google.gson.JsonElement;
import com.jalrolix.tv360.network.callback.BaseCallback;

final class TokenRefreshCallback extends BaseCallback<JsonElement> {
    private final PlayerController fragment;
    private final String token;
    private final long startTime;
    private final String title;

    TokenRefreshCallback(PlayerController fragment, String token, long startTime, String title) {
        super();
        this.fragment = fragment;
        this.token = token;
        this.startTime = startTime;
        this.title = title;
    }

    @Override
    public void onResponse(JsonElement jsonElement) {
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
    }

    @Override
    public void onRefreshTokenSuccess() {
        // The base class's refresh handling runs first, then the event is sent again.
        super.onRefreshTokenSuccess();
        fragment.sendTrackEvent(startTime, token, title);
    }
}
