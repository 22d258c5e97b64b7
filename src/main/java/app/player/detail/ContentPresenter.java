/*
 * Turns screen actions into network requests and hands each reply to the view: stream links for
 * film, live or catch-up and VOD playback, detail pages, related boxes, comments, reminders,
 * purchases and watch logs. The public fields keep the last detail request's arguments so
 * showEmptyState, refreshView and hideProgress can send it again. Many callbacks rerun their own
 * method after a token refresh and log request timing through a RequestAPI given to
 * HomeBoxActivity.instance. The three stream-link methods store an offset-adjusted clock in
 * seconds on HomeBoxActivity.instance, send it, and build the URL decryption key from it.
 */
package app.player.detail;

import com.jalrolix.tv360.network.dto.BuyItemRequestBody;
import com.jalrolix.tv360.network.dto.WatchLogRequestBody;
import android.view.View;
import android.widget.Toast;

import com.seltevo.tv360.R;
import com.github.pedrovgs.DraggablePanel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.fcm.MediaNotificationService;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.CommentItem;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.CreateCommentBody;
import com.jalrolix.tv360.network.dto.CreateCommentResponse;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.DonationInfo;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.GetInfoReminderBody;
import com.jalrolix.tv360.network.dto.LiveDetail;
import com.jalrolix.tv360.network.dto.ReminderEventBody;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.network.dto.WiinInfo;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.AlticastTopPlayerFragmentBase;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.analytics.AesCipher;
import app.analytics.DeviceIdentity;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.network.CommonUtils;
import app.prefs.AppPrefs;
import app.base.BasePresenter;
import app.text.ReactiveUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The view field and getActivity come from BasePresenter. Callbacks run after the method that
 * queued them has returned, so any field read inside a callback may already hold the values of a
 * newer request.
 */
public final class ContentPresenter extends BasePresenter<DetailPresenter> implements DetailView {
    /**
     * Set to the id given to playContent or showPlayer, and overwritten by showSeriesInfo with an
     * episode title; showEmptyState sends whatever is stored here as the id.
     */
    public String displayName;
    /**
     * Set only by playEpisode; refreshView does nothing while this is null, so a presenter that
     * never loaded a film ignores refreshes.
     */
    public String filmId;
    /**
     * The childId last given to playEpisode, resent by refreshView.
     */
    public String filmSlug;
    public String groupId;
    /**
     * Position last given to playEpisode; the film reply hands showFilmDetail the value captured
     * at request time, not this field.
     */
    public int page;
    /**
     * Shared by two request families: playContent and showPlayer store their streamKind here,
     * playEpisode its bannerId. Whichever ran last supplies the value that showEmptyState or
     * refreshView resends.
     */
    public String parentId;
    /**
     * Shared the same way: the streamUrl from playContent and showPlayer, or the programId from
     * playEpisode.
     */
    public String sourceTag;
    /**
     * The type last given to playContent or showPlayer, resent by showEmptyState.
     */
    public String streamType;
    /**
     * Video id from loadRelatedContent or showSeriesInfo; 0 means none is set and makes
     * hideProgress do nothing.
     */
    public long videoId;
    /**
     * Most requests read the vt page, vt zone, col, pre id, vt tab, ref and query-suggest values
     * from this object, and several callbacks read it again when the reply arrives, so a newer
     * call can change what an older reply uses. Methods that dereference it need it non-null.
     */
    public Content content;

    public ContentPresenter(DetailPresenter view) {
        super(view);
    }

