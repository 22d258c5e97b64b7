/*
 * Adds org.json helpers for building nested objects: merging, creating objects along a key path
 * and incrementing counters, with merge, node, increment and insert returning the receiver for
 * chaining.
 */
package io.dravoza.lumen.delivery.client.core.internal.utils

import org.json.JSONArray
import org.json.JSONObject

internal fun JSONArray.isNotEmpty() = length() > 0

internal fun JSONArray.first(): Any = get(0)

internal fun JSONObject.merge(jsonObject: JSONObject?): JSONObject
{
    // Keys from the argument overwrite same-named keys here, and a null argument leaves the
    // receiver unchanged.
    jsonObject?.keys()?.forEach { key -> putOpt(key, jsonObject.get(key)) }
    return this
}

internal fun JSONObject.node(name: String, block: JSONObject.() -> Unit): JSONObject = put(name, JSONObject().apply(block))

internal fun JSONObject.getOrInsertJSONObject(vararg names: String): JSONObject
{
    // For names "a","b" on an empty object this builds {"a":{"b":{}}} and returns the innermost
    // object. A non-object value at a name is replaced, and no names returns the receiver.
    var curr = names.fold(this) { curr, name ->
        curr.optJSONObject(name)
            ?: JSONObject().also {
                curr.put(name, it)
            }
    }

    return curr
}

internal fun JSONObject.increment(key: String, increment: Long = 1L): JSONObject
{
    // A missing key starts from 0.
    return put(key, optLong(key, 0) + increment)
}

internal fun JSONObject.insert(names: Array<String>, block: (JSONObject) -> Unit) = apply { block(getOrInsertJSONObject(*names)) }
