/*
 * A bottom-sheet dialog of player settings shows the quality label given by the caller and a fixed
 * speed label, and keeps itself fully expanded on every layout pass. ButterKnife binds the views
 * and click handlers in onCreateView, and focus goes to the cancel row. Every row dismisses the
 * sheet; the quality row first hands off to the listener as a QualitySettingHandler. System UI is
 * hidden again when the fragment is created and when its view is destroyed, whenever ScreenUtils
 * says it should be.
 */
package com.seltevo.tv360.media.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltevo.tv360.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import util.ScreenUtils;

import playback.QualitySettingHandler;

public class BottomPlayerSettingFragment extends BottomSheetDialogFragment {

    @BindView(R.id.llCancel)
    public LinearLayout llCancel;
    @BindView(R.id.tvSpeed)
    public TextView tvSpeed;
    @BindView(R.id.tvQuality)
    public TextView tvQuality;

    public String speedText;
    public String qualityText;
    public PlayerSettingListener settingListener;

    public BottomPlayerSettingFragment(String qualityText) {
        this.qualityText = qualityText;
        // The speed label always starts as this fixed default text; only the quality label comes
        // from the caller.
        speedText = "B\u00ecnh th\u01b0\u1eddng";
    }

    /**
     * Leaves both labels null.
     */
    public BottomPlayerSettingFragment() {
    }

    /**
     * Runs on every global layout of the view, not only the first, so the sheet is expanded again
     * after any relayout; a peek height of 0 leaves no partial strip showing when it collapses.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener
            = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            // design_bottom_sheet is the Material container that wraps the inflated content, and
            // the behavior is attached to that container.
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                if (behavior != null) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.setPeekHeight(0);
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_player_setting, container, false);
        // Binding must come before the setText calls, because tvQuality and tvSpeed stay null
        // until it runs.
        ButterKnife.bind(this, view);

        tvQuality.setText(qualityText);
        tvSpeed.setText(speedText);
        return view;
    }

    /*
        - Extend method show() for focus llCancel
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // On a first show the view is not inflated yet, so llCancel can still be null here;
        // onViewCreated repeats the focus request once the view exists.
        if (llCancel != null) {
            llCancel.requestFocus();
        }
        return super.show(transaction, tag);
    }

    /*
        - Auto height full
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same listener instance is removed in onDestroyView, so this field must not be
        // reassigned while the view is alive.
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        llCancel.requestFocus();
    }

    @Override
    public void onDestroyView() {
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        // The dialog can bring the system bars back, so they are hidden again as the sheet goes
        // away.
        if (ScreenUtils.shouldHideSystemUi(getActivity())) {
            ScreenUtils.hideSystemUi(getActivity());
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ScreenUtils.shouldHideSystemUi(getActivity())) {
            ScreenUtils.hideSystemUi(getActivity());
        }
    }

    /**
     * settingListener must be set and must implement QualitySettingHandler, and the cast runs
     * before dismiss.
     */
    @OnClick(R.id.llQualitySetting)
    public void onClickQualitySetting() {
        ((QualitySettingHandler) settingListener).showQualitySetting();
        dismiss();
    }

    @OnClick(R.id.llCancel)
    public void onClickCancel() {
        dismiss();
    }

    /**
     * The report and speed rows only close the sheet.
     */
    @OnClick(R.id.llReportSetting)
    public void onClickReportSetting() {
        dismiss();
    }

    @OnClick(R.id.llSpeedSetting)
    public void onClickSpeedSetting() {
        dismiss();
    }

    /**
     * Has no methods; callers cast it to a concrete handler type.
     */
    public interface PlayerSettingListener {

    }

}
