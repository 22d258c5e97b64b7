/*
 * Accumulates configuration sections in a JSONObject and serializes them, returning null instead
 * of an empty object when nothing was registered.
 */
package io.dravoza.jericho.bridge

import org.json.JSONObject

class MaestroJsonBuilder {
    private val config = JSONObject()

    fun build(): String? {
        return if (config.length() > 0) config.toString() else null
    }

    /**
     * JSONObject.put replaces any earlier "silc" section, and returning this lets calls be
     * chained.
     */
    fun registerSilcConfig(conf: SilcConfig): MaestroJsonBuilder {
        config
            .put("silc", JSONObject()
                .put("activate", conf.activate)
                .put("url", conf.url)
                .put("sessionId", conf.sessionId)
                .put("token", conf.token))

        return this
    }
}
