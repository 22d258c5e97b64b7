/*
 * Finishes a logout request on the account screen and performs the same local sign-out whether the
 * server answers or the call fails. Each path dismisses progress, backs up and clears preferences,
 * closes the draggable player, re-registers the notification token and clears the Wii token. It
 * then shows the logged-out layout, resets the mini player's download button, refreshes the
 * account view and broadcasts ACTION_CLICK. Only the success path also refreshes HomeBoxActivity
 * and stops the download service.
 */
package app.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.github.pedrovgs.DraggablePanel;
import com.google.gson.JsonElement;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.download.DownloadService;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

import app.helper.DialogUtils;
import app.notification.NotificationTokenRegistrar;
import app.prefs.AppPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LogoutCallback implements Callback<JsonElement> {
    public final AccountFragment fragment;

    public LogoutCallback(AccountFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        // A detached fragment has no host activity for the steps below, so the whole cleanup is
        // skipped.
        if (fragment.getContext() == null) return;

        DialogUtils.dismissProgress();
        AppPrefs.backupAndClear(fragment.getHostActivity());

        if (DraggablePanel.getInstance() != null &&
                DraggablePanel.getInstance().getDraggableView() != null) {
            // Any exception from closeToRight is swallowed so that the rest of logout still runs.
            try {
                DraggablePanel.getInstance().closeToRight();
            } catch (Exception ignored) {}
        }

        NotificationTokenRegistrar.registerToken();

        AppPrefs.setWiiToken(fragment.getHostActivity(), null);
        fragment.logoutLayout.setVisibility(View.VISIBLE);

        fragment.pendingRefresh = true;
        // This local variable shadows the fragment field, so the lines after it reach the account
        // fragment through this.fragment.
        AlticastBottomPlayerFragmentFilm fragment = AlticastBottomPlayerFragmentFilm.instance;
        if (fragment != null) fragment.resetDownloadButton();

        this.fragment.updateAccountView();

        HomeBoxActivity hb = HomeBoxActivity.instance;
        if (hb != null) hb.fetchWiinInfo();

        // The broadcast carries ACTION_HOME = 12 in its extras and reaches receivers registered
        // for "ACTION_CLICK".
        Intent intent = new Intent("ACTION_CLICK");
        Bundle bundle = new Bundle();
        bundle.putInt("ACTION_HOME", 12);
        intent.putExtras(bundle);
        this.fragment.getActivity().sendBroadcast(intent);

        DownloadService downloadService = DownloadService.instance;
        // This step is skipped when no DownloadService instance is held.
        if (downloadService != null) downloadService.stopAndClear();
    }

    @Override
    public final void onFailure(Call<JsonElement> call, Throwable t) {
        // As in onResponse, skips all cleanup when the fragment is detached, since the steps below
        // need its host activity.
        if (fragment.getContext() == null) return;

        DialogUtils.dismissProgress();
        AppPrefs.backupAndClear(fragment.getHostActivity());

        if (DraggablePanel.getInstance() != null &&
                DraggablePanel.getInstance().getDraggableView() != null) {
            try {
                DraggablePanel.getInstance().closeToRight();
            } catch (Exception ignored) {}
        }

        NotificationTokenRegistrar.registerToken();

        AppPrefs.setWiiToken(fragment.getHostActivity(), null);
        fragment.logoutLayout.setVisibility(View.VISIBLE);

        fragment.pendingRefresh = true;
        // The same shadowing as in onResponse applies here, so the lines below use this.fragment.
        AlticastBottomPlayerFragmentFilm fragment = AlticastBottomPlayerFragmentFilm.instance;
        if (fragment != null) fragment.resetDownloadButton();

        this.fragment.updateAccountView();

        Intent intent = new Intent("ACTION_CLICK");
        Bundle bundle = new Bundle();
        bundle.putInt("ACTION_HOME", 12);
        intent.putExtras(bundle);
        this.fragment.getActivity().sendBroadcast(intent);
    }
}
