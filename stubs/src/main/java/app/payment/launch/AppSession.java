/*
 * Stand-in for the ZaloPay payment SDK, whose hand-off pieces were decompiled into app/payment/launch while
 * the SDK itself is not in the source and no registry serves it. A payment gateway is not rebuilt here:
 * no wallet app is installed, so every payment through it ends unpaid.
 * The SDK's session settings: the wallet app's package and the environment.
 */
package app.payment.launch;

public final class AppSession {

    private static boolean production;

    private AppSession() {
    }

    public static String getZaloPayAppPackageName() {
        return "vn.com.vng.zalopay";
    }

    /** The environment the app sets up the SDK for (its PaymentConfigurer). */
    public static void useProduction() {
        production = true;
    }

    public static boolean isProduction() {
        return production;
    }
}
