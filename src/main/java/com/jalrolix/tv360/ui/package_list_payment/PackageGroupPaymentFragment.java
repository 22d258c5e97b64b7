/*
 * Shows the package-group payment screen: a tab strip linked to a pager whose pages come from a
 * list of package-group categories fetched over the network, above which sits a three-step
 * progress bar. initViews creates the pager adapter with an empty list, inflates either the tablet
 * or the phone step bar into containerStateBar, attaches the policy and retry click listeners,
 * then calls loadPackageGroups and finally stores itself in the static instance field. The
 * response handler filters the categories, gives them to the adapter, sizes the tab strip and
 * restyles each tab title. The filtered list is kept in categories, and onConfigurationChanged
 * reads it again on tablets to resize the tab strip after rotation.
 */
package com.jalrolix.tv360.ui.package_list_payment;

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

import app.base.BaseFragment;
import app.base.Presenter;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.google.android.material.tabs.TabLayout;
import com.jalrolix.tv360.common.view.DetailViewPager;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.PackagePaymentGroup;
import com.jalrolix.tv360.network.dto.PackagePaymentGroupCategory;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.intro.TermFragment;

import app.helper.DialogUtils;
import app.helper.LayoutSizes;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import ui.payment.GroupPaymentNextClickListener;
import ui.payment.GroupPaymentRetryClickListener;
import ui.payment.PackageGroupPagerAdapter;

import app.text.ReactiveUtils;

public class PackageGroupPaymentFragment extends BaseFragment {
    /**
     * Filled in by PackageGroupPaymentFragment_ViewBinding from the inflated layout and set back
     * to null by its unbind, so the network callbacks below null-check these fields before
     * touching them.
     */
    @BindView(R.id.payment_sliding_tabs)
    public TabLayout paymentTabLayout;
    @BindView(R.id.detail_payment_viewpager)
    public DetailViewPager paymentViewPager;
    @BindView(R.id.container_state_bar)
    public LinearLayout containerStateBar;

    /**
     * Assigned at the end of initViews; the response handler and onConfigurationChanged call
     * adjustTabWidth and reach paymentTabLayout through this static field rather than through the
     * enclosing fragment.
     */
    public static PackageGroupPaymentFragment instance;

    /**
     * TABLET
     **/
    public ImageView circleStep1, circleStep2, circleStep3;
    /**
     * These step views are looked up only in the tablet branch of initViews and stay null on
     * phones, where the steps are styled through setupStepItem instead.
     */
    public TextView numberStep1, numberStep2, numberStep3;
    public ImageView lineStep2, lineStep3;
    public TextView descriptionStep1, descriptionStep2, descriptionStep3;
    /**
     * END TABLET
     **/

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
     * Created with an empty list in initViews; onResponse replaces its groups with the filtered
     * categories and does no work at all while it is null.
     */
    public PackageGroupPagerAdapter pagerAdapter;
    /**
     * Filtered category list from the last non-empty response, kept so onConfigurationChanged can
     * choose the tab width from its size; null until such a response arrives.
     */
    public ArrayList<PackagePaymentGroupCategory> categories;

    /**
     * Opens the terms screen inside the host activity, passing the toolbar title both as the new
     * fragment's arguments and to showFragment.
     */
    public final void openTerm(){
        Bundle arguments = new Bundle();
        arguments.putString("TOOLBAR_TITLE", getString(R.string.account_menu_term));

        TermFragment fragment = new TermFragment();
        fragment.setArguments(arguments);

        HomeBoxActivity.instance.showFragment(fragment, arguments, true, "TermFragment", false);
    }

