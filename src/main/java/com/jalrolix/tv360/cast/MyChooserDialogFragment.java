/*
 * Replaces the stock route chooser with an AlertDialog built from custom title and body layouts
 * and sized to the screen. It lists routes through the adapter held by HomeBoxActivity's cast
 * controller. onCreateDialog builds and shows the dialog, shows a progress bar while that adapter
 * is absent or empty, and wires both the close icon and a route tap to dismiss the dialog.
 */
package com.jalrolix.tv360.cast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.RecyclerView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.helper.LayoutSizes;
import app.helper.ScreenUtils;

import java.util.ArrayList;

public class MyChooserDialogFragment extends MediaRouteChooserDialogFragment {
    private MediaRouterListAdapter adapter;

    public ArrayList<MediaRouter.RouteInfo> routeInfos;
    public Activity activity;

    /**
     * The no-argument constructor lets the fragment be instantiated without arguments, with
     * activity left null.
     */
    public MyChooserDialogFragment() {
    }

    public MyChooserDialogFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The system recreates the fragment without an activity; it then uses the one it is attached to.
        if (activity == null) {
            activity = getActivity();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.PopupPaymentDialog);
        // The dialog is not cancelable, so back presses and outside taps do not close it; it
        // closes through the close icon or a route tap.
        builder.setCancelable(false);
        //title of popup
        LayoutInflater titleInflater = LayoutInflater.from(activity);
        final View titleView = titleInflater.inflate(R.layout.title_popup_casting_dialog, null);
        builder.setCustomTitle(titleView);
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(activity);

        final View dialogView = inflater.inflate(R.layout.choose_cast_dialog_layout, null);
        builder.setView(dialogView);
        // show() both creates and displays the dialog, so its window exists when the size is
        // adjusted just below.
        final AlertDialog dialog = builder.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // Width is a fraction of the screen width. On a 1000 px wide screen, a large-screen tablet
        // gets 440 and any other tablet gets 640. A phone gets 950, with height set to a quarter
        // of the screen height, for example 500 on a 2000 px tall screen. Tablets keep the
        // window's existing height.
        if (LayoutSizes.isTablet(activity)) {
            if (ScreenUtils.isLargeScreen(activity)) {
                layoutParams.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.44);
            } else {
                layoutParams.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.64);
            }
        } else {
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.95);
            layoutParams.height = (int) (ScreenUtils.getScreenHeight(activity) * 0.25);
        }
        dialog.getWindow().setAttributes(layoutParams);

        LinearLayout closeButton = titleView.findViewById(R.id.payment_ic_close_popup);
        RecyclerView rcChooseMediaRouter = dialogView.findViewById(R.id.rc_choose_mediaRouter);
        ProgressBar progressBar = dialogView.findViewById(R.id.common_progress_bar);


        adapter = HomeBoxActivity.instance.castController.getAdapter();
        // The progress bar means no routes are listed yet: it shows when the adapter is missing or
        // its list is empty. Its visibility is decided once, when the dialog is built.
        if (adapter == null || adapter.getRouteInfos() == null || adapter.getRouteInfos().size() <= 0 ) {
            progressBar.setVisibility(View.VISIBLE);
        }else {
            progressBar.setVisibility(View.GONE);
        }
        routeInfos = new ArrayList<>();
        // A null adapter leaves the list empty, which matches the progress bar shown in that case.
        rcChooseMediaRouter.setAdapter(adapter);
        if (adapter!=null){
            // The shared adapter's listener is replaced each time a dialog is built, so a route
            // tap dismisses the most recently created dialog.
            adapter.setOnItemClickListener(new MediaRouterListAdapter.OnItemClickListener() {
                @Override
                public void onClosePopUp() {
                    dialog.dismiss();
                }
            });
        }
        closeButton.setClickable(true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setRouteSelector(MediaRouteSelector selector) {
        super.setRouteSelector(selector);
    }

}
