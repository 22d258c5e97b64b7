/*
 * Binds BottomPlayerSettingFragment's view fields and click handlers to its inflated layout, and
 * undoes both. The constructor looks up each view by id and fails if one is missing or of the
 * wrong type. It also keeps the six clickable views in its own fields and gives each a debounced
 * listener that calls one of the fragment's onClick methods. unbind nulls the fragment's view
 * fields, detaches every listener and releases the clickable views; it can run once only, and a
 * second call throws IllegalStateException.
 */
package com.jalrolix.tv360.media.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class BottomPlayerSettingFragment_ViewBinding implements Unbinder {
  public BottomPlayerSettingFragment target;

  /**
   * The six clickable views are kept only so unbind can detach the listeners set on them.
   */
  public View audioView;

  public View subtitleView;

  public View closeView;

  public View qualityView;

  public View speedView;

  public View reportView;

  @UiThread
  public BottomPlayerSettingFragment_ViewBinding(final BottomPlayerSettingFragment target,
                                                 View source) {
    this.target = target;

    View view;
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tvQuality, "field 'tvQuality'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    // findRequiredView followed by castView, rather than findRequiredViewAsType, because the same
    // view both fills a field and receives a listener; the quoted text is used in the error
    // message if the view is missing.
    view = Utils.findRequiredView(source, R.id.llTrackAudioSetting, "field 'layoutAudio' and method 'onClickTrackAudioSetting'");
    target.layoutAudio = Utils.castView(view, R.id.llTrackAudioSetting, "field 'layoutAudio'", LinearLayout.class);
    audioView = view;
    view.setOnClickListener(new AudioClickListener(target));
    view = Utils.findRequiredView(source, R.id.llSubtitleSetting, "field 'layoutSubtitle' and method 'onClickSubtitleSetting'");
    target.layoutSubtitle = Utils.castView(view, R.id.llSubtitleSetting, "field 'layoutSubtitle'", LinearLayout.class);
    subtitleView = view;
    view.setOnClickListener(new SubtitleClickListener(target));
    target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tvTrackAudio, "field 'tvAudio'", TextView.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.llCancel, "field 'llCancel'", LinearLayout.class);
    // The close image is only type-checked, not stored on the fragment; closeView is the sole
    // reference kept.
    view = Utils.findRequiredView(source, R.id.imgCloseQuality, "field 'imgCloseBottomPlayerSetting' and method 'onClickCancel'");
    Utils.castView(view, R.id.imgCloseQuality, "field 'imgCloseBottomPlayerSetting'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new CloseClickListener(target));
    view = Utils.findRequiredView(source, R.id.llQualitySetting, "field 'llQualitySetting' and method 'onClickQualitySetting'");
    target.llQualitySetting = Utils.castView(view, R.id.llQualitySetting, "field 'llQualitySetting'", LinearLayout.class);
    qualityView = view;
    view.setOnClickListener(new QualityClickListener(target));
    // The speed and report rows have no field on the fragment, so they are held here only for
    // their listeners.
    view = Utils.findRequiredView(source, R.id.llSpeedSetting, "method 'onClickSpeedSetting'");
    speedView = view;
    view.setOnClickListener(new SpeedClickListener(target));
    view = Utils.findRequiredView(source, R.id.llReportSetting, "method 'onClickReportSetting'");
    reportView = view;
    view.setOnClickListener(new ReportClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    BottomPlayerSettingFragment target = this.target;
    // Guards against a second unbind, which would find the fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuality = null;
    target.tvSubtitle = null;
    target.tvSpeed = null;
    target.layoutAudio = null;
    target.layoutSubtitle = null;
    target.tvAudio = null;
    target.llCancel = null;
    target.llQualitySetting = null;

    // Detaching each listener drops its reference to the fragment, so the views no longer call
    // into it.
    audioView.setOnClickListener(null);
    audioView = null;
    subtitleView.setOnClickListener(null);
    subtitleView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    qualityView.setOnClickListener(null);
    qualityView = null;
    speedView.setOnClickListener(null);
    speedView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
