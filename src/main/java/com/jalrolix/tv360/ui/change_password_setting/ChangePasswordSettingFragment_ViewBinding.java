/*
 * Connects a ChangePasswordSettingFragment to its inflated layout through ButterKnife. The
 * constructor looks up fourteen views by id, writes each into a fragment field, and attaches the
 * listener classes from this package. Four edit fields get a text watcher and seven icons get a
 * debounced click listener, each forwarding to one fragment method; btnChangePassword, ivCaptcha
 * and ivReload are only stored. Views that carry listeners, and the watcher objects, are kept in
 * this object so unbind can detach exactly those instances. The constructor runs on the UI thread
 * before the fragment uses its view fields, and unbind can succeed only once.
 */
package com.jalrolix.tv360.ui.change_password_setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ChangePasswordSettingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public ChangePasswordSettingFragment target;

  /**
   * Each text field's view is kept next to its watcher so unbind removes the same TextWatcher
   * instance from the same widget.
   */
  public View oldPasswordView;

  public ChangePasswordSettingFragment_ViewBinding$OldPasswordTextWatcher oldPasswordWatcher;

  public View newPasswordView;

  public ChangePasswordSettingFragment_ViewBinding$NewPasswordTextWatcher newPasswordWatcher;

  public View confirmPasswordView;

  public ChangePasswordSettingFragment_ViewBinding$ConfirmPasswordTextWatcher confirmPasswordWatcher;

  /**
   * Icon views are kept only so unbind can clear their click listeners; the typed ImageView
   * references live in the fragment.
   */
  public View deleteCaptchaView;

  public View deleteOldPasswordView;

  public View showOldPasswordView;

  public View deleteNewPasswordView;

  public View showNewPasswordView;

  public View deleteReNewPasswordView;

  public View showReNewPasswordView;

  public ChangePasswordSettingFragment_ViewBinding$CaptchaTextWatcher captchaWatcher;

  public View captchaView;

  /**
   * Any lookup or cast that fails throws IllegalStateException using the description string, which
   * names the field and handler; fields assigned before that point stay set.
   */
  @UiThread
  public ChangePasswordSettingFragment_ViewBinding(ChangePasswordSettingFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup feeds the typed fragment field, the stored view and the watcher, so all three
    // refer to the same widget.
    view = Utils.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword' and method 'onTextOldPWChanged'");
    target.etOldPassword = Utils.castView(view, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    oldPasswordView = view;
    // The watcher is added only after castView succeeds, so a view of the wrong type never gets a
    // listener.
    oldPasswordWatcher = new ChangePasswordSettingFragment_ViewBinding$OldPasswordTextWatcher(target);
    ((TextView) view).addTextChangedListener(oldPasswordWatcher);
    view = Utils.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword' and method 'onTextNewPWChanged'");
    target.etNewPassword = Utils.castView(view, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    newPasswordView = view;
    newPasswordWatcher = new ChangePasswordSettingFragment_ViewBinding$NewPasswordTextWatcher(target);
    ((TextView) view).addTextChangedListener(newPasswordWatcher);
    // Layout id et_re_new_password backs the etConfirmNewPassword field, and its edits reach
    // onTextConfirmPWChanged.
    view = Utils.findRequiredView(source, R.id.et_re_new_password, "field 'etConfirmNewPassword' and method 'onTextConfirmPWChanged'");
    target.etConfirmNewPassword = Utils.castView(view, R.id.et_re_new_password, "field 'etConfirmNewPassword'", EditText.class);
    confirmPasswordView = view;
    confirmPasswordWatcher = new ChangePasswordSettingFragment_ViewBinding$ConfirmPasswordTextWatcher(target);
    ((TextView) view).addTextChangedListener(confirmPasswordWatcher);
    // These three views get no listener here, so no view is stored for them and unbind only nulls
    // the fragment fields.
    target.btnChangePassword = Utils.findRequiredViewAsType(source, R.id.btn_change_password, "field 'btnChangePassword'", Button.class);
    target.ivCaptcha = Utils.findRequiredViewAsType(source, R.id.ivCaptcha, "field 'ivCaptcha'", ImageView.class);
    target.ivReload = Utils.findRequiredViewAsType(source, R.id.ivReload, "field 'ivReload'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_captcha, "field 'etCaptcha' and method 'onTextCaptchaChanged'");
    target.etCaptcha = Utils.castView(view, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    captchaView = view;
    captchaWatcher = new ChangePasswordSettingFragment_ViewBinding$CaptchaTextWatcher(target);
    ((TextView) view).addTextChangedListener(captchaWatcher);
    // Each icon below follows one pattern: find, cast to ImageView, store the view, then attach a
    // new listener bound to one fragment method. The listener object is not kept, because unbind
    // removes it with setOnClickListener(null).
    view = Utils.findRequiredView(source, R.id.login_ic_delete_all_captcha, "field 'imgDeleteCaptcha' and method 'onDeleteAllCaptcha'");
    target.imgDeleteCaptcha = Utils.castView(view, R.id.login_ic_delete_all_captcha, "field 'imgDeleteCaptcha'", ImageView.class);
    deleteCaptchaView = view;
    view.setOnClickListener(new ChangePasswordSettingFragment_ViewBinding$CaptchaClearListener(target));
    view = Utils.findRequiredView(source, R.id.login_ic_delete_all_old_pw, "field 'imgDeleteOldPW' and method 'onDeleteAllOldPassword'");
    target.imgDeleteOldPW = Utils.castView(view, R.id.login_ic_delete_all_old_pw, "field 'imgDeleteOldPW'", ImageView.class);
    deleteOldPasswordView = view;
    view.setOnClickListener(new ChangePasswordSettingFragment_ViewBinding$OldPasswordClearListener(target));
    // Each show icon is wired to the method named in its description string, here
    // onDeleteShowOldPassword.
    view = Utils.findRequiredView(source, R.id.login_ic_show_password_old_pw, "field 'imgShowOldPW' and method 'onDeleteShowOldPassword'");
    target.imgShowOldPW = Utils.castView(view, R.id.login_ic_show_password_old_pw, "field 'imgShowOldPW'", ImageView.class);
    showOldPasswordView = view;
    view.setOnClickListener(new ChangePasswordSettingFragment_ViewBinding$OldPasswordToggleListener(target));
    view = Utils.findRequiredView(source, R.id.login_ic_delete_all_new_pw, "field 'imgDeleteNewPW' and method 'onDeleteAllNewPassword'");
    target.imgDeleteNewPW = Utils.castView(view, R.id.login_ic_delete_all_new_pw, "field 'imgDeleteNewPW'", ImageView.class);
    deleteNewPasswordView = view;
    view.setOnClickListener(new ChangePasswordSettingFragment_ViewBinding$NewPasswordClearListener(target));
    view = Utils.findRequiredView(source, R.id.login_ic_show_password_new_pw, "field 'imgShowNewPW' and method 'onDeleteShowNewPassword'");
    target.imgShowNewPW = Utils.castView(view, R.id.login_ic_show_password_new_pw, "field 'imgShowNewPW'", ImageView.class);
    showNewPasswordView = view;
    view.setOnClickListener(new ChangePasswordSettingFragment_ViewBinding$NewPasswordToggleListener(target));
    view = Utils.findRequiredView(source, R.id.login_ic_delete_all_re_new_pw, "field 'imgDeleteReNewPW' and method 'onDeleteAllReNewPassword'");
    target.imgDeleteReNewPW = Utils.castView(view, R.id.login_ic_delete_all_re_new_pw, "field 'imgDeleteReNewPW'", ImageView.class);
    deleteReNewPasswordView = view;
    view.setOnClickListener(new ChangePasswordSettingFragment_ViewBinding$ReNewPasswordClearListener(target));
    view = Utils.findRequiredView(source, R.id.login_ic_show_password_re_new_pw, "field 'imgShowReNewPW' and method 'onDeleteShowReNewPassword'");
    target.imgShowReNewPW = Utils.castView(view, R.id.login_ic_show_password_re_new_pw, "field 'imgShowReNewPW'", ImageView.class);
    showReNewPasswordView = view;
    view.setOnClickListener(new ChangePasswordSettingFragment_ViewBinding$ReNewPasswordToggleListener(target));
  }

  /**
   * Reads target into a local and clears the field before any other work, so a second call sees
   * null and throws instead of detaching twice.
   */
  @Override
  @CallSuper
  public final void unbind() {
    ChangePasswordSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the fragment with no references to these views.
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmNewPassword = null;
    target.btnChangePassword = null;
    target.ivCaptcha = null;
    target.ivReload = null;
    target.etCaptcha = null;
    target.imgDeleteCaptcha = null;
    target.imgDeleteOldPW = null;
    target.imgShowOldPW = null;
    target.imgDeleteNewPW = null;
    target.imgShowNewPW = null;
    target.imgDeleteReNewPW = null;
    target.imgShowReNewPW = null;

    ((TextView) oldPasswordView).removeTextChangedListener(oldPasswordWatcher);
    // The watcher has just been removed from its view; both references are dropped only after
    // that, since the removal needs them.
    oldPasswordWatcher = null;
    oldPasswordView = null;
    ((TextView) newPasswordView).removeTextChangedListener(newPasswordWatcher);
    newPasswordWatcher = null;
    newPasswordView = null;
    ((TextView) confirmPasswordView).removeTextChangedListener(confirmPasswordWatcher);
    confirmPasswordWatcher = null;
    confirmPasswordView = null;
    ((TextView) captchaView).removeTextChangedListener(captchaWatcher);
    captchaWatcher = null;
    captchaView = null;
    // Click listeners are removed by setting null rather than by instance, which is why the
    // constructor never stored the listener objects.
    deleteCaptchaView.setOnClickListener(null);
    deleteCaptchaView = null;
    deleteOldPasswordView.setOnClickListener(null);
    deleteOldPasswordView = null;
    showOldPasswordView.setOnClickListener(null);
    showOldPasswordView = null;
    deleteNewPasswordView.setOnClickListener(null);
    deleteNewPasswordView = null;
    showNewPasswordView.setOnClickListener(null);
    showNewPasswordView = null;
    deleteReNewPasswordView.setOnClickListener(null);
    deleteReNewPasswordView = null;
    showReNewPasswordView.setOnClickListener(null);
    showReNewPasswordView = null;
  }
}
