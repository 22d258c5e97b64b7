/*
 * Socket listener that ignores its arguments and shows a centered toast with the general error
 * string, resolved through the controller activity's base context.
 */
package player;

import com.seltevo.tv360.R;

import event.Emitter;

import app.helper.DialogUtils;

public final class GeneralErrorCallback implements Emitter.Listener {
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
