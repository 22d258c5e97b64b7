package io.dravoza.jericho.bridge

/**
 * Everything ProxyMeshDelivery.create needs: the core configuration, the thread factory, the
 * player, the state listener, the optional proxy address, the system reporter, the log level and
 * the network at creation.
 */
class SdkConfig(
    val coreConfig: CoreConfig,
    val platformThreadFactory: PlatformThreadFactory,
    val playerInteractor: PlayerInteractor,
    val listener: SdkStateListener,
    val proxyConfig: ProxyConfig?,
    val systemReporter: SystemResourceReporter,
    val logLevel: LogLevel,
    val initialNetworkStatus: NetworkStatus
)
