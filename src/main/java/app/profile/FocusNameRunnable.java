package app.profile;

import android.view.inputmethod.InputMethodManager;

import com.jalrolix.tv360.ui.account.manage_profile.CreateProfileFragment;

public final class FocusNameRunnable implements Runnable {

    public final CreateProfileFragment fragment;

    public FocusNameRunnable(CreateProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CreateProfileFragment f = fragment;
        // Focus comes first so the keyboard opens for the name field; "input_method" is
        // Context.INPUT_METHOD_SERVICE.
        f.edtName.requestFocus();
        InputMethodManager imm = (InputMethodManager) f.getActivity().getSystemService("input_method");
        imm.showSoftInput(f.edtName, 0);
    }
}
