/*
 * Models a popup button whose tap runs three overridable steps in a fixed chain, and each step's
 * default calls the next.
 */
package ui;

/**
 * One button of a MyPopup: its label (text, or textResId when text is null), an optional text
 * colour, and what a tap does. MyPopup calls execute(); a subclass overrides execute(),
 * onAction() or dismissPopup(), whichever its code names, and each runs the next by default.
 */
public abstract class BaseDialogAction {

    public String text;

    public int textResId;

    /** Text colour resource; 0 keeps the popup's default colour. */
    public int colorResId;

    public BaseDialogAction(String text) {
        this.text = text;
    }

    public BaseDialogAction(int textResId) {
        this.textResId = textResId;
    }

    public void execute() {
        onAction();
    }

    public void onAction() {
        dismissPopup();
    }

    /**
     * This is the chain's last step and it is empty here, so a tap on an action that overrides
     * none of the three steps runs no code of this class.
     */
    public void dismissPopup() {
    }
}
