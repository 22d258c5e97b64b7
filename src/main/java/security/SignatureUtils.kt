/*
 * Two stateless helpers. createNonce draws each character on its own from the alphabet with a
 * fresh SecureRandom. hash hex-encodes the SHA-256 digest at two digits per byte, so its result is
 * always 64 characters.
 */
package security

import java.security.MessageDigest
import java.security.SecureRandom

/** Nonce and hash for signing ad error logs. */
object SignatureUtils {

	private const val ALPHABET = "0123456789abcdefghijklmnopqrstuvxyz"

	/** 20 random characters from the same alphabet as the ad request token. */
	@JvmStatic
	fun createNonce(): String {
		val random = SecureRandom()
		val builder = StringBuilder(20)
		for (i in 0 until 20) {
			// nextInt(length) gives an index from 0 to length - 1, so every pick lands inside the
			// alphabet.
			builder.append(ALPHABET[random.nextInt(ALPHABET.length)])
		}
		return builder.toString()
	}

	/** Lower-case hex SHA-256 of the UTF-8 bytes of value. */
	@JvmStatic
	fun hash(value: String): String =
		MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
			.joinToString("") { String.format("%02x", it) }

}
