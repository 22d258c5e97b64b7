/*
 * Stand-in for the ZaloPay payment SDK, whose hand-off pieces were decompiled into app/payment/launch while
 * the SDK itself is not in the source and no registry serves it. A payment gateway is not rebuilt here:
 * no wallet app is installed, so every payment through it ends unpaid.
 * The order that the wallet app is asked to pay.
 */
package order;

public class OrderInfo {

    public String token;
    public int appId;
    public String redirectUrl;
}
