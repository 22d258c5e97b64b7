package events

import com.google.gson.annotations.SerializedName

/** Body of an ad error log sent to the ad server. */
data class ErrorEventLog(
	@SerializedName("tenant_id") val tenantId: String,
	@SerializedName("campaign_id") val campaignId: String,
	@SerializedName("error_message") val errorMessage: String,
	@SerializedName("error_code") val errorCode: Int,
	@SerializedName("bitrate") val bitrate: Int,
	@SerializedName("ad_type_id") val adTypeId: Int,
	@SerializedName("ad_started") val adStarted: Boolean,
	@SerializedName("duration") val duration: Int,
	@SerializedName("device_id") val deviceId: String,
	@SerializedName("mix_id") val mixId: String,
	@SerializedName("signature") val signature: String
)
