/*
 * Callback for a content suggestion request. It fills the shared RequestAPI with the start time
 * and the values onRequest reports, and adds it to HomeBoxActivity when an instance exists. The
 * response is handed to the presenter's view as suggestions for the keyword, and errors are
 * ignored.
 */
package search;

import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import java.util.List;

public final class ContentSuggestionCallback extends BaseCallback {
    public final SearchPresenter presenter;
    public final String keyword;
    public final RequestAPI request;

    public ContentSuggestionCallback(SearchPresenter presenter, String keyword, RequestAPI request) {
        this.presenter = presenter;
        this.keyword = keyword;
        this.request = request;
    }

    @Override
    public final void onRequest(String ru, String hc, String rc, String ms, boolean irt) {
        super.onRequest(ru, hc, rc, ms, irt);
        // The request is logged only while an activity instance exists; otherwise it is dropped.
        if (HomeBoxActivity.instance != null) {
            this.request.setRst(System.currentTimeMillis());
            this.request.setRu(ru);
            this.request.setHc(hc);
            this.request.setRc(rc);
            this.request.setMs(ms);
            this.request.setIrt(irt);
            HomeBoxActivity.instance.addRequestApi(this.request);
        }
    }

    @Override
    public final void onResponse(Object response) {
        // The response is cast to a raw List without checks and passed on with the keyword that
        // produced it.
        this.presenter.view.showSuggestions(this.keyword, (List) response);
    }

    @Override
    public final void onError(String code, String message) {
    }
}