    /**
     * Hides the content group and shows the spinner, then requests the category list
     * asynchronously; the callback either shows the retry button, sends the user to login, calls
     * this method again after a token refresh, or fills the pager.
     */
    public final void loadPackageGroups(){
        // The state switch is skipped when either view is null, for example after the binding has
        // been cleared, instead of dereferencing it.
        if(groupPackagePayment != null && packageProgressBar != null){
            groupPackagePayment.setVisibility(View.GONE);
            packageProgressBar.setVisibility(View.VISIBLE);
        }

        ServiceBuilder.getService().getListPackageGroup().enqueue(new BaseCallback<List<PackagePaymentGroupCategory>>() {
            @Override
            public final void onError(String tag, String message) {
                // Swaps the spinner for the retry button, whose listener initViews set up; the
                // server message is still toasted when the views are gone.
                if(connectionRetry != null && packageProgressBar != null){
                    connectionRetry.setVisibility(View.VISIBLE);
                    packageProgressBar.setVisibility(View.GONE);
                }

                Toast.makeText(getHostActivity(), message, Toast.LENGTH_LONG).show();
            }

            @Override
            public final void onRefreshTokenFail(String message) {
                // After the base handling, shows the message only when it has non-blank text,
                // closes any progress dialog opened through DialogUtils and sends the user to the
                // login screen.
                super.onRefreshTokenFail(message);
                if (!ReactiveUtils.isNullOrBlank(message)) {
                    DialogUtils.showToast(getHostActivity(), message);
                }
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(getHostActivity());
            }

            @Override
            public final void onRefreshTokenSuccess() {
                super.onRefreshTokenSuccess();
                // Repeats the whole request once the token is refreshed, which also shows the
                // spinner again.
                loadPackageGroups();
            }

            @Override
            public final void onResponse(List<PackagePaymentGroupCategory> response) {
                // If any of these four is null nothing is done, not even hiding the spinner, so a
                // response that arrives after unbind is dropped.
                if(txtNoResult != null && pagerAdapter != null && packageProgressBar != null && groupPackagePayment != null){
                    // A null or empty list shows the no-result text; the content group stays
                    // hidden as loadPackageGroups left it.
                    if(response == null || response.size() == 0){
                        txtNoResult.setText(R.string.no_package_group_message);
                        txtNoResult.setVisibility(View.VISIBLE);
                    } else {
                        groupPackagePayment.setVisibility(View.VISIBLE);

                        /**
                         * kiểm tra các link ảnh của từng gói cước, gói nào thiếu link thì bị loại bỏ khỏi danh mục
                         * */
                        ArrayList<PackagePaymentGroupCategory> tempList = new ArrayList<>();
                        // Categories whose group list is null or empty are dropped, while the
                        // others keep only groups with all four image URLs non-null and non-empty;
                        // for example a category with three groups where one lacks imageUrl21 is
                        // kept with two. A category whose groups are all removed is still kept,
                        // with an empty list.
                        for (PackagePaymentGroupCategory item : response){
                            if(item.getPackagePaymentGroup() != null && item.getPackagePaymentGroup().size() > 0){
                                ArrayList<PackagePaymentGroup> groups = new ArrayList<>();
                                for (PackagePaymentGroup group : item.getPackagePaymentGroup()){
                                    if(group != null && group.getImageUrl11() != null && !"".equals(group.getImageUrl11())
                                            && group.getImageUrl12() != null && !"".equals(group.getImageUrl12())
                                            && group.getImageUrl21() != null && !"".equals(group.getImageUrl21())
                                            && group.getImageUrl22() != null && !"".equals(group.getImageUrl22())){
                                        groups.add(group);
                                    }
                                }
                                // The category object from the response is changed in place to
                                // hold the filtered list.
                                item.setPackagePaymentGroup(groups);
                                tempList.add(item);
                            }
                        }

                        /**
                         * nếu không còn danh mục nào có gói cước thì hiển thị message no result
                         * */
                        if(tempList.size() == 0){
                            txtNoResult.setText(R.string.no_package_group_message);
                            txtNoResult.setVisibility(View.VISIBLE);
                            // Execution continues after this branch, so the adapter below still
                            // receives the empty list.
                            groupPackagePayment.setVisibility(View.GONE);
                        }

                        categories = tempList;
                        // On tablets the strip width follows the category count: one category gets
                        // half the screen width, more get the full width, e.g. 800 px for one
                        // category on a 1600 px screen. Phones instead switch the tabs to
                        // scrollable mode.
                        if(LayoutSizes.isTablet(pagerAdapter.context)){
                            if(tempList.size() == 1){
                                instance.adjustTabWidth(0.5);
                            } else {
                                instance.adjustTabWidth(1);
                            }
                        } else {
                            instance.paymentTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        }
                        // The list is replaced before notifying, so the pages and the titles shown
                        // by the linked TabLayout follow tempList.
                        pagerAdapter.groups = tempList;
                        pagerAdapter.notifyDataSetChanged();

                        /**
                         * chỉnh padding và fontsize của tablayout
                         * */
                        int screenWidth = ScreenUtils.getScreenSize(instance.getHostActivity()).x;

                        TabLayout tl = instance.paymentTabLayout;
                        // The TabLayout's first child is taken as the strip holding one view per
                        // tab; each tab view is cast to ViewGroup and its second child restyled
                        // only if it is a TextView.
                        View slidingTabStrip = tl.getChildAt(0);

                        if (slidingTabStrip instanceof ViewGroup) {
                            ViewGroup tabStrip = (ViewGroup) slidingTabStrip;
                            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                                ViewGroup slidingTabStripItem = (ViewGroup) tabStrip.getChildAt(i);
                                View view = slidingTabStripItem.getChildAt(1);

                                if (view instanceof TextView) {
                                    TextView textView = (TextView) view;
                                    // Padding is in raw pixels, 50 on the left and right, while
                                    // the text size is 14 sp; requestLayout afterwards makes the
                                    // tabs measure again with the new text size and padding.
                                    textView.setPadding(50,0,50,0);
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                }
                            }
                            tl.requestLayout();
                        }
                    }
                    // Hidden for every response that reaches this point, whether it had categories
                    // or not.
                    packageProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Styles one step of the phone step bar, whose view must contain line_icon_left, circle_step,
     * number_step, line_icon_right and title_step. An empty string for either line color or for
     * the title color leaves that part as the layout defines it; numberColor is parsed
     * unconditionally, so it must be a string Color.parseColor accepts or that call throws.
     */
    public final void setupStepItem(View view, String lineLeftColor, int circleRes, String numberColor, String numberText, String lineRightColor, String titleText, String titleColor){
        ImageView lineLeft = view.findViewById(R.id.line_icon_left);
        ImageView circle_step = view.findViewById(R.id.circle_step);
        TextView number_step = view.findViewById(R.id.number_step);
        ImageView lineRight = view.findViewById(R.id.line_icon_right);
        TextView title_step = view.findViewById(R.id.title_step);

        if(!"".equals(lineLeftColor)) lineLeft.setBackgroundColor(Color.parseColor(lineLeftColor));
        if(!"".equals(lineRightColor)) lineRight.setBackgroundColor(Color.parseColor(lineRightColor));
        if(!"".equals(titleColor)) title_step.setTextColor(Color.parseColor(titleColor));

        circle_step.setBackgroundResource(circleRes);
        number_step.setText(numberText);
        number_step.setTextColor(Color.parseColor(numberColor));
        title_step.setText(titleText);
    }

    /**
     * On tablets sets the strip's layout width to screen width times the ratio, e.g. 0.5 on a 1200
     * px screen gives 600 px; on phones the ratio is ignored and a 40 dp left padding is applied.
     * It uses requireActivity, so it must run while the fragment is attached.
     */
    public final void adjustTabWidth(double screenWidthRatio) {
        ViewGroup.LayoutParams params = paymentTabLayout.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(requireActivity());

        if(LayoutSizes.isTablet(requireActivity())){
            params.width = (int)(screenWidth * screenWidthRatio);
            paymentTabLayout.setLayoutParams(params);
        } else {
            int padding = (int)ScreenUtils.dpToPx(40, requireContext());
            paymentTabLayout.setPadding(padding,0,0,0);
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(LayoutSizes.isTablet(getHostActivity())){
            final int orientation = newConfig.orientation;
            ViewGroup.LayoutParams params = containerStateBar.getLayoutParams();
            double widthScreen = ScreenUtils.getScreenSize(getHostActivity()).x;

            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    params.width = (int) widthScreen;
                    containerStateBar.setLayoutParams(params);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    params.width = (int) (widthScreen * 0.65);
                    containerStateBar.setLayoutParams(params);
                    break;
            }

            if(LayoutSizes.isTablet(requireActivity())){
                if(categories != null){
                    if(categories.size() == 1){
                        instance.adjustTabWidth(0.5);
                    } else {
                        instance.adjustTabWidth(1);
                    }
                }
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_group_package_payment;
    }

    @Override
    public final Presenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public final void initViews() {
        // The adapter gets the child fragment manager and an empty list that onResponse later
        // replaces.
        pagerAdapter = new PackageGroupPagerAdapter(getChildFragmentManager(), getHostActivity(), new ArrayList<>());
        paymentViewPager.setAdapter(pagerAdapter);
        paymentTabLayout.setupWithViewPager(paymentViewPager);

        if(LayoutSizes.isTablet(getHostActivity())){
            LayoutInflater inflater = LayoutInflater.from(getHostActivity());
            // Inflated without a parent, so the root's layout params from XML are not applied;
            // match-parent width and wrap-content height are set explicitly before adding it.
            View stateBar = inflater.inflate(R.layout.layout_state_bar_tablet, null);
            stateBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            containerStateBar.addView(stateBar);

            ViewGroup.LayoutParams params = containerStateBar.getLayoutParams();
            boolean isLandscape = ScreenUtils.isLandscape(HomeBoxActivity.instance);
            double widthScreen = ScreenUtils.getScreenSize(getHostActivity()).x;
            // Same width rule as onConfigurationChanged: 65 % of the screen width in landscape,
            // the full width in portrait.
            if(isLandscape){
                params.width = (int)(widthScreen * 0.65);
                containerStateBar.setLayoutParams(params);
            } else {
                params.width = (int)widthScreen;
                containerStateBar.setLayoutParams(params);
            }

            circleStep1 = stateBar.findViewById(R.id.circle_step1);
            circleStep2 = stateBar.findViewById(R.id.circle_step2);
            circleStep3 = stateBar.findViewById(R.id.circle_step3);
            numberStep1 = stateBar.findViewById(R.id.number_step1);
            numberStep2 = stateBar.findViewById(R.id.number_step2);
            numberStep3 = stateBar.findViewById(R.id.number_step3);
            lineStep2 = stateBar.findViewById(R.id.line_step2);
            lineStep3 = stateBar.findViewById(R.id.line_step3);
            descriptionStep1 = stateBar.findViewById(R.id.description_step1);
            descriptionStep2 = stateBar.findViewById(R.id.description_step2);
            descriptionStep3 = stateBar.findViewById(R.id.description_step3);

            // Initial state marks step 1 as the current one; steps 2 and 3, their connecting lines
            // and descriptions get the color used for steps not yet reached.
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
            LayoutInflater inflater = LayoutInflater.from(getHostActivity());
            View stateBar = inflater.inflate(R.layout.layout_state_bar_mobile, null);
            stateBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            containerStateBar.addView(stateBar);

            ViewGroup.LayoutParams params = containerStateBar.getLayoutParams();
            double widthScreen = ScreenUtils.getScreenSize(getHostActivity()).x;
            // On phones the container always takes 90 % of the screen width, e.g. 972 px of 1080
            // px, and onConfigurationChanged never resizes it.
            params.width = (int)(widthScreen * 0.9);
            containerStateBar.setLayoutParams(params);

            // state 1
            setupStepItem(stateBar.findViewById(R.id.state_1), "", R.drawable.bage_circle, "#ffffff", "1", "#5f5f63", getString(R.string.selecting_package), "#ffffff");
            // state 2
            View line2 = stateBar.findViewById(R.id.line_2);
            // The lines between steps are separate views, each holding its own color_line image,
            // so they are colored here rather than by setupStepItem.
            ImageView lineView2 = line2.findViewById(R.id.color_line);
            lineView2.setBackgroundColor(Color.parseColor("#5f5f63"));
            setupStepItem(stateBar.findViewById(R.id.state_2), "#5f5f63", R.drawable.circle_stroke, "#5f5f63", "2", "#5f5f63", getString(R.string.make_payment), "#5f5f63");
            // state 3
            View line3 = stateBar.findViewById(R.id.line_3);
            ImageView lineView3 = line3.findViewById(R.id.color_line);
            lineView3.setBackgroundColor(Color.parseColor("#5f5f63"));
            // Step 3 passes an empty right-line color and step 1 an empty left-line color, so the
            // outer ends keep the layout's own look.
            setupStepItem(stateBar.findViewById(R.id.state_3), "#5f5f63", R.drawable.circle_stroke, "#5f5f63", "3", "", getString(R.string.result), "#5f5f63");
        }

        packagePolicy.setOnClickListener(new GroupPaymentNextClickListener(this));
        connectionRetry.setOnClickListener(new GroupPaymentRetryClickListener(this));

        // The callback reads instance, which is assigned two lines below, after the request has
        // been enqueued.
        loadPackageGroups();
        HomeBoxActivity.instance.loading2 = true;
        instance = this;
    }
}
