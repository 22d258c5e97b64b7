/*
 * Replaces the default media-route controller dialog with a custom layout that shows the selected
 * route's name and a volume seek bar, with close and disconnect actions. onCreate binds the views
 * through ButterKnife, takes the shared MediaRouter from HomeBoxActivity's cast controller and
 * registers the inner callback. onStart registers that callback again and onStop removes it, so
 * router volume reports move the seek bar while the dialog is visible. The volume keys and the end
 * of a seek-bar drag send volume requests to the selected route.
 */
package com.jalrolix.tv360.cast;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public class CustomDialogController extends MediaRouteControllerDialog {

    @BindView(R.id.seek_bar)
    public SeekBar seekBars;

    @BindView(R.id.tv_disconnect)
    public TextView tvDisconnect;

    @BindView(R.id.tv_name_device)
    public TextView tvNameDevice;

    @BindView(R.id.imgClose)
    public ImageView imgCLose;

    private MediaRouter mediaRouter;

    /**
     * Kept in a field so that the same object given to addCallback can later be given to
     * removeCallback in onStop.
     */
    private final MediaRouterCallback mediaRouterCallback = new MediaRouterCallback();

    public CustomDialogController(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.drawable.bg_account_group);
        // setContentView has to run before ButterKnife.bind, because binding searches the window's
        // decor view; the bound fields stay null until then.
        setContentView(R.layout.dialog_media_route_control);
        ButterKnife.bind(this);
        mediaRouter = HomeBoxActivity.instance.castController.getmMediaRouter();
        mediaRouter.addCallback(MediaRouteSelector.EMPTY,
                mediaRouterCallback,
                MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS);

        // The bar uses the route's own volume scale: a route with getVolumeMax() of 20 at volume 5
        // gives a bar of 0..20 positioned at 5. With no selected route, the cast controller's
        // stored RouteInfo supplies both values.
        if (mediaRouter != null && mediaRouter.getSelectedRoute() != null) {
            seekBars.setMax(mediaRouter.getSelectedRoute().getVolumeMax());
            seekBars.setProgress(mediaRouter.getSelectedRoute().getVolume());
        } else {
            seekBars.setMax(HomeBoxActivity.instance.castController.getRouteInfo().getVolumeMax());
            seekBars.setProgress(HomeBoxActivity.instance.castController.getRouteInfo().getVolume());
        }

        if (mediaRouter.getSelectedRoute().getName() != null) {
            tvNameDevice.setText(mediaRouter.getSelectedRoute().getName());
        } else {
            tvNameDevice.setText("unknow");
        }

        imgCLose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvDisconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disconnect only asks the cast controller to end the cast; this listener does not
                // dismiss the dialog.
                HomeBoxActivity.instance.castController.endCast();
            }
        });

        seekBars.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Volume is sent once, when the user lets go of the thumb, so a drag produces a single
            // request carrying the final position rather than one per progress step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mediaRouter.getSelectedRoute().requestSetVolume(seekBar.getProgress());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys step the remote route's volume by one unit in either direction.
        // Returning true marks the event as handled, so it does not reach the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            int volume = keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? -1 : 1;
            mediaRouter.getSelectedRoute().requestUpdateVolume(volume);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs each time the dialog becomes visible, because onStop removes the callback.
        mediaRouter.addCallback(MediaRouteSelector.EMPTY,
                mediaRouterCallback,
                MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS);
    }

    @Override
    protected void onStop() {
        // The callback is removed before super.onStop, so no volume reports reach the seek bar
        // while the dialog is hidden.
        mediaRouter.removeCallback(mediaRouterCallback);
        super.onStop();
    }

    /**
     * Copies each reported route volume into the seek bar, so the bar follows changes made with
     * the volume keys or from outside the dialog.
     */
    public final class MediaRouterCallback extends MediaRouter.Callback {
        @Override
        public void onRouteVolumeChanged(MediaRouter router,
                                         MediaRouter.RouteInfo info) {
            seekBars.setProgress(info.getVolume());
        }
    }
}
