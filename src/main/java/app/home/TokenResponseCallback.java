/*
 * Retrofit callback for a token request that ends in activity.sendCslEnd. On HTTP 200 it reads
 * "token" from the JSON body and stores it on dataStream when the account matches the session. On
 * other codes except 426 it reuses the token dataStream already holds, if there is one. Exceptions
 * in onResponse are caught and ignored.
 */
package app.home;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TokenResponseCallback implements Callback<JsonElement> {
    public final String account;
    public final String msisdn;
    public final HomeBoxActivity activity;
    /**
     * The only constructor sets this to true.
     */
    public final boolean shouldNavigate;

    public TokenResponseCallback(HomeBoxActivity homeBoxActivity, String account, String msisdn) {
        this.activity = homeBoxActivity;
        this.shouldNavigate = true;
        this.account = account;
        this.msisdn = msisdn;
    }

    @Override
    public final void onFailure(Call<JsonElement> aCall, Throwable throwable) {
        // A network failure leads to no sendCslEnd call.
        DataStream dataStream = this.activity.dataStream;
        if (dataStream != null) {
            dataStream.getQnetLogInterval();
        }
    }

    @Override
    public final void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        try {
            JsonElement body = response.body();
            response.code();
            if (response.code() == 200) {
                // A null or non-object body throws here and is caught below.
                JsonObject json = body.getAsJsonObject();
                if (this.activity.dataStream == null) {
                    if (this.shouldNavigate) {
                        this.activity.sendCslEnd(json.get("token").getAsString(), this.account, this.msisdn, false);
                    }
                } else if (this.account.equalsIgnoreCase(this.activity.dataStream.getSession())) {
                    this.activity.dataStream.setToken(json.get("token").getAsString());
                    if (this.shouldNavigate) {
                        this.activity.sendCslEnd(json.get("token").getAsString(), this.account, this.msisdn, false);
                    }
                } else {
                    // For a different account the token is sent but not stored.
                    this.activity.sendCslEnd(json.get("token").getAsString(), this.account, this.msisdn, false);
                }
            } else if (response.code() == 400 || response.code() == 405 || response.code() == 401) {
                if (this.activity.dataStream != null && this.activity.dataStream.getToken() != null) {
                    this.activity.sendCslEnd(this.activity.dataStream.getToken(), this.account, this.msisdn, false);
                }
            } else if (response.code() != 426 && this.activity.dataStream != null && this.activity.dataStream.getToken() != null) {
                this.activity.sendCslEnd(this.activity.dataStream.getToken(), this.account, this.msisdn, false);
            }
        } catch (Exception e) {
        }
    }
}
