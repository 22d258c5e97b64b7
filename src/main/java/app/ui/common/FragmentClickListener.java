/*
 * Routes one click to an action chosen by an integer type fixed at construction: retrying a home
 * load, dismissing a track dialog, refreshing the history owner and closing the remove-history
 * dialog, or reloading a game web view. The stored fragment must be of the class its type expects,
 * or the cast in onClick throws ClassCastException.
 */
package app.ui.common;

import android.view.View;

import androidx.camera.camera2.internal.compat.workaround.ForwardingCallback;
import androidx.fragment.app.Fragment;

import app.base.BaseFragment;
import com.jalrolix.tv360.ui.dialog.RemoveHistoryDialog;
import com.jalrolix.tv360.ui.package_list_payment.WebViewGameFragment;
import player.trackdialog.TrackSelectionDialog;

public final class FragmentClickListener implements View.OnClickListener {

    public FragmentClickListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    public final Fragment fragment;

    public final int type;

    @Override
    public void onClick(View v) {
        switch (this.type) {
            case 0: {
                HomeFragment fragment = (HomeFragment) this.fragment;
                fragment.retryLoad();
                break;
            }
            case 1: {
                TrackSelectionDialog fragment = (TrackSelectionDialog) this.fragment;
                fragment.dismiss();
                break;
            }
            case 2: {
                RemoveHistoryDialog fragment = (RemoveHistoryDialog) this.fragment;
                RemoveHistoryDialog.Callback callback = fragment.callback;
                // With no callback set, nothing is refreshed and the dialog stays open.
                if (callback != null) {
                    // The callback carries the fragment that owns the history list
                    ((BaseFragment) ((ForwardingCallback) callback).target).initViews2();
                    // Dismissal comes only after initViews2 has run on the fragment behind the
                    // callback.
                    fragment.dismiss();
                }
                break;
            }
            // Any type other than 0, 1 or 2 lands here, so an unexpected value still casts to
            // WebViewGameFragment.
            default: {
                WebViewGameFragment fragment = (WebViewGameFragment) this.fragment;
                // The retry view is hidden before the starting URL is loaded again.
                fragment.connectionRetry.setVisibility(View.GONE);
                fragment.webView.loadUrl(fragment.initUrl);
                break;
            }
        }

    }
}
