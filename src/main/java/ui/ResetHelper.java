/*
 * Holds only data and one abstract method; each subclass supplies what execute does when its
 * button is tapped.
 */
package ui;

/**
 * One button of a package dialog (PackageRegisterDialog): its label, as text or as a string
 * resource, and what a tap does.
 */
public abstract class ResetHelper {
    public String label;
    public int labelRes;

    public abstract void execute();
}
