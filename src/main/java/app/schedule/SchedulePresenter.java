/*
 * Presenter that fetches channel schedules through the network service and reports them to a
 * ScheduleViewContract view. Per-date requests can first read a cache list held on the static
 * HomeBoxActivity instance. Cache entries expire after the EPG update interval from app settings.
 * Fetched per-date results are copied into that cache. Both kinds of request rerun themselves
 * after a successful token refresh and send the user to login when the refresh fails.
 */
package app.schedule;

import com.google.gson.Gson;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.ContentLiveScheduleCache;
import com.jalrolix.tv360.network.dto.LiveSchedule;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimeZone;

public final class SchedulePresenter extends BasePresenter<ScheduleViewContract> implements ScheduleView {

    public SchedulePresenter(ScheduleViewContract view) {
        super(view);
    }

    /**
     * Uncached fetch whose result goes to showSchedule. Errors are passed to the view as their
     * message text.
     */
    @Override
    public void loadSchedule(long channelId) {
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onResponse(Object response) {
                LiveSchedule liveSchedule = (LiveSchedule) response;
                view.showSchedule(liveSchedule);
            }

            @Override
            public void onError(String code, String msg) {
                view.showError(msg);
            }

            @Override
            public void onRefreshTokenFail(String msg) {
                // The base refresh-failure handling runs first. After that, a non-blank message is
                // shown as a toast, any progress indicator is closed and the user is sent to
                // login.
                super.onRefreshTokenFail(msg);
                if (!ReactiveUtils.isNullOrBlank(msg)) {
                    DialogUtils.showToast(getActivity(), msg);
                }
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(getActivity());
            }

            @Override
            public void onRefreshTokenSuccess() {
                // After a token refresh the same call repeats with the same channel id.
                loadSchedule(channelId);
            }
        };
        ServiceBuilder.getService().getLiveSchedule().enqueue(callback);
    }

    @Override
    public void loadScheduleForDate(long channelId, String date, boolean useCache, boolean keepPosition) {
        HomeBoxActivity instance = HomeBoxActivity.instance;
        LiveSchedule.ContentLiveSchedule liveSchedule = null;
        // The cache is skipped entirely when useCache is false or there is no HomeBoxActivity
        // instance. Either case goes straight to the network.
        if (instance != null && useCache) {
            // A string key is used because cache entries store the channel id as text, built the
            // same way when saving.
            String channelKey = channelId + "";
            if (instance.boxList != null) {
                // The cache is dropped whenever the device time zone changes
                if (!instance.timeZoneId.equals(TimeZone.getDefault().getID())) {
                    // The new zone id is stored before the list is replaced, so the next call in
                    // the same zone keeps the cache.
                    instance.timeZoneId = TimeZone.getDefault().getID();
                    instance.boxList = null;
                    instance.boxList = new ArrayList<>();
                }
                AppSettings appSettings = AppPrefs.getAppSettings(instance);
                // A missing settings object or an EPG interval of zero turns off cache reads, so
                // the request falls through to the network.
                if (appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getTimeUpdateEpg() != 0) {
                    // Only the first entry for this channel and date is checked; a stale one is removed
                    Iterator<ContentLiveScheduleCache> iterator = instance.boxList.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        ContentLiveScheduleCache contentLiveScheduleCache = (ContentLiveScheduleCache)iterator.next();
                        if (contentLiveScheduleCache.getChannelId().equals(channelKey) && contentLiveScheduleCache.getDate().equals(date)) {
                            // The interval is in seconds and the 1000L factor makes the product a
                            // long in milliseconds. With an interval of 300, an entry aged 120000
                            // ms is reused and one aged 400000 ms is removed.
                            if (System.currentTimeMillis() - contentLiveScheduleCache.getTime() < appSettings.getSetting().getTimeUpdateEpg() * 1000L) {
                                appSettings.getSetting().getTimeUpdateEpg();
                                contentLiveScheduleCache.getLiveSchedule().getSchedules().size();
                                liveSchedule = contentLiveScheduleCache.getLiveSchedule();
                                break;
                            } else {
                                appSettings.getSetting().getTimeUpdateEpg();
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
            }
            // A cached schedule with a null or empty schedule list counts as a miss and is fetched
            // again.
            if (liveSchedule != null && liveSchedule.getSchedules() != null && liveSchedule.getSchedules().size() > 0) {
                view.showContentSchedule(liveSchedule, keepPosition);
                return;
            }
        }
        // Reached on a cache miss, when useCache is false or when there is no HomeBoxActivity
        // instance.
        ServiceBuilder.getService().getLiveSchedule(channelId + "", date).enqueue(new BaseCallback() {
            @Override
            public void onResponse(Object response) {
                LiveSchedule.ContentLiveSchedule contentLiveSchedule = (LiveSchedule.ContentLiveSchedule) response;
                try {
                    ContentLiveScheduleCache contentLiveScheduleCache = new ContentLiveScheduleCache();
                    contentLiveScheduleCache.setChannelId("" + channelId);
                    contentLiveScheduleCache.setDate(date);
                    contentLiveScheduleCache.setTime(System.currentTimeMillis());
                    // The Gson round trip builds a separate copy for the cache, so later changes
                    // to the object given to the view do not reach the cached entry.
                    String baseResponse = new Gson().toJson(contentLiveSchedule);
                    contentLiveScheduleCache.setLiveSchedule((LiveSchedule.ContentLiveSchedule) new Gson().fromJson(baseResponse, LiveSchedule.ContentLiveSchedule.class));
                    // Any exception while caching, including a null HomeBoxActivity.instance at
                    // this point, is swallowed so the response is still shown.
                    HomeBoxActivity.instance.addSchedule(contentLiveScheduleCache);
                } catch (Exception ignored) {

                }
                view.showContentSchedule(contentLiveSchedule, keepPosition);
            }

            @Override
            public void onError(String code, String msg) {
                view.showError(msg);
            }

            @Override
            public void onRefreshTokenFail(String msg) {
                super.onRefreshTokenFail(msg);
                if (!ReactiveUtils.isNullOrBlank(msg)) {
                    DialogUtils.showToast(getActivity(), msg);
                }
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(getActivity());
            }

            @Override
            public void onRefreshTokenSuccess() {
                // The retry keeps the original arguments, so with useCache set it checks the cache
                // again before going to the network.
                loadScheduleForDate(channelId, date, useCache, keepPosition);
            }
        });
    }
}
