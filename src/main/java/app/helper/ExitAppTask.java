/*
 * Dialog action that leaves the app screen: when fired it dismisses the popup, runs
 * ScreenUtils.prepareForExit on the activity, then finishes that activity, in that order.
 */
package app.helper;

import app.base.BaseActivity;

import com.jalrolix.tv360.ui.dialog.MyPopup;

import ui.BaseDialogAction;

public final class ExitAppTask  extends BaseDialogAction {

    public final MyPopup popup;
    public final BaseActivity activity;

    public ExitAppTask(String text, MyPopup popup, BaseActivity activity) {
        super(text);
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onAction() {
        popup.dismiss();
        ScreenUtils.prepareForExit(activity);
        activity.finish();
    }
}
