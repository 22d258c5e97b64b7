/*
 * Connects a BottomPlayerSettingFragment to its inflated layout. The constructor looks up the two
 * text views and the cancel row, stores them in the fragment's fields, and attaches debounced
 * click listeners to four rows that call the fragment's matching handlers. It keeps each clicked
 * view so that unbind() can detach the listeners and clear the fragment's fields. unbind() can run
 * only once.
 */
package com.seltevo.tv360.media.player;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class BottomPlayerSettingFragment_ViewBinding implements Unbinder {
    public BottomPlayerSettingFragment target;

    public View viewCancel;
    public View viewQualitySetting;
    public View viewSpeedSetting;
    public View viewReportSetting;

    @UiThread
    public BottomPlayerSettingFragment_ViewBinding(final BottomPlayerSettingFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups fail when the id is missing or the view has the wrong type, and
        // the quoted text names the field in that error.
        target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tvQuality, "field 'tvQuality'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
        // llCancel is both a field and a click target, so it is looked up once as a plain View and
        // then cast for the field.
        view = Utils.findRequiredView(source, R.id.llCancel, "field 'llCancel' and method 'onClickCancel'");
        target.llCancel = Utils.castView(view, R.id.llCancel, "field 'llCancel'", LinearLayout.class);
        viewCancel = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap cannot run the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
        // The quality, speed and report rows have handlers but no fields, so only their views are
        // kept, to detach the listeners later.
        view = Utils.findRequiredView(source, R.id.llQualitySetting, "method 'onClickQualitySetting'");
        viewQualitySetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickQualitySetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.llSpeedSetting, "method 'onClickSpeedSetting'");
        viewSpeedSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSpeedSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.llReportSetting, "method 'onClickReportSetting'");
        viewReportSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickReportSetting();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        BottomPlayerSettingFragment target = this.target;
        // The target is cleared first, so a second call throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvQuality = null;
        target.tvSpeed = null;
        target.llCancel = null;

        // Detaching each listener drops the anonymous classes' hold on the fragment.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewQualitySetting.setOnClickListener(null);
        viewQualitySetting = null;
        viewSpeedSetting.setOnClickListener(null);
        viewSpeedSetting = null;
        viewReportSetting.setOnClickListener(null);
        viewReportSetting = null;
    }
}
