package io.dravoza.lumen.delivery.client.core

import android.content.Context

import io.dravoza.jericho.bridge.buildInternal
import io.dravoza.lumen.delivery.client.core.internal.utils.SRLogger

import java.security.NoSuchAlgorithmException

/**
 * A builder class used to instantiate a [LumenDeliveryClient] object. The context is the only constructor parameter.
 * Usage:
 * ```
 *val deliveryClient: LumenDeliveryClient = LumenMeshBuilder(context)
 *        .playerInteractor(playerInteractor)
 *        .options {
 *            logLevel(LumenLogLevel.DEBUG)
 *        }
 *        .build(manifestUrl)
*  ```
 *
 * @see LumenDeliveryClient
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
public class LumenMeshBuilder(public val context: Context):
        LumenPlayerInteractorBuilder<LumenOptionalPipe<LumenOptionalMeshBuilder, LumenPipeFinisher<LumenDeliveryClient>>>,
        LumenOptionalPipe<LumenOptionalMeshBuilder, LumenPipeFinisher<LumenDeliveryClient>>,
        LumenOptionalMeshBuilder, LumenPipeFinisher<LumenDeliveryClient> {
    /* Required params */
    internal lateinit var url: String
    /**
     * Reading this before playerInteractor() has been called throws
     * UninitializedPropertyAccessException; url is only assigned inside build().
     */
    internal lateinit var playerInteractorBase: LumenPlayerInteractorBase

    /* Optional params */
    internal var deliveryClientKey: String? = LumenDeliveryClient.defaultDCKey
    /**
     * DEBUG is the default and is copied into SRLogger only when build() runs.
     */
    internal var logLevel: LumenLogLevel = LumenLogLevel.DEBUG
    internal var proxyServer: String? = null
    internal var backendHost: String? = null
    internal var meshProperty: String? = null
    internal var orchestratorProperty: String? = null
    internal var customerBundleId: String? = null
    internal var latency: Short? = null
    internal var contentId: String? = null


    /**
     * The silc fields stay as empty strings and false, never null, until silcConfig() sets all
     * four together.
     */
    internal var silcUrl: String = ""
    internal var silcSessionId: String = ""
    internal var silcToken: String = ""
    internal var silcActivate: Boolean = false


    override fun silcConfig(silcActivate: Boolean, silcUrl: String, silcSessionId: String, silcToken: String): LumenMeshBuilder {
        this.silcActivate = silcActivate
        this.silcUrl = silcUrl
        this.silcSessionId = silcSessionId
        this.silcToken = silcToken
        return this
    }

    /**
     * Accepts a customerBundleId; the value is not stored by this builder.
     *
     * @param customerBundleId The customer bundle id
     * [io.dravoza.lumen.delivery.client.core.LumenMeshBuilder]
     */
    override fun customerBundleId(customerBundleId: String): LumenMeshBuilder {
        return this
    }

    /**
     * Provide a deliveryClientKey.
     *
     * @param deliveryClientKey The delivery client key to set
     * [io.dravoza.lumen.delivery.client.core.LumenMeshBuilder]
     */
    override fun deliveryClientKey(deliveryClientKey: String): LumenMeshBuilder {
        this.deliveryClientKey = deliveryClientKey
        return this
    }

    /**
     * Provide the player interactor.
     *
     * @param playerInteractorBase The player interactor to be set in the builder
     * [io.dravoza.lumen.delivery.client.core.LumenMeshBuilder]
     */
    override fun playerInteractor(playerInteractorBase: LumenPlayerInteractorBase): LumenMeshBuilder {
        this.playerInteractorBase = playerInteractorBase
        return this
    }

    // Only applied on debug and qa builds
    override fun backendHost(backendHost: String): LumenMeshBuilder {
        // Empty hosts are ignored, and on other build types backendHost stays null whatever is
        // passed.
        if (backendHost.isNotEmpty() && (BuildConfig.BUILD_TYPE == "debug" || BuildConfig.BUILD_TYPE == "qa")) {
            this.backendHost = backendHost
        }
        return this
    }

    /**
     * Provide a meshProperty.
     *
     **/
    override fun meshProperty(meshProperty: String): LumenMeshBuilder {
        this.meshProperty = meshProperty
        return this
    }

    /**
     * Provide an orchestratorProperty.
     *
     **/
    override fun orchestratorProperty(orchestratorProperty: String): LumenMeshBuilder {
        this.orchestratorProperty = orchestratorProperty
        return this
    }

    /**
     * Provide a proxyServer.
     *
     *  @param proxyServer url of the proxy server to set
     *  */
    override fun proxyServer(proxyServer: String): LumenMeshBuilder {
        this.proxyServer = proxyServer
        return this
    }


    /**
     * Set the log level
     *
     * Default is [LumenLogLevel.DEBUG]
     *
     * @param logLevel The log level to set
     *  [io.dravoza.lumen.delivery.client.core.LumenMeshBuilder]
     */
    override fun logLevel(logLevel: LumenLogLevel): LumenMeshBuilder {
        this.logLevel = logLevel
        return this
    }

    /**
     * Set lumen sdk optional parameters with lambda and return back the lumen sdk builder [LumenMeshBuilder]
     *
     * @param init Block applied to this builder as a LumenOptionalMeshBuilder
     */
    override fun options(init: LumenOptionalMeshBuilder.() -> Unit): LumenMeshBuilder {
        // The block runs against this same instance, so setters inside it mutate this builder; a
        // later call overwrites earlier values.
        this.init()
        return this
    }

    /**
     * Build a new instance of [LumenDeliveryClient]
     *
     * @param manifestUrl manifestUrl to set
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun build(manifestUrl: String): LumenDeliveryClient {
        // Each build() overwrites url, so reusing the builder with another manifest replaces the
        // previous one.
        this.url = manifestUrl
        // LOG_LEVEL is set on SRLogger rather than per client, so the most recent build() decides
        // the level for every client.
        SRLogger.LOG_LEVEL = logLevel
        return buildInternal()
    }

    override fun latency(latency: Short): LumenMeshBuilder {
        this.latency = latency
        return this
    }

    override fun contentId(contentId: String): LumenMeshBuilder {
        this.contentId = contentId
        return this
    }

}
