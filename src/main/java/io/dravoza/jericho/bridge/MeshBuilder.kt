/*
 * Extension on LumenMeshBuilder that turns its settings into a LumenDeliveryClientImpl. Device
 * facts from SystemInfoService, BatteryService and MemoryService go into a DeviceInfo. That
 * DeviceInfo, the builder's connection settings, the cache directory path, the certificate
 * authorities and a JSON string of the silc options are bundled into a CoreConfig. The config is
 * then handed to the client together with the player interactor, log level and proxy server.
 */
package io.dravoza.jericho.bridge

import io.dravoza.lumen.delivery.client.core.LumenDeliveryClient
import io.dravoza.lumen.delivery.client.core.LumenMeshBuilder
import io.dravoza.lumen.delivery.client.core.internal.system.BatteryService
import io.dravoza.lumen.delivery.client.core.internal.system.MemoryService
import io.dravoza.lumen.delivery.client.core.internal.system.SystemInfoService
import io.dravoza.lumen.delivery.client.core.internal.utils.getCertificateAuthorities
import java.security.NoSuchAlgorithmException

@Throws(NoSuchAlgorithmException::class)
fun LumenMeshBuilder.buildInternal(): LumenDeliveryClient {
    // A missing key is passed on as an empty string rather than null.
    val deliveryClientKey = deliveryClientKey ?: ""
    val systemInfoService = SystemInfoService(context)
    // customerBundleId, when set, replaces the bundle id reported by the system, and the platform
    // value fills two consecutive parameters.
    val deviceInfo = DeviceInfo(systemInfoService.deviceArch,
            customerBundleId ?: systemInfoService.applicationBundleId,
            systemInfoService.deviceModel,
            systemInfoService.osVersion,
            systemInfoService.platform,
            systemInfoService.platform,
            systemInfoService.deviceModelFull,
            systemInfoService.sdkVersion,
            systemInfoService.deviceBrand,
            systemInfoService.applicationVersion,
            systemInfoService.isOsRooted,
            BatteryService.hasBattery(context),
            MemoryService.isLowRamDevice(context)
    )
    // Because a silc section is always registered, the builder's build() yields a JSON string here
    // rather than null, even when the silc settings are unset.
    val coreConfig = CoreConfig(
        deliveryClientKey,
        url,
        contentId,
        meshProperty,
        orchestratorProperty,
        latency,
        deviceInfo,
        backendHost,
        context.cacheDir.toString(),
        getCertificateAuthorities(),
        MaestroJsonBuilder()
                .registerSilcConfig(SilcConfig(silcActivate, silcUrl, silcSessionId, silcToken)).build()
    )

    // The same context that supplied system info and the cache directory is also passed to the
    // client.
    return LumenDeliveryClientImpl(
                context = context,
                config = coreConfig,
                playerInteractorBase = playerInteractorBase,
                logLevel = logLevel,
                proxyServer = proxyServer)
}
