/*
 * Login operations that LoginFragment's presenter is cast to. The listeners in this package call
 * login2 and getListDevices through it, each passing a request body.
 */
package app.login2;

import app.base.Presenter;

import com.jalrolix.tv360.network.dto.AuthRequestBody;
import com.jalrolix.tv360.network.dto.DeviceInfoBody;

public interface LoginView extends Presenter {
    void checkExistPassword(String phoneNumber);
    void loginWithOtp(AuthRequestBody authRequestBody);
    void login2(AuthRequestBody authRequestBody);
    void verifyDevice(DeviceInfoBody deviceInfoBody);
    void getCaptcha(DeviceInfoBody deviceInfoBody);
    void getListDevices(DeviceInfoBody deviceInfoBody); void showErrorMessage(String error);
    void changePassword4(AuthRequestBody authRequestBody);
}
