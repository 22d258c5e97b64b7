/*
 * Builds Retrofit proxies for the survey service. Every proxy returned by getSurvey shares one
 * OkHttpClient with 30-second connect and read timeouts, and only the base URL differs between
 * them.
 */
package com.raldania.surveysdk.api;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.concurrent.TimeUnit;

/**
 * The survey service: every call is a SOAP envelope (text/xml) POSTed to baseUrl + endUrl, answered
 * with a SOAP envelope whose &lt;return&gt; element holds the result.
 */
public class BaseRequest {

    public interface SurveyService {
        /**
         * Because encoded is true, slashes and escapes in endUrl are inserted unchanged, so this
         * one method can reach any path under the base URL.
         */
        @POST("{endUrl}")
        Call<ResponseBody> survey(@Path(value = "endUrl", encoded = true) String endUrl, @Body RequestBody body);
    }

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * A new Retrofit is built on every call, but they all reuse the shared client. Retrofit
     * rejects a baseUrl that does not end in "/".
     */
    public static SurveyService getSurvey(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .build()
                .create(SurveyService.class);
    }
}
