/*
 * Stand-in for the wiinvent SDK (tv.wiinvent.wiinventsdk), written for this app from its callers:
 * the SDK's network service, with the one call the app makes (posting an ad error log, whose body
 * is the app's error log object). The app never creates one itself, so no endpoint is named here.
 */
package tv.wiinvent.wiinventsdk.network;

import retrofit2.Call;

public interface ApiInterface {

    Call<Void> writeErrorEventLog(Object errorEventLog);
}
