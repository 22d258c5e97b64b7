/*
 * Shows the screen that follows a package payment. It has a three-step state bar with all steps
 * drawn alike, the package banner, and the fee, phone number, total and expiry taken from the
 * fragment arguments. initViews first sizes the containers from the screen width and inflates
 * either a tablet or a mobile state bar. It then sets the banner ratio, loads the thumbnail, fills
 * in the text and chooses the button labels from HomeBoxActivity.instance flags and the
 * DraggablePanel state. onConfigurationChanged repeats the sizing, the ratio and the image for the
 * new orientation, reusing thumbnails cached in fields. Clicks go to PrimaryButtonListener and
 * GoHomeButtonListener.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.pedrovgs.DraggablePanel;

import app.base.BaseFragment;
import app.base.Presenter;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;

public class PackagePaymentSuccessFragment extends BaseFragment {
    /**
     * Host for the state bar that initViews inflates. Its width is set in initViews and again in
     * onConfigurationChanged.
     */
    @BindView(R.id.container_state_bar)
    public ConstraintLayout containerStateBar;
    /**
     * Step views of the tablet state bar, looked up in initViews from the inflated bar. On phones
     * this field and the step fields below stay null.
     */
    public ImageView stepCircle1;
    @BindView(R.id.container_package_payment_success)
    public LinearLayout containerPackagePaymentSuccess;

    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @BindView(R.id.payment_success_text)
    public TextView paymentSuccessText;

    @BindView(R.id.package_expire_time)
    public TextView packageExpireTime;

    @BindView(R.id.package_fee)
    public TextView packageFee;

    @BindView(R.id.account_phone_number)
    public TextView accountPhoneNumber;

    @BindView(R.id.package_image)
    public ImageView packageImage;

    @BindView(R.id.package_banner)
    public CardView packageBanner;
    @BindView(R.id.primary_button)
    public Button primaryButton;

    @BindView(R.id.go_home_button)
    public Button goHomeButton;

    @BindView(R.id.payment_message)
    public TextView paymentMessage;

    @BindView(R.id.payment_success_image)
    public ImageView ivPayment;

    @BindView(R.id.container_package_expire)
    public LinearLayout containerPackageExpire;

    @BindView(R.id.payment_remind)
    public TextView tvDoAgain;

    /**
     * Filled only on the tablet path of initViews, and only read there.
     */
    public ImageView stepCircle2, stepCircle3;
    public TextView stepNumber1, stepNumber2, stepNumber3;
    public ImageView stepLine2, stepLine3;
    public TextView stepDescription1, stepDescription2, stepDescription3;
    /**
     * Each thumbnail is kept after its first successful load, so loadPackageImage can set it again
     * on rotation without a new Glide request. Each one stays null until its own load succeeds.
     */
    public Drawable portraitThumbnail, landscapeThumbnail;
    /**
     * Styles one step of the mobile state bar under rootView. The connector lines take colorStart
     * and colorEnd, the circle gets the badge background, and the number and description get the
     * given text in white. An empty colour string leaves that connector as the layout drew it. The
     * first step uses this for its left line and the last step for its right line.
     */
    public final void styleStepView(View rootView, String colorStart, int circleBackgroundResId,
            String circleTextColor, String text, String colorEnd, String description, String descriptionColor) {
        ImageView lineStart = rootView.findViewById(R.id.line_icon_left);
        ImageView circleStep = rootView.findViewById(R.id.circle_step);
        TextView numberStep = rootView.findViewById(R.id.number_step);
        ImageView lineEnd = rootView.findViewById(R.id.line_icon_right);
        TextView descriptionStep = rootView.findViewById(R.id.title_step);

        // Color.parseColor is reached only with a non-empty string.
        if (!"".equals(colorStart))
            lineStart.setBackgroundColor(Color.parseColor(colorStart));
        if (!"".equals(colorEnd))
            lineEnd.setBackgroundColor(Color.parseColor(colorEnd));

        descriptionStep.setTextColor(Color.parseColor("#ffffff"));
        circleStep.setBackgroundResource(R.drawable.bage_circle);
        numberStep.setText(text);
        numberStep.setTextColor(Color.parseColor("#ffffff"));
        descriptionStep.setText(description);
    }

    /**
     * Puts the package thumbnail into packageImage. Phones always use the portrait URL from the
     * arguments. Tablets use the landscape URL in landscape and the portrait URL otherwise. A
     * cached drawable is applied at once. Otherwise Glide loads the image; on success the banner
     * is shown and the drawable cached, and on failure the whole banner is hidden.
     */
    public final void loadPackageImage() {
        if (!LayoutSizes.isTablet(getContext())) {
            if (portraitThumbnail == null) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(getArguments().getString("package_thumbnail_portrait"));
                // The callbacks may arrive after this method returns, so the banner's visibility
                // is settled only inside them.
                requestBuilder.into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        packageBanner.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        packageImage.setImageDrawable(resource);
                        portraitThumbnail = resource;
                        packageBanner.setVisibility(View.VISIBLE);
                    }

                    // Nothing is reset here; packageImage and the cache field keep the drawable
                    // they were given.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            } else
                packageImage.setImageDrawable(portraitThumbnail);
        } else {
            // Tablet path: the current orientation decides which URL and which cache field are
            // used.
            if (ScreenUtils.isLandscape(getContext())) {
                if (landscapeThumbnail == null) {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(getArguments().getString("package_thumbnail_landscape"));
                    requestBuilder.into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            packageImage.setImageDrawable(resource);
                            landscapeThumbnail = resource;
                            packageBanner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            packageBanner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
                } else
                    packageImage.setImageDrawable(landscapeThumbnail);
            } else {
                if (portraitThumbnail == null) {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(getArguments().getString("package_thumbnail_portrait"));
                    requestBuilder.into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            packageImage.setImageDrawable(resource);
                            portraitThumbnail = resource;
                            packageBanner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            packageBanner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
                } else
                    packageImage.setImageDrawable(portraitThumbnail);
            }
        }
    }

    /**
     * Sets the banner's ConstraintLayout ratio; the leading H means the height is derived from the
     * width. Tablets in landscape use 15:2, so a banner 1500 px wide becomes 200 px tall. Tablets
     * in portrait and all phones use 21:5, so a width of 2100 px gives 500 px. packageBanner must
     * sit directly in a ConstraintLayout or the cast fails.
     */
    public final void updateBannerRatio() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) packageBanner.getLayoutParams();
        if (LayoutSizes.isTablet(getContext())) {
            if (ScreenUtils.isLandscape(getContext())) {
                layoutParams.dimensionRatio = "H,15:2";
            } else {
                layoutParams.dimensionRatio = "H,21:5";
            }
        } else {
            layoutParams.dimensionRatio = "H,21:5";
        }
        // Setting the params back requests a new layout with the changed ratio.
        packageBanner.setLayoutParams(layoutParams);
    }

    /**
     * Resizes both containers for the new orientation, then refreshes the banner ratio and the
     * image. Portrait gives the state bar the full screen width and the payment box 80%. Landscape
     * gives 65% and 55%, so on a screen 2000 px wide the bar becomes 1300 px and the box 1100 px.
     * Other orientation values leave the widths alone. Phones are not excluded here, so this
     * replaces the 95% width set in initViews.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        ViewGroup.LayoutParams stateParams = containerStateBar.getLayoutParams();
        ViewGroup.LayoutParams paymentParams = containerPackagePaymentSuccess.getLayoutParams();
        // The (int) casts below drop any fraction: 0.55 of 1001 px is 550.55 and becomes 550.
        double screenWidth = ScreenUtils.getScreenSize(requireContext()).x;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                paymentParams.width = (int) (screenWidth * 0.8);
                stateParams.width = (int) (screenWidth);
                containerStateBar.setLayoutParams(stateParams);
                containerPackagePaymentSuccess.setLayoutParams(paymentParams);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                stateParams.width = (int) (screenWidth * 0.65);
                paymentParams.width = (int) (screenWidth * 0.55);
                containerStateBar.setLayoutParams(stateParams);
                containerPackagePaymentSuccess.setLayoutParams(paymentParams);
                break;
            default:
                break;
        }
        updateBannerRatio();
        loadPackageImage();
    }

    /**
     * Phones first narrow the payment box to 95% of the screen width. A tablet or mobile state bar
     * is then inflated into containerStateBar and styled, and only after that are the banner, the
     * text and the buttons set.
     */
    @Override
    public final void initViews() {
        if (!LayoutSizes.isTablet(requireContext())) {
            ViewGroup.LayoutParams layoutParams;
            layoutParams = containerPackagePaymentSuccess.getLayoutParams();
            layoutParams.width = (int) ((ScreenUtils.getScreenWidth(getActivity())) * 0.95);
            containerPackagePaymentSuccess.setLayoutParams(layoutParams);
        }
        if (LayoutSizes.isTablet(requireContext())) {

            // add here state bar
            LayoutInflater layoutInflater = LayoutInflater.from(requireContext());
            View stateBar = layoutInflater.inflate(R.layout.layout_state_bar_tablet, null);
            stateBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            containerStateBar.addView(stateBar);
            ViewGroup.LayoutParams layoutParams;
            layoutParams = containerStateBar.getLayoutParams();
            ViewGroup.LayoutParams paymentParams = containerPackagePaymentSuccess.getLayoutParams();

            // True when HomeBoxActivity.instance is in landscape, read from the activity rather
            // than this fragment's context. It picks the same 65%/55% or 100%/80% widths that
            // onConfigurationChanged uses.
            boolean isDeviceTablet = ScreenUtils.isActivityLandscape(HomeBoxActivity.instance);
            double screenWidth = ScreenUtils.getScreenSize(requireContext()).x;
            if (isDeviceTablet) {

                layoutParams.width = (int) (screenWidth * 0.65);
                paymentParams.width = (int) (screenWidth * 0.55);
                containerStateBar.setLayoutParams(layoutParams);
                containerPackagePaymentSuccess.setLayoutParams(paymentParams);
            } else {

                layoutParams.width = (int) (screenWidth);
                paymentParams.width = (int) (screenWidth * 0.80);
                containerStateBar.setLayoutParams(layoutParams);
                containerPackagePaymentSuccess.setLayoutParams(paymentParams);
            }

            stepCircle1 = stateBar.findViewById(R.id.circle_step1);
            stepCircle2 = stateBar.findViewById(R.id.circle_step2);
            stepCircle3 = stateBar.findViewById(R.id.circle_step3);

            stepNumber1 = stateBar.findViewById(R.id.number_step1);
            stepNumber2 = stateBar.findViewById(R.id.number_step2);
            stepNumber3 = stateBar.findViewById(R.id.number_step3);

            stepLine2 = stateBar.findViewById(R.id.line_step2);
            stepLine3 = stateBar.findViewById(R.id.line_step3);

            stepDescription1 = stateBar.findViewById(R.id.description_step1);
            stepDescription2 = stateBar.findViewById(R.id.description_step2);
            stepDescription3 = stateBar.findViewById(R.id.description_step3);

            // Each step gets the badge circle and white text, and both connector lines get the
            // same colour, so all three steps look the same.
            stepCircle1.setBackgroundResource(R.drawable.bage_circle);
            stepCircle2.setBackgroundResource(R.drawable.bage_circle);
            stepCircle3.setBackgroundResource(R.drawable.bage_circle);

            stepNumber1.setTextColor(Color.parseColor("#ffffff"));
            stepNumber2.setTextColor(Color.parseColor("#ffffff"));
            stepNumber3.setTextColor(Color.parseColor("#ffffff"));

            stepLine2.setBackgroundColor(Color.parseColor("#d02721"));
            stepLine3.setBackgroundColor(Color.parseColor("#d02721"));

            stepDescription1.setTextColor(Color.parseColor("#ffffff"));
            stepDescription2.setTextColor(Color.parseColor("#ffffff"));
            stepDescription3.setTextColor(Color.parseColor("#ffffff"));

        } else {

            // Mobile path: the bar takes 90% of the screen width and each step is styled through
            // styleStepView.
            LayoutInflater layoutInflater = LayoutInflater.from(requireContext());
            View stateBar = layoutInflater.inflate(R.layout.layout_state_bar_mobile, null);
            stateBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            containerStateBar.addView(stateBar);
            ViewGroup.LayoutParams layoutParams;
            layoutParams = containerStateBar.getLayoutParams();
            double screenWidth = ScreenUtils.getScreenSize(requireContext()).x;
            layoutParams.width = (int) (screenWidth * 0.9);
            containerStateBar.setLayoutParams(layoutParams);


            View firstStepView = stateBar.findViewById(R.id.state_1);
            styleStepView(
                    firstStepView,
                    "",
                    R.drawable.bage_circle,
                    "#ffffff",
                    "1",
                    "#d02721",
                    getString(R.string.selecting_package),
                    "#ffffff");



            // The connectors between steps are separate views, each with its own color_line child.
            // They are coloured here to match the lines inside the step views.
            View line2View = stateBar.findViewById(R.id.line_2);
            ImageView lineView = line2View.findViewById(R.id.color_line);
            lineView.setBackgroundColor(Color.parseColor("#d02721"));

            View secondStepView = stateBar.findViewById(R.id.state_2);
            styleStepView(
                    secondStepView,
                    "#d02721",
                    R.drawable.bage_circle,
                    "#ffffff",
                    "2",
                    "#d02721",
                    getString(R.string.make_payment),
                    "#ffffff");



            View line3View = stateBar.findViewById(R.id.line_3);
            lineView = line3View.findViewById(R.id.color_line);
            lineView.setBackgroundColor(Color.parseColor("#d02721"));

            View thirdStepView = stateBar.findViewById(R.id.state_3);
            styleStepView(
                    thirdStepView,
                    "#d02721",
                    R.drawable.bage_circle,
                    "#ffffff",
                    "3",
                    "",
                    getString(R.string.result),
                    "#ffffff");
        }
        // Runs after the containers are sized. loadPackageImage may show or hide the banner later,
        // once Glide answers.
        updateBannerRatio();
        loadPackageImage();

        // Each detail is shown only when StringOutlines.isEmpty returns false for it. Otherwise the
        // layout's own text stays.
        if (getArguments() != null) {
            if (!com.useinsider.insider.StringOutlines.isEmpty(getArguments().getString("phone_number")))
                accountPhoneNumber.setText(getArguments().getString("phone_number"));

            if (!com.useinsider.insider.StringOutlines.isEmpty(getArguments().getString("package_fee")))
                packageFee.setText(getArguments().getString("package_fee"));

            if (!com.useinsider.insider.StringOutlines.isEmpty(getArguments().getString("payment_total")))
                paymentSuccessText.setText(getString(R.string.purchased_message) + " " + getArguments().getString("payment_total"));

            if (!com.useinsider.insider.StringOutlines.isEmpty(getArguments().getString("package_due_date")))
                packageExpireTime.setText(getArguments().getString("package_due_date"));

            // A pending game turns the primary button into continue-game. When no game is
            // launching, or the mini player panel is absent or closed, the primary button reads
            // go-home. In each of these cases the go-home button is hidden. While a game is
            // launching and the panel is open, both buttons keep their layout text and visibility.
            if (HomeBoxActivity.instance.gamePending) {
                primaryButton.setText(getString(R.string.continue_game));
                goHomeButton.setVisibility(View.GONE);
            } else if (!HomeBoxActivity.instance.isGameLaunching) {
                goHomeButton.setVisibility(View.GONE);
                primaryButton.setText(R.string.go_home);
            } else {
                if (DraggablePanel.getInstance()==null){
                    goHomeButton.setVisibility(View.GONE);
                    primaryButton.setText(R.string.go_home);
                }else if (DraggablePanel.getInstance().isClosed()) {
                    goHomeButton.setVisibility(View.GONE);
                    primaryButton.setText(R.string.go_home);
                }
            }
        }


        // PrimaryButtonListener checks the same flags in the same order, so its action matches the
        // label chosen above.
        primaryButton.setOnClickListener(new PrimaryButtonListener());

        goHomeButton.setOnClickListener(new GoHomeButtonListener());

        // The mini player panel is minimized while this screen is shown, and the activity's back
        // button is hidden.
        if (DraggablePanel.getInstance() != null) {
            DraggablePanel.getInstance().minimize();
        }
        HomeBoxActivity.instance.btnBack.setVisibility(View.INVISIBLE);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_package_payment_success;
    }
}
