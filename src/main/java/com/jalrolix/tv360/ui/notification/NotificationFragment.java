/*
 * Shows the user's notifications in a paged, pull-to-refresh list and opens the content a
 * notification points to. Pages of 20 are requested through presenter.loadNotifications(limit,
 * offset) from onViewCreated, onRefresh and the scroll listener. The presenter answers through
 * showNotifications or showError, and both clear the loading flag. The adapter and its list
 * outlive the view, so one list object is cleared on refresh, appended to per page and indexed by
 * the click handler. Clicks go to updateItem, which either marks the selected row read or builds a
 * Content and routes it by type, logging some routes as user actions.
 */
package com.jalrolix.tv360.ui.notification;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.base.Presenter;
import app.helper.DialogUtils;
import app.helper.LayoutSizes;
import app.home.ContentClickListener;
import app.network.CommonUtils;
import app.notification.NotificationContract;
import app.notification.NotificationCountUpdater;
import app.notification.NotificationPresenter;
import app.notification.NotificationView;
import app.text.ReactiveUtils;

import butterknife.BindView;

import com.facebook.R;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.NotificationDataItem;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import java.util.List;

public class NotificationFragment extends BaseFragment<NotificationContract, HomeBoxActivity> implements NotificationView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(com.seltevo.tv360.R.id.list_notifications)
    public RecyclerView rcvListNotification;
    @BindView(com.seltevo.tv360.R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(com.seltevo.tv360.R.id.txt_no_result)
    public TextView tvNoResult;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(com.seltevo.tv360.R.id.progress_bar_loadmore)
    public ProgressBar progressBarLoadmore;
    public NotificationAdapter adapter;
    /**
     * Starts true so the scroll listener cannot request a second page before the first response
     * arrives; showNotifications and showError set it false.
     */
    public boolean isLoading = true;
    /**
     * Cleared when a response has no items, which stops further page requests until onRefresh sets
     * it again.
     */
    public boolean hasMore = true;
    /**
     * Set on each click and read only by the non-routing branch of updateItem.
     */
    public int selectedPosition;

    /**
     * Holds the most recently created fragment from newInstance.
     */
    public static NotificationFragment instance;

    @Override
    public NotificationContract createPresenter() {
        return new NotificationPresenter(this);
    }

    /**
     * Every call replaces the static instance, and the search_from_home argument is always true.
     */
    public static NotificationFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean("search_from_home", true);
        NotificationFragment fragment = new NotificationFragment();
        instance = fragment;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // With no connection the refresh spinner is stopped and the current list is left
        // untouched.
        if (!CommonUtils.isNetworkConnected(getHostActivity())) {
            Toast.makeText(getContext(), getResources().getString(com.seltevo.tv360.R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
            return;
        }
        if (adapter != null) {
            // Clearing the existing list instead of replacing the adapter keeps the click
            // handler's captured list and the adapter's list the same object, so the next
            // showNotifications appends into it from position 0.
            if (adapter.items != null)
                adapter.items.clear();
            adapter.notifyDataSetChanged();
            hasMore = true;
        }

        // Offset 0 restarts paging from the first notification.
        presenter.loadNotifications(20, 0);

        UserAction userAction = new UserAction();
        userAction.setAi("6002");
        userAction.setAt("page_load");
        userAction.setPt("page_notify");
        if (HomeBoxActivity.instance != null) HomeBoxActivity.instance.addUserAction(userAction);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On phones the host's top bar and draggable view are hidden while this screen is showing.
        if (!LayoutSizes.isTablet(requireContext())) {
            getHostActivity().mTopBarView.setVisibility(View.GONE);
            getHostActivity().setDraggableVisible(false);
        }


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        // The adapter field survives a view recreation, so a returning view reattaches the held
        // list instead of loading it again.
        if (adapter == null)
            presenter.loadNotifications(20, 0);
        else {
            rcvListNotification.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);
        }

        NotificationCountUpdater.checkUnreadNotifications(getHostActivity());
    }

    @Override
    public void initViews() {
        refreshLayout.setColorSchemeColors(getResources().getColor(com.seltevo.tv360.R.color.colorAccent));
        Bundle bundle = getArguments();
        bundle.getBoolean("search_from_home");

        // The full-screen progress bar shows until the first response, and the load-more bar shows
        // only while later pages load.
        progressBar.setVisibility(View.VISIBLE);
        progressBarLoadmore.setVisibility(View.GONE);
        tvNoResult.setVisibility(View.GONE);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcvListNotification.setLayoutManager(layoutManager);
        rcvListNotification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down
                if (dy > 0) {
                    // Only a downward scroll with no request in flight and more pages expected can
                    // ask for the next page.
                    boolean vis = !isLoading && hasMore;
                    if (vis) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                        // Loads when the last row is reached: for example, 20 items with 8 visible
                        // and the first at position 12 gives 8 + 12 = 20 >= 20, so the next
                        // request uses offset 20.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            if (adapter != null) {
                                // Setting the flag before the request keeps repeated scroll
                                // callbacks from asking for the same page twice.
                                isLoading = true;
                                progressBarLoadmore.setVisibility(View.VISIBLE);
                                presenter.loadNotifications(20, adapter.getItemCount());
                            }
                        }
                    }
                }
            }
        });
        UserAction userAction = new UserAction();
        userAction.setAi("6001");
        userAction.setAt("page_load");
        userAction.setPt("page_notify_detail");
        if (HomeBoxActivity.instance != null) HomeBoxActivity.instance.addUserAction(userAction);
    }

    @Override
    public int getLayoutId() {
        return com.seltevo.tv360.R.layout.fragment_notification;
    }

    @Override
    public void showNotifications(final List<NotificationDataItem> notificationDataItems) {

        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        isLoading = false;
        // An empty or null page ends paging. The no-result text appears only when nothing has been
        // shown at all, so an empty later page keeps the existing rows visible.
        if (notificationDataItems != null && notificationDataItems.size() > 0) {
            tvNoResult.setVisibility(View.GONE);
        } else {
            hasMore = false;
            if (adapter == null || adapter.getItemCount() == 0) {
                tvNoResult.setVisibility(View.VISIBLE);
            } else {
                tvNoResult.setVisibility(View.GONE);
            }
        }
        // The first response becomes the adapter's list itself, even when null. Later responses
        // are appended to that list and announced as an inserted range starting at the old count.
        if (adapter == null || adapter.items == null) {
            adapter = new NotificationAdapter(getContext(), notificationDataItems);
            adapter.listener = new NotificationAdapter.AdapterListener() {
                @Override
                public void onItemClick(int position) {
                    // On tablets any fragment in the host's notification frame is removed and the
                    // frame hidden before the click is handled.
                    if (LayoutSizes.isTablet(requireContext())) {
                        if (HomeBoxActivity.instance != null) {
                            HomeBoxActivity instance = HomeBoxActivity.instance;
                            FragmentManager fragmentManager = instance.getSupportFragmentManager();
                            Fragment fragment = fragmentManager.findFragmentById(com.seltevo.tv360.R.id.notification_frame);
                            if (fragment != null) fragmentManager.beginTransaction().remove(fragment).commit();
                            instance.notificationFrame.setVisibility(View.GONE);
                        }
                    }
                    selectedPosition = position;
                    // Only items whose read flag is exactly "0" are sent to the presenter to be
                    // marked read; both branches then route the item. The list indexed here is the
                    // same object the adapter shows, so positions from later pages are valid.
                    if ("0".equals(notificationDataItems.get(position).getIsRead())) {
                        presenter.markAsRead(notificationDataItems.get(position));
                        updateItem(notificationDataItems.get(position), true);
                    } else
                        updateItem(notificationDataItems.get(position), true);
                }
            };
            rcvListNotification.setAdapter(adapter);
        } else {
            if (adapter.items != null && notificationDataItems != null) {
                // Example: with 20 rows shown and 20 new ones, rows 20 through 39 are reported as
                // inserted.
                int positionStart = adapter.getItemCount();
                adapter.items.addAll(notificationDataItems);
                adapter.notifyItemRangeInserted(positionStart, notificationDataItems.size());
            }
        }
    }

    @Override
    public void updateItem(NotificationDataItem n, boolean search_from_home) {
        // With false, the item at selectedPosition (not n) is marked read and the whole list
        // redrawn. NotificationCountUpdater.checkUnreadNotifications then runs 300 ms later on the
        // calling thread's looper.
        if (!search_from_home) {
            adapter.items.get(selectedPosition).setIsRead("1");
            adapter.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NotificationCountUpdater.checkUnreadNotifications(getHostActivity());
                }
            }, 300);
            return;
        }

        Content.Type contentType;
        // Any item type that does not name a Content.Type constant, including null, falls back to
        // UN_KNOWN.
        try {
            contentType = Content.Type.valueOf(n.getItemType());
        } catch (Exception e) {
            contentType = Content.Type.UN_KNOWN;
        }
        // PROFILE notifications are routed and logged as PAYMENT_NOTIFICATION.
        if (contentType == Content.Type.PROFILE) contentType = Content.Type.PAYMENT_NOTIFICATION;
        String id = n.getItemId();
        String channelId = n.getElementId();
        JsonObject jsonObject = new JsonObject();
        String name = n.getTitle();
        String link = n.getLink();
        String eventStatus = n.getEventStatus();
        String programId = n.getProgramId();
        String message = n.getMessage();
        Content content = new Content();

        // Survey notifications open the host's survey and skip the Content and logging below.
        if (contentType == Content.Type.SURVEY) {
            HomeBoxActivity.instance.showSurvey(n.getSurveyType());
            return;
        }

        content.setItemType(contentType);

        // Numeric fields are parsed only when non-blank; blank or null values leave the Content
        // field unset.
        if (!ReactiveUtils.isNullOrBlank(id)) content.setItemId(Integer.parseInt(id));
        if (!ReactiveUtils.isNullOrBlank(channelId)) content.setElementId(channelId);
        if (!ReactiveUtils.isNullOrBlank(eventStatus))
            content.setEventStatus(Integer.parseInt(eventStatus));
        if (!ReactiveUtils.isNullOrBlank(programId))
            content.setProgramId(Integer.parseInt(programId));
        content.setVtPage("notify");
        content.setTitle(name);
        content.setLink(link);
        content.setMessage(message);
        content.setNotificationItem(true);
        content.setCoverImage(n.getUrlImage());
        Box box = new Box();
        box.setName("notify");
        UserAction userAction;
        // Types without a case here, such as UN_KNOWN, do nothing. LIVE, VOD, FILM and
        // PAYMENT_NOTIFICATION also log a user action whose properties go into the one JsonObject
        // built per call.
        switch (content.getItemType()) {
            case LIVE:
                new ContentClickListener(getHostActivity(), content, Box.Type.LIVE, box).routeClick();
                userAction = new UserAction();
                userAction.setAi("6004");
                userAction.setAt("page_link");
                userAction.setPt("page_channel_detail");
                jsonObject.addProperty("channel_name", name);
                jsonObject.addProperty("channel_id", id);
                userAction.setAp(jsonObject);
                if (HomeBoxActivity.instance != null)
                    HomeBoxActivity.instance.addUserAction(userAction);
                break;
            case VOD:
                new ContentClickListener(getHostActivity(), content, Box.Type.VOD, box).routeClick();
                userAction = new UserAction();
                userAction.setAi("6006");
                userAction.setAt("page_link");
                userAction.setPt("page_video_detail");
                jsonObject.addProperty("video_name", name);
                jsonObject.addProperty("video_id", id);
                userAction.setAp(jsonObject);
                if (HomeBoxActivity.instance != null)
                    HomeBoxActivity.instance.addUserAction(userAction);
                break;
            case FILM:
                new ContentClickListener(getHostActivity(), content, Box.Type.FILM, box).routeClick();
                userAction = new UserAction();
                userAction.setAi("6005");
                userAction.setAt("page_link");
                userAction.setPt("page_movie_detail");
                jsonObject.addProperty("movie_name", name);
                jsonObject.addProperty("movie_id", id);
                userAction.setAp(jsonObject);
                if (HomeBoxActivity.instance != null)
                    HomeBoxActivity.instance.addUserAction(userAction);
                break;
            case HREF:
                // A link containing the game path opens the host's game view only when that view
                // is missing or not visible; any other HREF link is routed as a banner.
                if (!ReactiveUtils.isNullOrBlank(link) && link.contains("streaming.example/game")) {
                    HomeBoxActivity homeBoxActivity = HomeBoxActivity.instance;
                    if (homeBoxActivity.layoutGameView == null || homeBoxActivity.layoutGameView.getVisibility() != View.VISIBLE) {
                        homeBoxActivity.onGameBannerClick();
                    }
                } else
                    new ContentClickListener(getHostActivity(), content, Box.Type.BANNER, box).routeClick();
                break;
            case EVENT:
                new ContentClickListener(getHostActivity(), content, Box.Type.EVENT, box).routeClick();
                break;
            case PAYMENT_NOTIFICATION:
                // Only this type carries the second image into the Content.
                String image2 = n.getUrlImage2();
                content.setCoverImage2(image2);
                new ContentClickListener(getHostActivity(), content, Box.Type.PAYMENT_NOTIFICATION, box).routeClick();
                userAction = new UserAction();
                userAction.setAi("6007");
                userAction.setAt("page_link");
                userAction.setPt("page_notify_detail");
                // The logged item type is the enum ordinal, so reordering Content.Type changes the
                // logged value.
                jsonObject.addProperty("item_type", contentType.ordinal());
                jsonObject.addProperty("message", message);
                userAction.setAp(jsonObject);
                if (HomeBoxActivity.instance != null)
                    HomeBoxActivity.instance.addUserAction(userAction);
                break;
        }
    }

    @Override
    public void showError(String message) {
        DialogUtils.showToast(getHostActivity(), message);
        // Views are null-checked because the binding's unbind clears them, so this method still
        // works after unbind. Resetting isLoading lets scrolling request the page again.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (progressBarLoadmore != null)
            progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        isLoading = false;
    }
}
