/*
 * Connects a LoginFragment to its inflated layout. The constructor looks up each view by id and
 * assigns it to a field on the fragment. Some views also get a debounced click listener or a text
 * watcher, each of which forwards events to one fragment method. The views that carry a listener
 * are also kept in this object's own fields, along with each watcher instance, so unbind can
 * detach exactly what was attached. unbind then clears the fragment's fields and the listeners,
 * and a second unbind fails.
 */
package com.jalrolix.tv360.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this can release the bindings through
 * unbind. target stays non-null from construction until that call.
 */
public class LoginFragment_ViewBinding implements Unbinder {
    public LoginFragment target;
    /**
     * Each View field below holds a view that was given a listener, so unbind can clear it. Views
     * that are only assigned to the fragment need no field here.
     */
    public View backView;
    public View phoneNumberView;
    /**
     * The watcher instance is kept because removeTextChangedListener has to receive the same
     * object that was added. Click listeners need no such field, since setOnClickListener(null)
     * clears whatever listener is set.
     */
    public PhoneNumberTextWatcher phoneNumberTextWatcher;
    public View deletePhoneView;
    public View passwordView;
    public PasswordTextWatcher passwordTextWatcher;
    public View deletePasswordView;
    public View showPasswordView;
    public View rePasswordView;
    public RePasswordTextWatcher rePasswordTextWatcher;
    public View deleteRePasswordView;
    public View showRePasswordView;
    public View confirmPasswordView;
    public ConfirmPasswordTextWatcher confirmPasswordTextWatcher;
    public View deleteConfirmPasswordView;
    public View showConfirmPasswordView;
    public View otpView;
    public OtpTextWatcher otpTextWatcher;
    public View captchaView;
    public CaptchaTextWatcher captchaTextWatcher;
    public View captchaImageView;
    public View facebookLoginView;
    public View googleLoginView;
    public View autoLoginView;
    public View reloadCaptchaView;

