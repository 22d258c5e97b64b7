/*
 * Handles the reply to a watch-later box request made for a presenter. On success it closes the
 * progress dialog and saves the reply as JSON, with a save time, in shared preferences. It then
 * marks loading done and shows the boxes using the presenter's current like filter. On error it
 * closes the dialog and shows the message. If the token refresh fails, it shows any non-blank
 * message as a toast and sends the user to login. If the refresh succeeds, it sends the request
 * again with a new callback that has the same page and like values.
 */
package app.watchlater;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.HomeBox;

import app.base.BaseActivity;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

public final class WatchLaterCallback extends HomeCallback {

    public final int page;

    public final int like;
    public final WatchLaterPresenterImpl presenter;


    public WatchLaterCallback(WatchLaterPresenterImpl presenter, int pageIndex, int like) {
        this.presenter = presenter;
        this.page = pageIndex;
        this.like = like;
    }


    @Override
    public final void onResponse(HomeBox homeBox) {
        DialogUtils.dismissProgressIfAlive(presenter.getActivity());
        // The cache is written before the view is updated, so the stored copy exists even if
        // showing fails.
        saveCacheBoxs(homeBox);
        presenter.view.onLoadComplete();
        presenter.view.showBoxes(homeBox.getBoxs(), presenter.likeFilter);
    }

    // Caches the response as JSON together with the time it was saved
    private void saveCacheBoxs(HomeBox homeBox) {
        BaseActivity activity = presenter.getActivity();
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences preferences = AppPrefs.getPreferences(activity);
        // With no preferences available, the reply is still shown but not cached.
        if (preferences != null) {
            String json = new Gson().toJson(homeBox);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("watch_later_boxs", json);
            editor.putLong("time_save_watch_later_box", currentTimeMillis);
            editor.apply();
        }
    }

    @Override
    public final void onError(String code, String message) {
        DialogUtils.dismissProgressIfAlive(presenter.getActivity());

        if ("403".equalsIgnoreCase(code)) {

        }
        presenter.view.showError(message);
    }

    @Override
    public final void onRefreshTokenFail(String message) {
        super.onRefreshTokenFail(message);
        if (!ReactiveUtils.isNullOrBlank(message)) {
            DialogUtils.showToast(presenter.getActivity(), message);
        }
        DialogUtils.dismissProgress();
        LoginRedirect.redirectToLogin(presenter.getActivity());

    }

    @Override
    public final void onRefreshTokenSuccess() {
        ServiceBuilder.getService().getHomeBoxWatchedLike(ScreenUtils.getUserId(), null, "1", null, like).enqueue(new WatchLaterCallback(presenter, page, like));
    }
}
