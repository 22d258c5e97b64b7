/*
 * Looks up the view with id feedback_tv as an EditText for FeedbackDialog through ButterKnife's
 * findRequiredViewAsType. That lookup fails when the id is missing from the layout or the view has
 * another type, and it keeps the result only in a local variable.
 */
package com.jalrolix.tv360.ui.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class FeedbackDialog_ViewBinding implements Unbinder {
    @UiThread
    public FeedbackDialog_ViewBinding(FeedbackDialog target, View source) {
        EditText feedbackTv = Utils.findRequiredViewAsType(source, R.id.feedback_tv, "field 'mFeedbackTv'", EditText.class);
        throw null;
    }

    @CallSuper
    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