    /**
     * Binds in layout order through Utils.findRequiredView and findRequiredViewAsType, which throw
     * IllegalStateException when an id is missing from source or the view has the wrong type. A
     * layout change that drops or retypes any of these ids therefore fails here, not later as a
     * null field. The quoted description goes into that message: a missing R.id.btn_back reports
     * "field 'btnBack' and method 'onBackClick'".
     */
    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        // view is reused by every lookup that needs both a fragment field and a listener. Each
        // block must finish with it before the next findRequiredView overwrites it.
        View view;
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo_login, "field 'imgLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBackClick'");
        // Only checks the back button's type; the fragment keeps no reference to it.
        Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        // Kept only so unbind can take the click listener off this button.
        backView = view;
        // BackClickListener holds the fragment, so this view keeps the fragment reachable until
        // unbind clears the listener.
        view.setOnClickListener(new BackClickListener(target));
        view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber' and method 'onTextPhoneChanged'");
        // castView has already checked that this view is an EditText, so the TextView cast two
        // lines down cannot fail.
        target.etPhoneNumber = Utils.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        phoneNumberView = view;
        phoneNumberTextWatcher = new PhoneNumberTextWatcher(target);
        ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
        // The container around the phone field is only assigned to the fragment and gets no
        // listener, so nothing here tracks it for unbind.
        target.layoutEdtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.layout_edt_phone_number, "field 'layoutEdtPhoneNumber'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.login_ic_delete_all, "field 'imgDeletePhone' and method 'onDeleteAllPhone'");
        target.imgDeletePhone = Utils.castView(view, R.id.login_ic_delete_all, "field 'imgDeletePhone'", ImageView.class);
        deletePhoneView = view;
        view.setOnClickListener(new DeletePhoneClickListener(target));
        view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onTextPWChanged'");
        target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
        passwordView = view;
        passwordTextWatcher = new PasswordTextWatcher(target);
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        target.layoutEdtPassword = Utils.findRequiredViewAsType(source, R.id.layout_edt_password, "field 'layoutEdtPassword'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.login_ic_delete_all_pw, "field 'imgDeletePW' and method 'onDeleteAllPassword'");
        target.imgDeletePW = Utils.castView(view, R.id.login_ic_delete_all_pw, "field 'imgDeletePW'", ImageView.class);
        deletePasswordView = view;
        view.setOnClickListener(new DeletePasswordClickListener(target));
        // The description pairs this view with onDeleteShowPassword, and ShowPasswordClickListener
        // calls that same method, so renaming it on the fragment means changing both.
        view = Utils.findRequiredView(source, R.id.login_ic_show_password_pw, "field 'imgShowPW' and method 'onDeleteShowPassword'");
        target.imgShowPW = Utils.castView(view, R.id.login_ic_show_password_pw, "field 'imgShowPW'", ImageView.class);
        showPasswordView = view;
        view.setOnClickListener(new ShowPasswordClickListener(target));
        view = Utils.findRequiredView(source, R.id.et_re_password, "field 'etRePassword' and method 'onTextRePWChanged'");
        target.etRePassword = Utils.castView(view, R.id.et_re_password, "field 'etRePassword'", EditText.class);
        rePasswordView = view;
        rePasswordTextWatcher = new RePasswordTextWatcher(target);
        ((TextView) view).addTextChangedListener(rePasswordTextWatcher);
        target.layoutEdtRePassword = Utils.findRequiredViewAsType(source, R.id.layout_edt_re_password, "field 'layoutEdtRePassword'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.login_ic_delete_all_re_pw, "field 'imgDeleteRePW' and method 'onDeleteAllRePassword'");
        target.imgDeleteRePW = Utils.castView(view, R.id.login_ic_delete_all_re_pw, "field 'imgDeleteRePW'", ImageView.class);
        deleteRePasswordView = view;
        view.setOnClickListener(new DeleteRePasswordClickListener(target));
        view = Utils.findRequiredView(source, R.id.login_ic_show_password_re_pw, "field 'imgShowRePW' and method 'onDeleteShowRePassword'");
        target.imgShowRePW = Utils.castView(view, R.id.login_ic_show_password_re_pw, "field 'imgShowRePW'", ImageView.class);
        showRePasswordView = view;
        view.setOnClickListener(new ShowRePasswordClickListener(target));
        view = Utils.findRequiredView(source, R.id.et_confirm_password, "field 'etConfirmPassword' and method 'onTextConfirmPWChanged'");
        target.etConfirmPassword = Utils.castView(view, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
        confirmPasswordView = view;
        confirmPasswordTextWatcher = new ConfirmPasswordTextWatcher(target);
        ((TextView) view).addTextChangedListener(confirmPasswordTextWatcher);
        target.layoutEdtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.layout_edt_confirm_password, "field 'layoutEdtConfirmPassword'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.login_ic_delete_all_confirm_pw, "field 'imgDeleteConfirmPW' and method 'onDeleteAllConfirmPassword'");
        target.imgDeleteConfirmPW = Utils.castView(view, R.id.login_ic_delete_all_confirm_pw, "field 'imgDeleteConfirmPW'", ImageView.class);
        deleteConfirmPasswordView = view;
        view.setOnClickListener(new DeleteConfirmPasswordClickListener(target));
        view = Utils.findRequiredView(source, R.id.login_ic_show_password_confirm_pw, "field 'imgShowConfirmPW' and method 'onDeleteShowConfirmPassword'");
        target.imgShowConfirmPW = Utils.castView(view, R.id.login_ic_show_password_confirm_pw, "field 'imgShowConfirmPW'", ImageView.class);
        showConfirmPasswordView = view;
        view.setOnClickListener(new ShowConfirmPasswordClickListener(target));
        // The OTP and captcha fields get watchers but, unlike the phone and password fields above,
        // no delete or show buttons.
        view = Utils.findRequiredView(source, R.id.et_otp, "field 'etOtp' and method 'onTextOtpChange'");
        target.etOtp = Utils.castView(view, R.id.et_otp, "field 'etOtp'", EditText.class);
        otpView = view;
        otpTextWatcher = new OtpTextWatcher(target);
        ((TextView) view).addTextChangedListener(otpTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_captcha, "field 'etCaptcha' and method 'onTextCaptchaChange'");
        target.etCaptcha = Utils.castView(view, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
        captchaView = view;
        captchaTextWatcher = new CaptchaTextWatcher(target);
        ((TextView) view).addTextChangedListener(captchaTextWatcher);
        // Tapping the captcha image calls ReloadCaptcha, while the separate ivReload view at the
        // end calls ReloadCaptCha2, so there are two distinct reload paths.
        view = Utils.findRequiredView(source, R.id.ivCaptcha, "field 'ivCaptcha' and method 'ReloadCaptcha'");
        target.ivCaptcha = Utils.castView(view, R.id.ivCaptcha, "field 'ivCaptcha'", ImageView.class);
        captchaImageView = view;
        view.setOnClickListener(new ReloadCaptchaClickListener(target));
        // From here the views are only assigned to the fragment, with no listeners, until the four
        // icons at the end.
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnSubmit'", TextView.class);
        target.itemLayoutLoginRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple_login, "field 'itemLayoutLoginRipple'", LinearLayout.class);
        target.btnSubmitFrame = Utils.findRequiredViewAsType(source, R.id.btn_login_frame, "field 'btnSubmitFrame'", FrameLayout.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_login_cancel, "field 'btnCancel'", TextView.class);
        target.tvInputPassword = Utils.findRequiredViewAsType(source, R.id.input_password_tv_underline, "field 'tvInputPassword'", TextView.class);
        target.tvResendOtp = Utils.findRequiredViewAsType(source, R.id.resend_otp_tv, "field 'tvResendOtp'", TextView.class);
        target.tvForgotPassword = Utils.findRequiredViewAsType(source, R.id.login_forgot_password_tv, "field 'tvForgotPassword'", TextView.class);
        target.tvGetPassword = Utils.findRequiredViewAsType(source, R.id.login_get_password_tv, "field 'tvGetPassword'", TextView.class);
        target.tvWrongOtpTv = Utils.findRequiredViewAsType(source, R.id.wrong_otp_tv, "field 'tvWrongOtpTv'", TextView.class);
        target.tvTitleLogin = Utils.findRequiredViewAsType(source, R.id.txt_title_login, "field 'tvTitleLogin'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.tvHello = Utils.findRequiredViewAsType(source, R.id.login_hello, "field 'tvHello'", TextView.class);
        target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.countdown_otp_tv, "field 'tvCountdown'", TextView.class);
        target.layoutPhoneNumber = Utils.findRequiredViewAsType(source, R.id.layout_phone_number, "field 'layoutPhoneNumber'", LinearLayout.class);
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
        target.layoutCaptcha = Utils.findRequiredViewAsType(source, R.id.view_captcha, "field 'layoutCaptcha'", LinearLayout.class);
        target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
        target.layoutDivider = Utils.findRequiredViewAsType(source, R.id.layout_divider, "field 'layoutDivider'", LinearLayout.class);
        target.layoutLogin4g = Utils.findRequiredViewAsType(source, R.id.btn_login_4g, "field 'layoutLogin4g'", LinearLayout.class);
        target.layoutLoginGgFb = Utils.findRequiredViewAsType(source, R.id.layout_login_google_facebook, "field 'layoutLoginGgFb'", LinearLayout.class);
        target.layoutPolicy = Utils.findRequiredViewAsType(source, R.id.layout_policy, "field 'layoutPolicy'", LinearLayout.class);
        target.layoutOtp = Utils.findRequiredViewAsType(source, R.id.layout_otp, "field 'layoutOtp'", RelativeLayout.class);
        // The underline views stay plain View because findRequiredView only checks that the id
        // exists and does no type check.
        target.underlineOtp = Utils.findRequiredView(source, R.id.underline_etOtp, "field 'underlineOtp'");
        target.underlinePassword = Utils.findRequiredView(source, R.id.underline_et_password, "field 'underlinePassword'");
        target.underlineRePassword = Utils.findRequiredView(source, R.id.underline_et_re_password, "field 'underlineRePassword'");
        target.underlineConfirmPassword = Utils.findRequiredView(source, R.id.underline_et_confirm_password, "field 'underlineConfirmPassword'");
        target.underlinePhoneNumber = Utils.findRequiredView(source, R.id.underline_et_phone_number, "field 'underlinePhoneNumber'");
        // btnLoginFB and btnLoginGG are layouts stored on the fragment. The clicks are taken by
        // the separate ic_facebook_login and ic_google_login views bound below.
        target.btnLoginFB = Utils.findRequiredViewAsType(source, R.id.btn_login_facebook, "field 'btnLoginFB'", LinearLayout.class);
        target.btnLoginGG = Utils.findRequiredViewAsType(source, R.id.btn_login_google, "field 'btnLoginGG'", LinearLayout.class);
        // These icons are bound only for their click handlers: the description has no field part,
        // and the fragment gets no reference to them.
        view = Utils.findRequiredView(source, R.id.ic_facebook_login, "method 'loginFacebook'");
        facebookLoginView = view;
        view.setOnClickListener(new FacebookLoginClickListener(target));
        view = Utils.findRequiredView(source, R.id.ic_google_login, "method 'loginGoogle'");
        googleLoginView = view;
        view.setOnClickListener(new GoogleLoginClickListener(target));
        view = Utils.findRequiredView(source, R.id.ic_4g_login, "method 'doAutoLogin'");
        autoLoginView = view;
        view.setOnClickListener(new AutoLoginClickListener(target));
        view = Utils.findRequiredView(source, R.id.ivReload, "method 'ReloadCaptCha2'");
        reloadCaptchaView = view;
        view.setOnClickListener(new ReloadCaptcha2ClickListener(target));
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fragment fields the constructor assigned, in the same order, so the fragment
        // keeps none of these view references after unbind.
        target.imgLogo = null;
        target.etPhoneNumber = null;
        target.layoutEdtPhoneNumber = null;
        target.imgDeletePhone = null;
        target.etPassword = null;
        target.layoutEdtPassword = null;
        target.imgDeletePW = null;
        target.imgShowPW = null;
        target.etRePassword = null;
        target.layoutEdtRePassword = null;
        target.imgDeleteRePW = null;
        target.imgShowRePW = null;
        target.etConfirmPassword = null;
        target.layoutEdtConfirmPassword = null;
        target.imgDeleteConfirmPW = null;
        target.imgShowConfirmPW = null;
        target.etOtp = null;
        target.etCaptcha = null;
        target.ivCaptcha = null;
        target.btnSubmit = null;
        target.itemLayoutLoginRipple = null;
        target.btnSubmitFrame = null;
        target.btnCancel = null;
        target.tvInputPassword = null;
        target.tvResendOtp = null;
        target.tvForgotPassword = null;
        target.tvGetPassword = null;
        target.tvWrongOtpTv = null;
        target.tvTitleLogin = null;
        target.tvPhoneNumber = null;
        target.tvHello = null;
        target.tvCountdown = null;
        target.layoutPhoneNumber = null;
        target.layoutContainer = null;
        target.layoutCaptcha = null;
        target.tvPolicy = null;
        target.layoutDivider = null;
        target.layoutLogin4g = null;
        target.layoutLoginGgFb = null;
        target.layoutPolicy = null;
        target.layoutOtp = null;
        target.underlineOtp = null;
        target.underlinePassword = null;
        target.underlineRePassword = null;
        target.underlineConfirmPassword = null;
        target.underlinePhoneNumber = null;
        target.btnLoginFB = null;
        target.btnLoginGG = null;

        // Then detaches the listeners from the views this object kept. Clearing a click listener
        // removes the view's reference to the forwarding object, and through it to the fragment.
        backView.setOnClickListener(null);
        backView = null;
        ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberTextWatcher);
        // The watcher is nulled only after removeTextChangedListener has used it. Swapping these
        // two lines would pass null, which matches nothing, and leave the original watcher
        // registered.
        phoneNumberTextWatcher = null;
        phoneNumberView = null;
        deletePhoneView.setOnClickListener(null);
        deletePhoneView = null;
        ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        passwordView = null;
        deletePasswordView.setOnClickListener(null);
        deletePasswordView = null;
        showPasswordView.setOnClickListener(null);
        showPasswordView = null;
        ((TextView) rePasswordView).removeTextChangedListener(rePasswordTextWatcher);
        rePasswordTextWatcher = null;
        rePasswordView = null;
        deleteRePasswordView.setOnClickListener(null);
        deleteRePasswordView = null;
        showRePasswordView.setOnClickListener(null);
        showRePasswordView = null;
        ((TextView) confirmPasswordView).removeTextChangedListener(confirmPasswordTextWatcher);
        confirmPasswordTextWatcher = null;
        confirmPasswordView = null;
        deleteConfirmPasswordView.setOnClickListener(null);
        deleteConfirmPasswordView = null;
        showConfirmPasswordView.setOnClickListener(null);
        showConfirmPasswordView = null;
        ((TextView) otpView).removeTextChangedListener(otpTextWatcher);
        otpTextWatcher = null;
        otpView = null;
        ((TextView) captchaView).removeTextChangedListener(captchaTextWatcher);
        captchaTextWatcher = null;
        captchaView = null;
        // This is the same view as the fragment's ivCaptcha, which was nulled on the fragment
        // above; only its listener is still left to clear.
        captchaImageView.setOnClickListener(null);
        captchaImageView = null;
        facebookLoginView.setOnClickListener(null);
        facebookLoginView = null;
        googleLoginView.setOnClickListener(null);
        googleLoginView = null;
        autoLoginView.setOnClickListener(null);
        autoLoginView = null;
        // ivReload comes last; after this, all thirteen click listeners and six watchers the
        // constructor attached have been removed.
        reloadCaptchaView.setOnClickListener(null);
        reloadCaptchaView = null;
    }
}
