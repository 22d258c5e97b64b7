/*
 * Shows the package-group payment screen: a three-step state bar above a tab strip and pager of
 * package categories fetched from the server. initView builds the pager adapter and the state bar,
 * wires the policy and retry buttons, starts loadPackageGroups and then stores itself in the
 * static instance that the load callback reads. loadPackageGroups filters the response, keeps it
 * in categories and in the adapter, then sizes and restyles the tabs. onConfigurationChanged
 * resizes the state bar on tablets and applies the tab width ratio again from the stored
 * categories. Bound views become null after unbinding, so the network callbacks check them before
 * touching the UI.
 */
package com.seltevo.tv360.ui.package_list_payment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.DetailViewPager;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.callback.BaseCallback;
import com.seltevo.tv360.network.dto.PackagePaymentGroup;
import com.seltevo.tv360.network.dto.PackagePaymentGroupCategory;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.intro.TermFragment;
import com.google.android.material.tabs.TabLayout;

import pager.PackageGroupPagerAdapter;

import base.BaseFragment;
import base.Presenter;

import java.util.ArrayList;
import java.util.List;

import util.DeviceUtils;
import util.DialogHelper;
import util.ScreenUtils;
import util.SessionHelper;

public class PackageGroupPaymentFragment extends BaseFragment {
    /**
     * Static handle to the latest fragment whose initView finished. The load callback calls
     * setTabWidthRatio and reads the tab layout through it rather than through this.
     */
    public static PackageGroupPaymentFragment instance;
    @BindView(R.id.payment_sliding_tabs)
    public TabLayout paymentTabLayout;
    @BindView(R.id.detail_payment_viewpager)
    public DetailViewPager paymentViewPager;
    @BindView(R.id.container_state_bar)
    public LinearLayout containerStateBar;
    @BindView(R.id.package_policy)
    public TextView packagePolicy;
    @BindView(R.id.package_policy_title)
    public TextView packagePolicyTitle;
    @BindView(R.id.progress_bar)
    public ProgressBar packageProgressBar;
    @BindView(R.id.txt_no_result)
    public TextView txtNoResult;
    @BindView(R.id.btn_package_error_connection_retry)
    public TextView connectionRetry;
    @BindView(R.id.group_package_payment)
    public LinearLayout groupPackagePayment;
    /**
     * Filtered categories from the last response that had at least one category; null until then,
     * and onConfigurationChanged skips the tab resizing while it is null.
     */
    public ArrayList<PackagePaymentGroupCategory> categories;
    /**
     * Step views of the tablet state bar; they are only assigned on tablets, so they stay null on
     * phones.
     */
    public TextView numberStep1;
    public TextView numberStep2;
    public TextView numberStep3;
    public TextView descriptionStep1;
    public TextView descriptionStep2;
    public TextView descriptionStep3;
    public ImageView circleStep1;
    public ImageView circleStep2;
    public ImageView circleStep3;
    public ImageView lineStep2;
    public ImageView lineStep3;
    /**
     * Created in initView with an empty list. Each successful load replaces its categories and
     * notifies it, which also repopulates the tabs linked by setupWithViewPager.
     */
    public PackageGroupPagerAdapter pagerAdapter;

