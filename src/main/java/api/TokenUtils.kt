/*
 * Joins the four strings in order with no separator before hashing: ("s1", "d1", "t", "k") hashes
 * "s1d1tk".
 */
package api

import security.SignatureUtils

/** Signature of an ad request: hash of stream, device, tenant and token prefix. */
object TokenUtils {

	@JvmStatic
	fun createSignature(streamId: String, deviceId: String, tenantId: String, token: String): String =
		SignatureUtils.hash("$streamId$deviceId$tenantId$token")

}
