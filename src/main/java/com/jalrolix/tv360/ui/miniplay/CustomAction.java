/*
 * A dialog action built from the given text; running it does nothing.
 */
package com.jalrolix.tv360.ui.miniplay;

import ui.BaseDialogAction;

public final class CustomAction extends BaseDialogAction {
    public CustomAction(String txt) {
        super(txt);
    }

    @Override
    public final void execute() {

    }
}
