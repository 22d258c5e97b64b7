package io.dravoza.lumen.delivery.client.core.internal.init

/**
 * @property [successful] True if the library has loaded successfully AND the backend status is NO or YES
 * @property [activated] True if the library has loaded successfully AND the backend status is YES
 */
data class DCInitStatus(
	internal val backendStatus: DCInitStatusBackend = DCInitStatusBackend.NOT_DONE,
	internal val libStatus: DCInitStatusLibLoad = DCInitStatusLibLoad.NOT_DONE
) {
	/**
	 * Implies successful, so it is never true unless the library loaded.
	 */
	val activated: Boolean
		get() = successful && backendStatus == DCInitStatusBackend.YES
	
	/**
	 * A loaded library alone is not enough: backend NOT_DONE or any status other than NO or YES
	 * gives false.
	 */
	internal val successful: Boolean
		get() = libStatus == DCInitStatusLibLoad.SUCCESS && (backendStatus == DCInitStatusBackend.NO || backendStatus == DCInitStatusBackend.YES)
}
