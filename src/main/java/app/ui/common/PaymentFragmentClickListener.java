/*
 * Routes one click to an action chosen by an integer type fixed at construction: retrying a home
 * load, confirming and dismissing a track dialog, dismissing a history dialog, or reloading a
 * payment web view. Each branch casts the stored fragment to the class its type expects.
 */
package app.ui.common;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalrolix.tv360.ui.dialog.RemoveHistoryDialog;
import com.jalrolix.tv360.ui.package_list_payment.WebViewPaymentFragment;
import player.trackdialog.TrackSelectionDialog;

public final class PaymentFragmentClickListener implements View.OnClickListener {

    public PaymentFragmentClickListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    public final int type;

    public final Fragment fragment;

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
                // Reports the click to the dialog's listener as button -1, which is
                // DialogInterface.BUTTON_POSITIVE, before the dialog closes.
                fragment.clickListener.onClick(fragment.getDialog(), -1);
                fragment.dismiss();
                break;
            }
            case 2: {
                RemoveHistoryDialog fragment = (RemoveHistoryDialog) this.fragment;
                RemoveHistoryDialog.Callback callback = fragment.callback;
                // No refresh runs here, and with no callback set the dialog stays open.
                if (callback != null) {
                    fragment.dismiss();
                }
                break;
            }
            // Any type other than 0, 1 or 2 lands here and is cast to WebViewPaymentFragment.
            default: {
                WebViewPaymentFragment fragment = (WebViewPaymentFragment) this.fragment;
                // The retry view is hidden before the stored URL is loaded again.
                fragment.connectionRetry.setVisibility(View.GONE);
                fragment.webView.loadUrl(fragment.url);
                break;
            }
        }
    }
}
