/*
 * Stand-in for Play Billing's acknowledge listener (its obfuscated name; ui/payment/PaymentStatusCallback
 * implements it): told the result of acknowledging a purchase.
 */
package app.text;

public interface b_2 {

    void a(g_2 result);
}
