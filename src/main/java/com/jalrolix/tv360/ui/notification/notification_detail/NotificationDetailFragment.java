/*
 * Shows one notification's title, message and optional cover image, all read from the fragment's
 * arguments in initViews. The cover URL is kept in coverImageUrl so that onConfigurationChanged
 * can show it again in the image view that fits the new orientation: the portrait view or the
 * landscape view. onResume hides the host's top bar and its draggable part on phones. A
 * pull-to-refresh only warns when the device is offline; it reloads nothing.
 */
package com.jalrolix.tv360.ui.notification.notification_detail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.bumptech.glide.Glide;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;
import app.network.CommonUtils;
import app.text.ReactiveUtils;

public class NotificationDetailFragment extends BaseFragment<Presenter, HomeBoxActivity> implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.txt_no_result)
    public TextView tvNoResult;
    @BindView(R.id.image_view_detail)
    public ImageView imageView;
    @BindView(R.id.image_view_detail_lanscape)
    public ImageView imageViewLanscape;
    /**
     * This id comes from the com.facebook R class, not the app's own R, so the layout must use
     * that id.
     */
    @BindView(com.facebook.R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.title_notification)
    public TextView titleNotification;
    @BindView(R.id.detail_notification)
    public TextView detailNotification;
    /**
     * Set once in initViews and read again on every configuration change; null or blank means
     * there is no cover image.
     */
    public String coverImageUrl;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_notification_detail;
    }

    /**
     * Repeats the orientation choice from initViews with the stored URL and loads through
     * getContext() rather than the host activity; with no URL it does nothing, so both image views
     * keep their current visibility.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(!ReactiveUtils.isNullOrBlank(coverImageUrl)) {
            if (ScreenUtils.isLandscape(getHostActivity())) {
                imageView.setVisibility(View.GONE);
                imageViewLanscape.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(coverImageUrl).into(imageViewLanscape);
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageViewLanscape.setVisibility(View.GONE);
                Glide.with(getContext()).load(coverImageUrl).into(imageView);
            }
        }

    }

    @Override
    public final Presenter createPresenter() {
        // Returning null leaves the fragment without a presenter; all its work is done here with
        // the views.
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void initViews() {
        progressBar.setVisibility(View.GONE);
        tvNoResult.setVisibility(View.GONE);
        // The arguments are required: a fragment created without them fails on the first getString
        // call, while a missing key only yields null for that value.
        Bundle bundle =this.getArguments();
        String image_src = bundle.getString("cover_image_url2");
        coverImageUrl = image_src;
        String description= bundle.getString("message");
        String title= bundle.getString("title");
        // Exactly one of the two image views is made visible, chosen by the host activity's
        // orientation, and Glide loads into that view.
        if(!ReactiveUtils.isNullOrBlank(coverImageUrl)) {
            if (ScreenUtils.isLandscape(getHostActivity())) {
                imageView.setVisibility(View.GONE);
                imageViewLanscape.setVisibility(View.VISIBLE);
                BaseActivity activity = getHostActivity();
                Glide.with(activity).load(coverImageUrl).into(imageViewLanscape);
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageViewLanscape.setVisibility(View.GONE);
                BaseActivity activity = getHostActivity();
                Glide.with(activity).load(coverImageUrl).into(imageView);
            }
        }
        // TextView shows a null title or message as empty text.
        titleNotification.setText(title);
        detailNotification.setText(description);
       // Only a null URL reaches this branch; a blank but non-null URL skips both this and the
       // loading branch above.
       if(coverImageUrl==null){
            imageView.setVisibility(View.GONE);
            imageViewLanscape.setVisibility(View.GONE);}


    }

    @Override
    public final void onRefresh(){
        // When a connection exists nothing happens.
        if(!CommonUtils.isNetworkConnected(getHostActivity())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();

        }

    }
    @Override
    public final void onResume() {
        super.onResume();
        // Tablets keep the top bar and draggable state; nothing in this fragment turns them back
        // on.
        if (!LayoutSizes.isTablet(requireContext())) {
            getHostActivity().mTopBarView.setVisibility(View.GONE);
            getHostActivity().setDraggableVisible(false);

        }
    }
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Repeats the hiding done in initViews, so the progress bar stays hidden whichever of the
        // two runs first.
        progressBar.setVisibility(View.GONE);
    }


}
