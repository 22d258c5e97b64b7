/*
 * Stand-in for the payment-wallet SDK's service locator, which the source does not hold: it hands out the
 * intent handler that AppStartup.init() registers.
 */
package core;

public final class ServiceLocator {

    private static Object intentHandler;

    private ServiceLocator() {
    }

    public static Object getIntentHandler() {
        return intentHandler;
    }

    public static void setIntentHandler(Object handler) {
        intentHandler = handler;
    }
}