    public final void loadPackageGroups() {
        // The spinner is shown and the content hidden before each request, including retries from
        // the retry button and after a token refresh.
        if (packageProgressBar != null && groupPackagePayment != null) {
            packageProgressBar.setVisibility(View.VISIBLE);
            groupPackagePayment.setVisibility(View.GONE);
        }
        ServiceBuilder.getService().getListPackageGroup().enqueue(new BaseCallback<List<PackagePaymentGroupCategory>>() {
            @Override
            public void onResponse(List<PackagePaymentGroupCategory> categories) {
                // Any of these views can be null if the bindings were cleared before the response
                // arrived; the whole response is then ignored and the spinner is left as it was.
                if (txtNoResult != null
                        && pagerAdapter != null
                        && packageProgressBar != null && groupPackagePayment != null) {
                    // A null or empty list goes straight to the no-result message, and the content
                    // group stays hidden.
                    if (categories != null && categories.size() != 0) {
                        groupPackagePayment.setVisibility(View.VISIBLE);
                        ArrayList<PackagePaymentGroupCategory> packagePaymentGroupCategories1 = new ArrayList<>();
                        for (PackagePaymentGroupCategory packagePaymentGroupCategory : categories) {
                            // Categories whose group list is null or empty are dropped. A category
                            // is kept when its original list is non-empty, even if every group in
                            // it fails the image check below, so it can end up with an empty list.
                            if (packagePaymentGroupCategory.getPackagePaymentGroup() != null
                                    && packagePaymentGroupCategory.getPackagePaymentGroup().size() > 0) {
                                ArrayList<PackagePaymentGroup> packagePaymentGroups = new ArrayList<>();
                                for (PackagePaymentGroup packagePaymentGroup : packagePaymentGroupCategory.getPackagePaymentGroup()) {
                                    // A group is kept only when all four image URLs are non-null
                                    // and non-empty. Example: a category with three groups, one of
                                    // which has an empty imageUrl22, is kept with two groups.
                                    if (packagePaymentGroup != null
                                            && packagePaymentGroup.getImageUrl11() != null && !"".equals(packagePaymentGroup.getImageUrl11())
                                            && packagePaymentGroup.getImageUrl12() != null && !"".equals(packagePaymentGroup.getImageUrl12())
                                            && packagePaymentGroup.getImageUrl21() != null && !"".equals(packagePaymentGroup.getImageUrl21())
                                            && packagePaymentGroup.getImageUrl22() != null && !"".equals(packagePaymentGroup.getImageUrl22())
                                    ) {
                                        packagePaymentGroups.add(packagePaymentGroup);
                                    }
                                }
                                // The category's list is replaced in place, so the objects handed
                                // to the adapter hold only groups that passed the check.
                                packagePaymentGroupCategory.setPackagePaymentGroup(packagePaymentGroups);
                                packagePaymentGroupCategories1.add(packagePaymentGroupCategory);
                            }
                        }
                        // When nothing survives the filter, the message is shown, but the code
                        // still goes on and hands the empty list to the adapter.
                        if (packagePaymentGroupCategories1.size() == 0) {
                            txtNoResult.setText(R.string.no_package_group_message);
                            txtNoResult.setVisibility(View.VISIBLE);
                            groupPackagePayment.setVisibility(View.GONE);
                        }
                        PackageGroupPaymentFragment.this.categories = packagePaymentGroupCategories1;
                        // On tablets a single category gets a tab strip half the screen wide and
                        // more categories get the full width, e.g. 600px for one tab on a 1200px
                        // screen; phones let the tabs scroll instead.
                        if (DeviceUtils.isTablet(pagerAdapter.context)) {
                            if (packagePaymentGroupCategories1.size() == 1) {
                                instance.setTabWidthRatio(0.5);
                            } else {
                                instance.setTabWidthRatio(1);
                            }
                        } else {
                            instance.paymentTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        }
                        // The tabs are rebuilt from the adapter on notifyDataSetChanged, so the
                        // text styling below has to run after this call or the new tab views would
                        // lose it.
                        pagerAdapter.categories = packagePaymentGroupCategories1;
                        pagerAdapter.notifyDataSetChanged();
                        int width = ScreenUtils.getScreenSize(instance.getActivityContext()).x;
                        ViewGroup viewGroup = instance.paymentTabLayout;
                        // Lấy ViewGroup đầu tiên của TabLayout
                        View firstChild = viewGroup.getChildAt(0);
                        // The TabLayout's first child holds one view per tab; if it is not a
                        // ViewGroup, no tab is restyled.
                        if (firstChild instanceof ViewGroup) {
                            ViewGroup tabList = (ViewGroup) firstChild;
                            int tabCount = tabList.getChildCount();

                            for (int i = 0; i < tabCount; i++) {
                                ViewGroup tab = (ViewGroup) tabList.getChildAt(i);
                                // TextView là phần tử thứ 2 của tab
                                View maybeTextView = tab.getChildAt(1);
                                // Tabs without a TextView at that position keep their default
                                // padding and text size.
                                if (maybeTextView instanceof TextView) {
                                    TextView tabText = (TextView) maybeTextView;
                                    // Set khoảng cách chữ 2 bên padding = 50px
                                    tabText.setPadding(50, 0, 50, 0);
                                    // Set size Tab
                                    tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                }
                            }
                            viewGroup.requestLayout(); // Cập nhật layout
                        }
                    } else {
                        txtNoResult.setText(R.string.no_package_group_message);
                        txtNoResult.setVisibility(View.VISIBLE);
                    }
                    // The spinner is hidden on every path through a response whose views are still
                    // bound.
                    packageProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String code, String message) {
                // On failure the retry button is shown and the spinner hidden, while the content
                // group stays hidden from the start of the load. The toast is shown even when the
                // views are already cleared.
                if (connectionRetry != null
                        && packageProgressBar != null) {
                    connectionRetry.setVisibility(View.VISIBLE);
                    packageProgressBar.setVisibility(View.GONE);
                }
                Toast.makeText(PackageGroupPaymentFragment.this.getActivityContext(), message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRefreshTokenSuccess() {
                super.onRefreshTokenSuccess();
                // After a successful token refresh the whole load runs again, spinner included.
                loadPackageGroups();
            }

            @Override
            public void onRefreshTokenFail(String msg) {
                super.onRefreshTokenFail(msg);
                // A non-empty message is shown first, then all dialogs are dismissed and the
                // session is logged out.
                if (!com.useinsider.insider.StringOutlines.isEmpty(msg)) {
                    DialogHelper.showMessage(getActivityContext(), msg);
                }
                DialogHelper.dismissAll();
                SessionHelper.logout(getActivityContext());
            }
        });
    }

    /**
     * Colours one step of the phone state bar: the left and right connector lines, the badge, and
     * the number and title text. An empty string for a line colour or for the title colour leaves
     * that part unchanged, but badgeTextColor has no such check and must always be a colour string
     * that Color.parseColor accepts.
     */
    public final void setupStateStep(View view, String firstLineColor, int badgeColorId, String badgeTextColor, String numberString, String secondLineColor, String numberDescription, String textHeaderDescription) {
        ImageView stateFirstLine = view.findViewById(R.id.line_icon_left);
        ImageView badgeStateNumber = view.findViewById(R.id.circle_step);
        TextView textStateNumber = view.findViewById(R.id.number_step);
        ImageView stateSecondLine = view.findViewById(R.id.line_icon_right);
        TextView textStateDescription = view.findViewById(R.id.title_step);

        if (!"".equals(firstLineColor)) {
            stateFirstLine.setBackgroundColor(Color.parseColor(firstLineColor));
        }
        if (!"".equals(secondLineColor)) {
            stateSecondLine.setBackgroundColor(Color.parseColor(secondLineColor));
        }

        if (!"".equals(textHeaderDescription)) {
            textStateDescription.setTextColor(Color.parseColor(textHeaderDescription));
        }
        badgeStateNumber.setBackgroundResource(badgeColorId);
        textStateNumber.setText(numberString);
        textStateNumber.setTextColor(Color.parseColor(badgeTextColor));
        textStateDescription.setText(numberDescription);
    }

    /**
     * On tablets the tab strip width becomes the screen width times ratio, e.g. 0.5 of 1200px
     * gives 600px. On phones the width is left alone and 40dp of left padding is added instead.
     */
    public final void setTabWidthRatio(double ratio) {
        ViewGroup.LayoutParams params = paymentTabLayout.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(requireActivity());

        if (DeviceUtils.isTablet(requireActivity())) {
            params.width = (int) (screenWidth * ratio);
            paymentTabLayout.setLayoutParams(params);
        } else {
            paymentTabLayout.setPadding((int) ScreenUtils.dpToPx(40, requireContext()), 0, 0, 0);
        }
    }

    @Override
    public void initView() {
        // The adapter starts empty so the pager and tabs exist before the first response fills
        // them.
        pagerAdapter = new PackageGroupPagerAdapter(this.getChildFragmentManager(), getActivityContext(), new ArrayList<>());
        paymentViewPager.setAdapter(pagerAdapter);
        paymentTabLayout.setupWithViewPager(paymentViewPager);
        // Tablets get a horizontal state bar with separately numbered step views; phones get a
        // layout built from three reusable step views set up by setupStateStep.
        if (DeviceUtils.isTablet(getActivityContext())) {
            View view = LayoutInflater.from(this.getActivityContext()).inflate(R.layout.layout_state_bar_tablet, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            containerStateBar.addView(view);
            ViewGroup.LayoutParams params = containerStateBar.getLayoutParams();
            // On tablets the state bar takes 65% of the screen width in landscape, e.g. 650px on a
            // 1000px screen, and the full width in portrait; onConfigurationChanged applies the
            // same rule after rotation.
            if (ScreenUtils.isLandscape(HomeBoxActivity.instance)) {
                double screenWidth = ScreenUtils.getScreenSize(getActivityContext()).x;
                params.width = (int) (screenWidth * 0.65);
                containerStateBar.setLayoutParams(params);
            } else {
                double screenWidth = ScreenUtils.getScreenSize(getActivityContext()).x;
                params.width = (int) screenWidth;
                containerStateBar.setLayoutParams(params);
            }
            circleStep1 = view.findViewById(R.id.circle_step1);
            circleStep2 = view.findViewById(R.id.circle_step2);
            circleStep3 = view.findViewById(R.id.circle_step3);
            numberStep1 = view.findViewById(R.id.number_step1);
            numberStep2 = view.findViewById(R.id.number_step2);
            numberStep3 = view.findViewById(R.id.number_step3);
            lineStep2 = view.findViewById(R.id.line_step2);
            lineStep3 = view.findViewById(R.id.line_step3);
            descriptionStep1 = view.findViewById(R.id.description_step1);
            descriptionStep2 = view.findViewById(R.id.description_step2);
            descriptionStep3 = view.findViewById(R.id.description_step3);

            // Step one is drawn as the current step with a filled badge; steps two and three get
            // the stroked badge and the muted colours.
            circleStep1.setBackgroundResource(R.drawable.bage_circle);
            circleStep2.setBackgroundResource(R.drawable.circle_stroke);
            circleStep3.setBackgroundResource(R.drawable.circle_stroke);
            numberStep1.setTextColor(Color.parseColor("#ffffff"));
            numberStep2.setTextColor(Color.parseColor("#6a737c"));
            numberStep3.setTextColor(Color.parseColor("#6a737c"));
            lineStep2.setBackgroundColor(Color.parseColor("#5f5f63"));
            lineStep3.setBackgroundColor(Color.parseColor("#5f5f63"));
            descriptionStep1.setTextColor(Color.parseColor("#ffffff"));
            descriptionStep2.setTextColor(Color.parseColor("#5f5f63"));
            descriptionStep3.setTextColor(Color.parseColor("#5f5f63"));
        } else {
            View view = LayoutInflater.from(this.getActivityContext()).inflate(R.layout.layout_state_bar_mobile, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            containerStateBar.addView(view);
            ViewGroup.LayoutParams params = containerStateBar.getLayoutParams();
            double screenWidth = ScreenUtils.getScreenSize(getActivityContext()).x;
            // On phones the state bar takes 90% of the screen width, e.g. 900px on a 1000px
            // screen.
            params.width = (int) (screenWidth * 0.9);
            containerStateBar.setLayoutParams(params);
            View state1 = view.findViewById(R.id.state_1);
            // The first step has no left line and the last has no right line, so those colours are
            // passed as empty strings.
            setupStateStep(state1, "", R.drawable.bage_circle, "#ffffff", "1", "#5f5f63", getString(R.string.selecting_package), "#ffffff");
            View line2 = view.findViewById(R.id.line_2);
            ImageView colorLine2 = line2.findViewById(R.id.color_line);
            colorLine2.setBackgroundColor(Color.parseColor("#5f5f63"));
            View state2 = view.findViewById(R.id.state_2);
            setupStateStep(state2, "#5f5f63", R.drawable.circle_stroke, "#5f5f63", "2", "#5f5f63", getString(R.string.make_payment), "#5f5f63");
            View line3 = view.findViewById(R.id.line_3);
            ImageView colorLine3 = line3.findViewById(R.id.color_line);
            colorLine3.setBackgroundColor(Color.parseColor("#5f5f63"));
            View state3 = view.findViewById(R.id.state_3);
            setupStateStep(state3, "#5f5f63", R.drawable.circle_stroke, "#5f5f63", "3", "", getString(R.string.result), "#5f5f63");
        }
        packagePolicy.setOnClickListener(view1 -> showTermFragment());
        connectionRetry.setOnClickListener(view1 -> loadPackageGroups());
        // The load callback reads the static instance, which this method assigns only after
        // starting the load.
        loadPackageGroups();
        HomeBoxActivity.instance.isResumed = true;
        instance = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_package_payment;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    /**
     * Opens the terms screen through the host activity, with the terms title as the toolbar title
     * in the fragment's arguments and in the call to showFragment.
     */
    public final void showTermFragment() {
        Bundle args = new Bundle();
        args.putString("TOOLBAR_TITLE", getString(R.string.account_menu_term));
        TermFragment nextFragment = new TermFragment();
        nextFragment.setArguments(args);
        HomeBoxActivity.instance.showFragment(nextFragment, args, true, "TermFragment", false);
    }

    /**
     * Only tablets react to a rotation. The state bar width is worked out again for the new
     * orientation, and once categories have loaded the tab strip ratio is applied again because
     * the screen width it uses has changed. Orientations other than landscape and portrait leave
     * the width as it was.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (DeviceUtils.isTablet(getActivityContext())) {
            int orientation = newConfig.orientation;
            // Lấy LayoutParams để thay đổi kích thước
            ViewGroup.LayoutParams params = containerStateBar.getLayoutParams();

            // Lấy kích thước màn hình
            double screenWidth = ScreenUtils.getScreenSize(getActivityContext()).x;

            // Kiểm tra orientation hiện tại và điều chỉnh kích thước
            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    // Xoay ngang - thay đổi kích thước của containerStateBar
                    params.width = (int) (screenWidth * 0.65); // Kích thước ngang (65% chiều rộng)
                    containerStateBar.setLayoutParams(params);
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    // Xoay dọc - thay đổi kích thước của containerStateBar
                    params.width = (int) screenWidth;
                    containerStateBar.setLayoutParams(params);
                    break;
            }
            if (DeviceUtils.isTablet(requireActivity())) {
                if (categories != null) {
                    // Điều chỉnh tỷ lệ TabLayout khi xoay màn hình
                    if (categories.size() == 1) {
                        instance.setTabWidthRatio(0.5);
                    } else {
                        instance.setTabWidthRatio(1);
                    }
                }
            }
        }
    }
}
