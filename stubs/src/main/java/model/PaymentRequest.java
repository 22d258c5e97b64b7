/*
 * Stand-in for the ZaloPay payment SDK, whose hand-off pieces were decompiled into app/payment/launch while
 * the SDK itself is not in the source and no registry serves it. A payment gateway is not rebuilt here:
 * no wallet app is installed, so every payment through it ends unpaid.
 * A payment request as the SDK tracks it.
 */
package model;

public class PaymentRequest {

    public final int appId;
    public final String bindingToken;
    public final String sdkVersion;
    public final String bindingId;
    public final int statusCode;
    public final String userAgent;
    public final String clickId;

    public PaymentRequest(RequestData data) {
        appId = data.appId;
        bindingToken = data.bindingToken;
        sdkVersion = data.sdkVersion;
        bindingId = data.bindingId;
        statusCode = data.statusCode;
        userAgent = data.userAgent;
        clickId = data.clickId;
    }

    public static class RequestData {
        public int appId;
        public String bindingToken;
        public String sdkVersion;
        public String bindingId;
        public int statusCode;
        public String userAgent;
        public String clickId;
        public String destApp;
    }
}
