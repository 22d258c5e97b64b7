/*
 * Builds a delivery client from the builder's settings. Device details are read through
 * SystemInfoService, then packed with the connection settings, the cache directory path, the
 * certificate authorities and a JSON block of SILC settings into a CoreConfig. That config goes to
 * LumenDeliveryClientImpl together with the builder's context, player interactor, log level and
 * proxy server. The function is declared as able to throw NoSuchAlgorithmException.
 */
package io.dravoza.jericho.bridge

import io.dravoza.lumen.delivery.client.core.LumenDeliveryClient
import io.dravoza.lumen.delivery.client.core.LumenOrchestratorBuilder
import io.dravoza.lumen.delivery.client.core.internal.system.SystemInfoService
import io.dravoza.lumen.delivery.client.core.internal.utils.getCertificateAuthorities
import java.security.NoSuchAlgorithmException

@Throws(NoSuchAlgorithmException::class)
internal fun LumenOrchestratorBuilder.buildInternal(): LumenDeliveryClient {
    val context = context
    val deliveryClientKey = deliveryClientKey ?: ""
    val url = url
    val contentId = contentId
    val orchestratorProperty = orchestratorProperty
    // The HTTP timeout is fixed at 30 seconds here and is not taken from the builder.
    val httpTimeoutSeconds: Short = 30

    val systemInfoService = SystemInfoService(context)
    val deviceInfo = with(systemInfoService) {
        DeviceInfo(
            deviceArch,
            customerBundleId ?: applicationBundleId,
            deviceModel,
            osVersion,
            platform,
            platform,
            deviceModelFull,
            sdkVersion,
            deviceBrand,
            applicationVersion,
            isOsRooted,
            null,
            null)
    }
    // The cache directory is passed as a path string. The SILC activation flag, URL, session id
    // and token are serialized through MaestroJsonBuilder into the last argument.
    val coreConfiguration = CoreConfig(
        deliveryClientKey,
        url,
        contentId,
        null,
        orchestratorProperty,
        httpTimeoutSeconds,
        deviceInfo,
        backendHost,
        context.cacheDir.toString(),
        getCertificateAuthorities(),
        MaestroJsonBuilder()
            .registerSilcConfig(SilcConfig(silcActivate, silcUrl, silcSessionId, silcToken))
            .build())
    return LumenDeliveryClientImpl(
        context,
        coreConfiguration,
        playerInteractorBase,
        logLevel,
        proxyServer)
}
