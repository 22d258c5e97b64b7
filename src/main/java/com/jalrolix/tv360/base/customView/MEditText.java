/*
 * Edit text that shows a trailing icon only while it holds non-blank text: a show-password icon
 * for password fields and a delete-all icon otherwise. Touch and editor-action handling go to
 * DrawableTouchListener and EditorActionListener, each given this view, and nextEditText holds a
 * following field set through setNextEditText.
 */
package com.jalrolix.tv360.base.customView;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.seltevo.tv360.R;

import app.text.ReactiveUtils;

import listener.DrawableTouchListener;
import listener.EditorActionListener;

public class MEditText extends AppCompatEditText {
    public EditText nextEditText;
    public int ic;

    public MEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Matches only a plain text password input; a numeric password, or one with extra flags
        // such as textNoSuggestions, fails the equality and gets the delete icon.
        if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            ic = R.drawable.login_ic_show_password;
            setTransformationMethod(new PasswordTransformationMethod());
        } else {
            ic = R.drawable.login_ic_delete_all;
        }
        setOnTouchListener(new DrawableTouchListener(this));
        setOnEditorActionListener(new EditorActionListener(this));
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        // Recomputed on each change, so clearing the field hides the icon and typing again
        // restores it.
        if (ReactiveUtils.isNullOrBlank(getText().toString())) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, ic, 0);
        }
    }

    public void setNextEditText(EditText editText) {
        this.nextEditText = editText;
    }
}
