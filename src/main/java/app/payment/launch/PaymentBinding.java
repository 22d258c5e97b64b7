/*
 * Holds the tracking data and the listener for one payment attempt, and builds the URIs for the
 * web route. PaymentAppLauncher sets request.destApp. PaymentResultHandler fills bindingId,
 * clickId and statusCode, then passes a PaymentRequest copy to trackEvent. A BindingUri needs
 * binding and clickId assigned before buildUri() is called.
 */
package app.payment.launch;

import android.net.Uri;

import com.jalrolix.tv360.ui.package_list_payment.ZaloPayErrorCallback;

import java.util.HashMap;
import java.util.Locale;

import app.payment.listener.PaymentListener;
import model.PaymentRequest;
import tracking.EventTracker;
import tracking.TrackingEvent;

// chuẩn bị uri và tracking payment
public final class PaymentBinding {

    public final PaymentRequest.RequestData request;
    public final PaymentListener listener;

    /**
     * The listener is kept as PaymentListener, but the launcher and the result handler cast it
     * back to ZaloPayErrorCallback.
     */
    public PaymentBinding(final ZaloPayErrorCallback listener) {
        request = new PaymentRequest.RequestData();
        // This fixed SDK version is reported in every tracking event built from this request.
        request.sdkVersion = "2.0.4";
        this.listener = listener;
    }

    /**
     * Sends the result event: unlike the launch event, it carries bindingId, statusCode and the
     * returned click id, and it passes paymentCode as the event's second argument.
     */
    public static void trackEvent(final PaymentRequest mRequest, final String paymentCode) {
        final HashMap<String, Object> param = new HashMap<>();
        param.put("appID", mRequest.appId);
        param.put("bindingToken", mRequest.bindingToken);
        param.put("sdkVersion", mRequest.sdkVersion);
        param.put("bindingId", mRequest.bindingId);
        param.put("statusCode", mRequest.statusCode);
        param.put("timeStamp", System.currentTimeMillis());
        param.put("userAgent", mRequest.userAgent);
        param.put("ZTSClickID", mRequest.clickId);
        EventTracker.executor.submit(new TrackingEvent("03.1000.003", paymentCode, param));
    }

    public static final class AgreementBindingUri extends BindingUri {
        @Override
        public final Uri buildUri() {
            // binding and clickId go raw into the inner URL; appendQueryParameter then encodes
            // that whole URL as one value, so its own & and = survive inside redirect_url.
            final String url = String.format(Locale.getDefault(),
                    "https://socialsb.zalopay.vn/spa/agreement-pay/binding-info?binding=%1$s&STZClickID=%2$s",
                    binding,
                    clickId);
            return Uri.parse("https://zalo.me/zalopay")
                    .buildUpon()
                    .appendQueryParameter("redirect_url", url)
                    .build();
        }
    }

    public static final class QrBindingUri extends BindingUri {
        @Override
        public final Uri buildUri() {
            // Each value is added through appendQueryParameter, so the Base64 text is
            // percent-encoded where needed.
            return Uri.parse("https://zalo.me/qr/jp/7seo74pfsi")
                    .buildUpon()
                    .appendQueryParameter("binding", binding)
                    .appendQueryParameter("v", "2")
                    .appendQueryParameter("STZClickID", clickId)
                    .build();
        }
    }

    /**
     * The fields are plain public slots; callers assign both before buildUri().
     */
    public abstract static class BindingUri {

        public String binding;
        public String clickId;

        public abstract Uri buildUri();
    }
}
