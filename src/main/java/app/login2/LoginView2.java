/*
 * Callbacks through which LoginPresenter and PasswordCallback drive the login UI from network
 * replies: login outcomes, captcha, device list, OTP countdown and password states.
 */
package app.login2;

import android.graphics.Bitmap;

import com.jalrolix.tv360.network.dto.AuthenData;

import java.util.List;

import app.base.BaseView;

public interface LoginView2 extends BaseView {
    void hideLoading5();

    void onLoginSuccess(AuthenData data);

    void showLimitedDeviceDialog(AuthenData data, String message);

    void showMultiAccountDialog(AuthenData data, String message);

    void showAccountPending(AuthenData data);

    void showDevices(String authToken, List devices);

    void showCaptchaInput();

    void showCaptcha(Bitmap captchaBitmap);

    /**
     * Receives the integer data.ttl from an OTP reply.
     */
    void startOtpCountdown(int otpTtlSeconds);

    void showPasswordSetup();

    void showPasswordExpired();

    void showAccountLocked(String message);

    void showTooManyAttempts();

    void onPasswordCreated();

    void onPasswordChanged();
}
