/*
 * Dialog action that ends the given activity with finishAndRemoveTask, which also removes its task
 * from the recent-apps list.
 */
package app.helper;

import app.base.BaseActivity;

import ui.BaseDialogAction;

public final class FinishActivityTask extends BaseDialogAction {

    public final BaseActivity act;

    public FinishActivityTask(String text, BaseActivity act) {
        super(text);
        this.act = act;
    }

    @Override
    public void onAction() {
        act.finishAndRemoveTask();
    }
}
