/*
 * Dialog action whose execute does nothing; it only passes its id to the base.
 */
package ui.payment;

import ui.BaseDialogAction;

public final class NoopRetryTask extends BaseDialogAction {
    public NoopRetryTask(String id) {
        super(id);
    }

    @Override
    public void execute() {

    }
}
