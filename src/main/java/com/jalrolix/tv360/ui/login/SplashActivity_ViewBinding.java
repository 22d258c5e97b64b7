/*
 * Connects the SplashActivity view fields to views in a given layout and later releases them. The
 * constructor looks up seven views by id under source, each cast to its expected type, and assigns
 * them to the activity. unbind nulls the same seven fields and the stored target, so a second
 * unbind call throws.
 */
package com.jalrolix.tv360.ui.login;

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

import tv.wiinvent.wiinventsdk.ui.welcomead.WelcomeAdView;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent or the view is of another type; the quoted
    // string names the field in that error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.common_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.gotoHomeTv = Utils.findRequiredViewAsType(source, R.id.home_txt, "field 'gotoHomeTv'", TextView.class);
    target.watchNowTv = Utils.findRequiredViewAsType(source, R.id.watch_now_txt, "field 'watchNowTv'", TextView.class);
    target.imgBigBanner = Utils.findRequiredViewAsType(source, R.id.big_banner_img, "field 'imgBigBanner'", ImageView.class);
    target.bigBannerLayout = Utils.findRequiredViewAsType(source, R.id.layout_big_banner, "field 'bigBannerLayout'", RelativeLayout.class);
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", LinearLayout.class);
    target.welcomeAdView = Utils.findRequiredViewAsType(source, R.id.welcome_ad_view, "field 'welcomeAdView'", WelcomeAdView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.progressBar = null;
    target.gotoHomeTv = null;
    target.watchNowTv = null;
    target.imgBigBanner = null;
    target.bigBannerLayout = null;
    target.layoutButton = null;
    target.welcomeAdView = null;
  }
}
