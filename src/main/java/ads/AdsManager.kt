/*
 * Builds an ExoPlayer AdsMediaSource that wraps content with IMA ads fetched from a VMAP URL, and
 * tears the ad state down again. The URL is assembled from AdsRequestData, device fields, a stored
 * device id and a signed random token. buildAdsMediaSource resets the per-request log fields,
 * releases the previous ImaAdsLoader and builds a new one from adsLoaderBuilder, so the builder
 * must be set first. The main-looper handler drives a timeout that calls releaseAds and a delayed
 * skip countdown, and releaseAds ends with endAdBreak, which hides the ad views and hands playback
 * back through the callback held in listener.
 */
package ads

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.FriendlyObstruction
import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSpec
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager
import ads.model.AdsRequestData
import api.ErrorCallback
import api.TokenUtils
import config.Environment
import events.ErrorEventLog
import app.layout.FrameMode as LogLevel
import player.AdBreakEndedTask
import player.PlayerController
import security.SignatureUtils
import storage.PreferenceHolder
import tv.wiinvent.wiinventsdk.network.ApiInterface
import java.security.SecureRandom
import java.util.ArrayList
import java.util.UUID

class AdsManager {

	/**
	 * Declared as AdsListener, but each use casts it to PlayerController.AdsCallback; when it is
	 * null, endAdBreak returns early and the countdown calls do nothing.
	 */
	@JvmField var listener: AdsListener? = null

	var adsLoader: ImaAdsLoader? = null
	/**
	 * Must be set before buildAdsMediaSource, which builds adsLoader from it; if it is null,
	 * adsLoader stays null and the final adsLoader!! there throws.
	 */
	var adsLoaderBuilder: ImaAdsLoader.Builder? = null
	var requestData: AdsRequestData? = null

	/**
	 * When null, logError builds its event but sends nothing.
	 */
	var apiInterface: ApiInterface? = null

	// Log

	var errorLogEnabled = false
	/**
	 * Set from the truncated wall clock in buildAdsMediaSource; logError subtracts it from the
	 * equally truncated current time, and Int subtraction wraps, so the difference stays right for
	 * gaps under about 24 days.
	 */
	var startTimeMillis = 0

	/**
	 * Sent as t in the ad URL and signed into both the request token and the error log signature.
	 */
	var tenantId: String = "0"
	/**
	 * Chooses one of the three ad server base URLs in buildAdsMediaSource.
	 */
	var environment: Environment = Environment.PRODUCTION

	/**
	 * -1 and the empty strings below are the reset values buildAdsMediaSource writes before each
	 * request; parseConfig fills in real values.
	 */
	@JvmField var campaignId: String = "-1"
	var sourceId: String = ""
	var channelId: String = ""
	var mixId: String = ""

	/**
	 * Seconds handed to startSkipCountdown; parseConfig and scheduleRetry both overwrite it.
	 */
	var timeoutSeconds = 6
	/**
	 * Delay before retryRunnable fires; zero or less makes scheduleRetry start the countdown at
	 * once.
	 */
	var retryDelaySeconds = 2

	@JvmField var logLevel: LogLevel = LogLevel.NONE

	/**
	 * startTimeout waits this many seconds before timeoutRunnable runs, so 10 gives 10000 ms.
	 */
	var intervalSeconds = 10
	/**
	 * Copied into timeoutSeconds by scheduleRetry only when it lies in 1..50.
	 */
	var maxAds = 6
	/**
	 * When false, startTimeout posts nothing and cancelTimeout removes nothing.
	 */
	var timerEnabled = true

	/**
	 * Sent as br in the ad URL and reported in error logs; -1 is passed through unchanged.
	 */
	var bitrate = -1

	/**
	 * Reset to -1 and false for each request and reported with every error log.
	 */
	@JvmField var adTypeId = -1
	@JvmField var adStarted = false

	/**
	 * True from startTimeout until timeoutRunnable fires; buildAdsMediaSource also resets it,
	 * cancelTimeout does not.
	 */
	@JvmField var timerRunning = false

	// Handler

	var handler: Handler? = Handler(Looper.getMainLooper())

	/**
	 * Delayed form of the countdown start used by scheduleRetry; endAdBreak removes it if it is
	 * still pending.
	 */
	val retryRunnable = Runnable {
		(listener as PlayerController.AdsCallback?)?.startSkipCountdown(timeoutSeconds)
	}

