/*
 * Binds SplashActivity's six annotated view fields. The constructor finds each view by id in the
 * source view and assigns it, and unbind() clears them so the activity no longer holds its views.
 * findRequiredViewAsType throws when a view is missing or of the wrong type, naming the field in
 * its message.
 */
package com.seltevo.tv360.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    // target is kept so unbind can later clear the same activity's fields.
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.common_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.gotoHomeTv = Utils.findRequiredViewAsType(source, R.id.home_txt, "field 'gotoHomeTv'", TextView.class);
    target.watchNowTv = Utils.findRequiredViewAsType(source, R.id.watch_now_txt, "field 'watchNowTv'", TextView.class);
    target.imgBigBanner = Utils.findRequiredViewAsType(source, R.id.big_banner_img, "field 'imgBigBanner'", ImageView.class);
    target.bigBannerLayout = Utils.findRequiredViewAsType(source, R.id.layout_big_banner, "field 'bigBannerLayout'", RelativeLayout.class);
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    SplashActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind finds it null and throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.gotoHomeTv = null;
    target.watchNowTv = null;
    target.imgBigBanner = null;
    target.bigBannerLayout = null;
    target.layoutButton = null;
  }
}
