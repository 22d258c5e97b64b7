/*
 * Adapts the dialog action base to popups: execute forwards to perform, so subclasses supply only
 * the tap's work.
 */
package popup;

import ui.BaseDialogAction;

/**
 * A popup button whose tap runs perform().
 */
public abstract class PopupAction extends BaseDialogAction {

    public PopupAction(int textResId) {
        super(textResId);
    }

    public PopupAction(String text) {
        super(text);
    }

    public abstract void perform();

    @Override
    public void execute() {
        perform();
    }
}
