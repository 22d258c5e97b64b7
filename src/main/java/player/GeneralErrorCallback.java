package player;

import com.seltevo.tv360.R;

import event.EventBus2;

import app.helper.DialogUtils;

/**
 * Ignores its arguments and shows the general error toast. fragment.activity must be non-null.
 */
public final class GeneralErrorCallback implements EventBus2.Listener {
    public final PlayerController fragment;

    public GeneralErrorCallback(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object... args) {
        DialogUtils.showCenteredToast(
                fragment.activity.getBaseContext(),
                fragment.activity.getBaseContext().getString(R.string.general_error_message)
        );
    }
}