    /**
     * Fetches the film stream link for channelId, or for the part subId when that is given,
     * decrypts the returned URLs and reports the outcome to view.playStream with a status string:
     * "200", an error code, "406" for a captcha, or "need_" plus subId. streamKind is only carried
     * into the retry after a token refresh; the request itself always asks for the "film" kind.
     */
    @Override
    public void showPlayerPanel(final String channelId, String streamKind, final String sourceId, final String subId, final boolean isFirstPart) {
        DateFormat df;
        Calendar calendar;
        // The clock is shifted by the delta stored in AppPrefs and cut to whole seconds. Example:
        // a clock of 10,500 ms with a delta of 2,000 gives 8,500 ms and startTimeSeconds 8. The
        // value is stored on HomeBoxActivity.instance, which must exist here.
        long delta = AppPrefs.getDeltaTs(getActivity());
        long t = System.currentTimeMillis() - delta;
        HomeBoxActivity.instance.startTimeSeconds = t / 1000;
        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(t);
        df.format(calendar.getTime());

        // Stamped with the request time now; the onRequest callback fills in the rest before it is
        // logged. t1 marks the start of the round trip that is later recorded as D12.
        final RequestAPI requestAPI = new RequestAPI();
        requestAPI.setRt(System.currentTimeMillis());
        final long t1 = System.currentTimeMillis();

        // Any exception from hiding the live detail or from starting the timing record is
        // swallowed, so it can never stop the request below. A new JsonObject replaces the
        // previous request's timing data, and T1 is its first entry.
        try {
            view.hideLiveDetail();
            HomeBoxActivity.instance.jsonData = new JsonObject();
            HomeBoxActivity.instance.getJsonData().addProperty("T1", System.currentTimeMillis());
        } catch (Exception e) {
        }

        // Every callback is ignored once the player has moved on to another content id.
        ServiceBuilder.getServiceV2().getLinkStream(channelId, "film", sourceId, subId, null, HomeBoxActivity.instance.startTimeSeconds + "", null, null, null, null).enqueue(new BaseCallback() {
            // An undefined response is routed through onError with code "444", so it passes the
            // same content-id check and reaches playStream like any other error.
            @Override
            public void onResquestUndefined(String message) {
                super.onResquestUndefined(message);
                onError("444", message);
            }

            @Override
            public void onResponse(Object response) {
                String streamKey;
                DataStream streamModel = (DataStream) response;
                if (streamModel != null) {
                    // The key joins, with no separator, the device DRM id, the digit 2, a content
                    // id and startTimeSeconds. The id is subId when given, else the reply's
                    // childId if above 0, else channelId. Example: DRM id "d", subId null, childId
                    // 0, channelId "77" and seconds 8 give "d2778". startTimeSeconds is read when
                    // the reply arrives, so no other stream request may change it in between.
                    streamKey = DeviceIdentity.getDeviceDrmId(ContentPresenter.this.getActivity()) + 2 + (subId == null ? streamModel.getChildId() > 0 ? streamModel.getChildId() : channelId : subId) + HomeBoxActivity.instance.startTimeSeconds;
                    if (streamModel.getUrlStreaming() != null) {
                        // The still-encrypted URL is kept as urlOrigin before the field is
                        // replaced by its decrypted form; urlStreaming2 is decrypted with the same
                        // key but keeps no encrypted copy.
                        streamModel.setUrlOrigin(streamModel.getUrlStreaming());
                        streamModel.getUrlStreaming();
                        streamModel.setUrlStreaming(AesCipher.getInstance().decrypt(streamModel.getUrlStreaming(), streamKey));
                        streamModel.getUrlStreaming();
                    }
                    if (streamModel.getUrlStreaming2() != null) {
                        streamModel.setUrlStreaming2(AesCipher.getInstance().decrypt(streamModel.getUrlStreaming2(), streamKey));
                    }
                    // The channel id is recorded as the parent even when a single part was
                    // requested.
                    streamModel.setParentId(channelId);
                }
                // The check passes when there is no player or its currentContentId is null;
                // otherwise the player's id must equal subId, or channelId when subId is null.
                // Example: subId "5" with player id "5" passes; subId null with player id "77" and
                // channelId "77" passes; player id "78" does not.
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((subId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(subId)) && (subId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    try {
                        // D12 is the round trip in milliseconds: with t1 at 1,000 and the reply at
                        // 1,350 it is 350.
                        long t2 = System.currentTimeMillis();
                        HomeBoxActivity.instance.getJsonData().addProperty("T2", t2);
                        HomeBoxActivity.instance.getJsonData().addProperty("D12", t2 - t1);
                    } catch (Exception e) {
                    }
                    DialogUtils.dismissProgress();
                    view.showEmptyContent();
                    // With or without subId the same overlay rule applies: the overlay is used
                    // only when isAccess() is true or the trial time is 0 or less, and its stream
                    // id is non-empty. The download status is then shown for that stream id as
                    // "FILM", and the subscribe prompt opens only if the ads info for it has a
                    // non-empty account id and the overlay a non-empty channel id.
                    if (subId == null) {
                        if (streamModel != null && (streamModel.isAccess() || streamModel.getTrialTime() <= 0) && streamModel.getOverlay() != null && streamModel.getOverlay().getStreamId() != null && !"".equals(streamModel.getOverlay().getStreamId())) {
                            view.showDownloadStatus(streamModel.getOverlay().getStreamId(), "FILM");
                            WiinInfo.AdsDetailInfo adsDetailInfo = HomeBoxActivity.instance.getAdsInfo("2", "FILM", streamModel.getOverlay().getStreamId());
                            if (!(adsDetailInfo == null || adsDetailInfo.getAccountId() == null || "".equals(adsDetailInfo.getAccountId()) || streamModel.getOverlay() == null || streamModel.getOverlay().getChannelId() == null || "".equals(streamModel.getOverlay().getChannelId()))) {
                                view.showSubscribePrompt(adsDetailInfo.getAccountId(), streamModel.getOverlay().getChannelId(), streamModel.getOverlay().getStreamId());
                            }
                        }
                    } else if (streamModel != null && (streamModel.isAccess() || streamModel.getTrialTime() <= 0) && streamModel.getOverlay() != null && streamModel.getOverlay().getStreamId() != null && !"".equals(streamModel.getOverlay().getStreamId())) {
                        view.showDownloadStatus(streamModel.getOverlay().getStreamId(), "FILM");
                        WiinInfo.AdsDetailInfo adsDetailInfo2 = HomeBoxActivity.instance.getAdsInfo("2", "FILM", streamModel.getOverlay().getStreamId());
                        if (!(adsDetailInfo2 == null || adsDetailInfo2.getAccountId() == null || "".equals(adsDetailInfo2.getAccountId()) || streamModel.getOverlay() == null || streamModel.getOverlay().getChannelId() == null || "".equals(streamModel.getOverlay().getChannelId()))) {
                            view.showSubscribePrompt(adsDetailInfo2.getAccountId(), streamModel.getOverlay().getChannelId(), streamModel.getOverlay().getStreamId());
                        }
                    }
                    // The content id reported is subId when given, else channelId. A null reply
                    // also reaches this call and is passed on as null with status "200".
                    view.playStream(streamModel, null, subId == null ? channelId : subId, isFirstPart, "200");
                }
            }

            // A captcha demand is reported with status "406" and the server message, always under
            // channelId even for a part request.
            @Override
            public void getAndShowCaptcha(String message) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((subId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(subId)) && (subId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    view.playStream(null, message, channelId, isFirstPart, "406");
                }
            }

            // The error code becomes the status unchanged, e.g. "4291", "500" or the "444" from an
            // undefined response; code must be non-null, since it is compared with equals.
            @Override
            public void onError(String code, String message) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((subId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(subId)) && (subId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    DialogUtils.dismissProgress();
                    if (!code.equals("4291") && !code.equals("500")) {
                        view.playStream(null, message, subId == null ? channelId : subId, isFirstPart, code);
                    } else {
                        view.playStream(null, message, subId == null ? channelId : subId, isFirstPart, code);
                    }
                }
            }

            // Only a request for the current content is logged: setRst gets the current time, the
            // url and the four other values are copied onto the RequestAPI, and it is passed to
            // addRequestApi.
            @Override
            public void onRequest(String url, String hc, String rc, String ms, boolean irt) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((subId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(subId)) && (subId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    super.onRequest(url, hc, rc, ms, irt);
                    if (HomeBoxActivity.instance != null) {
                        requestAPI.setRst(System.currentTimeMillis());
                        requestAPI.setRu(url);
                        requestAPI.setHc(hc);
                        requestAPI.setRc(rc);
                        requestAPI.setMs(ms);
                        requestAPI.setIrt(irt);
                        HomeBoxActivity.instance.addRequestApi(requestAPI);
                    }
                }
            }

            // A failed token refresh shows the server message as a toast when it is not blank,
            // closes the progress dialog and sends the user to login.
            @Override
            public void onRefreshTokenFail(String message) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((subId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(subId)) && (subId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    super.onRefreshTokenFail(message);
                    if (!ReactiveUtils.isNullOrBlank(message)) {
                        DialogUtils.showToast(ContentPresenter.this.getActivity(), message);
                    }
                    DialogUtils.dismissProgress();
                    LoginRedirect.redirectToLogin(ContentPresenter.this.getActivity());
                }
            }

            // Repeats the whole call, so a new clock value is taken, sent and used in the key for
            // the retried reply.
            @Override
            public void onRefreshTokenSuccess() {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((subId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(subId)) && (subId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    showPlayerPanel(channelId, streamKind, sourceId, subId, isFirstPart);
                }
            }

            // Stops the player and hides its controller before redirecting to login, then flags
            // loginRequired. The status is "need_" plus subId, which reads "need_null" for a whole
            // film because Java turns a null string into "null" when concatenating.
            @Override
            public void onRequireLogin(String error) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((subId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(subId)) && (subId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    DialogUtils.dismissProgress();
                    super.onRequireLogin(error);
                    AlticastTopPlayerFragmentBase mCurrentPlayer = MiniPlayManager.getCurrentPlayer();
                    if (mCurrentPlayer != null) {
                        mCurrentPlayer.setPlayingState(false);
                        mCurrentPlayer.playerController.setVisible(false);
                    }
                    LoginRedirect.redirectToLogin(ContentPresenter.this.getActivity());
                    if (mCurrentPlayer != null) {
                        MiniPlayManager.getCurrentPlayer().loginRequired = true;
                    }
                    view.playStream(null, null, channelId, isFirstPart, "need_" + subId);
                }
            }

            // The limit message and the DataStream from the reply go to showStream, then
            // playStream gets the same "need_" status as a login demand.
            @Override
            public void onLimitedRegDevice(String message, Object response) {
                DataStream dataStream = (DataStream) response;
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((subId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(subId)) && (subId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    super.onLimitedRegDevice(message, dataStream);
                    view.showStream(message, dataStream);
                    view.playStream(null, null, channelId, isFirstPart, "need_" + subId);
                }
            }

            // Shows the limit message through showMessage2, then reports the same "need_" status
            // as a login demand.
            @Override
            public void onLimitedDevice(String message) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((subId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(subId)) && (subId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    super.onLimitedDevice(message);
                    view.showMessage2(message);
                    view.playStream(null, null, channelId, isFirstPart, "need_" + subId);
                }
            }

            // Only calls showMappingAccount; playStream is not called, so the player receives no
            // status for this request.
            @Override
            public void onMappingAccount(String error) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((subId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(subId)) && (subId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    super.onMappingAccount(error);
                    view.showMappingAccount();
                }
            }
        });
    }

    /**
     * Reloads the stored video's detail through loadRelatedContent, passing the device DRM id and
     * "WEB_ANDROID" in the boxType and streamName slots, no secret or key, and the stored content.
     * Those two slots are only carried into a token-refresh retry, because the request builds its
     * own device id and platform string.
     */
    @Override
    public void hideProgress() {
        if(videoId != 0L) {
            loadRelatedContent(videoId, DeviceIdentity.getDeviceDrmId(getActivity()), "WEB_ANDROID", null, null, content);
        }

    }

    /**
     * Loads a live item's detail and hands it to showLiveDetail. The arguments are stored first so
     * showEmptyState can resend them through showPlayer, and the draggable panel is disabled when
     * one exists.
     */
    @Override
    public void playContent(String type, String id, String boxType, String streamKind, String streamUrl, Content content, String event) {
        streamType = type;
        displayName = id;
        groupId = boxType;
        parentId = streamKind;
        sourceTag = streamUrl;
        this.content = content;
        if (DraggablePanel.getInstance() != null) {
            DraggablePanel.getInstance().setEnableDraggable(false);
        }
        // When streamKind or streamUrl is given, the id goes out null in the request and in any
        // retry; displayName has already kept the original.
        if (streamKind != null || streamUrl != null) {
            id = null;
        }
        final String finalId = id;
        RequestAPI requestAPI = new RequestAPI();
        requestAPI.setRt(System.currentTimeMillis());
        // Clears resumeRequested on the current player before a new detail loads.
        if (MiniPlayManager.getCurrentPlayer() != null) {
            MiniPlayManager.getCurrentPlayer().resumeRequested = false;
        }
        // content must be non-null: its vt page, vt zone, col, pre id, vt tab, ref and
        // query-suggest values are read here, with event placed before ref.
        ServiceBuilder.getService().getLiveDetail(type, id, boxType, streamKind, streamUrl, content.getVtPage(), content.getVtZone(), content.getCol(), content.getPreId(), content.getVtTab(), event, content.getRef(), content.getQuerrySuggest()).enqueue(new BaseCallback() {
            @Override
            public void onRefreshTokenSuccess() {
                // The retry takes the presenter's current content, which a newer call may have
                // replaced.
                playContent(type, finalId, boxType, streamKind, streamUrl, ContentPresenter.this.content, event);
            }

            // Unlike the stream requests, a failed refresh here only shows the message and closes
            // the progress dialog; it does not redirect to login.
            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);
                if (!ReactiveUtils.isNullOrBlank(message)) {
                    DialogUtils.showToast(ContentPresenter.this.getActivity(), message);
                }
                DialogUtils.dismissProgress();
            }

            @Override
            public void onRequireLogin(String error) {
                super.onRequireLogin(error);
                LoginRedirect.redirectToLogin(ContentPresenter.this.getActivity());
            }

            @Override
            public void onRequest(String url, String hc, String rc, String ms, boolean irt) {
                super.onRequest(url, hc, rc, ms, irt);
                if (HomeBoxActivity.instance != null) {
                    requestAPI.setRst(System.currentTimeMillis());
                    requestAPI.setRu(url);
                    requestAPI.setHc(hc);
                    requestAPI.setRc(rc);
                    requestAPI.setMs(ms);
                    requestAPI.setIrt(irt);
                    HomeBoxActivity.instance.addRequestApi(requestAPI);
                }
            }

            // The reply is dereferenced without a null check. Its childId is replaced by the one
            // from the presenter's current content before the view gets it, and the item is marked
            // as clicked in history.
            @Override
            public void onResponse(Object response) {
                LiveDetail liveDetail = (LiveDetail) response;
                view.showEmptyContent();
                AppPrefs.markHistoryContentClicked(ContentPresenter.this.getActivity());
                liveDetail.setChildId(ContentPresenter.this.content.getChildId());
                view.showLiveDetail(liveDetail);
            }

            // Errors leave the screen as it is; nothing is shown.
            @Override
            public void onError(String code, String message) {
            }
        });
    }

    /**
     * Requests a video detail with the device DRM id and "WEB_ANDROID", using the stored content's
     * values, so content must be non-null. The reply goes to VideoDetailCallback, which updates
     * the bottom film player fragment instead of this view.
     */
    @Override
    public void loadVideoDetail(long id, String streamSecret, String streamKey) {
        ServiceBuilder.getService().getVideoDetail(id, DeviceIdentity.getDeviceDrmId(getActivity()), "WEB_ANDROID", streamSecret, streamKey, content.getVtPage(), content.getVtZone(), content.getCol(), content.getPreId(), content.getVtTab(), content.getRef(), content.getQuerrySuggest()).enqueue(new VideoDetailCallback());
    }

    /**
     * Does the same as playContent without an event argument; showEmptyState calls this to resend
     * the stored request. The request reads contentArg, while the retry and the reply read the
     * presenter's content field, which starts as the same object.
     */
    @Override
    public void showPlayer(String type, String id, String boxType, String streamKind, String streamUrl, Content contentArg) {
        streamType = type;
        displayName = id;
        groupId = boxType;
        parentId = streamKind;
        sourceTag = streamUrl;
        content = contentArg;

        if (DraggablePanel.getInstance() != null) {
            DraggablePanel.getInstance().setEnableDraggable(false);
        }
        // As in playContent, the id is nulled when streamKind or streamUrl is set, and finalId
        // carries that choice into the retry.
        if (streamKind != null || streamUrl != null) {
            id = null;
        }
        final String finalId = id;
        RequestAPI requestAPI = new RequestAPI();
        requestAPI.setRt(System.currentTimeMillis());

        if (MiniPlayManager.getCurrentPlayer() != null) {
            MiniPlayManager.getCurrentPlayer().resumeRequested = false;
        }
        ServiceBuilder.getService().getLiveDetail(
                type, finalId, boxType, streamKind, streamUrl,
                contentArg.getVtPage(),contentArg.getVtZone(),contentArg.getCol(),
                contentArg.getPreId(),contentArg.getVtTab(),contentArg.getRef(),contentArg.getQuerrySuggest()).
                enqueue(new BaseCallback() {
            @Override
            public void onRefreshTokenSuccess() {
                showPlayer(type, finalId, boxType, streamKind, streamUrl, ContentPresenter.this.content);
            }

            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);
                if (!ReactiveUtils.isNullOrBlank(message)) {
                    DialogUtils.showToast(ContentPresenter.this.getActivity(), message);
                }
                DialogUtils.dismissProgress();
            }

            @Override
            public void onRequireLogin(String error) {
                super.onRequireLogin(error);
                LoginRedirect.redirectToLogin(ContentPresenter.this.getActivity());
            }

            @Override
            public void onRequest(String url, String hc, String rc, String ms, boolean irt) {
                super.onRequest(url, hc, rc, ms, irt);
                if (HomeBoxActivity.instance != null) {
                    requestAPI.setRst(System.currentTimeMillis());
                    requestAPI.setRu(url);
                    requestAPI.setHc(hc);
                    requestAPI.setRc(rc);
                    requestAPI.setMs(ms);
                    requestAPI.setIrt(irt);
                    HomeBoxActivity.instance.addRequestApi(requestAPI);
                }
            }

            @Override
            public void onResponse(Object response) {
                LiveDetail liveDetail = (LiveDetail) response;
                view.showEmptyContent();
                AppPrefs.markHistoryContentClicked(ContentPresenter.this.getActivity());
                liveDetail.setChildId(ContentPresenter.this.content.getChildId());
                view.showLiveDetail(liveDetail);
            }

            @Override
            public void onError(String code, String message) {
            }
        });


    }

    /**
     * Resends the last playContent or showPlayer request from the stored fields. If showSeriesInfo
     * ran since, displayName holds an episode title and is sent as the id; content must be
     * non-null.
     */
    @Override
    public void showEmptyState() {
        showPlayer(streamType,displayName, groupId,parentId, sourceTag, content);
    }

    /**
     * Requests a film detail by id alone, with no child, banner or program id. Each content value
     * falls back to null when no content is stored, so this call works before any other request;
     * the reply goes to FilmDetailCallback.
     */
    @Override
    public void showError(String id) {
        ServiceBuilder.getService().getFilmDetail(id, null, null, null, this.content != null ? this.content.getVtPage() : null, this.content != null ? this.content.getVtZone() : null, this.content != null ? this.content.getCol() : null, this.content != null ? this.content.getPreId() : null, this.content != null ? this.content.getVtTab() : null, this.content != null ? this.content.getRef() : null, this.content != null ? this.content.getQuerrySuggest() : null).enqueue(new FilmDetailCallback());
    }

    /**
     * Loads a video's detail for the related list when the device is online; offline it updates
     * the media notification or shows a toast, then hides the player controls. videoId and content
     * are stored first so hideProgress can repeat the call.
     */
    @Override
    public void loadRelatedContent(long id, String boxType, String streamName, final String streamSecret, final String streamKey, Content content) {
        // Read before anything else, so HomeBoxActivity.instance must exist; it is sent in the
        // slot where loadVideoDetail sends content.getPreId().
        String posterUrl = HomeBoxActivity.instance.getSecondaryListItem();
        videoId = id;
        this.content = content;
        if (DraggablePanel.getInstance() != null) {
            DraggablePanel.getInstance().setEnableDraggable(false);
        }
        if (CommonUtils.hasConnection(getActivity())) {
            // Final copies feed the callbacks and the token-refresh retry.
            final long finalArgId = id;
            final String finalArgBoxType = boxType;
            final String finalArgStreamName = streamName;
            final String finalArgStreamSecret = streamSecret;
            final String finalArgStreamKey = streamKey;
            final Content finalArgContent = content;

            RequestAPI requestAPI = new RequestAPI();
            requestAPI.setRt(System.currentTimeMillis());
            if (MiniPlayManager.getCurrentPlayer() != null) {
                MiniPlayManager.getCurrentPlayer().resumeRequested = false;
            }

            // The request builds the device DRM id and "WEB_ANDROID" itself; the boxType and
            // streamName arguments only travel into the retry.
            ServiceBuilder.getService().
                    getVideoDetail(
                            finalArgId,DeviceIdentity.getDeviceDrmId(getActivity()),
                            "WEB_ANDROID", finalArgStreamSecret, finalArgStreamKey,
                            finalArgContent.getVtPage(), finalArgContent.getVtZone(), finalArgContent.getCol(),
                            posterUrl, finalArgContent.getVtTab(), finalArgContent.getRef(),
                            finalArgContent.getQuerrySuggest()).enqueue(new BaseCallback() {
                @Override
                public void onRefreshTokenFail(String message) {
                    // Only this handler and onRequest drop the callback once the player's
                    // contentId2 names another id. Errors and responses are still delivered.
                    // Example: id 123 with contentId2 "123" proceeds, while contentId2 "124" stops
                    // here.
                    if (MiniPlayManager.getCurrentPlayer() != null && MiniPlayManager.getCurrentPlayer().contentId2 != null && !MiniPlayManager.getCurrentPlayer().contentId2.equals("" + finalArgId)) {
                        return;
                    }
                    super.onRefreshTokenFail(message);
                    if (!ReactiveUtils.isNullOrBlank(message)) {
                        DialogUtils.showToast(ContentPresenter.this.getActivity(), message);
                    }
                    DialogUtils.dismissProgress();
                    LoginRedirect.redirectToLogin(ContentPresenter.this.getActivity());
                }

                // Retries with the captured arguments but with the presenter's current content.
                @Override
                public void onRefreshTokenSuccess() {
                    loadRelatedContent(finalArgId,finalArgBoxType,finalArgStreamName,finalArgStreamSecret,finalArgStreamKey,ContentPresenter.this.content);
                }

                @Override
                public void onRequest(String url, String hc, String rc, String ms, boolean irt) {
                    // Only requests still matching contentId2 are logged through addRequestApi.
                    if (MiniPlayManager.getCurrentPlayer() != null && MiniPlayManager.getCurrentPlayer().contentId2 != null && !MiniPlayManager.getCurrentPlayer().contentId2.equals("" + finalArgId)) {
                        return;
                    }
                    super.onRequest(url, hc, rc, ms, irt);
                    if (HomeBoxActivity.instance != null) {
                        requestAPI.setRst(System.currentTimeMillis());
                        requestAPI.setRu(url);
                        requestAPI.setHc(hc);
                        requestAPI.setRc(rc);
                        requestAPI.setMs(ms);
                        requestAPI.setIrt(irt);
                        HomeBoxActivity.instance.addRequestApi(requestAPI);
                    }
                }

                // Login demands are not checked against contentId2; they always redirect.
                @Override
                public void onRequireLogin(String message) {
                    super.onRequireLogin(message);
                    LoginRedirect.redirectToLogin(ContentPresenter.this.getActivity());
                }

                @Override
                public void onError(String code, String message) {
                    // A 404 shows the not-found notice. Any other error shows a toast unless
                    // finalArgContent.isGetLink() is true.
                    if (code.equals("404")) {
                        view.hideEmptyContent();
                    } else if (!finalArgContent.isGetLink()) {
                        view.showToast2(message);
                    }

                }

                // A null reply, or one without an inner detail, still reaches showVideoDetail. The
                // inner detail takes its box type from the content captured at request time, while
                // the vt page comes from the presenter's current content, which must be non-null.
                @Override
                public void onResponse(Object response) {
                    VideoDetail videoDetail = (VideoDetail) response;
                    AppPrefs.markHistoryContentClicked(ContentPresenter.this.getActivity());
                    if (videoDetail != null && videoDetail.getVideoDetail() != null) {
                        videoDetail.getVideoDetail().setBoxType(finalArgContent.getBoxType());
                    }
                    view.showVideoDetail(videoDetail, ContentPresenter.this.content.getVtPage(), false);
                    view.showEmptyContent();
                }
            });
            // Returning here keeps the offline handling below for the no-connection case only.
            return;
        }
        // Offline: a stopped notification service is marked not playing and its notification
        // rebuilt from its current content with both long arguments 0; otherwise a long no-network
        // toast appears.
        MediaNotificationService instance = MediaNotificationService.instance;
        if (instance != null && instance.isStopped) {
            instance.isPlaying = false;
            instance.loadArtworkAndNotify(instance.currentContent, instance.isLastPart, instance.isFirstPart, 0L, 0L);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_network_connected), Toast.LENGTH_LONG).show();
        }
        // Whichever branch ran, the current player's controller is hidden and marked not visible,
        // when a player with a controller exists.
        if (!(MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().playerController == null)) {
            MiniPlayManager.getCurrentPlayer().playerController.setVisibility(View.GONE);
            MiniPlayManager.getCurrentPlayer().playerController.playerVisible = false;
        }
    }

    /**
     * Posts a comment and, on success, builds a CommentItem from the reply for showComment. The
     * progress dialog opened first is closed by onResponse, onError, onLimitedDevice and
     * onRefreshTokenFail; the token-refresh retry calls addComment again, which opens another.
     */
    @Override
    public void addComment(final CreateCommentBody body) {
        DialogUtils.showProgress(getActivity());
        ServiceBuilder.getServiceComment().addComment(body).enqueue(new BaseCallback() {
            @Override
            public void onResponse(Object response) {
                // The reply is assumed non-null; its fields are copied one by one onto a new item.
                CreateCommentResponse dto = (CreateCommentResponse) response;
                DialogUtils.dismissProgressIfAlive(getActivity());
                CommentItem item = new CommentItem();
                item.setId(dto.getId());
                item.setParentId(dto.getParentId());
                item.setUserId(dto.getUserId());
                item.setProfileId(dto.getProfileId());
                item.setProfileName(dto.getProfileName());
                item.setMessage(dto.getMessage());
                item.setContentId(dto.getContentId());
                item.setContentType(dto.getContentType());
                item.setIsApprove(dto.getIsApprove());
                item.setCreatedAt(dto.getCreatedAt());
                item.setImageUrl(dto.getImageUrl());
                // These three are set here rather than copied: a new comment starts with a null
                // reply count, zero likes and isLiked 0.
                item.setTotalReplies(null);
                item.setTotalLikes(0);
                item.setIsLiked(0);
                view.showComment(item);
            }

            @Override
            public void onRefreshTokenSuccess() {
                super.onRefreshTokenSuccess();
                addComment(body);
            }

            @Override
            public void onRefreshTokenFail(String message) {
                // A failed refresh closes the dialog and calls hideLoading8 without redirecting to
                // login.
                DialogUtils.dismissProgressIfAlive(getActivity());
                super.onRefreshTokenFail(message);
                view.hideLoading8();
            }

            // Errors and device limits show the server message as a centered toast.
            @Override
            public void onError(String code, String message) {
                DialogUtils.dismissProgressIfAlive(getActivity());
                DialogUtils.showCenteredToast(getActivity(), message);
            }

            @Override
            public void onLimitedDevice(String message) {
                DialogUtils.dismissProgressIfAlive(getActivity());
                DialogUtils.showCenteredToast(getActivity(), message);
            }
        });
    }

    /** Keeps the episode shown and puts its title over the related list. */
    @Override
    public void showSeriesInfo(long episodeId, String episodeTitle, String episodeOverview) {
        // Because videoId changes, a later hideProgress reloads this episode; episodeOverview is
        // not used.
        videoId = episodeId;
        displayName = episodeTitle;
        view.showRelatedTitle(episodeTitle);
    }

    /** Sends the player's watch log. The reply carries nothing the screen shows. */
    @Override
    public void watchLog(final WatchLogRequestBody body) {
        // The query argument is the current time in milliseconds as a string. Replies and errors
        // are ignored, and no handler here resends the log after a token refresh.
        ServiceBuilder.getService().sendWatchLog(body, "" + System.currentTimeMillis())
                .enqueue(new BaseCallback<JsonElement>() {
                    @Override
                    public void onResponse(JsonElement response) {
                    }

                    @Override
                    public void onError(String code, String message) {
                    }
                });
    }

    /**
     * Asks the server to buy (or send the OTP for) one item, and shows the server's message. Once
     * the OTP is sent, the view opens the dialog where the user types it (PackageBuyPartDialog);
     * the invite type (1 buy, 2 rent) goes with it.
     */
    @Override
    public void buyItem(final BuyItemRequestBody body) {
        DialogUtils.showProgress(getActivity());
        ServiceBuilder.getService().buyItem(body).enqueue(new retrofit2.Callback<JsonElement>() {
            @Override
            public void onResponse(retrofit2.Call<JsonElement> call, retrofit2.Response<JsonElement> response) {
                // The dialog closes before the reply is read, whatever the HTTP status.
                DialogUtils.dismissProgressIfAlive(getActivity());
                // message is read only from a JSON object that has "message", and errorCode only
                // when message exists too. Example: {"errorCode":"200"} alone leaves both null, so
                // the general error toast shows and no OTP step follows. A non-2xx reply has a
                // null body() in Retrofit and ends the same way.
                String message = null;
                String errorCode = null;
                if (response.body() != null && response.body().isJsonObject()
                        && response.body().getAsJsonObject().has("message")) {
                    message = response.body().getAsJsonObject().get("message").getAsString();
                    if (response.body().getAsJsonObject().has("errorCode")) {
                        errorCode = response.body().getAsJsonObject().get("errorCode").getAsString();
                    }
                }
                view.showToast2(message != null ? message : getActivity().getString(R.string.general_error_message));
                // The OTP step needs errorCode "200" and a method equal to "SENT_OTP" ignoring
                // case, so "sent_otp" also passes; a null method fails the test.
                if ("200".equals(errorCode) && "SENT_OTP".equalsIgnoreCase(body.getMethod())) {
                    // The content name is null when no content is stored; the invite type fills
                    // both remaining arguments.
                    view.showProgress(content != null ? content.getName() : null, body.getInviteType(), body.getInviteType());
                }
            }

            // Network or conversion failures show only the general error message.
            @Override
            public void onFailure(retrofit2.Call<JsonElement> call, Throwable t) {
                DialogUtils.dismissProgressIfAlive(getActivity());
                view.showToast2(getActivity().getString(R.string.general_error_message));
            }
        });
    }

    /**
     * Resends the last playEpisode request from the stored fields. parentId and sourceTag may
     * since have been overwritten by playContent or showPlayer.
     */
    @Override
    public void refreshView() {
        if (filmId != null) {
            playEpisode(filmId, filmSlug, page, parentId, sourceTag, content);
        }
    }

    /**
     * Shows the donation message through showRelatedTitle; the reply is assumed non-null and
     * errors are ignored.
     */
    @Override
    public void getDonationInfo() {
        ServiceBuilder.getServiceComment().getDonationInfo().enqueue(new BaseCallback() {
            @Override
            public void onResponse(Object response) {
                DonationInfo donationInfo = (DonationInfo) response;
                view.showRelatedTitle(donationInfo.getMessage());
            }

            @Override
            public void onError(String code, String message) {
            }
        });
    }

    /**
     * Uses the short-timeout service. On error the view still gets an empty list through showTabs,
     * so the tabs are replaced either way; a reply is passed on as an unchecked List.
     */
    @Override
    public void getInfoReminder(final GetInfoReminderBody body) {
        ServiceBuilder.getServiceShortTimeout()
                .getInfoReminder(body)
                .enqueue(new BaseCallback() {
                    @Override
                    public void onError(String code, String message) {
                        view.showTabs(new ArrayList<>());
                    }

                    @Override
                    public void onRefreshTokenSuccess() {
                        super.onRefreshTokenSuccess();
                        getInfoReminder(body);
                    }

                    @Override
                    public void onResponse(Object response) {
                        List itemsTab = (List) response;
                        view.showTabs(itemsTab);
                    }
                });
    }

    /**
     * Loads a related film box and passes it to showBoxDetail. boxType only travels into the
     * retry, and the primary list item is sent as the third argument. The call is made on what
     * ApiOutlines.startRequest returns for the RequestAPI, which is not stamped with a time here.
     */
    @Override
    public void getRelatedFilms(final long boxId, final int numItem, final String boxType, String type) {
        String posterUrl = HomeBoxActivity.instance.getPrimaryListItem();

        final RequestAPI requestAPI = new RequestAPI();
        android.support.v4.media.ApiOutlines.startRequest(requestAPI).getRelatedFilms(boxId, numItem, posterUrl, type).enqueue(new BaseCallback() {
            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);
                if (!ReactiveUtils.isNullOrBlank(message)) {
                    DialogUtils.showToast(ContentPresenter.this.getActivity(), message);
                }
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(ContentPresenter.this.getActivity());
            }

            @Override
            public void onRefreshTokenSuccess() {
                getRelatedFilms(boxId, numItem, boxType,type);
            }

            @Override
            public void onRequest(String url, String hc, String rc, String ms, boolean irt) {
                super.onRequest(url, hc, rc, ms, irt);
                if (HomeBoxActivity.instance != null) {
                    requestAPI.setRst(System.currentTimeMillis());
                    requestAPI.setRu(url);
                    requestAPI.setHc(hc);
                    requestAPI.setRc(rc);
                    requestAPI.setMs(ms);
                    requestAPI.setIrt(irt);
                    HomeBoxActivity.instance.addRequestApi(requestAPI);
                }
            }

            // Errors are ignored and the view is not called.
            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onResponse(Object response) {
                view.showBoxDetail((Box) response);
            }
        });
    }

    /**
     * Loads related videos only when there is no current player or it has no contentDownload;
     * otherwise nothing is requested and the view is not called.
     */
    @Override
    public void getRelatedVideos(final long boxId, final int numItem, final String boxType, final String type) {
        if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().contentDownload == null) {
            final RequestAPI requestAPI = new RequestAPI();
            requestAPI.setRt(System.currentTimeMillis());
            // The secondary list item goes out as the third argument; boxType only travels into
            // the retry.
            String title = HomeBoxActivity.instance.getSecondaryListItem();
            ServiceBuilder.getService().getRelatedVideos(boxId, numItem, title, type).enqueue(new BaseCallback() {
                @Override
                public void onRequest(String url, String hc, String rc, String ms, boolean irt) {
                    super.onRequest(url, hc, rc, ms, irt);
                    if (HomeBoxActivity.instance != null) {
                        requestAPI.setRst(System.currentTimeMillis());
                        requestAPI.setRu(url);
                        requestAPI.setHc(hc);
                        requestAPI.setRc(rc);
                        requestAPI.setMs(ms);
                        requestAPI.setIrt(irt);
                        HomeBoxActivity.instance.addRequestApi(requestAPI);
                    }
                }

                @Override
                public void onRefreshTokenFail(String message) {
                    super.onRefreshTokenFail(message);
                    if (!ReactiveUtils.isNullOrBlank(message)) {
                        DialogUtils.showToast(ContentPresenter.this.getActivity(), message);
                    }
                    DialogUtils.dismissProgress();
                    LoginRedirect.redirectToLogin(ContentPresenter.this.getActivity());
                }

                @Override
                public void onRefreshTokenSuccess() {
                    getRelatedVideos(boxId, numItem, boxType,type);
                }

                @Override
                public void onError(String code, String message) {
                }

                // The reply is cast to Box and passed to showBox, even if null.
                @Override
                public void onResponse(Object response) {
                    view.showBox((Box) response);
                }
            });
        }
    }

    /**
     * Loads a film's detail for an episode at a position and passes it to showFilmDetail, storing
     * every argument first so refreshView can repeat it. The online and offline paths follow
     * loadRelatedContent.
     */
    @Override
    public void playEpisode(String fId,String childId, int position, String bannerId, String programId, Content content) {
        // Read first, so HomeBoxActivity.instance must exist; it goes out in the slot where
        // showError sends content.getPreId().
        String vtPage = HomeBoxActivity.instance.getPrimaryListItem();
        filmId = fId;
        filmSlug = childId;
        page = position;
        parentId = bannerId;
        sourceTag = programId;
        this.content = content;
        if (DraggablePanel.getInstance() != null) {
            DraggablePanel.getInstance().setEnableDraggable(false);
        }

        if (CommonUtils.hasConnection(getActivity())) {
            if (MiniPlayManager.getCurrentPlayer() != null) {
                MiniPlayManager.getCurrentPlayer().resumeRequested = false;
            }
            final String finalArgFId=fId;
            final String finalArgChildId=childId;
            final String finalArgBannerId=bannerId;
            final String finalArgProgramId=programId;
            final Content finalArgContent=content;
            final int finalPage = position;
            final RequestAPI requestAPI = new RequestAPI();
            // this.content was set from the argument above and must be non-null here.
            android.support.v4.media.ApiOutlines.startRequest(requestAPI).getFilmDetail(
                    fId, childId, bannerId,programId,
                    this.content.getVtPage(), this.content.getVtZone(), this.content.getCol(),
                    vtPage, this.content.getVtTab(), this.content.getRef(),
                    this.content.getQuerrySuggest()).enqueue(new BaseCallback() {
                @Override
                public void onRefreshTokenFail(String message) {
                    super.onRefreshTokenFail(message);
                    if (!ReactiveUtils.isNullOrBlank(message)) {
                        DialogUtils.showToast(ContentPresenter.this.getActivity(), message);
                    }
                    DialogUtils.dismissProgress();
                    LoginRedirect.redirectToLogin(ContentPresenter.this.getActivity());
                }

                @Override
                public void onRefreshTokenSuccess() {
                    playEpisode(finalArgFId,finalArgChildId,finalPage,finalArgBannerId,finalArgProgramId,ContentPresenter.this.content);
                }

                // Only this handler compares contentId2 with fId; a mismatch stops the request
                // log, while refresh failures, errors and replies are still handled.
                @Override
                public void onRequest(String url, String hc, String rc, String ms, boolean irt) {
                    if (MiniPlayManager.getCurrentPlayer() != null && MiniPlayManager.getCurrentPlayer().contentId2 != null && !MiniPlayManager.getCurrentPlayer().contentId2.equals(finalArgFId)) {
                        return;
                    }
                    super.onRequest(url, hc, rc, ms, irt);
                    if (HomeBoxActivity.instance != null) {
                        requestAPI.setRst(System.currentTimeMillis());
                        requestAPI.setRu(url);
                        requestAPI.setHc(hc);
                        requestAPI.setRc(rc);
                        requestAPI.setMs(ms);
                        requestAPI.setIrt(irt);
                        HomeBoxActivity.instance.addRequestApi(requestAPI);
                    }
                }

                // Same error handling as the video path, using the content captured at request
                // time.
                @Override
                public void onError(String code, String message) {
                    if (code.equals("404")) {
                        view.hideEmptyContent();
                    } else if (!finalArgContent.isGetLink()) {
                        view.showToast2(message);
                    }

                }

                @Override
                public void onRequireLogin(String message) {
                    super.onRequireLogin(message);
                    LoginRedirect.redirectToLogin(ContentPresenter.this.getActivity());
                }

                // showEmptyContent and the history mark come before the detail here. Box type and
                // fromNotify are copied from the captured content; the page captured at request
                // time and the presenter's current content go to showFilmDetail.
                @Override
                public void onResponse(Object response) {
                    FilmDetail filmDetail = (FilmDetail) response;
                    view.showEmptyContent();
                    AppPrefs.markHistoryContentClicked(ContentPresenter.this.getActivity());
                    if (filmDetail != null && filmDetail.getFilmDetail() != null) {
                        filmDetail.getFilmDetail().setBoxType(finalArgContent.getBoxType());
                        filmDetail.getFilmDetail().setFromNotify(finalArgContent.isFromNotify());
                    }
                    view.showFilmDetail(filmDetail, finalPage, ContentPresenter.this.content, false);
                }
            });
            return;
        }

        MediaNotificationService mediaNotificationService = MediaNotificationService.instance;
        if (mediaNotificationService != null && mediaNotificationService.isStopped) {
            mediaNotificationService.isPlaying = false;
            mediaNotificationService.loadArtworkAndNotify(mediaNotificationService.currentContent,
                    mediaNotificationService.isLastPart, mediaNotificationService.isFirstPart, 0L, 0L);
        } else {
            Toast.makeText(getActivity(),
                    getActivity().getResources().getString(R.string.no_network_connected), Toast.LENGTH_LONG).show();
        }
        if (!(MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().playerController == null)) {
            MiniPlayManager.getCurrentPlayer().playerController.setVisibility(View.GONE);
            MiniPlayManager.getCurrentPlayer().playerController.playerVisible = false;
        }
    }

    /**
     * Fetches a live or catch-up stream link, decrypts its URLs and reports through
     * playLocalStream; type "replay" or a reply with isLive 0 takes the catch-up path. A
     * UserAction is created with three fixed strings and is logged only on that path.
     */
    @Override
    public void playVideo(String channelId,  String streamType, final String sourceId,final String catchupId, String quality,
                          String streamSecret,final String streamKey, boolean isFirstPart, Content content,
                          String data2, String data3) {
        final UserAction userAction = android.support.v4.media.ApiOutlines.userAction("2009", "page_link", "page_channel_detail");
        userAction.setAs(System.currentTimeMillis());
        // Stored before the request so the callbacks, which read the presenter's content for
        // names, see it.
        this.content = content;
        RequestAPI requestAPI = new RequestAPI();
        requestAPI.setRt(System.currentTimeMillis());
        final long t1 = System.currentTimeMillis();
        try {
            view.hideLiveDetail();
            HomeBoxActivity.instance.jsonData = new JsonObject();
            HomeBoxActivity.instance.getJsonData().addProperty("T1", System.currentTimeMillis());
        } catch (Exception e) {
        }
        DateFormat simpleDateFormat;
        Calendar instance;
        long delta = AppPrefs.getDeltaTs(getActivity());
        long t = System.currentTimeMillis() - delta;
        // Same clock rule as showPlayerPanel: the AppPrefs delta is removed and whole seconds are
        // stored on HomeBoxActivity.instance.
        HomeBoxActivity.instance.startTimeSeconds = t / 1000;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        instance = Calendar.getInstance();
        instance.setTimeInMillis(t);
        simpleDateFormat.format(instance.getTime());
        // Built before sending, so it keeps this request's seconds whatever happens to
        // startTimeSeconds later. The pieces join without separators: DRM id, 5 for catch-up or 3
        // for live, catchupId or channelId, seconds. Example: DRM id "d", no catchupId, channelId
        // "12" and seconds 8 give "d3128".
        final String decryptionKey = DeviceIdentity.getDeviceDrmId(getActivity()) + (catchupId != null ? 5 : 3) + (catchupId != null ? catchupId : channelId) + HomeBoxActivity.instance.startTimeSeconds;
        // Sends the "live" kind with sourceId, catchupId, quality, secret, key and both extra
        // values.
        ServiceBuilder.getServiceV2().getLinkStream(channelId, "live", sourceId, catchupId, quality, HomeBoxActivity.instance.startTimeSeconds + "", streamSecret, streamKey, data2, data3).enqueue(new BaseCallback() {
            @Override
            public void onResquestUndefined(String message) {
                super.onResquestUndefined(message);
                onError("444", message);
            }

            @Override
            public void onResponse(Object response) {
                DataStream streamModel = (DataStream) response;
                // Keeps the reply's own childId before it is overwritten, and stays 0 for a null
                // reply.
                long responseChildId = 0L;
                if (streamModel != null) {
                    if (streamModel.getUrlStreaming() != null) {
                        streamModel.setUrlOrigin(streamModel.getUrlStreaming());
                        streamModel.getUrlStreaming();
                        streamModel.setUrlStreaming(AesCipher.getInstance().decrypt(streamModel.getUrlStreaming(), decryptionKey));
                        streamModel.getUrlStreaming();
                    }
                    if (streamModel.getUrlStreaming2() != null) {
                        streamModel.setUrlStreaming2(AesCipher.getInstance().decrypt(streamModel.getUrlStreaming2(), decryptionKey));
                    }
                    responseChildId = streamModel.getChildId();
                    // replayId is catchupId when that is non-blank or the stream is live (isLive
                    // not 0), else the reply's childId as text. Example: no catchupId, isLive 0
                    // and childId 345 give "345"; with isLive 1 it becomes null.
                    if (!ReactiveUtils.isNullOrBlank(catchupId) || streamModel.getIsLive() != 0) {
                        streamModel.setReplayId(catchupId);
                    } else {
                        streamModel.setReplayId(streamModel.getChildId() + "");
                    }
                    // channelId must be a decimal int, since it is parsed here to replace childId;
                    // a value like "12a" throws NumberFormatException inside the callback.
                    streamModel.setChildId(Integer.parseInt(channelId));
                }
                // Same check as the film path, with catchupId in place of subId.
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((catchupId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(catchupId)) && (catchupId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    try {
                        long t2 = System.currentTimeMillis();
                        HomeBoxActivity.instance.getJsonData().addProperty("T2", t2);
                        HomeBoxActivity.instance.getJsonData().addProperty("D12", t2 - t1);
                    } catch (Exception e) {
                    }
                    DialogUtils.dismissProgress();
                    view.showEmptyContent();
                    // streamType here is the parameter and must be non-null, and the reply is read
                    // without a null check from here on.
                    if (streamType.equals("replay") || streamModel.getIsLive() == 0) {
                        if ((streamModel.isAccess() || streamModel.getTrialTime() <= 0) && streamModel.getOverlay() != null && streamModel.getOverlay().getStreamId() != null && !"".equals(streamModel.getOverlay().getStreamId())) {
                            view.showDownloadStatus(streamModel.getOverlay().getStreamId(), "LIVE");
                            WiinInfo.AdsDetailInfo adsDetailInfo = HomeBoxActivity.instance.getAdsInfo("2", "LIVE", streamModel.getOverlay().getStreamId());
                            if (!(adsDetailInfo == null || adsDetailInfo.getAccountId() == null || "".equals(adsDetailInfo.getAccountId()) || streamModel.getOverlay() == null || streamModel.getOverlay().getChannelId() == null || "".equals(streamModel.getOverlay().getChannelId()))) {
                                view.showSubscribePrompt(adsDetailInfo.getAccountId(), streamModel.getOverlay().getChannelId(), streamModel.getOverlay().getStreamId());
                            }
                        }
                        // The id reported is the reply's original childId when catchupId is blank,
                        // else catchupId. Example: no catchupId and childId 345 give "345", and
                        // catchup_id is recorded as the number 345; with catchupId "900" both are
                        // "900".
                        if (ReactiveUtils.isNullOrBlank(catchupId)) {
                            view.playLocalStream(streamModel, null, responseChildId + "", isFirstPart, "200");
                            userAction.setAf(System.currentTimeMillis());
                            JsonObject jsonObject = new JsonObject();
                            // channel_name comes from the content's name and catchup_name from its
                            // channel name.
                            jsonObject.addProperty("channel_name", ContentPresenter.this.content.getName());
                            jsonObject.addProperty("channel_id", channelId);
                            jsonObject.addProperty("catchup_name", ContentPresenter.this.content.getChannelName());
                            jsonObject.addProperty("catchup_id", responseChildId);
                            userAction.setAp(jsonObject);
                        } else {
                            view.playLocalStream(streamModel, null, catchupId, isFirstPart, "200");
                            userAction.setAf(System.currentTimeMillis());
                            JsonObject jsonObject2 = new JsonObject();
                            jsonObject2.addProperty("channel_name", ContentPresenter.this.content.getName());
                            jsonObject2.addProperty("channel_id", channelId);
                            jsonObject2.addProperty("catchup_name", ContentPresenter.this.content.getChannelName());
                            jsonObject2.addProperty("catchup_id", catchupId);
                            userAction.setAp(jsonObject2);
                        }
                        // Puts the controller in catch-up mode; the current player's controller
                        // must exist here.
                        if (MiniPlayManager.getCurrentPlayer() != null) {
                            MiniPlayManager.getCurrentPlayer().playerController.catchUpMode = true;
                        }
                        // The user action is logged only when HomeBoxActivity.instance exists;
                        // either way this path ends here.
                        if (HomeBoxActivity.instance != null) {
                            HomeBoxActivity.instance.addUserAction(userAction);
                            return;
                        }
                        return;
                    }
                    // Live path: the same overlay rule under the "LIVE" type, then the stream
                    // plays under channelId. No user action is logged.
                    if ((streamModel.isAccess() || streamModel.getTrialTime() <= 0) && streamModel.getOverlay() != null && streamModel.getOverlay().getStreamId() != null && !"".equals(streamModel.getOverlay().getStreamId())) {
                        view.showDownloadStatus(streamModel.getOverlay().getStreamId(), "LIVE");
                        WiinInfo.AdsDetailInfo adsDetailInfo2 = HomeBoxActivity.instance.getAdsInfo("2", "LIVE", streamModel.getOverlay().getStreamId());
                        if (!(adsDetailInfo2 == null || adsDetailInfo2.getAccountId() == null || "".equals(adsDetailInfo2.getAccountId()) || streamModel.getOverlay() == null || streamModel.getOverlay().getChannelId() == null || "".equals(streamModel.getOverlay().getChannelId()))) {
                            view.showSubscribePrompt(adsDetailInfo2.getAccountId(), streamModel.getOverlay().getChannelId(), streamModel.getOverlay().getStreamId());
                        }
                    }
                    view.playLocalStream(streamModel, null, channelId, isFirstPart, "200");
                }
            }

            // A captcha is reported with status "406" under channelId, always with isFirstPart
            // true.
            @Override
            public void getAndShowCaptcha(String message) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((catchupId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(catchupId)) && (catchupId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    view.playLocalStream(null, message, channelId, true, "406");
                }
            }

            // Every error code is reported under channelId, even for a catch-up request.
            @Override
            public void onError(String code, String message) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((catchupId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(catchupId)) && (catchupId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    DialogUtils.dismissProgress();
                    if (!code.equals("4291") && !code.equals("500")) {
                        view.playLocalStream(null, message, channelId, isFirstPart, code);
                    } else {
                        view.playLocalStream(null, message, channelId, isFirstPart, code);
                    }
                }
            }

            @Override
            public void onRequest(String url, String hc, String rc, String ms, boolean irt) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((catchupId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(catchupId)) && (catchupId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    super.onRequest(url, hc, rc, ms, irt);
                    if (HomeBoxActivity.instance != null) {
                        requestAPI.setRst(System.currentTimeMillis());
                        requestAPI.setRu(url);
                        requestAPI.setHc(hc);
                        requestAPI.setRc(rc);
                        requestAPI.setMs(ms);
                        requestAPI.setIrt(irt);
                        HomeBoxActivity.instance.addRequestApi(requestAPI);
                    }
                }
            }

            @Override
            public void onRefreshTokenFail(String message) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((catchupId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(catchupId)) && (catchupId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    super.onRefreshTokenFail(message);
                    if (!ReactiveUtils.isNullOrBlank(message)) {
                        DialogUtils.showToast(ContentPresenter.this.getActivity(), message);
                    }
                    DialogUtils.dismissProgress();
                    LoginRedirect.redirectToLogin(ContentPresenter.this.getActivity());
                }
            }

            // The retry sends null for data2 and data3 instead of the original values, and takes a
            // new clock value and key.
            @Override
            public void onRefreshTokenSuccess() {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((catchupId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(catchupId)) && (catchupId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    playVideo(channelId, streamType,sourceId,catchupId,quality,
                            streamSecret,streamKey,isFirstPart,ContentPresenter.this.content,
                            null, null);
                }
            }

            // On this path device limits only show their message; playLocalStream is not called.
            @Override
            public void onLimitedRegDevice(String message, Object response) {
                DataStream dataStream = (DataStream) response;
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((catchupId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(catchupId)) && (catchupId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    super.onLimitedRegDevice(message, dataStream);
                    view.showStream(message, dataStream);
                }
            }

            @Override
            public void onLimitedDevice(String message) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((catchupId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(catchupId)) && (catchupId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    super.onLimitedDevice(message);
                    view.showMessage2(message);
                }
            }

            // After redirecting to login the view gets an empty status string.
            @Override
            public void onRequireLogin(String message) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((catchupId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(catchupId)) && (catchupId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    DialogUtils.dismissProgress();
                    super.onRequireLogin(message);
                    LoginRedirect.redirectToLogin(ContentPresenter.this.getActivity());
                    view.playLocalStream(null, null, channelId, isFirstPart, "");
                }
            }

            @Override
            public void onMappingAccount(String message) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((catchupId == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(catchupId)) && (catchupId != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(channelId)))) {
                    super.onMappingAccount(message);
                    view.showMappingAccount();
                }
            }
        });
    }

    /**
     * Sends a reminder action; server messages and errors appear as centered toasts when not
     * blank, and the reply body is not used.
     */
    @Override
    public void reminderEvent(final ReminderEventBody body) {
        ServiceBuilder.getService()
                .reminderEvent(body)
                .enqueue(new BaseCallback() {
                    @Override
                    public void onError(String code, String message) {
                        if (!ReactiveUtils.isNullOrBlank(message)) {
                            DialogUtils.showCenteredToast(getActivity(), message);
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        super.onMessage(message);
                        if (!ReactiveUtils.isNullOrBlank(message)) {
                            DialogUtils.showCenteredToast(getActivity(), message);
                        }
                    }

                    // Repeats the request with the same body after a token refresh.
                    @Override
                    public void onRefreshTokenSuccess() {
                        super.onRefreshTokenSuccess();
                        reminderEvent(body);
                    }

                    @Override
                    public void onResponse(Object response) {
                        JsonElement dto = (JsonElement) response;
                    }
                });
    }

    /**
     * Fetches a VOD stream link and reports through showNoticeMessage. streamKind, secret and
     * streamKey fill the three slots after id, where the film and live paths send their kind,
     * sourceId and part or catch-up id.
     */
    @Override
    public void showNotice(String id, String streamKind, String secret, String streamKey) {
        DateFormat simpleDateFormat;
        Calendar instance;
        long delta = AppPrefs.getDeltaTs(getActivity());
        long t = System.currentTimeMillis() - delta;
        // Same clock rule as the other stream paths, stored on HomeBoxActivity.instance.
        HomeBoxActivity.instance.startTimeSeconds = t / 1000;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        instance = Calendar.getInstance();
        instance.setTimeInMillis(t);
        simpleDateFormat.format(instance.getTime());

        // Built before sending: DRM id, the digit 1, streamKey or else id, then seconds, joined
        // without separators. Example: DRM id "d", streamKey null, id "40" and seconds 8 give
        // "d1408".
        final String decryptionKey = DeviceIdentity.getDeviceDrmId(getActivity()) + 1 + (streamKey != null ? streamKey : id) + HomeBoxActivity.instance.startTimeSeconds;

        final RequestAPI requestAPI = new RequestAPI();
        requestAPI.setRt(System.currentTimeMillis());
        final long t1 = System.currentTimeMillis();
        try {
            view.hideLiveDetail();
            HomeBoxActivity.instance.jsonData = new JsonObject();
            HomeBoxActivity.instance.getJsonData().addProperty("T1", System.currentTimeMillis());
        } catch (Exception e) {
        }
        final String finArgId=id;
        final String finArgStreamKind=streamKind;
        final String finArgSecret=secret;
        final String finArgStreamKEy=streamKey;
        ServiceBuilder.getServiceV2().getLinkStream(id,streamKind,secret,streamKey,
                null, HomeBoxActivity.instance.startTimeSeconds + "", null, null, null, null).enqueue(new BaseCallback() {
            @Override
            public void onResquestUndefined(String message) {
                super.onResquestUndefined(message);
                onError("444", message);
            }

            @Override
            public void onResponse(Object response) {
                DataStream streamModel = (DataStream) response;
                if (streamModel != null) {
                    if (streamModel.getUrlStreaming() != null) {
                        streamModel.setUrlOrigin(streamModel.getUrlStreaming());
                        streamModel.getUrlStreaming();
                        streamModel.setUrlStreaming(AesCipher.getInstance().decrypt(streamModel.getUrlStreaming(), decryptionKey));
                        streamModel.getUrlStreaming();
                    }
                    if (streamModel.getUrlStreaming2() != null) {
                        streamModel.setUrlStreaming2(AesCipher.getInstance().decrypt(streamModel.getUrlStreaming2(), decryptionKey));
                    }
                    // id must be a decimal int, since it is parsed here into childId.
                    streamModel.setChildId(Integer.parseInt(finArgId));
                }
                // Same check as the other stream paths, with streamKey in place of the part id.
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((finArgStreamKEy == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgStreamKEy)) && (finArgStreamKEy != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgId)))) {
                    try {
                        long t2 = System.currentTimeMillis();
                        HomeBoxActivity.instance.getJsonData().addProperty("T2", t2);
                        HomeBoxActivity.instance.getJsonData().addProperty("D12", t2 - t1);
                    } catch (Exception e) {
                    }
                    DialogUtils.dismissProgress();
                    view.showEmptyContent();
                    // The reply is read without a null check here; the overlay rule matches the
                    // film path under the "VOD" type.
                    if ((streamModel.isAccess() || streamModel.getTrialTime() <= 0) && streamModel.getOverlay() != null && streamModel.getOverlay().getStreamId() != null && !"".equals(streamModel.getOverlay().getStreamId())) {
                        view.showDownloadStatus(streamModel.getOverlay().getStreamId(), "VOD");
                        WiinInfo.AdsDetailInfo adsDetailInfo = HomeBoxActivity.instance.getAdsInfo("2", "VOD", streamModel.getOverlay().getStreamId());
                        if (!(adsDetailInfo == null || adsDetailInfo.getAccountId() == null || "".equals(adsDetailInfo.getAccountId()) || streamModel.getOverlay() == null || streamModel.getOverlay().getChannelId() == null || "".equals(streamModel.getOverlay().getChannelId()))) {
                            view.showSubscribePrompt(adsDetailInfo.getAccountId(), streamModel.getOverlay().getChannelId(), streamModel.getOverlay().getStreamId());
                        }
                    }
                    // The stream is reported under id with status "200".
                    view.showNoticeMessage(streamModel, null, finArgId, "200");
                }
            }

            @Override
            public void getAndShowCaptcha(String message) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((finArgStreamKEy == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgStreamKEy)) && (finArgStreamKEy != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgId)))) {
                    view.showNoticeMessage(null, message, finArgId, "406");
                }
            }

            @Override
            public void onError(String code, String message) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((finArgStreamKEy == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgStreamKEy)) && (finArgStreamKEy != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgId)))) {
                    DialogUtils.dismissProgress();
                    if (!code.equals("4291") && !code.equals("500")) {
                        view.showNoticeMessage(null, message, finArgId, code);
                    } else {
                        view.showNoticeMessage(null, message, finArgId, code);
                    }
                }
            }

            @Override
            public void onRequest(String url, String hc, String rc, String ms, boolean irt) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((finArgStreamKEy == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgStreamKEy)) && (finArgStreamKEy != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgId)))) {
                    super.onRequest(url, hc, rc, ms, irt);
                    if (HomeBoxActivity.instance != null) {
                        requestAPI.setRst(System.currentTimeMillis());
                        requestAPI.setRu(url);
                        requestAPI.setHc(hc);
                        requestAPI.setRc(rc);
                        requestAPI.setMs(ms);
                        requestAPI.setIrt(irt);
                        HomeBoxActivity.instance.addRequestApi(requestAPI);
                    }
                }
            }

            @Override
            public void onRefreshTokenFail(String message) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((finArgStreamKEy == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgStreamKEy)) && (finArgStreamKEy != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgId)))) {
                    super.onRefreshTokenFail(message);
                    if (!ReactiveUtils.isNullOrBlank(message)) {
                        DialogUtils.showToast(ContentPresenter.this.getActivity(), message);
                    }
                    DialogUtils.dismissProgress();
                    LoginRedirect.redirectToLogin(ContentPresenter.this.getActivity());
                }
            }

            @Override
            public void onRefreshTokenSuccess() {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((finArgStreamKEy == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgStreamKEy)) && (finArgStreamKEy != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgId)))) {
                    showNotice(finArgId,finArgStreamKind,finArgSecret,finArgStreamKEy);
                }
            }

            // Device limits only show their message; showNoticeMessage is not called.
            @Override
            public void onLimitedRegDevice(String message, Object response) {
                DataStream dataStream = (DataStream) response;
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((finArgStreamKEy == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgStreamKEy)) && (finArgStreamKEy != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgId)))) {
                    super.onLimitedRegDevice(message, dataStream);
                    view.showStream(message, dataStream);
                }
            }

            @Override
            public void onLimitedDevice(String message) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((finArgStreamKEy == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgStreamKEy)) && (finArgStreamKEy != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgId)))) {
                    super.onLimitedDevice(message);
                    view.showMessage2(message);
                }
            }

            // Pauses the player and sets loginRequiredPending, not the loginRequired flag the film
            // path sets, then reports the bare status "need_".
            @Override
            public void onRequireLogin(String message) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((finArgStreamKEy == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgStreamKEy)) && (finArgStreamKEy != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgId)))) {
                    DialogUtils.dismissProgress();
                    super.onRequireLogin(message);
                    LoginRedirect.redirectToLogin(ContentPresenter.this.getActivity());
                    if (MiniPlayManager.getCurrentPlayer() != null) {
                        MiniPlayManager.getCurrentPlayer().setPlayingState(false);
                        MiniPlayManager.getCurrentPlayer().loginRequiredPending = true;
                    }
                    view.showNoticeMessage(null, null, finArgId, "need_");
                }
            }

            @Override
            public void onMappingAccount(String message) {
                if (MiniPlayManager.getCurrentPlayer() == null || MiniPlayManager.getCurrentPlayer().currentContentId == null || ((finArgStreamKEy == null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgStreamKEy)) && (finArgStreamKEy != null || MiniPlayManager.getCurrentPlayer().currentContentId.equals(finArgId)))) {
                    super.onMappingAccount(message);
                    view.showMappingAccount();
                }
            }
        });
    }

}
