/*
 * Translates each IMA ad event into state changes on the owning AdsManager and an AdInStreamEvent
 * for the player. First, while owner.campaignId is "-1" and the event carries an ad, it stores ad
 * details on the owner and feeds ad identifiers to parseConfig. Then the event type picks the
 * timeout, retry and ad-break calls to make and the event type to report. Last, the event is
 * forwarded to the owner's listener, if one is set, together with the ad's linear flag.
 */
package ads;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import ads.model.AdInStreamEvent;

import app.layout.FrameMode;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Objects;

import player.PlayerController;

public final class AdEventHandler implements AdEvent.AdEventListener {
    public final AdsManager owner;
    /**
     * When true, every start event schedules a retry; when false, only start events for
     * non-skippable ads do.
     */
    public final boolean verbose;

    public AdEventHandler(AdsManager adsManager, boolean verbose) {
        this.owner = adsManager;
        this.verbose = verbose;
    }

    @Override // com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener
    public final void onAdEvent(AdEvent event) {
        int parseInt;
        AdsManager owner = this.owner;
        boolean verbose = this.verbose;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Stays DEFAULT for types that set no event type, such as cases 8, 13 and 14 and the
        // default branch, and is still forwarded.
        AdInStreamEvent.EventType eventType = AdInStreamEvent.EventType.DEFAULT;
        if (Intrinsics.areEqual(owner.campaignId, "-1") && event.getAd() != null) {
            // The skippable flag is stored in adStarted and the VAST media bitrate in adTypeId.
            owner.adStarted = event.getAd().isSkippable();
            owner.adTypeId = event.getAd().getVastMediaBitrate();
            // Once wrapper ids are present, ad id and title are not tried
            boolean wrapperIdsHandled = false;
            if (event.getAd().getAdWrapperIds() != null) {
                String[] adWrapperIds = event.getAd().getAdWrapperIds();
                Intrinsics.checkNotNullExpressionValue(adWrapperIds, "it.ad.adWrapperIds");
                // An empty wrapper-id array is handled like null, so the ad id and title are tried
                // instead.
                boolean hasWrapperIds = !(adWrapperIds.length == 0);
                if (hasWrapperIds) {
                    String[] adWrapperIds2 = event.getAd().getAdWrapperIds();
                    Intrinsics.checkNotNullExpressionValue(adWrapperIds2, "it.ad.adWrapperIds");
                    // Stops at the first id parseConfig accepts; for ids ["a", "b"] where only "b"
                    // returns true, both are tried and the loop ends at "b". If none is accepted,
                    // nothing further is tried.
                    for (String adWrapperId : adWrapperIds2) {
                        Intrinsics.checkNotNullExpressionValue(adWrapperId, "adWrapperId");
                        if (owner.parseConfig(adWrapperId)) {
                            break;
                        }
                    }
                    wrapperIdsHandled = true;
                }
            }
            // The ad id is tried first, and the title only when parseConfig rejects the ad id.
            if (!wrapperIdsHandled && !owner.parseConfig(event.getAd().getAdId())) {
                owner.parseConfig(event.getAd().getTitle());
            }
        }
        if (owner.logLevel == FrameMode.BODY) {
            Objects.toString(event.getType());
            Ad ad = event.getAd();
            if (ad != null) {
                ad.getVastMediaBitrate();
            }
        }
        AdEvent.AdEventType type = event.getType();
        // A null type maps to -1 and hits default; otherwise the type's ordinal indexes
        // AdsManager.AdEventTypeMapping, so a new case needs a matching entry in that table.
        switch (type == null ? -1 : AdsManager.AdEventTypeMapping.$SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType[type.ordinal()]) {
            case 1:
                owner.startTimeout();
                // A start event with no ad attached schedules no retry unless verbose is set.
                if (verbose) {
                    owner.scheduleRetry();
                } else {
                    Ad ad2 = event.getAd();
                    if (ad2 != null && !ad2.isSkippable()) {
                        owner.scheduleRetry();
                    }
                }
                eventType = AdInStreamEvent.EventType.START;
                break;
            case 2:
                eventType = AdInStreamEvent.EventType.CLICK;
                break;
            case 3:
                // Each case that ends an ad break cancels the timeout before calling endAdBreak.
                owner.cancelTimeout();
                eventType = AdInStreamEvent.EventType.COMPLETE;
                owner.endAdBreak();
                break;
            case 4:
                owner.cancelTimeout();
                eventType = AdInStreamEvent.EventType.SKIPPED;
                owner.endAdBreak();
                break;
            case 5:
                owner.cancelTimeout();
                eventType = AdInStreamEvent.EventType.ALL_ADS_COMPLETED;
                owner.endAdBreak();
                break;
            case 6:
                eventType = AdInStreamEvent.EventType.CONTENT_PAUSE_REQUESTED;
                break;
            case 7:
                owner.cancelTimeout();
                eventType = AdInStreamEvent.EventType.CONTENT_RESUME_REQUESTED;
                owner.endAdBreak();
                break;
            case 8:
                // Cancels the timeout without ending the ad break or changing the reported type.
                owner.cancelTimeout();
                break;
            case 9:
                owner.cancelTimeout();
                eventType = AdInStreamEvent.EventType.AD_PROGRESS;
                break;
            case 10:
                eventType = AdInStreamEvent.EventType.LOADED;
                break;
            case 11:
                eventType = AdInStreamEvent.EventType.AD_BREAK_STARTED;
                break;
            case 12:
                eventType = AdInStreamEvent.EventType.AD_BREAK_ENDED;
                break;
            case 13:
                // Restarts the timeout only if the owner's timer is already running, so this type
                // cannot start a fresh one.
                if (owner.timerRunning) {
                    owner.startTimeout();
                }
                break;
            case 14:
                owner.startTimeout();
                break;
            case 15:
                Map<String, String> adData = event.getAdData();
                String errorMessage;
                if (adData == null || (errorMessage = adData.get("errorMessage")) == null) {
                    errorMessage = "AdErrorEvent";
                }
                Map<String, String> adData2 = event.getAdData();
                String errorCode;
                // A missing errorCode falls back to 499 and a missing errorMessage to
                // "AdErrorEvent"; a non-numeric errorCode makes Integer.parseInt throw
                // NumberFormatException out of onAdEvent before anything is logged.
                if (adData2 != null && (errorCode = adData2.get("errorCode")) != null) {
                    parseInt = Integer.parseInt(errorCode);
                } else {
                    parseInt = 499;
                }
                owner.logError(parseInt, errorMessage);
                eventType = AdInStreamEvent.EventType.ERROR;
                break;
            default:
                break;
        }
        if (event.getAd() != null) {
            // The listener cast requires a PlayerController.AdsListenerImpl; events without an ad
            // are reported as non-linear.
            AdInStreamEvent adInStreamEvent = new AdInStreamEvent(eventType, owner.campaignId, event.getAd().isLinear());
            AdsManager.AdsListener listener = owner.listener;
            if (listener != null) {
                PlayerController.AdsListenerImpl adsListenerImpl = (PlayerController.AdsListenerImpl) listener;
                adsListenerImpl.onAdInStreamEvent(adInStreamEvent);
                return;
            }
            return;
        }
        AdInStreamEvent adInStreamEvent2 = new AdInStreamEvent(eventType, owner.campaignId, false);
        AdsManager.AdsListener listener2 = owner.listener;
        if (listener2 != null) {
            PlayerController.AdsListenerImpl adsListenerImpl2 = (PlayerController.AdsListenerImpl) listener2;
            adsListenerImpl2.onAdInStreamEvent(adInStreamEvent2);
        }
    }
}