	/**
	 * Runs on the main looper once the interval passes, releasing the loader and ending the ad
	 * break.
	 */
	val timeoutRunnable = Runnable {
		timerRunning = false
		releaseAds()
	}

	fun startTimeout() {

		// Removing any pending timeout first makes repeated calls restart the interval instead of
		// stacking several releases.
		cancelTimeout()

		if (timerEnabled) {

			timerRunning = true

			handler?.postDelayed(timeoutRunnable, (intervalSeconds * 1000).toLong())

		}

	}

	fun endAdBreak() {

		// A pending countdown start must not fire after the break has ended.
		handler?.removeCallbacks(retryRunnable)

		// Hide the skip button and ad views, then hand playback back to the content

		val callback = listener as PlayerController.AdsCallback? ?: return
		val controller = callback.controller

		val skipButton = controller.skipAdsButton
		// The ad views are hidden only when the controller has a skip button.
		if (skipButton != null) {
			skipButton.visibility = View.GONE
			skipButton.countDownTimer?.cancel()
			controller.adOverlayView.visibility = View.GONE
			val playerView = controller.playerView
			if (playerView != null) {
				playerView.adViewGroup.isEnabled = false
				controller.playerView.adViewGroup.visibility = View.GONE
			}
		}

		if (controller.adStartTime != 0L && controller.isAdPlaying) {
			val adDurationSeconds = (System.currentTimeMillis() - controller.adStartTime) / 1000L
		}

		// A warning attached to the stream is shown once the ad break is over.
		if (controller.dataStream?.warning != null) {
			controller.showWarning()
		}

		// Cleared before AdBreakEndedTask is posted; the no-argument Handler runs that task 200 ms
		// later on the calling thread's looper.
		controller.isAdPlaying = false

		Handler().postDelayed(AdBreakEndedTask(callback), 200L)

		// When the mini player asked to resume after the ad, the main player is paused, the mini
		// player resumed and the flag cleared, so this happens once.
		if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().resumeAfterAd) {
			val playerView = controller.playerView
			if (playerView != null && playerView.player != null) {
				controller.playerView.player!!.playWhenReady = false
			}
			MiniPlayManager.getInstance().resumePlayback()
			MiniPlayManager.getInstance().resumeAfterAd = false
		}

