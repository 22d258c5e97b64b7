/*
 * Runs search-screen requests and returns their results to the SearchView. Each method builds a
 * fresh RequestAPI, starts the call through ApiOutlines.startRequest and enqueues a callback.
 * Every callback's onRequest stamps that request with the time and the reported values, and adds
 * it to HomeBoxActivity.instance when that instance exists. searchKeyword also builds a UserAction
 * whose id and page depend on liveVod, and it queues that action only after a successful response.
 * After a token refresh, searchKeyword and searchPage reissue themselves with the same arguments;
 * the history and suggestion calls do not.
 */
package search;

import android.support.v4.media.ApiOutlines;

import com.google.gson.JsonObject;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.network.dto.KeywordHistory;
import com.jalrolix.tv360.network.dto.SearchHistory;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.BasePresenter;
import app.network.CommonUtils;

import java.util.List;

public final class SearchPresenter extends BasePresenter<SearchView> implements SearchContract {
    /**
     * Holds the time of the last searchKeyword call that got past the 200 ms check. Setting it to
     * 0 lets the next call through.
     */
    public long lastClickTime;

    public SearchPresenter(SearchView view) {
        super(view);
    }

    @Override
    public final void searchKeyword(final String keyword, final String liveVod) {
        // Calls within 200 ms of the last accepted one are dropped. For example, with the last
        // call at 10,000 ms, a call at 10,150 ms gives 150 < 200 and returns, while one at 10,250
        // ms proceeds. The stamp is taken before the connection check, so an offline call still
        // restarts the window.
        if (System.currentTimeMillis() - this.lastClickTime < 200) {
            return;
        }
        this.lastClickTime = System.currentTimeMillis();
        if (!CommonUtils.hasConnection(this.getActivity())) {
            return;
        }
        // A liveVod value other than the four below leaves the action with only its start time,
        // and no id, type, page or params.
        final UserAction action = new UserAction();
        JsonObject params = new JsonObject();
        if ("all".equals(liveVod)) {
            action.setAi("5007");
            action.setAt("page_link");
            action.setPt("page_search_result");
            params.addProperty("keyword", keyword);
            action.setAp(params);
        } else if ("live".equals(liveVod)) {
            action.setAi("5011");
            action.setAt("page_link");
            action.setPt("page_search_result_tv");
            params.addProperty("keyword", keyword);
            action.setAp(params);
        } else if ("film".equals(liveVod)) {
            action.setAi("5014");
            action.setAt("page_link");
            action.setPt("page_search_result_movie");
            params.addProperty("keyword", keyword);
            action.setAp(params);
        } else if ("vod".equals(liveVod)) {
            action.setAi("5017");
            action.setAt("page_link");
            action.setPt("page_search_result_video");
            params.addProperty("keyword", keyword);
            action.setAp(params);
        }
        // setAs records the start time here, and setAf records the finish time in onResponse.
        action.setAs(System.currentTimeMillis());
        final RequestAPI request = new RequestAPI();
        // A new search always asks for size "24" at page 0, while searchPage takes both values
        // from its caller.
        ApiOutlines.startRequest(request).search(keyword, "24", 0, liveVod, "search").enqueue(new HomeCallback() {
            @Override
            public void onError(String errorCode, String message) {
                view.onLoadFailed(errorCode, message);
            }

            @Override
            public void onResponse(HomeBox response) {
                view.showHomeBox(response);
                if (HomeBoxActivity.instance != null) {
                    // The user action is queued only on success and only when an activity exists,
                    // so failed searches log no action.
                    action.setAf(System.currentTimeMillis());
                    HomeBoxActivity.instance.addUserAction(action);
                }
            }

            @Override
            public void onRequest(String ru, String hc, String rc, String ms, boolean isRetry) {
                super.onRequest(ru, hc, rc, ms, isRetry);
                if (HomeBoxActivity.instance != null) {
                    request.setRst(System.currentTimeMillis());
                    request.setRu(ru);
                    request.setHc(hc);
                    request.setRc(rc);
                    request.setMs(ms);
                    request.setIrt(isRetry);
                    HomeBoxActivity.instance.addRequestApi(request);
                }
            }

            @Override
            public void onRefreshTokenSuccess() {
                // The retry re-enters the 200 ms check, so lastClickTime is cleared first to let
                // it through.
                super.onRefreshTokenSuccess();
                SearchPresenter.this.lastClickTime = 0;
                searchKeyword(keyword, liveVod);
            }
        });
    }

