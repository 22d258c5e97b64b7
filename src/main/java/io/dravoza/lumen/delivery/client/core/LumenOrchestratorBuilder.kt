/*
 * Collects delivery-client settings through chained setters, each of which stores one value on
 * this same instance and returns it, then turns them into a client in build. The class implements
 * every stage interface of the chain itself. So the object returned by playerInteractor, options
 * or any optional setter is this builder, and build can follow any of them. build must come last:
 * it records the manifest URL, passes the chosen log level to SRLogger and then calls
 * buildInternal.
 */
package io.dravoza.lumen.delivery.client.core

import android.content.Context
import io.dravoza.jericho.bridge.buildInternal
import io.dravoza.lumen.delivery.client.core.internal.utils.SRLogger
import java.security.NoSuchAlgorithmException

/**
 * Collects the configuration given by the client and builds the [LumenDeliveryClient] from it.
 */
class LumenOrchestratorBuilder internal constructor(public val context: Context):
    LumenPlayerInteractorBuilder<LumenOptionalPipe<LumenOptionalOrchestratorBuilder,LumenPipeFinisher<LumenDeliveryClient>>>,
    LumenOptionalPipe<LumenOptionalOrchestratorBuilder,LumenPipeFinisher<LumenDeliveryClient>>,
    LumenOptionalOrchestratorBuilder,
    LumenPipeFinisher<LumenDeliveryClient>{


    /**
     * Starts at the client's default key, so skipping deliveryClientKey keeps that default rather
     * than null.
     */
    internal var deliveryClientKey : String? = LumenDeliveryClient.defaultDCKey
    internal var contentId: String? = null
    internal var logLevel: LumenLogLevel = LumenLogLevel.DEBUG
    /**
     * Being lateinit, reading this before playerInteractor has been called throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var playerInteractorBase: LumenPlayerInteractorBase
    internal var orchestratorProperty : String? = null
    internal var proxyServer : String? = null
    internal var backendHost : String? = null
    internal lateinit var url : String
    internal var silcActivate: Boolean = false
    internal var silcUrl: String = ""
    internal var silcSessionId: String = ""
    internal var silcToken: String = ""

    internal var customerBundleId: String? = null
    /**
     * Stores the manifest URL, applies the log level and builds the delivery client.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun build(manifestUrl: String): LumenDeliveryClient {
        this.url = manifestUrl

        // The level reaches SRLogger only here, so a logLevel call made after build does not
        // change it.
        SRLogger.LOG_LEVEL = logLevel
        return buildInternal()
    }

    override fun deliveryClientKey(deliveryClientKey: String): LumenOrchestratorBuilder {
        this.deliveryClientKey = deliveryClientKey

        return this
    }

    override fun playerInteractor(playerInteractorBase: LumenPlayerInteractorBase): LumenOrchestratorBuilder {
        this.playerInteractorBase = playerInteractorBase
        return this
    }

    // Properties:
    override fun customerBundleId(customerBundleId: String): LumenOrchestratorBuilder {
        // The given bundle id is not stored
        return this
    }

    override fun orchestratorProperty(orchestratorProperty: String): LumenOrchestratorBuilder {
        this.orchestratorProperty = orchestratorProperty
        return this
    }

    override fun logLevel(logLevel: LumenLogLevel): LumenOrchestratorBuilder {
        this.logLevel  = logLevel
        return this
    }

    override fun contentId(contentId: String): LumenOrchestratorBuilder {
        this.contentId = contentId
        return this
    }

    override fun proxyServer(proxyServer: String): LumenOrchestratorBuilder {
        this.proxyServer = proxyServer
        return this
    }

    override fun backendHost(backendHost: String): LumenOrchestratorBuilder {
        // Empty hosts are dropped silently, and so is any host in a build type other than debug or
        // qa. For example, a release build keeps backendHost null whatever is passed.
        if (backendHost.isNotEmpty() && (BuildConfig.BUILD_TYPE == "debug" || BuildConfig.BUILD_TYPE == "qa")) {
            this.backendHost = backendHost
        }
        return this
    }

    override fun silcConfig(silcActivate: Boolean, silcUrl:String, silcSessionId:String, silcToken:String): LumenOrchestratorBuilder {
        this.silcActivate = silcActivate
        this.silcUrl = silcUrl
        this.silcSessionId = silcSessionId
        this.silcToken = silcToken
        return this
    }

    // optionals
    override fun options(init: (LumenOptionalOrchestratorBuilder) -> Unit): LumenOrchestratorBuilder {
        // The lambda receives this builder typed as the optional interface, so its setters change
        // the same fields the chain sees.
        init(this)
        return this
    }
}
