/*
 * Bottom sheet of player settings that shows the current quality, speed, subtitle and audio labels
 * and passes row taps on to the player before closing itself. Labels come in through the
 * four-argument constructor and are written into the views in onCreateView; an audio or subtitle
 * label of "disable" hides that row instead. presenter must hold a PlayerController before the
 * quality, speed, subtitle or audio rows are tapped, because those handlers cast it. While the
 * view exists, a global-layout listener keeps the sheet fully expanded. The fragment also switches
 * a landscape activity to portrait on create and when its view is destroyed.
 */
package com.jalrolix.tv360.media.player;

import android.content.res.Configuration;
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
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.helper.ScreenUtils;

import player.PlayerController;

public class BottomPlayerSettingFragment extends BottomSheetDialogFragment {
    /**
     * Labels given to the four-argument constructor and copied into the views in onCreateView; the
     * no-argument constructor leaves them null.
     */
    public String qualityText;
    public String speedText;
    public String subtitleText;
    public String audioText;

    /**
     * Declared as the empty SettingListener type, but the click handlers cast it to
     * PlayerController, so the object stored here must be one.
     */
    public SettingListener presenter;
    @BindView(R.id.tvQuality)
    public TextView tvQuality;
    @BindView(R.id.tvSubtitle)
    public TextView tvSubtitle;
    @BindView(R.id.tvSpeed)
    public TextView tvSpeed;
    @BindView(R.id.llTrackAudioSetting)
    public LinearLayout layoutAudio;
    @BindView(R.id.llSubtitleSetting)
    public LinearLayout layoutSubtitle;
    @BindView(R.id.tvTrackAudio)
    public TextView tvAudio;

    @BindView(R.id.llCancel)
    public LinearLayout llCancel;

    @BindView(R.id.llQualitySetting)
    public LinearLayout llQualitySetting;

    public BottomPlayerSettingFragment(String qualityText, String speedText, String subtitleText, String audioText) {
        this.qualityText = qualityText;
        this.speedText = speedText;
        this.subtitleText = subtitleText;
        this.audioText = audioText;
    }

    public BottomPlayerSettingFragment() {
    }

    /**
     * Runs on every layout pass of the sheet's view. It expands the sheet and sets its peek height
     * to 0, so there is no partly visible collapsed state. It is added in onViewCreated and
     * removed in onDestroyView.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            BottomSheetDialog d = (BottomSheetDialog) getDialog();
            FrameLayout bottomSheet = (FrameLayout) d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {

                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                if (behavior != null) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.setPeekHeight(0);
                }
            }
        }
    };

    @OnClick(R.id.imgCloseQuality)
    public void onClickCancel() {
        dismiss();
    }

    /**
     * Row handlers call into presenter as a PlayerController and then dismiss this sheet; the
     * speed handler also passes the tvSpeed label view.
     */
    @OnClick(R.id.llQualitySetting)
    public void onClickQualitySetting() {
        ((PlayerController) presenter).showTrackDialog();
        dismiss();
    }

    @OnClick(R.id.llSpeedSetting)
    public void onClickSpeedSetting() {
        ((PlayerController) presenter).showPlaybackSpeedDialog(getView().findViewById(R.id.tvSpeed));
        dismiss();
    }

    /**
     * Calls showSettingsDialog on the PlayerController held by MiniPlayManager, when both exist,
     * then dismisses this sheet.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (MiniPlayManager.getInstance() != null) {
            PlayerController instance = MiniPlayManager.getInstance().playerController;
            if (instance != null) {
                instance.showSettingsDialog();
            }
        }
        dismiss();
    }

    @OnClick(R.id.llSubtitleSetting)
    public void onClickSubtitleSetting() {
        ((PlayerController) presenter).showQualityDialog();
        dismiss();
    }

    @OnClick(R.id.llTrackAudioSetting)
    public void onClickTrackAudioSetting() {
        ((PlayerController) presenter).showSubtitleDialog();
        dismiss();
    }

    @OnClick(R.id.llReportSetting)
    public void onClickReportSetting() {
        presenter.getClass();
        dismiss();
    }

    /**
     * Switches the activity to portrait if it is in landscape before the sheet is built.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ScreenUtils.isLandscape(getActivity())) {
            ScreenUtils.setPortraitOrientation(getActivity());
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_player_setting, container, false);
        // Binding must come before the labels are set, because it fills in the view fields and
        // attaches the row click listeners.
        ButterKnife.bind(this, view);

        tvQuality.setText(qualityText);
        tvSpeed.setText(speedText);

        if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().qualityTracks != null) {
            llQualitySetting.setVisibility(View.GONE);
        } else {
            llQualitySetting.setVisibility(View.VISIBLE);
        }
        // The literal "disable" hides the audio row and leaves its label unset; any other value,
        // null included, becomes the label. The subtitle row below follows the same rule.
        if ("disable".equals(audioText)) {
            layoutAudio.setVisibility(View.GONE);
        } else {
            tvAudio.setText(audioText);
        }
        if ("disable".equals(subtitleText)) {
            layoutSubtitle.setVisibility(View.GONE);
        } else {
            tvSubtitle.setText(subtitleText);
        }

        return view;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered on every new view, and paired with the removal in onDestroyView so it does
        // not keep firing for a destroyed view.
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public final void onDestroyView() {
        // Removes the same listener instance added in onViewCreated; getView() is still non-null
        // here because super.onDestroyView has not run yet.
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        if (ScreenUtils.isLandscape(getActivity())) {
            ScreenUtils.setPortraitOrientation(getActivity());
        }
        super.onDestroyView();
    }

    @Override
    public final int show(FragmentTransaction transaction, String tag) {
        // llCancel is null until onCreateView has bound the views, so on a first show the focus
        // request is skipped.
        if (llCancel != null) {
            llCancel.requestFocus();
        }
        return super.show(transaction, tag);
    }

    /**
     * Empty interface used only as the declared type of presenter.
     */
    public interface SettingListener {

    }
}
