/*
 * Mutable holder of one string; the acknowledgement call sends value to the billing service.
 */
package app.text;

public final class PayloadHolder {
    public String value;
}
