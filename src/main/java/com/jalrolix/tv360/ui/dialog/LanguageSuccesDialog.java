/*
 * Shows a title-only confirmation dialog and tells a caller-supplied listener when it closes. When
 * the view is created, the window is made title-less and transparent. Its width is set in onStart
 * and again on each configuration change. ButterKnife binds the title and close icon in
 * onViewCreated, and then the click and touch listeners are attached. The listener field must be
 * set before the view is created, because both the close icon and the outside-touch handler call
 * it without a null check.
 */
package com.jalrolix.tv360.ui.dialog;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.login.SplashActivity;
import app.helper.LayoutSizes;

public class LanguageSuccesDialog extends DialogFragment {

  @BindView(R.id.tvTitleDialog)
  public TextView mTitleTv;

  @BindView(R.id.ic_close_popup)
  public ImageView imgClose;

  public LanguageSuccessListener listener;

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Tablets get half the full screen width, centred; phones get nine tenths, so a 1080 px wide
    // screen gives 540 or 972 px, and the height wraps the content. Multiplying before dividing
    // keeps integer precision, e.g. 1081 * 9 / 10 = 9729 / 10 = 972.
    if (LayoutSizes.isTablet(getContext())) {
      int width = Resources.getSystem().getDisplayMetrics().widthPixels * 1 / 2;
      getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
      getDialog().getWindow().setGravity(Gravity.CENTER);
    } else {
      int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
      getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    return inflater.inflate(R.layout.dialog_succes_language, container, false);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Repeats the configuration-change sizing so the same width rules apply when the dialog first
    // shows, not only after a rotation.
    if (LayoutSizes.isTablet(getContext())) {
      int width = Resources.getSystem().getDisplayMetrics().widthPixels * 1 / 2;
      getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
      getDialog().getWindow().setGravity(Gravity.CENTER);
    } else {
      int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
      getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    view.setClipToOutline(true);

    mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);

    imgClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Dismisses first and then notifies, so the listener runs while the dialog is already
        // closing.
        dismiss();
        listener.onDismissed();
      }
    });

    // A touch outside the dialog bounds also continues the flow
    getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          Rect dialogBounds = new Rect();
          getDialog().getWindow().getDecorView().getHitRect(dialogBounds);
          // The touch point is tested against the decor view's hit rectangle, and only points
          // outside it notify the listener; the dialog does not dismiss itself here.
          if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
            listener.onDismissed();
          }
        }
        // Returning false leaves the touch unconsumed, so the window's normal touch handling still
        // runs after the check.
        return false;
      }
    });
  }

  /**
   * Told when the dialog is closed (close button or a touch outside).
   */
  public interface LanguageSuccessListener {
    void onDismissed();
  }
}
