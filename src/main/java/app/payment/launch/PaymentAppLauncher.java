/*
 * Picks how to open an external payment app for one order and records which route was taken. run()
 * first looks for the package named by AppSession.getZaloPayAppPackageName() and opens its deep
 * link with the order's token, app id and redirect URL. Failing that, if the com.zing.zalo package
 * is installed, it Base64-encodes the same fields as JSON and opens a URI built by a
 * PaymentBinding.BindingUri subclass. Otherwise it reports PAYMENT_APP_NOT_FOUND to the binding's
 * listener. Every branch writes its route code into the shared PaymentBinding.request and submits
 * the same tracking event first, so the event reflects the chosen route even if no activity
 * starts.
 */
package app.payment.launch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import app.base.BaseActivity;
import app.network.CommonUtils;
import com.jalrolix.tv360.ui.package_list_payment.ZaloPayErrorCallback;

import java.util.HashMap;
import java.util.Locale;

import model.PaymentRequest;
import order.OrderInfo;
import org.json.JSONException;
import org.json.JSONObject;
import tracking.EventTracker;
import tracking.TrackingEvent;

/**
 * executor launch trả về thông báo nếu không tìm được app
 */
public final class PaymentAppLauncher implements Runnable {
    /**
     * Supplies the RequestData that run() writes destApp into, and the listener, which the no-app
     * branch casts to ZaloPayErrorCallback, so it must be that type.
     */
    public final PaymentBinding paymentBinding;
    public final Activity activity;
    public final OrderInfo request;

    public PaymentAppLauncher(final PaymentBinding paymentBinding, final BaseActivity activity,
                       final OrderInfo request) {
        this.paymentBinding = paymentBinding;
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        // isAppInstalled scans the installed applications and returns false on any exception, so a
        // failed lookup falls through to the next branch.
        if (PaymentUtils.isAppInstalled(activity.getApplicationContext(), AppSession.getZaloPayAppPackageName())) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(AppSession.getZaloPayAppPackageName());
            // The values are inserted without URI encoding, and %2$d requires request.appId to be
            // an integral number, otherwise String.format throws.
            intent.setData(Uri.parse(String.format(Locale.getDefault(),
                    "zalopay://launch/app/731?view=confirm&b=%1$s&appid=%2$d&redirect_url=%3$s&STZClickID=%4$s&s=app",
                    request.token, request.appId, request.redirectUrl, EventTracker.clickId)));
            // The target activity belongs to another package and may be started from a
            // non-activity context, so it is given its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final PaymentRequest.RequestData data = paymentBinding.request;
            data.destApp = "ZPA";
            final HashMap<String, Object> param = new HashMap<>();
            param.put("appID", data.appId);
            param.put("bindingToken", data.bindingToken);
            param.put("sdkVersion", data.sdkVersion);
            param.put("timeStamp", System.currentTimeMillis());
            param.put("userAgent", data.userAgent);
            param.put("destApp", data.destApp);
            // The tracking event is queued on the executor before the launch check, so it is sent
            // even when no activity resolves below.
            EventTracker.executor.submit(new TrackingEvent("03.1000.002", "", param));
            // Starting is skipped when no activity can handle the intent, which avoids
            // ActivityNotFoundException.
            if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        } else if (PaymentUtils.isAppInstalled(activity.getApplicationContext(), "com.zing.zalo")) {
            // No package is set here, so any handler of the built URI may receive it.
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            final JSONObject object = new JSONObject();
            // If a put fails, encoding continues with the fields added so far.
            try {
                object.put("appid", request.appId);
                object.put("token", request.token);
                object.put("redirecturl", request.redirectUrl);
                object.put("source", "app");
            } catch (final JSONException e) {
                e.toString();
                CommonUtils.checkLogging();
            }
            // NO_WRAP keeps the Base64 text on one line so it can be passed as a single query
            // value.
            final String binding = Base64.encodeToString(object.toString().getBytes(), Base64.NO_WRAP);
            final PaymentBinding.BindingUri bindingUri;
            // Production builds use QrBindingUri and all others use AgreementBindingUri. Both read
            // binding and clickId, so those are set before buildUri().
            if (AppSession.isProduction()) {
                bindingUri = new PaymentBinding.QrBindingUri();
            } else {
                bindingUri = new PaymentBinding.AgreementBindingUri();
            }
            bindingUri.binding = binding;
            bindingUri.clickId = EventTracker.clickId;
            intent.setData(bindingUri.buildUri());
            final PaymentRequest.RequestData data = paymentBinding.request;
            data.destApp = "ZPI";
            final HashMap<String, Object> param = new HashMap<>();
            param.put("appID", data.appId);
            param.put("bindingToken", data.bindingToken);
            param.put("sdkVersion", data.sdkVersion);
            param.put("timeStamp", System.currentTimeMillis());
            param.put("userAgent", data.userAgent);
            param.put("destApp", data.destApp);
            EventTracker.executor.submit(new TrackingEvent("03.1000.002", "", param));
            if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        } else {
            // No intent is built on this route; the event records "NoApp" and the listener is told
            // directly.
            final PaymentRequest.RequestData data = paymentBinding.request;
            data.destApp = "NoApp";
            final HashMap<String, Object> param = new HashMap<>();
            param.put("appID", data.appId);
            param.put("bindingToken", data.bindingToken);
            param.put("sdkVersion", data.sdkVersion);
            param.put("timeStamp", System.currentTimeMillis());
            param.put("userAgent", data.userAgent);
            param.put("destApp", data.destApp);
            EventTracker.executor.submit(new TrackingEvent("03.1000.002", "", param));
            ((ZaloPayErrorCallback) paymentBinding.listener).onPaymentError(PaymentStatus.PAYMENT_APP_NOT_FOUND);
        }
    }
}
