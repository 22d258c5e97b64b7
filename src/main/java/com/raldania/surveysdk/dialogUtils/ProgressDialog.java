/*
 * Full-screen, translucent, title-less dialog that inflates a caller-given layout and makes the
 * view with the given id visible each time it is shown.
 */
package com.raldania.surveysdk.dialogUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class ProgressDialog extends Dialog {

    public View progressBar;

    public ProgressDialog(Context context, int layoutRes,int viewId) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(layoutRes);
        progressBar = findViewById(viewId);
        setCancelable(false);
    }

    @Override
    public void show() {
        // If that id was not in the layout, the failure is swallowed and nothing shows.
        try {
            progressBar.setVisibility(View.VISIBLE);
            super.show();
        } catch (Exception e) {

        }
    }


}
