/*
 * Hosts the download tabs: a DownloadPagerAdapter behind a ViewPager that is linked to a
 * TabLayout, with the start page taken from the arguments. The static instance points at the live
 * fragment from initViews until onDestroy, and both writes hold the class lock. Destroying the
 * fragment also hides the activity's smart-download button if it is showing.
 */
package com.jalrolix.tv360.ui.download;

import android.view.View;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.google.android.material.tabs.TabLayout;
import com.jalrolix.tv360.common.view.DetailViewPager;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.BaseFragment;
import app.base.Presenter;
import app.player.detail.DownloadPagerAdapter;

public class HomeBoxDownloadContentFragment
        extends BaseFragment<Presenter, HomeBoxActivity> {

    public static HomeBoxDownloadContentFragment instance;

    public DownloadPagerAdapter adapter;
    @BindView(R.id.detail_viewpager)
    public DetailViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    public TabLayout mTabLayout;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        synchronized (HomeBoxDownloadContentFragment.class) {
            instance = null;
        }
        if (HomeBoxActivity.instance != null) {
            if (HomeBoxActivity.instance.btnGoToSmartDownload != null && HomeBoxActivity.instance.btnGoToSmartDownload.getVisibility() != View.GONE) {
                HomeBoxActivity.instance.btnGoToSmartDownload.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The adapter is created in initViews, so this relies on initViews having run before the
        // first resume.
        adapter.notifyDataSetChanged();

    }

    @Override
    public final void initViews() {
        synchronized (HomeBoxDownloadContentFragment.class) {
            instance = this;
        }
        mViewPager.setVisibility(View.VISIBLE);

        adapter = new DownloadPagerAdapter(getHostActivity(), getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        if (getArguments() != null) {
            // The int under "type" is the page index. A bundle without that key yields 0, the
            // first tab.
            int position = getArguments().getInt("type");
            mViewPager.setCurrentItem(position);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_box_content_download;
    }

    @Override
    public final Presenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }
}
