/*
 * Builder step that sets the silc options, defaulting to inactive with empty strings, and returns
 * B.
 */
package io.dravoza.lumen.delivery.client.core

interface LumenSilcConfigBuilder<B> {
	fun silcConfig(silcActivate: Boolean = false, silcUrl: String = "", silcSessionId: String = "", silcToken: String = ""): B

}
