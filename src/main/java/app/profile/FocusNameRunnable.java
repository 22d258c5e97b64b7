/*
 * Gives the fragment's name field focus and asks the input method manager to show the soft
 * keyboard for it.
 */
package app.profile;

import android.content.Context;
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
        // Focus comes first so the keyboard opens for the name field.
        f.edtName.requestFocus();
        // getActivity() is used directly, so this must run while the fragment is attached.
        InputMethodManager imm = (InputMethodManager) f.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(f.edtName, 0);
    }
}