    @Override
    public final void searchPage(final String keyword, final String liveVod, final int dataSearchSize, final int dataSearchCurrentPage) {
        if (!CommonUtils.hasConnection(this.getActivity())) {
            return;
        }
        final RequestAPI request = new RequestAPI();
        // The page size is sent as text, so 24 becomes "24".
        ApiOutlines.startRequest(request).search(keyword, "" + dataSearchSize, dataSearchCurrentPage, liveVod, "search").enqueue(new HomeCallback() {
            @Override
            public void onError(String errorCode, String message) {
                view.onLoadFailed(errorCode, message);
            }

            @Override
            public void onRequest(String ru, String hc, String rc, String ms, boolean isRetry) {
                super.onRequest(ru, hc, rc, ms, isRetry);
                if (HomeBoxActivity.instance != null) {
                    request.setRst(System.currentTimeMillis());
                    request.setRu(ru);
                    request.setHc(hc);
                    request.setRc(rc);
                    request.setMs(ms);
                    request.setIrt(isRetry);
                    HomeBoxActivity.instance.addRequestApi(request);
                }
            }

            @Override
            public void onRefreshTokenSuccess() {
                super.onRefreshTokenSuccess();
                // With no 200 ms check in this method, the retry runs at once with the same page
                // values.
                searchPage(keyword, liveVod, dataSearchSize, dataSearchCurrentPage);
            }

            @Override
            public void onResponse(HomeBox response) {
                view.showSearchResults(response);
            }
        });
    }

    @Override
    public final void removeHistory(final String keyword) {
        final RequestAPI request = new RequestAPI();
        // Errors are ignored, so the view gets no call when removal fails. On success the reply is
        // cast to SearchHistory.
        ApiOutlines.startRequest(request).searchRemoveHistory(new KeywordHistory(keyword)).enqueue(new BaseCallback() {
            @Override
            public void onError(String errorCode, String message) {
            }

            @Override
            public void onRequest(String ru, String hc, String rc, String ms, boolean isRetry) {
                super.onRequest(ru, hc, rc, ms, isRetry);
                if (HomeBoxActivity.instance != null) {
                    request.setRst(System.currentTimeMillis());
                    request.setRu(ru);
                    request.setHc(hc);
                    request.setRc(rc);
                    request.setMs(ms);
                    request.setIrt(isRetry);
                    HomeBoxActivity.instance.addRequestApi(request);
                }
            }

            @Override
            public void onResponse(Object response) {
                final SearchHistory history = (SearchHistory) response;
                view.onHistoryRemoved(history);
            }
        });
    }

    @Override
    public final void loadSuggestions(final String keyword) {
        // The suggestion action is queued right away, before the request is sent. searchKeyword,
        // by contrast, waits for a successful response.
        final UserAction action = ApiOutlines.userAction("5021", "page_action", "page_search");
        JsonObject params = new JsonObject();
        params.addProperty("keyword", keyword);
        action.setAp(params);
        if (HomeBoxActivity.instance != null) {
            HomeBoxActivity.instance.addUserAction(action);
        }
        final RequestAPI request = new RequestAPI();
        // The callback receives this RequestAPI, so its onRequest fills the same instance that
        // startRequest was given.
        ApiOutlines.startRequest(request).searchContentSuggestion(keyword, null, 0, "all", "suggest").enqueue(new ContentSuggestionCallback(this, keyword, request));
    }

    @Override
    public final void getHistory() {
        final RequestAPI request = new RequestAPI();
        // Errors are ignored. On success the reply is cast to a list of SearchHistory and shown.
        ApiOutlines.startRequest(request).searchKeywordHistory(null, null, 0, null, "keyword").enqueue(new BaseCallback() {
            @Override
            public void onError(String errorCode, String message) {
            }

            @Override
            public void onRequest(String ru, String hc, String rc, String ms, boolean isRetry) {
                super.onRequest(ru, hc, rc, ms, isRetry);
                if (HomeBoxActivity.instance != null) {
                    request.setRst(System.currentTimeMillis());
                    request.setRu(ru);
                    request.setHc(hc);
                    request.setRc(rc);
                    request.setMs(ms);
                    request.setIrt(isRetry);
                    HomeBoxActivity.instance.addRequestApi(request);
                }
            }

            @Override
            public void onResponse(Object response) {
                final List<SearchHistory> list = (List<SearchHistory>) response;
                view.showHistory(list);
            }
        });
    }
}
