/*
 * Collects a six-character TV pairing code, typed into six separate fields or taken from a QR
 * scanner, and sends it for login. initView wires the fields so that watchers on fields 1–5 move
 * focus forward to the next empty field, while the watcher on field 6 checks the earlier fields
 * and then calls loginByCode. loginByCode joins the six texts and sends them with the stored
 * access token, and QrLoginCallback handles the reply. Backspace in an empty field moves focus
 * back through onKey. A successful scanner result closes the screen through the home activity.
 */
package com.jalrolix.tv360.ui.connect_tv;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.AuthRequestBody;
import com.jalrolix.tv360.ui.bar_code_scanner.ScalingScannerActivity;
import com.jalrolix.tv360.ui.dialog.DeviceManagerDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.Presenter;
import app.base.BaseView;
import app.base.BaseFragment;
import connecttv.ConnectTVPresenter;
import connecttv.QrLoginCallback;
import app.helper.DialogUtils;
import app.ui.banner.EmptyTextWatcher;
import app.prefs.AppPrefs;

public class ConnectTVFragment extends BaseFragment implements BaseView, View.OnKeyListener, DeviceManagerDialog.DevicesChangedListener {
    /**
     * Position of the first field in editTexts; each watcher adds 0 to 4 to it to name its own
     * field.
     */
    public static final int initialIndex = 0;
    /**
     * Filled in initView in the order edtCode1 to edtCode6, and advanceFocus relies on that order
     * when it steps forward by index.
     */
    public EditText[] editTexts; // Can access 6 EditText widgets through this array
    @BindView(R.id.qr_code_button)
    public FrameLayout btQrCode;
    @BindView(R.id.code_1_editText)
    public EditText edtCode1;
    @BindView(R.id.code_2_editText)
    public EditText edtCode2;
    @BindView(R.id.code_3_editText)
    public EditText edtCode3;
    @BindView(R.id.code_4_editText)
    public EditText edtCode4;
    @BindView(R.id.code_5_editText)
    public EditText edtCode5;
    @BindView(R.id.code_6_editText)
    public EditText edtCode6;
    @BindView(R.id.error_textView)
    public TextView tvMessageError;

    // Sends the six entered characters as the QR login code
    public static void loginByCode(ConnectTVFragment fragment) {
        // The token is read from preferences at send time and travels with the code in
        // AuthRequestBody, whose first argument is passed as null.
        final String accessToken = AppPrefs.getAccessToken(fragment.getActivity());
        DialogUtils.showProgress(fragment.getHostActivity());
        // The fields are joined in order with no separator, so "A", "B", "C", "1", "2", "3" become
        // "ABC123". The reply goes to QrLoginCallback, which receives this fragment.
        ServiceBuilder.getsServiceQR().loginByQr(new AuthRequestBody(null, accessToken, fragment.edtCode1.getText().toString() + fragment.edtCode2.getText().toString() + fragment.edtCode3.getText().toString() + fragment.edtCode4.getText().toString() + fragment.edtCode5.getText().toString() + fragment.edtCode6.getText().toString())).enqueue(new QrLoginCallback(fragment));
    }

    // Clears all six code fields and drops focus from the last one
    public static void clearCodes(ConnectTVFragment fragment) {
        // Each clear fires that field's watcher with empty text. For fields 1 to 5, advanceFocus
        // then returns at once, and field 6's watcher skips empty text, so clearing never moves
        // focus or sends a code.
        fragment.edtCode1.getText().clear();
        fragment.edtCode2.getText().clear();
        fragment.edtCode3.getText().clear();
        fragment.edtCode4.getText().clear();
        fragment.edtCode5.getText().clear();
        fragment.edtCode6.getText().clear();
        fragment.edtCode6.clearFocus();
    }

    @Override
    public Presenter createPresenter() {
        // The presenter receives this fragment as its view.
        return new ConnectTVPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the scanner launch in initView. Only an OK result closes this
        // screen, through HomeBoxActivity's back handling; a cancelled scan leaves the screen as
        // it is.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            HomeBoxActivity.instance.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_connect_with_tv;
    }

