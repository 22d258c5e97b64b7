/*
 * The method takes and returns nothing, so any state it sets up lives in the implementer.
 */
package app.payment.launch;

/**
 * Set-up step VideoDownloadStore applies before it builds its PaymentResultHandler.
 */
public interface PaymentConfigurer {
    void apply();
}
