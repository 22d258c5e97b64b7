/*
 * Dialog action whose execute does nothing; it only passes its id to the base.
 */
package ui.payment;

import ui.BaseDialogAction;

public final class SilentTask extends BaseDialogAction {
    public SilentTask(String id) {
        super(id);
    }

    @Override
    public void execute() {

    }
}