    @Override
    public void initView() {
        // Panning the window keeps the focused code field visible above the soft keyboard instead
        // of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Built before any watcher is attached, because advanceFocus indexes this array as soon as
        // text changes.
        editTexts = new EditText[]{edtCode1, edtCode2, edtCode3, edtCode4, edtCode5, edtCode6};
        // The scan result comes back to onActivityResult under request code 0.
        btQrCode.setOnClickListener(view -> startActivityForResult(new Intent(getHostActivity(), ScalingScannerActivity.class), 0));
        edtCode1.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Get current index:
                // Start from the initial index:
                int currentIndex = initialIndex;
                // For example, typing into field 1 calls advanceFocus(0), which moves focus to the
                // first empty field after it.
                advanceFocus(currentIndex);
            }
        });

        edtCode2.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Get current index:
                // Start from the initial index:
                int currentIndex = initialIndex + 1;
                advanceFocus(currentIndex);
            }
        });

        edtCode3.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Get current index:
                // Start from the initial index:
                int currentIndex = initialIndex + 2;
                advanceFocus(currentIndex);
            }
        });

        edtCode4.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Get current index:
                // Start from the initial index:
                int currentIndex = initialIndex + 3;
                advanceFocus(currentIndex);
            }
        });

        edtCode5.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Get current index:
                // Start from the initial index:
                int currentIndex = initialIndex + 4;
                advanceFocus(currentIndex);
            }
        });

        edtCode6.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only a non-empty last field triggers the check; deleting its text does nothing.
                if (s.length() != 0) {
                    // If any of fields 1 to 5 is empty, a toast shows the OTP error and the error
                    // text view is set invisible, and nothing is sent. Otherwise the joined code
                    // is sent.
                    if (edtCode1.getText().length() == 0
                            || edtCode2.getText().length() == 0
                            || edtCode3.getText().length() == 0
                            || edtCode4.getText().length() == 0
                            || edtCode5.getText().length() == 0) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.error_message_otp_connect_tv), Toast.LENGTH_SHORT).show();
                        tvMessageError.setVisibility(View.INVISIBLE);
                    } else {
                        ConnectTVFragment.loginByCode(ConnectTVFragment.this);
                    }
                }
            }
        });
        // Setup key listeners for the EditText widgets after the first:
        edtCode2.setOnKeyListener(this);
        // Field 1 gets no key listener because there is no field before it to step back to.
        edtCode3.setOnKeyListener(this);
        edtCode4.setOnKeyListener(this);
        edtCode5.setOnKeyListener(this);
        edtCode6.setOnKeyListener(this);
    }

    /**
     * Recursively skips filled fields after index and focuses the first empty one. It stops
     * without moving if the field at index is blank after trimming, or if the end of the array is
     * reached. For example, with fields 1 to 3 filled and 4 empty, advanceFocus(0) goes to index
     * 1, then 2, then focuses index 3. From index 5 (the last field) it returns at once and focus
     * stays there.
     */
    public final void advanceFocus(int index) {
        if (editTexts[index].getText().toString().trim().length() == 0) {
            return;
        }
        int newIndex = index + 1;
        // Go as far as you can forward to find an EditText with empty input or you have reached the end:
        // This helps handle the case where the user inputs into earlier fields before he/she reaches the end:
        if (newIndex >= editTexts.length) {
            return;
        }
        if (editTexts[newIndex].getText().toString().trim().length() > 0) {
            advanceFocus(newIndex);
        } else {
            editTexts[newIndex].requestFocus();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on the key-up of delete, and only while the field holding focus has no text;
        // focus then moves to the field before it.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP && ((EditText) v).getText().length() == 0) {
            switch (v.getId()) {
                case R.id.code_2_editText:
                    edtCode1.requestFocus();
                    break;
                case R.id.code_3_editText:
                    edtCode2.requestFocus();
                    break;
                case R.id.code_4_editText:
                    edtCode3.requestFocus();
                    break;
                case R.id.code_5_editText:
                    edtCode4.requestFocus();
                    break;
                case R.id.code_6_editText:
                    edtCode5.requestFocus();
                    break;
            }
        }
        // Returning false lets the EditText still handle every key itself, including the delete.
        return false;
    }

    /**
     * Device-change notifications are ignored by this screen.
     */
    @Override
    public void onDevicesChanged() {

    }
}
