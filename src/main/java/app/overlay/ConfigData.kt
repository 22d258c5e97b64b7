/*
 * Wraps a JSON config and reads isVod, which is false when the key is absent.
 */
package app.overlay

import org.json.JSONObject

data class ConfigData(val data: JSONObject) {
    val isVod: Boolean = data.optBoolean("isVod")
}
