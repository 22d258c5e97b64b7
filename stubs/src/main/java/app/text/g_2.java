/*
 * Stand-in for Play Billing's result type (its obfuscated name in the app's billing handlers): the
 * response code of a billing call, 0 when it succeeded.
 */
package app.text;

public final class g_2 {

    /**
     * Only the response code is kept; the library's BillingResult also carries a debug message.
     */
    public final int a;

    public g_2(int responseCode) {
        a = responseCode;
    }
}
