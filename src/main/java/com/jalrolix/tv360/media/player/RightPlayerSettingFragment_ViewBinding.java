/*
 * Binds a BottomPlayerSettingFragment to the views of an inflated layout. The constructor looks up
 * each required view by id and stores four text views and three linear layouts in the fragment's
 * fields. It also attaches debounced click listeners to six views, and each one forwards to the
 * matching fragment method. The bound views are kept in this object's fields so unbind can detach
 * their listeners later. Construction must happen on the UI thread, and calling unbind a second
 * time throws.
 */
package com.jalrolix.tv360.media.player;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevo.tv360.R;

public class RightPlayerSettingFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields get filled in. It becomes null after unbind, and that null
   * is how a repeated unbind is detected.
   */
  public BottomPlayerSettingFragment target;

  /**
   * These views carry click listeners and are kept only so unbind can clear each listener and drop
   * the fragment reference it holds.
   */
  public View audioSettingView;
  public View subtitleSettingView;
  public View qualitySettingView;
  public View closeQualityView;
  public View speedSettingView;
  public View reportSettingView;

  @UiThread
  public RightPlayerSettingFragment_ViewBinding(BottomPlayerSettingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source, and the quoted description names the
    // field in the message. A missing view therefore fails at bind time instead of turning up
    // later as a null.
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tvQuality, "field 'tvQuality'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tvTrackAudio, "field 'tvAudio'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
    // One lookup serves both the field and the click handler: castView checks that the view is a
    // LinearLayout, and the same view then gets the listener.
    View view = Utils.findRequiredView(source, R.id.llTrackAudioSetting, "field 'layoutAudio' and method 'onClickTrackAudioSetting'");
    target.layoutAudio = Utils.castView(view, R.id.llTrackAudioSetting, "field 'layoutAudio'", LinearLayout.class);
    audioSettingView = view;
    view.setOnClickListener(new TrackAudioClickListener(target));
    view = Utils.findRequiredView(source, R.id.llSubtitleSetting, "field 'layoutSubtitle' and method 'onClickSubtitleSetting'");
    target.layoutSubtitle = Utils.castView(view, R.id.llSubtitleSetting, "field 'layoutSubtitle'", LinearLayout.class);
    subtitleSettingView = view;
    view.setOnClickListener(new SubtitleClickListener(target));
    view = Utils.findRequiredView(source, R.id.llQualitySetting, "field 'llQualitySetting' and method 'onClickQualitySetting'");
    target.llQualitySetting = Utils.castView(view, R.id.llQualitySetting, "field 'llQualitySetting'", LinearLayout.class);
    qualitySettingView = view;
    view.setOnClickListener(new QualityClickListener(target));
    // The close icon and the speed and report rows are bound only for clicks, so no fragment field
    // receives them.
    view = Utils.findRequiredView(source, R.id.imgCloseQuality, "method 'onClickCancel'");
    closeQualityView = view;
    view.setOnClickListener(new CancelClickListener(target));
    view = Utils.findRequiredView(source, R.id.llSpeedSetting, "method 'onClickSpeedSetting'");
    speedSettingView = view;
    view.setOnClickListener(new SpeedClickListener(target));
    view = Utils.findRequiredView(source, R.id.llReportSetting, "method 'onClickReportSetting'");
    reportSettingView = view;
    view.setOnClickListener(new ReportClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    BottomPlayerSettingFragment target = this.target;
    // Clearing target first makes any later call fail here instead of dereferencing the view
    // fields, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the released views be garbage collected while the
    // fragment instance lives on.
    target.tvQuality = null;
    target.tvSpeed = null;
    target.tvAudio = null;
    target.tvSubtitle = null;
    target.layoutAudio = null;
    target.layoutSubtitle = null;
    target.llQualitySetting = null;

    // Listeners are removed before the references are dropped. Each listener holds the fragment,
    // so a view that outlives the binding would otherwise keep the fragment reachable.
    audioSettingView.setOnClickListener(null);
    audioSettingView = null;
    subtitleSettingView.setOnClickListener(null);
    subtitleSettingView = null;
    qualitySettingView.setOnClickListener(null);
    qualitySettingView = null;
    closeQualityView.setOnClickListener(null);
    closeQualityView = null;
    speedSettingView.setOnClickListener(null);
    speedSettingView = null;
    reportSettingView.setOnClickListener(null);
    reportSettingView = null;
  }

  /**
   * Like CancelClickListener, each nested listener stores the fragment and calls one fragment
   * method once DebouncingOnClickListener has filtered out repeated clicks.
   */
  public final class QualityClickListener extends DebouncingOnClickListener {
    public final BottomPlayerSettingFragment fragment;

    public QualityClickListener(BottomPlayerSettingFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      fragment.onClickQualitySetting();
    }
  }

  public final class ReportClickListener extends DebouncingOnClickListener {
    public final BottomPlayerSettingFragment fragment;

    public ReportClickListener(BottomPlayerSettingFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      fragment.onClickReportSetting();
    }
  }

  public final class SpeedClickListener extends DebouncingOnClickListener {
    public final BottomPlayerSettingFragment fragment;

    public SpeedClickListener(BottomPlayerSettingFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      fragment.onClickSpeedSetting();
    }
  }

  public final class SubtitleClickListener extends DebouncingOnClickListener {
    public final BottomPlayerSettingFragment fragment;

    public SubtitleClickListener(BottomPlayerSettingFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      fragment.onClickSubtitleSetting();
    }
  }
}
