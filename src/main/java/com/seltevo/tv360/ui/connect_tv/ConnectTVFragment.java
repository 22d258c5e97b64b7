/*
 * Runs a six-box entry screen for a TV pairing code. Each box's text watcher moves focus forward
 * past filled boxes, and the delete key moves focus back from an empty box. Text in the last box
 * triggers submission once the other five are filled. submitQrLogin joins the six boxes in order
 * with the stored device id, sends them through the QR service, and hands the reply to
 * QrLoginCallback with this fragment. A QR button instead opens the scanner once camera permission
 * is granted, and a successful scan result backs out of the home activity.
 */
package com.seltevo.tv360.ui.connect_tv;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.dto.AuthRequestBody;
import com.seltevo.tv360.ui.bar_code_scanner.ScalingScannerActivity;
import com.seltevo.tv360.ui.dialog.DeviceManagerDialog;
import com.seltevo.tv360.ui.home.HomeBoxActivity;

import base.Presenter;

import connect.BindingFragment;
import connect.ConnectTVPresenter;
import connect.ConnectView;
import connect.QrLoginCallback;

import prefs.AppPrefs;

import utils.DialogHelper;

import watcher.SimpleTextWatcher;

public class ConnectTVFragment extends BindingFragment implements ConnectView, View.OnKeyListener, DeviceManagerDialog.DevicesRemovedListener {

    /**
     * Index of the first code box in codeEditTexts; the first box's watcher starts advancing from
     * here.
     */
    public static final int INITIAL_INDEX = 0;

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

    /**
     * Code boxes in entry order, index 0 to 5. autoAdvanceFocus walks this array, so it must be
     * built in initViews before any watcher fires, and its order must match the order the boxes
     * are filled in.
     */
    public EditText [] codeEditTexts;

    @Override
    public final Presenter createPresenter() {
        return new ConnectTVPresenter(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_connect_with_tv;
    }

    @Override
    public final void initViews() {

        // Pan mode keeps the focused code box visible above the soft keyboard without resizing the
        // layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        codeEditTexts = new EditText[] {edtCode1, edtCode2, edtCode3, edtCode4, edtCode5, edtCode6};

        btQrCode.setOnClickListener(view -> {
            // Without camera permission, the tap only asks for it with request code 1; the scanner
            // opens on a later tap once permission is granted.
            if (ContextCompat.checkSelfPermission(getBaseActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                Intent i = new Intent(getBaseActivity(), ScalingScannerActivity.class);
                // Request code 0 is what onActivityResult checks to recognise a scan result.
                startActivityForResult(i,0);
            }
        });

        // The watchers for boxes one to five pass their own index, so typing in box 1 tries to
        // move focus from index 0 onward.
        edtCode1.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {

                autoAdvanceFocus(INITIAL_INDEX);
            }
        });

        edtCode2.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {

                autoAdvanceFocus(1);
            }
        });

        edtCode3.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {

                autoAdvanceFocus(2);
            }
        });


        edtCode4.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {

                autoAdvanceFocus(3);
            }
        });

        edtCode5.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {

                autoAdvanceFocus(4);
            }
        });

        edtCode6.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the last box also fires this watcher, and an empty box must not submit.
                if (s.length() == 0)
                    return;

                // Only boxes one to five are checked, because box six is known to be non-empty
                // here. Any gap shows a toast and hides the inline error text instead of sending a
                // partial code.
                if (edtCode1.getText().length() == 0
                || edtCode2.getText().length() == 0
                || edtCode3.getText().length() == 0
                || edtCode4.getText().length() == 0
                || edtCode5.getText().length() == 0){

                    Toast.makeText(getActivity(),getResources().getString(R.string.error_message_otp_connect_tv),Toast.LENGTH_SHORT).show();
                    tvMessageError.setVisibility(View.INVISIBLE);
                    return;
                }

                // Passing the outer fragment lets the static submit read all six boxes.
                submitQrLogin(ConnectTVFragment.this);
            }
        });

        // Box 1 gets no key listener, since there is no earlier box for delete to move back to.
        edtCode2.setOnKeyListener(this);
        edtCode3.setOnKeyListener(this);
        edtCode4.setOnKeyListener(this);
        edtCode5.setOnKeyListener(this);
        edtCode6.setOnKeyListener(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner launch uses request code 0; an OK result closes the current screen
        // through the home activity's back handling.
        if(requestCode == 0 && resultCode == Activity.RESULT_OK){
            HomeBoxActivity.instance.onBackPressed();
        }
    }

    /**
     * Moves focus from the box at position to the next empty box, recursing past boxes that
     * already hold non-blank text. Example: box 1 (index 0) gets a digit, box 2 already holds one
     * and box 3 is empty, so the call recurses with 1 and then focuses index 2. A blank current
     * box or the last index leaves focus where it is.
     */
    public final void autoAdvanceFocus(int position) {
        Editable currentEtText = codeEditTexts[position].getText();

        if (currentEtText.toString().trim().length() == 0) {
            return;
        }

        // Index 5 has no next box; stopping here keeps nextPosition inside the array.
        if(position + 1 >= codeEditTexts.length) {
            return;
        }

        int nextPosition = position + 1;

        Editable nextEtText = codeEditTexts[nextPosition].getText();
        if (nextEtText.toString().trim().length() > 0) {
            autoAdvanceFocus(nextPosition);
        } else {
            codeEditTexts[nextPosition].requestFocus();
        }
    }

    @Override
    public final void onRemoveSucceeded() {
    }

    /**
     * Shows the loading dialog, then sends an AuthRequestBody of null, the stored device id and
     * the six box texts concatenated in order, so boxes holding 1,2,3,4,5,6 send "123456". The
     * reply goes to a QrLoginCallback built with the same fragment.
     */
    public static void submitQrLogin(ConnectTVFragment mFragment) {
       String deviceId = AppPrefs.getDeviceId(mFragment.getActivity());
        DialogHelper.showLoading(mFragment.getBaseActivity());
        ServiceBuilder.getsServiceQR().loginByQr(new AuthRequestBody(
                null,
                deviceId,
                mFragment.edtCode1.getText().toString()+
                        mFragment.edtCode2.getText().toString()+
                        mFragment.edtCode3.getText().toString()+
                        mFragment.edtCode4.getText().toString()+
                        mFragment.edtCode5.getText().toString()+
                        mFragment.edtCode6.getText().toString()
        )).enqueue(new QrLoginCallback(mFragment));
    }

    /**
     * Empties all six boxes and drops focus from the last one. Each cleared box's watcher then
     * sees empty text and returns without moving focus or submitting.
     */
    public static void clearCodeInputs(ConnectTVFragment mFragment) {
        mFragment.edtCode1.getText().clear();
        mFragment.edtCode2.getText().clear();
        mFragment.edtCode3.getText().clear();
        mFragment.edtCode4.getText().clear();
        mFragment.edtCode5.getText().clear();
        mFragment.edtCode6.getText().clear();
        mFragment.edtCode6.clearFocus();
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {

        // Acts only on the release of the delete key, and only when the box is already empty. The
        // first delete erases the digit; the next one moves focus to the previous box.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                EditText currentET = ((EditText) v);
                if (currentET.getText().length() == 0) {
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
                        default:
                            break;
                    }
                }
            }
        }

        // Returning false leaves the key event to the box's normal handling, so the deletion
        // itself still happens.
        return false;
    }
}
