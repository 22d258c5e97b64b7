/*
 * Holds a snapshot of proxy, core, termination, activation and message states, and renders it as
 * an uppercase report with one state per line.
 */
package io.dravoza.lumen.delivery.client.core

import java.util.Locale

data class LumenSdkState(
	val proxy: LumenProxyState,
	val coreMain: LumenCoreStateMain?,
	val termination: LumenCoreStateTermination?,
	val message: String?,
	val activationStateCdnLoadBalancer: LumenCoreStateActivation?,
	val activationStateMeshDelivery: LumenCoreStateActivation?
) {
	fun toLnString(): String {
		val sb = StringBuilder()
		// Uppercasing with Locale.ROOT keeps the output the same whatever the default locale is.
		sb.append( "PROXY : " + proxy.toString().uppercase( Locale.ROOT))

		// The TERMINATED line appears only when a termination state is set.
		termination?.let {
			sb.append("\nTERMINATED : " + it.toString().uppercase( Locale.ROOT))
		}

		// A null core or activation state still prints, as NULL, because calling toString on null
		// gives "null".
		sb.append( "\nCORE: " + coreMain.toString().uppercase( Locale.ROOT))
		sb.append( "\nACTIVATION/CDN_LOAD_BALANCER : " + activationStateCdnLoadBalancer.toString().uppercase( Locale.ROOT))
		sb.append( "\nACTIVATION/MESH_DELIVERY : " + activationStateMeshDelivery.toString().uppercase( Locale.ROOT))

		// An empty or null message adds no line.
		message
			?.takeIf { it.isNotEmpty() }
			?.let {
				sb.append( "\nMESSAGE : "+it.uppercase( Locale.ROOT))
			}

		return sb.toString()
	}


}
