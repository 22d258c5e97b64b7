/*
 * Shows the user's notifications in a paged list with pull-to-refresh and opens the linked content
 * when one is tapped. Pages come from the presenter's loadNotifications(20, offset): onViewCreated
 * fetches the first, the scroll listener fetches the next at the list's end, and onRefresh clears
 * the rows and starts again at offset 0. Results arrive in onNotificationsLoaded or onLoadError,
 * which both hide the spinners and reset isLoading, and isLoading with hasMore gates later page
 * requests. The adapter is built on the first result and appended to afterwards; on phones the
 * activity's top bar and bottom navigation stay hidden from onResume until onDestroy.
 */
package com.seltevo.tv360.ui.notification;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.NotificationDataItem;
import com.seltevo.tv360.network.dto.kpiLog.UserAction;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.google.gson.JsonObject;
import com.useinsider.insider.StringOutlines;
import com.useinsider.insider.NetworkOutlines;

import notifications.NotificationPresenter;
import notifications.NotificationPresenterContract;
import notifications.NotificationTracker;
import notifications.PackageItemClickListener;

import base.BaseFragment;
import base.Presenter;

import java.util.List;

import navigation.ContentClickListener;
import util.DeviceUtils;
import util.DialogHelper;

public class NotificationFragment extends BaseFragment implements PackageItemClickListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.list_notifications)
    public RecyclerView rcvListNotification;

    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;

    @BindView(R.id.txt_no_result)
    public TextView tvNoResult;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar progressBarLoadmore;
    @BindView(R.id.iv_back)
    public ImageView btnBack;

    public NotificationAdapter adapter;
    public int position;
    /**
     * isLoading blocks another page request while one is outstanding; hasMore turns false once a
     * page comes back empty and true again on refresh.
     */
    public boolean isLoading, hasMore;
    public boolean fromHome = false;

    public NotificationFragment() {
        // Starting with isLoading true stops the scroll listener from asking for a page before the
        // first response reaches onNotificationsLoaded or onLoadError.
        isLoading = true;
        hasMore = true;
    }

    /**
     * Set by newInstance to the fragment it creates, replaced on each call.
     */
    public static NotificationFragment instance;

    public static NotificationFragment newInstance() {
        Bundle bundle = new Bundle();
        // newInstance always sets search_from_home to true; initViews copies it into fromHome,
        // which onDestroy uses to decide whether the bottom navigation returns.
        bundle.putBoolean("search_from_home", true);
        instance = new NotificationFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    public final void initViews() {
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        fromHome = getArguments().getBoolean("search_from_home");
        if (DeviceUtils.isTablet(requireContext())) {
            btnBack.setVisibility(View.GONE);
        }
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((HomeBoxActivity) getBaseActivity()).onBackPressed();
            }
        });
        // Until the first page arrives only the full-screen spinner shows; the load-more spinner
        // and the empty message stay hidden.
        progressBar.setVisibility(View.VISIBLE);
        progressBarLoadmore.setVisibility(View.GONE);
        tvNoResult.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcvListNotification.setLayoutManager(layoutManager);
        rcvListNotification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (dy > 0) can trigger paging, and only while no load is
                // pending and more pages may exist.
                if (dy > 0) {
                    if (!isLoading && hasMore) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        // End check, worked: 8 children visible from position 12 with 20 items
                        // total gives 8 + 12 = 20, which reaches the total, so the next page is
                        // requested at offset adapter.getItemCount(), here 20.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                            if (adapter != null) {
                                // isLoading is set before the request so further scroll events do
                                // nothing until a callback clears it.
                                isLoading = true;
                                progressBarLoadmore.setVisibility(View.VISIBLE);
                                ((NotificationPresenterContract) presenter).loadNotifications(20, adapter.getItemCount());
                            }
                        }
                    }
                }
            }
        });
        // Logs a page-load action through HomeBoxActivity.instance, only when that instance
        // exists.
        UserAction action = new UserAction();
        action.setAi("6001");
        action.setAt("page_load");
        action.setPt("page_notify");
        if (HomeBoxActivity.instance != null) {
            HomeBoxActivity.instance.logUserAction2(action);
        }
    }


    @Override
    public final void onNotificationsLoaded(List<NotificationDataItem> items) {
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        isLoading = false;
        // A null or empty page ends paging; the empty message shows only if the adapter has no
        // rows either.
        if (items == null || items.size() <= 0) {
            if (adapter == null || adapter.getItemCount() == 0) {
                tvNoResult.setVisibility(View.VISIBLE);
            } else {
                tvNoResult.setVisibility(View.GONE);
            }
            hasMore = false;
        } else {
            tvNoResult.setVisibility(View.GONE);

        }
        // The first result builds the adapter around the received list itself, so later addAll and
        // clear calls act on that same list; if that list was null, adapter.items is null and the
        // next result builds a new adapter instead.
        if (adapter == null || adapter.items == null) {
            adapter = new NotificationAdapter(getContext(), items);
            adapter.listener = new NotificationAdapter.AdapterListener() {
            };
            rcvListNotification.setAdapter(adapter);
        } else {
            if (adapter.items != null && items != null) {
                adapter.items.addAll(items);
                // Only the appended block is reported: with 20 old rows and 20 new, the range
                // starts at 40 - 20 = 20 and spans 20 rows.
                adapter.notifyItemRangeInserted(adapter.getItemCount() - items.size(), items.size());
            }
        }
    }

    @Override
    public final void onNotificationClicked(NotificationDataItem item, boolean status) {
        // status false means mark as read: the row at position gets "1", the list is redrawn, and
        // the unread count is refreshed 300 ms later through a Handler on the calling thread's
        // looper.
        if (!status) {
            adapter.items.get(position).setIsRead("1");
            adapter.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    NotificationTracker.refreshUnreadCount(getBaseActivity());
                }
            }, 300);
        } else {
            JsonObject properties = new JsonObject();

            Content.Type itemType;
            try {
                // An item type that is null or names no Content.Type constant ends the click
                // without opening anything.
                itemType = Content.Type.valueOf(item.getItemType());
            } catch (IllegalArgumentException | NullPointerException e) {
                return;
            }
            String itemId = item.getItemId();
            String elementId = item.getElementId();
            String title = item.getTitle();
            String eventStatus = item.getEventStatus();
            String programId = item.getProgramId();
            String link = item.getLink();
            Content content = new Content();
            // SURVEY opens the survey through HomeBoxActivity.instance and returns before any
            // Content field is used.
            if (itemType != null) {
                if (itemType == Content.Type.SURVEY) {
                    HomeBoxActivity.instance.showSurvey(item.getSurveyType());
                    return;
                } else {
                    content.setItemType(itemType);
                }
            }
            // Numeric ids are set only when non-empty; Integer.valueOf throws
            // NumberFormatException if one holds non-numeric text.
            if (!StringOutlines.isEmpty(itemId))
                content.setItemId(Integer.valueOf(itemId));
            if (!StringOutlines.isEmpty(elementId))
                content.setElementId(elementId);
            if (!StringOutlines.isEmpty(eventStatus))
                content.setEventStatus(Integer.valueOf(eventStatus));
            if (!StringOutlines.isEmpty(programId))
                content.setProgramId(Integer.valueOf(programId));
            content.setVtPage("notify");
            content.setTitle(title);
            content.setLink(link);
            content.setNotificationItem(true);
            content.setCoverImage(item.getUrlImage());
            // Each opening type builds a ContentClickListener with the matching Box.Type; LIVE,
            // VOD and FILM also log a page-link action carrying the title and item id in
            // properties. Types with no case here do nothing.
            switch (content.getItemType()) {
                case LIVE:
                    new ContentClickListener(getBaseActivity(), content, Box.Type.LIVE).open();
                    UserAction action = new UserAction();
                    action.setAi("6004");
                    action.setAt("page_link");
                    action.setPt("page_channel_detail");
                    properties.addProperty("channel_name", title);
                    properties.addProperty("channel_id", itemId);
                    action.setAp(properties);
                    if (HomeBoxActivity.instance != null) {
                        HomeBoxActivity.instance.logUserAction2(action);
                    }
                    break;
                case VOD:
                    new ContentClickListener(getBaseActivity(), content, Box.Type.VOD).open();
                    UserAction action2 = new UserAction();
                    action2.setAi("6006");
                    action2.setAt("page_link");
                    action2.setPt("page_video_detail");
                    properties.addProperty("video_name", title);
                    properties.addProperty("video_id", itemId);
                    action2.setAp(properties);
                    if (HomeBoxActivity.instance != null) {
                        HomeBoxActivity.instance.logUserAction2(action2);
                    }
                    break;
                case FILM:
                    new ContentClickListener(getBaseActivity(), content, Box.Type.FILM).open();
                    UserAction action3 = new UserAction();
                    action3.setAi("6005");
                    action3.setAt("page_link");
                    action3.setPt("page_movie_detail");
                    properties.addProperty("movie_name", title);
                    properties.addProperty("movie_id", itemId);
                    action3.setAp(properties);
                    if (HomeBoxActivity.instance != null) {
                        HomeBoxActivity.instance.logUserAction2(action3);
                    }
                    break;
                case EVENT:
                    new ContentClickListener(getBaseActivity(), content, Box.Type.EVENT).open();
                    break;
                case HREF:
                    // A link matching the game pattern starts checkAccountMapping unless the game
                    // view exists and is already visible; an empty or other link opens as a
                    // banner.
                    if (!StringOutlines.isEmpty(link) && link.contains("media.example/game")) {
                        if (HomeBoxActivity.instance.layoutGameView == null || HomeBoxActivity.instance.layoutGameView.getVisibility() != View.VISIBLE)
                            HomeBoxActivity.instance.checkAccountMapping();
                    } else {
                        new ContentClickListener(getBaseActivity(), content, Box.Type.BANNER).open();
                    }
                    break;
            }
        }
    }

    /**
     * Shows the message in a dialog and resets the same spinners and loading flag as a success,
     * leaving hasMore and the rows untouched so scrolling can request the page again.
     */
    @Override
    public final void onLoadError(String message) {
        DialogHelper.showMessage(getBaseActivity(), message);
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        isLoading = false;
    }

    @Override
    public final Presenter createPresenter() {
        return new NotificationPresenter(this);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        // The first page is requested only while no adapter exists; the unread count is refreshed
        // on every call.
        if (adapter == null) {
            ((NotificationPresenterContract) presenter).loadNotifications(20, 0);
        }
        NotificationTracker.refreshUnreadCount(getBaseActivity());
    }

    @Override
    public final void onRefresh() {
        // Refreshing offline shows a toast and stops the spinner, keeping the current rows.
        if (!NetworkOutlines.isConnected(getBaseActivity())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        } else {
            // The adapter's list is emptied in place and paging re-enabled before page 0 is
            // requested again.
            if (adapter != null) {
                if (adapter.items != null)
                    adapter.items.clear();
                adapter.notifyDataSetChanged();
                hasMore = true;
            }
            ((NotificationPresenterContract) presenter).loadNotifications(20, 0);
            UserAction action = new UserAction();
            action.setAi("6002");
            action.setAt("page_load");
            action.setPt("page_notify");
            if (HomeBoxActivity.instance != null) {
                HomeBoxActivity.instance.logUserAction2(action);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On phones the activity's top bar and bottom navigation are hidden here and brought back
        // in onDestroy.
        if (!DeviceUtils.isTablet(requireContext())) {
            ((HomeBoxActivity) getBaseActivity()).mTopBarView.setVisibility(View.GONE);
            ((HomeBoxActivity) getBaseActivity()).updateBottomNavigation(false);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!DeviceUtils.isTablet(requireContext())) {
            ((HomeBoxActivity) getBaseActivity()).mTopBarView.setVisibility(View.VISIBLE);
            ((HomeBoxActivity) getBaseActivity()).restoreTopBar();
            // The bottom navigation returns only when the fragment was opened with
            // search_from_home set.
            if (fromHome)
                ((HomeBoxActivity) getBaseActivity()).updateBottomNavigation(true);
            else
                ((HomeBoxActivity) getBaseActivity()).updateBottomNavigation(false);
        }
    }
}
