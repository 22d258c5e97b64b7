/*
 * Gives typed access to the views of the stats_view_element layout: its chronometer, close button,
 * status and stats text views, stats layout and a plain trigger view. The inflate methods build
 * the view tree and pass its root to bind, which finds each required child by id in a fixed order
 * and fails on the first one absent, so a binding always holds every field.
 */
package io.dravoza.lumen.delivery.client.utils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.dravoza.lumen.delivery.client.utils.R;

public final class StatsViewElementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dravozaStatsView;

  @NonNull
  public final Chronometer vvActivationChrono;

  @NonNull
  public final Button vvCloseStatsview;

  @NonNull
  public final TextView vvSdkStatus;

  @NonNull
  public final LinearLayout vvStatsLayout;

  @NonNull
  public final TextView vvStatsTv;

  @NonNull
  public final View vvVisibilityTrigger;

  private StatsViewElementBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dravozaStatsView, @NonNull Chronometer vvActivationChrono,
      @NonNull Button vvCloseStatsview, @NonNull TextView vvSdkStatus,
      @NonNull LinearLayout vvStatsLayout, @NonNull TextView vvStatsTv,
      @NonNull View vvVisibilityTrigger) {
    this.rootView = rootView;
    this.dravozaStatsView = dravozaStatsView;
    this.vvActivationChrono = vvActivationChrono;
    this.vvCloseStatsview = vvCloseStatsview;
    this.vvSdkStatus = vvSdkStatus;
    this.vvStatsLayout = vvStatsLayout;
    this.vvStatsTv = vvStatsTv;
    this.vvVisibilityTrigger = vvVisibilityTrigger;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsViewElementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsViewElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout root rather than
    // the parent, so bind gets the RelativeLayout itself. Attaching is done by hand afterwards,
    // and a true flag with a null parent throws on addView.
    View root = inflater.inflate(R.layout.stats_view_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsViewElementBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so the error after the labeled block names the view that
    // was missing.
    int id;
    missingId: {
      // The root view is itself dravozaStatsView, so a root that is not a RelativeLayout fails
      // here with a ClassCastException instead of the missing-view error.
      RelativeLayout dravozaStatsView = (RelativeLayout) rootView;

      id = R.id.vv_activation_chrono;
      Chronometer vvActivationChrono = ViewBindings.findChildViewById(rootView, id);
      if (vvActivationChrono == null) {
        // Jumps past the return to the error path; later ids are not checked, so only the first
        // missing view is reported.
        break missingId;
      }

      id = R.id.vv_close_statsview;
      Button vvCloseStatsview = ViewBindings.findChildViewById(rootView, id);
      if (vvCloseStatsview == null) {
        break missingId;
      }

      id = R.id.vv_sdk_status;
      TextView vvSdkStatus = ViewBindings.findChildViewById(rootView, id);
      if (vvSdkStatus == null) {
        break missingId;
      }

      id = R.id.vv_stats_layout;
      LinearLayout vvStatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vvStatsLayout == null) {
        break missingId;
      }

      id = R.id.vv_stats_tv;
      TextView vvStatsTv = ViewBindings.findChildViewById(rootView, id);
      if (vvStatsTv == null) {
        break missingId;
      }

      id = R.id.vv_visibility_trigger;
      // Typed as plain View, so a child of any widget class with this id satisfies the lookup.
      View vvVisibilityTrigger = ViewBindings.findChildViewById(rootView, id);
      if (vvVisibilityTrigger == null) {
        break missingId;
      }

      // rootView is passed twice because the root and dravozaStatsView are the same object.
      return new StatsViewElementBinding((RelativeLayout) rootView, dravozaStatsView,
          vvActivationChrono, vvCloseStatsview, vvSdkStatus, vvStatsLayout, vvStatsTv,
          vvVisibilityTrigger);
    }
    // Turns the numeric id into its resource name for the message; an id unknown to these
    // resources makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
