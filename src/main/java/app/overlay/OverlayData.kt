/*
 * Describes one overlay session and, at construction, turns its fields into the embed page address
 * stored in url. The init block first picks a base page from type and env, then appends each entry
 * of a parameter map as key=value pairs joined by '&'. toString and hashCode are written out by
 * hand and include a platform slot that is always null. The nested Builder holds the same settings
 * as mutable fields with defaults.
 */
package app.overlay

import java.util.HashMap

data class OverlayData(
    val timeoutSecond: Int,
    val channelId: String?,
    val streamId: String?,
    val viewerId: String?,
    val thirdPartyToken: String?,
    val accountId: String?,
    val contentType: ContentType,
    val deviceType: DeviceType?,
    val env: Environment?,
    val type: OverlayType?
) {
    /**
     * Assigned in init, so it can be read right after construction; it is declared outside the
     * constructor, so it takes no part in equals, hashCode or toString.
     */
    lateinit var url: String

    enum class ContentType {
        VOD, LIVESTREAM
    }

    enum class OverlayType {
        OVERLAY, PROFILE,
    }

    enum class Environment {
        SANDBOX, PRODUCTION, VIETTEL_PRODUCTION
    }

    enum class DeviceType {
        PHONE, TV
    }

    init {
        var baseUrl: String;
        // PROFILE selects the profile page and any other type, including null, selects the channel
        // page; within each, a null or SANDBOX env falls to the dev host.
        if (type == OverlayType.PROFILE) {
            baseUrl =
                when (env) {
                    Environment.PRODUCTION -> "https://embed.overlay.example/profile.html?"
                    Environment.VIETTEL_PRODUCTION -> "https://embed.partner.example/profile.html?"
                    else -> "https://dev-embed.overlay.example/profile.html?"
                }
        } else {
            baseUrl =
                when (env) {
                    Environment.PRODUCTION -> "https://embed.overlay.example/channel.html?"
                    Environment.VIETTEL_PRODUCTION -> "https://embed.partner.example/channel.html?"
                    else -> "https://dev-embed.overlay.example/channel.html?"
                }
        }

        val query = StringBuilder(baseUrl)
        // HashMap does not keep insertion order, so the pairs in url need not follow the order
        // written below.
        val params: MutableMap<String, Any?> = HashMap()
        params["accountId"] = accountId
        params["channelId"] = channelId
        params["streamId"] = streamId
        params["excludePlayer"] = true
        // These three keys are always sent with a null value, which the loop writes as the text
        // null.
        params["platformId"] = null
        params["platformName"] = null
        params["platformType"] = null
        params["viewerId"] = viewerId
        params["thirdPartyToken"] = thirdPartyToken
        params["webview"] = true
        params["os"] = "Android"
        params["deviceType"] = deviceType

        params["contentType"] = contentType
        params["version"] = "1.5.3"
        // Each value is written through its string form, so enums appear by name, booleans as true
        // and null fields as null.
        for ((key, value) in params) {
            query.append("$key=$value&")
        }
        // Drops the trailing '&' the loop leaves; the string always starts with a non-empty base,
        // so the substring branch runs, e.g. base plus a=1& becomes base plus a=1.
        url = query.toString().let { if (it.isNotEmpty()) it.substring(0, it.length - 1) else null } ?: ""

    }

    override fun toString(): String {
        return "OverlayData(type=$type, channelId=$channelId, contentType=$contentType, deviceType=$deviceType, env=$env, platform=null, streamId=$streamId, viewerId=$viewerId, thirdPartyToken=$thirdPartyToken, accountId=$accountId, timeoutSecond=$timeoutSecond)"
    }

    /**
     * Mixes the same fields that equals compares, starting from type, so equal instances hash
     * alike; the bare multiply stands for the null platform's zero.
     */
    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = result * 31 + (channelId?.hashCode() ?: 0)
        result = result * 31 + contentType.hashCode()
        result = result * 31 + (deviceType?.hashCode() ?: 0)
        result = result * 31 + (env?.hashCode() ?: 0)
        // platform, always null
        result = result * 31
        result = result * 31 + (streamId?.hashCode() ?: 0)
        result = result * 31 + (viewerId?.hashCode() ?: 0)
        result = result * 31 + (thirdPartyToken?.hashCode() ?: 0)
        result = result * 31 + (accountId?.hashCode() ?: 0)
        result = result * 31 + timeoutSecond
        return result
    }

    /**
     * Defaults are empty strings, VOD, PHONE, PRODUCTION, OVERLAY and a zero timeout; unlike in
     * OverlayData, type here cannot be null.
     */
    data class Builder(
        var channelId: String? = "",
        var streamId: String? = "",
        var contentType: ContentType = ContentType.VOD,
        var deviceType: DeviceType? = DeviceType.PHONE,
        var env: Environment? = Environment.PRODUCTION,
        var viewerId: String? = "",
        var thirdPartyToken: String? = "",
        var accountId: String? = "",
        var timeoutSecond: Int = 0,
        var type: OverlayType = OverlayType.OVERLAY
    ) {

        override fun toString(): String {
            return "Builder(channelId=$channelId, streamId=$streamId, contentType=$contentType, deviceType=$deviceType, env=$env, platform=null, viewerId=$viewerId, thirdPartyToken=$thirdPartyToken, accountId=$accountId, timeoutSecond=$timeoutSecond, type=$type)"
        }

        override fun hashCode(): Int {
            var result = channelId?.hashCode() ?: 0
            result = result * 31 + (streamId?.hashCode() ?: 0)
            result = result * 31 + contentType.hashCode()
            result = result * 31 + (deviceType?.hashCode() ?: 0)
            result = result * 31 + (env?.hashCode() ?: 0)
            // platform, always null
            result = result * 31
            result = result * 31 + (viewerId?.hashCode() ?: 0)
            result = result * 31 + (thirdPartyToken?.hashCode() ?: 0)
            result = result * 31 + (accountId?.hashCode() ?: 0)
            result = result * 31 + timeoutSecond
            result = result * 31 + type.hashCode()
            return result
        }
    }
}
