/*
 * Pairs a label resource with a click handler. performAction is the dialog's entry point and,
 * unless a subclass overrides it, forwards to that subclass's onClick.
 */
package ui;

/**
 * One button of a purchase dialog: its label resource and what a tap does.
 */
public abstract class DialogButton {

    /** Label resource; 0 or less means no label. */
    public int textRes;

    public DialogButton(int textRes) {
        this.textRes = textRes;
    }

    public abstract void onClick();

    /** Runs the button's action; the dialog calls this when the button is tapped. */
    public void performAction() {
        onClick();
    }
}
