/*
 * A dialog action whose execute does nothing; it only passes its id to the base class.
 */
package com.jalrolix.tv360.ui.download;

import ui.BaseDialogAction;

public final class EmptyTask extends BaseDialogAction {
    public EmptyTask(String id) {
        super(id);
    }

    @Override
    public final void execute() {

    }
}
