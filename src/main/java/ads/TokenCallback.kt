/*
 * Saves each non-null token under ac_token, which buildAdsMediaSource sends as tk; errors are
 * ignored.
 */
package ads

import io.vallavik.sdk.aitokengenerator.AiTokenGenerator
import storage.PreferenceHolder

class TokenCallback : AiTokenGenerator.TokenCallback {

	override fun onToken(token: String?) {

		token?.let {

			PreferenceHolder.preferences?.edit()?.putString("ac_token", it)?.apply()

		}

	}

	override fun onError() {}

}
