/*
 * Stand-in for Play Billing's connection listener (its obfuscated name; ui/payment/PaymentEventCallback
 * implements it): b when the set-up has finished, a when the billing service disconnected.
 */
package app.text;

public interface e_2 {

    void b(g_2 result);

    void a();
}