		controller.adBreakActive = false

	}

	/**
	 * Expects at least nine pipe-separated fields whose first is a fixed marker: fields 1 to 4 are
	 * ids, 5 and 6 ints, 7 and 8 booleans; extra fields are ignored.
	 */
	fun parseConfig(config: String): Boolean {

		val configs = config.split("|")

		if (configs.size >= 9 && configs[0] == "wiinvent") {

			campaignId = configs[1]
			channelId = configs[2]
			sourceId = configs[3]
			mixId = configs[4]

			// A non-numeric value throws NumberFormatException here, after the id fields are
			// already assigned.
			timeoutSeconds = configs[5].toInt()
			retryDelaySeconds = configs[6].toInt()

			// toBoolean gives true only for "true" in any letter case; any other text gives false.
			timerEnabled = configs[7].toBoolean()
			errorLogEnabled = configs[8].toBoolean()

			return true

		}

		// A wrong marker or too few fields leaves every field unchanged.
		return false

	}

	/**
	 * Obstructions are unregistered before the loader is released; cancelTimeout and endAdBreak
	 * run even when no loader exists.
	 */
	fun releaseAds() {

		adsLoader?.adDisplayContainer?.unregisterAllFriendlyObstructions()

		adsLoader?.release()

		cancelTimeout()
		endAdBreak()

	}

	fun cancelTimeout() {

		if (timerEnabled) {
			handler?.removeCallbacks(timeoutRunnable)
		}

	}

	fun buildAdsMediaSource(requestData: AdsRequestData,
							contentMediaSource: MediaSource,
							adProvider: PlayerView,
							player: ExoPlayer,
							mediaSourceFactory: DefaultMediaSourceFactory,
							friendlyObstructionList : ArrayList<FriendlyObstruction>): AdsMediaSource {

		// Reset log fields

		campaignId = "-1"
		sourceId = ""
		channelId = ""
		mixId = ""

		// Start point for the elapsed time that logError reports for this request.
		startTimeMillis = System.currentTimeMillis().toInt()

		adTypeId = -1
		adStarted = false

		timerRunning = false

		this.requestData = requestData

		// Release previous ads loader

		releaseAds()

		// releaseAds also runs endAdBreak, so starting a new source closes any ad break of the
		// previous one.
		releaseAds()

		// Create ads loader

		adsLoader = adsLoaderBuilder?.build()

		// Obstructions go on the new loader's display container so the next releaseAds can
		// unregister them.
		friendlyObstructionList.forEach {
			adsLoader?.adDisplayContainer?.registerFriendlyObstruction(it)
		}

		// Set player to ads loader

		adsLoader = adsLoader

		// ImaAdsLoader needs its player set before it can play ads in that player.
		adsLoader?.setPlayer(player)

		// Source url

		val deviceId = PreferenceHolder.preferences?.getString("device_id", null) ?: run {

			// With no stored id, a random UUID is created and saved, so later requests and
			// logError send the same id.
			UUID.randomUUID().toString().let { deviceId ->

				PreferenceHolder.preferences?.edit()?.putString("device_id", deviceId)?.apply()

				deviceId

			}

		}

		// Any environment other than the two listed falls through to the default host.
		val baseUrl = when (environment) {
			Environment.SANDBOX -> "https://dev-pubads.adnetwork.example"
			Environment.VIETTEL_PRODUCTION -> "https://pubads-partner.adnetwork.example"
			else -> "https://pubads.adnetwork.example"
		}

		val tenantId = tenantId

		val bitrate = bitrate

		val streamId = requestData.streamId

		// The token is 20 random characters followed by a signature over streamId, deviceId,
		// tenantId and those characters; any exception gives an empty token.
		val token = try {

			val token1 = StringBuilder(20).let { builder ->

				val random = SecureRandom()

				for (i in 0 until 20) {
					// nextInt(35) returns 0 to 34, one index for each of the 35 characters of the
					// alphabet string.
					builder.append("0123456789abcdefghijklmnopqrstuvxyz"[random.nextInt(35)])
				}

				builder.toString()

			}

			token1 + TokenUtils.createSignature(streamId, deviceId, tenantId, token1)

		}

		catch (exception: Exception) {
			""
		}

		val manufacturer = Build.MANUFACTURER

		val model = Build.MODEL

		val osVersion = Build.VERSION.RELEASE

		// Title, category, keyword and the device strings are URL-encoded; ids, age, gender, token
		// and bitrate go in as they are. tk carries the ac_token saved by TokenCallback, or is
		// empty.
		val sourceUrl = "$baseUrl/v1/adserving/instr/campaign/1.0/vmap?sid=${requestData.streamId}&cid=${requestData.channelId}&ct=${requestData.contentType}&tt=${Uri.encode(requestData.title)}&ti=${requestData.transId}&ctg=${Uri.encode(requestData.category)}&kw=${Uri.encode(requestData.keyword)}&a=${requestData.age}&gd=${requestData.gender}&mft=${Uri.encode(manufacturer)}&m=${Uri.encode(model)}&on=Android&ov=${osVersion}&p=ANDROID&d=${deviceId}&t=${tenantId}&si=$token&br=$bitrate&uid=${requestData.userId}&tk=${PreferenceHolder.preferences?.getString("ac_token", null) ?: ""}"

		// Result

		val sourceUri = Uri.parse(sourceUrl)

		val dataSpec = DataSpec(sourceUri)

		return AdsMediaSource(contentMediaSource, dataSpec, 0, mediaSourceFactory, adsLoader!!, adProvider)

	}

	fun scheduleRetry() {

		// For example, maxAds 6 sets timeoutSeconds to 6, while 0 or 60 leave it unchanged.
		if (maxAds in 1..50) {
			timeoutSeconds = maxAds
		}

		if (retryDelaySeconds <= 0) {
			(listener as PlayerController.AdsCallback?)?.startSkipCountdown(timeoutSeconds)
		}

		else {
			// For example, retryDelaySeconds 2 posts retryRunnable after 2000 ms.
			handler?.postDelayed(retryRunnable, (retryDelaySeconds * 1000).toLong())
		}

	}

	fun logError(errorCode: Int, errorMessage: String) {

		if (!errorLogEnabled) {
			return
		}

		// Same lookup-or-create as in buildAdsMediaSource, so both share one stored id.
		val deviceId = PreferenceHolder.preferences?.getString("device_id", null) ?: run {
			UUID.randomUUID().toString().let { deviceId ->
				PreferenceHolder.preferences?.edit()?.putString("device_id", deviceId)?.apply()
				deviceId
			}
		}

		val signature = try {
			val nonce = SignatureUtils.createNonce()
			// The signature is the nonce followed by a hash of tenant, campaign, mix and nonce
			// joined together; any exception gives an empty string.
			nonce + SignatureUtils.hash("$tenantId$campaignId$mixId$nonce")
		} catch (exception: Exception) {
			""
		}

		// Elapsed time counts milliseconds since the last buildAdsMediaSource; enqueue sends the
		// log asynchronously and ErrorCallback handles the reply.
		apiInterface?.writeErrorEventLog(

			ErrorEventLog(
				tenantId,
				campaignId,
				errorMessage,
				errorCode,
				bitrate,
				adTypeId,
				adStarted,
				System.currentTimeMillis().toInt() - startTimeMillis,
				deviceId,
				mixId,
				signature)

		)?.enqueue(ErrorCallback())

	}

	/**
	 * Entry used by the top player: wraps the content source with the ads of adsData. The ad tag
	 * itself is built from adsData, so adTag only marks that ads are wanted.
	 */
	fun createAdsMediaSource(adTag: String,
							 contentMediaSource: MediaSource,
							 adProvider: PlayerView,
							 player: ExoPlayer,
							 mediaSourceFactory: DefaultMediaSourceFactory,
							 requestData: AdsRequestData): AdsMediaSource =
		buildAdsMediaSource(requestData, contentMediaSource, adProvider, player, mediaSourceFactory, ArrayList())

	/**
	 * Declares no members; the class reaches its callbacks by casting listener to
	 * PlayerController.AdsCallback.
	 */
	interface AdsListener

	/** Maps IMA ad event types to the case numbers AdEventHandler switches on. */
	object AdEventTypeMapping {
		/**
		 * Indexed by event ordinal; types not listed keep 0, which matches none of the cases 1 to
		 * 15.
		 */
		@JvmField
		val `$SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType` =
			IntArray(AdEvent.AdEventType.values().size).also {
				it[AdEvent.AdEventType.STARTED.ordinal] = 1
				it[AdEvent.AdEventType.CLICKED.ordinal] = 2
				it[AdEvent.AdEventType.COMPLETED.ordinal] = 3
				it[AdEvent.AdEventType.SKIPPED.ordinal] = 4
				it[AdEvent.AdEventType.ALL_ADS_COMPLETED.ordinal] = 5
				it[AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED.ordinal] = 6
				it[AdEvent.AdEventType.CONTENT_RESUME_REQUESTED.ordinal] = 7
				it[AdEvent.AdEventType.PAUSED.ordinal] = 8
				it[AdEvent.AdEventType.AD_PROGRESS.ordinal] = 9
				it[AdEvent.AdEventType.LOADED.ordinal] = 10
				it[AdEvent.AdEventType.AD_BREAK_STARTED.ordinal] = 11
				it[AdEvent.AdEventType.AD_BREAK_ENDED.ordinal] = 12
				it[AdEvent.AdEventType.RESUMED.ordinal] = 13
				it[AdEvent.AdEventType.AD_BUFFERING.ordinal] = 14
				it[AdEvent.AdEventType.LOG.ordinal] = 15
			}
	}

	companion object {

		@SuppressLint("StaticFieldLeak")
		@Volatile var instance: AdsManager? = null
		/**
		 * Creates the instance under the companion's lock on first read; instance is public, so it
		 * can also be set or cleared directly, and the next read then creates a new one.
		 */
		val instance2: AdsManager
			get() {
				synchronized(this) {
					if (instance == null) {
						instance = AdsManager()
					}
					return instance!!
				}
			}

		/**
		 * Wraps a close view in an IMA friendly obstruction with a fixed description, for the list
		 * that buildAdsMediaSource registers.
		 */
		@JvmStatic
		fun createCloseObstruction(view: View?, purpose: FriendlyObstructionPurpose): FriendlyObstruction = ImaSdkFactory.getInstance().createFriendlyObstruction(view, purpose, "This is close ad")

	}

}
