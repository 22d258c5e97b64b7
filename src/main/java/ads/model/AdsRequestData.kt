/*
 * Bundles the stream ids and optional targeting fields for one ad request; only the three ids are
 * non-null, and userId just returns uid20.
 */
package ads.model

import targeting.ContentType
import targeting.Gender

data class AdsRequestData(
    val channelId: String,
    val streamId: String,
    val transId: String,
    val contentType: ContentType?,
    val title: String?,
    val category: String?,
    val keyword: String?,
    val age: Int?,
    val gender: Gender?,
    val uid20: String?
) {
    /** The user id sent with ad requests. */
    val userId: String? get() = uid20

    /**
     * Mutable counterpart of the outer fields; where unset, contentType is FILM, gender is NONE,
     * age is 0, and the text fields are empty.
     */
    data class Builder(
        var channelId: String = "",
        var streamId: String = "",
        var transId: String = "",
        var contentType: ContentType? = ContentType.FILM,
        var title: String? = "",
        var category: String? = "",
        var keyword: String? = "",
        var age: Int? = 0,
        var gender: Gender? = Gender.NONE,
        var uid20: String? = ""
    )


}
